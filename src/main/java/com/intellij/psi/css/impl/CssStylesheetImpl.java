/*
 * PSI for a stylesheet node, lazily parsed from its own text. Both queries walk the PSI children
 * in document order. getAtRules looks only at direct children. getRulesets can also descend
 * through at-rules and their ruleset lists to reach the rulesets inside @media or @keyframes.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.source.tree.LazyParseableElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class CssStylesheetImpl extends LazyParseableElement implements CssStylesheet {
  CssStylesheetImpl(CharSequence text) {
    // Takes its text at creation; its children come from CssParser when first needed.
    super(CssElementTypes.CSS_STYLESHEET, text);
  }

  @NotNull
  @Override
  public CssRuleset[] getRulesets(boolean includeNested) {
    List<CssRuleset> result = new ArrayList<CssRuleset>();
    collectRulesets(this, includeNested, result);
    return result.toArray(new CssRuleset[0]);
  }

  /** Rulesets in document order; with includeNested also those in the bodies of at-rules. */
  private static void collectRulesets(PsiElement parent, boolean includeNested, List<CssRuleset> result) {
    for (PsiElement child : parent.getChildren()) {
      if (child instanceof CssRuleset) {
        result.add((CssRuleset)child);
      }
      else if (includeNested && (child instanceof CssAtRule || child instanceof CssRulesetListImpl)) {
        collectRulesets(child, true, result);
      }
    }
  }

  @NotNull
  @Override
  public CssAtRule[] getAtRules() {
    List<CssAtRule> result = new ArrayList<CssAtRule>();
    for (PsiElement child : getChildren()) {
      if (child instanceof CssAtRule) result.add((CssAtRule)child);
    }
    return result.toArray(new CssAtRule[0]);
  }
}
