/*
 * PSI view of a url(...) term. getValue gives its text and getValueElement gives its PSI; either
 * may be null.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface CssUri extends CssElement {
  @Nullable
  String getValue();

  /**
   * The URL or string in the parentheses, or null when there is none.
   */
  @Nullable
  PsiElement getValueElement();
}
