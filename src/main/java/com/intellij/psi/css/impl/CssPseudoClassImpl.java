/*
 * PSI node of type CSS_PSEUDO_CLASS, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssPseudoClassImpl extends CssElementImpl {
  CssPseudoClassImpl() {
    super(CssElementTypes.CSS_PSEUDO_CLASS);
  }
}
