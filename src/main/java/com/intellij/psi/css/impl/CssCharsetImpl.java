/*
 * At-rule node of type CSS_CHARSET; its name comes from CssAtRuleImpl.
 */
package com.intellij.psi.css.impl;

final class CssCharsetImpl extends CssAtRuleImpl {
  CssCharsetImpl() {
    super(CssElementTypes.CSS_CHARSET);
  }
}
