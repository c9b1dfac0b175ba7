/*
 * PSI file of a stylesheet, giving its root stylesheet (possibly null) and its dialect's
 * declaration terminator.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CssFile extends PsiFile {
  @Nullable
  CssStylesheet getStylesheet();

  /**
   * What ends a declaration in this dialect: ";" in CSS.
   */
  @NotNull
  String getDeclarationsTerminator();
}
