/*
 * At-rule node of type CSS_IMPORT, with behaviour inherited from CssAtRuleImpl.
 */
package com.intellij.psi.css.impl;

final class CssImportImpl extends CssAtRuleImpl {
  CssImportImpl() {
    super(CssElementTypes.CSS_IMPORT);
  }
}
