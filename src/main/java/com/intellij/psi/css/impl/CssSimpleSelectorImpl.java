/*
 * PSI node of type CSS_SIMPLE_SELECTOR, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssSimpleSelectorImpl extends CssElementImpl {
  CssSimpleSelectorImpl() {
    super(CssElementTypes.CSS_SIMPLE_SELECTOR);
  }
}
