/*
 * PSI node of type CSS_PSEUDO_ELEMENT, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssPseudoElementImpl extends CssElementImpl {
  CssPseudoElementImpl() {
    super(CssElementTypes.CSS_PSEUDO_ELEMENT);
  }
}
