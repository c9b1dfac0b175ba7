/*
 * PSI node for a ruleset. Each accessor returns the first child that implements the wanted
 * interface, or null when there is none, for instance a ruleset whose '{' was missing.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.util.PsiTreeUtil;

final class CssRulesetImpl extends CssElementImpl implements CssRuleset {
  CssRulesetImpl() {
    super(CssElementTypes.CSS_RULESET);
  }

  @Override
  public CssSelectorList getSelectorList() {
    return PsiTreeUtil.getChildOfType(this, CssSelectorList.class);
  }

  @Override
  public CssBlock getBlock() {
    return PsiTreeUtil.getChildOfType(this, CssBlock.class);
  }
}
