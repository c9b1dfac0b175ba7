/*
 * PSI node of type CSS_ID_SELECTOR, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssIdSelectorImpl extends CssElementImpl {
  CssIdSelectorImpl() {
    super(CssElementTypes.CSS_ID_SELECTOR);
  }
}
