/*
 * PSI node for a ruleset's comma-separated selectors, exposed through CssSelectorList.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssSelectorList;

final class CssSelectorListImpl extends CssElementImpl implements CssSelectorList {
  CssSelectorListImpl() {
    super(CssElementTypes.CSS_SELECTOR_LIST);
  }
}
