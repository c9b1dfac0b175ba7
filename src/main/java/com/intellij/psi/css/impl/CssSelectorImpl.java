/*
 * PSI node of type CSS_SELECTOR, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssSelectorImpl extends CssElementImpl {
  CssSelectorImpl() {
    super(CssElementTypes.CSS_SELECTOR);
  }
}
