package com.intellij.psi.css.actions.smartenter.fixers;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssFile;

import org.jetbrains.annotations.NotNull;

/**
 * Adds one missing piece to the CSS statement at the caret.
 */
public abstract class CssFixer {
  public abstract boolean isApplicable(@NotNull PsiElement element);

  public abstract void apply(@NotNull Editor editor, @NotNull PsiElement element);

  /**
   * The terminator of a CSS file; ";" in markup.
   */
  protected static String getTerminator(PsiElement element) {
    return element.getContainingFile() instanceof CssFile ? ((CssFile)element.getContainingFile()).getDeclarationsTerminator() : ";";
  }
}
