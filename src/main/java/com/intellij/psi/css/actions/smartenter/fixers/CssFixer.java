/*
 * A Smart Enter repair step for CSS; apply is meant only for an element on which isApplicable
 * returned true.
 */
package com.intellij.psi.css.actions.smartenter.fixers;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public abstract class CssFixer {
  public abstract boolean isApplicable(@NotNull PsiElement element);

  public abstract void apply(@NotNull Editor editor, @NotNull PsiElement element);
}
