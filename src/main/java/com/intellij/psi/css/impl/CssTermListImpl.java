/*
 * PSI node for a list of CSS terms, tagged with the term-list element type and adding no behaviour
 * of its own.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssTermList;

final class CssTermListImpl extends CssElementImpl implements CssTermList {
  CssTermListImpl() {
    super(CssElementTypes.CSS_TERM_LIST);
  }
}
