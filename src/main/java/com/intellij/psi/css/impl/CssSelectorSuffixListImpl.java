/*
 * PSI node of type CSS_SELECTOR_SUFFIX_LIST, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssSelectorSuffixListImpl extends CssElementImpl {
  CssSelectorSuffixListImpl() {
    super(CssElementTypes.CSS_SELECTOR_SUFFIX_LIST);
  }
}
