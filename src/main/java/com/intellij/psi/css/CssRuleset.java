package com.intellij.psi.css;

import org.jetbrains.annotations.Nullable;

/**
 * PSI view of a ruleset; both its selector list and its block may be missing.
 */
public interface CssRuleset extends CssElement {
  @Nullable
  CssSelectorList getSelectorList();

  @Nullable
  CssBlock getBlock();
}
