package com.intellij.psi.css;

import org.jetbrains.annotations.NotNull;

/**
 * Root of a stylesheet's PSI, giving its rulesets and at-rules.
 */
public interface CssStylesheet extends CssElement {
  /**
   * The rulesets of the stylesheet; with includeNested also those inside at-rules such as @media.
   */
  @NotNull
  CssRuleset[] getRulesets(boolean includeNested);

  /**
   * Never null; empty when the stylesheet has no at-rules.
   */
  @NotNull
  CssAtRule[] getAtRules();
}
