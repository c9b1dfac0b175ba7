/*
 * isApplicable finds the declaration at the element and checks the first visible leaf after it.
 * apply inserts the file's terminator right after the declaration's text and puts the caret after
 * it.
 */
package com.intellij.psi.css.actions.smartenter.fixers;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Ends a declaration that has a value but no terminator after it, and puts the caret after it.
 */
public class CssMissingSemicolonFixer extends CssFixer {
  @Override
  public boolean isApplicable(@NotNull PsiElement element) {
    CssDeclaration declaration = CssUtil.getDeclaration(element);
    // A declaration without a value, such as "color:", is left alone.
    if (declaration == null || declaration.getValue() == null) return false;
    PsiElement next = PsiTreeUtil.nextVisibleLeaf(declaration);
    // The end of the file counts as a missing terminator. Whitespace between the value and ";"
    // does not matter, because only visible leaves are seen.
    return next == null || next.getNode().getElementType() != CssElementTypes.CSS_SEMICOLON;
  }

  @Override
  public void apply(@NotNull Editor editor, @NotNull PsiElement element) {
    CssDeclaration declaration = CssUtil.getDeclaration(element);
    // Taken from the file's dialect rather than a fixed ";", so each dialect gets its own
    // terminator.
    String terminator = CssUtil.getDeclarationsTerminator(element.getContainingFile());
    // Precondition: isApplicable returned true, so declaration is not null.
    int offset = declaration.getTextRange().getEndOffset();
    editor.getDocument().insertString(offset, terminator);
    // For a declaration ending at offset 20 with terminator ";", the text goes in at 20 and the
    // caret lands at 21.
    editor.getCaretModel().moveToOffset(offset + terminator.length());
  }
}
