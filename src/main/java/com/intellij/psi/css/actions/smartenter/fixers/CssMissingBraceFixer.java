/*
 * Both methods reach the block through getBlock, the block of the nearest ruleset at or above the
 * element. isApplicable looks for '}' among the block's direct children, and apply inserts one at
 * the block's end.
 */
package com.intellij.psi.css.actions.smartenter.fixers;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Closes a ruleset whose block has no '}', on a line of its own.
 */
public class CssMissingBraceFixer extends CssFixer {
  @Override
  public boolean isApplicable(@NotNull PsiElement element) {
    CssBlock block = getBlock(element);
    // Only the block's direct children are checked for the brace.
    return block != null && block.getNode().findChildByType(CssElementTypes.CSS_RBRACE) == null;
  }

  @Override
  public void apply(@NotNull Editor editor, @NotNull PsiElement element) {
    CssBlock block = getBlock(element);
    // Precondition: isApplicable returned true, so a block exists. If the block text already ends
    // in a newline, only "}" is added, else "\n}", so the brace always starts a line.
    editor.getDocument().insertString(block.getTextRange().getEndOffset(), block.getText().endsWith("\n") ? "}" : "\n}");
  }

  private static CssBlock getBlock(PsiElement element) {
    // false makes the element itself count when it is a ruleset.
    CssRuleset ruleset = PsiTreeUtil.getParentOfType(element, CssRuleset.class, false);
    return ruleset == null ? null : ruleset.getBlock();
  }
}
