/*
 * PSI node of type CSS_IMPORT_LIST, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssImportListImpl extends CssElementImpl {
  CssImportListImpl() {
    super(CssElementTypes.CSS_IMPORT_LIST);
  }
}
