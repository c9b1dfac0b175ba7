/*
 * PSI node of an at-rule.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.tree.IElementType;

public class CssAtRuleImpl extends CssElementImpl implements CssAtRule {
  public CssAtRuleImpl(IElementType type) {
    super(type);
  }

  @Override
  public String getName() {
    // The first child is the at-keyword, and dropping its first char turns "@media" into "media".
    return getFirstChild().getText().substring(1);
  }
}
