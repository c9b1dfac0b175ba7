/*
 * Subclasses supply the language-specific steps of Emmet expansion: recognising the context,
 * building the parser over the abbreviation's tokens and producing a template per token.
 * computeKey is the shared helper for subclasses that cuts out the last run of non-whitespace text
 * before the caret.
 */
package com.intellij.codeInsight.template.emmet.generators;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.EmmetParser;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.emmet.tokens.ZenCodingToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Emmet for one language: where it applies, how its abbreviations parse, and their templates.
 */
public abstract class ZenCodingGenerator {
  /**
   * Builds the parser that turns the tokens into nodes, and must never return null.
   */
  @NotNull
  public abstract EmmetParser createParser(List<ZenCodingToken> tokens, CustomTemplateCallback callback,
                                           ZenCodingGenerator generator, boolean surroundWithTemplate);

  public abstract TemplateImpl generateTemplate(@NotNull TemplateToken token, boolean hasChildren, @NotNull PsiElement context);

  public abstract boolean isMyContext(@NotNull PsiElement context, boolean wrapping);

  public abstract boolean isAppliedByDefault(@NotNull PsiElement context);

  /**
   * The abbreviation before the caret, or null when there is none that expands.
   */
  @Nullable
  public abstract String computeTemplateKey(@NotNull CustomTemplateCallback callback);

  /**
   * The text from the offset to the caret after its last whitespace, or null when that is empty.
   */
  @Nullable
  protected String computeKey(Editor editor, int startOffset) {
    // startOffset must not be greater than the caret offset, or substring throws
    // StringIndexOutOfBoundsException.
    String text = editor.getDocument().getText().substring(startOffset, editor.getCaretModel().getOffset());
    // Every whitespace character becomes one space, so the string keeps its length and the found
    // index is valid in text. For "div\tul>li" the tab sits at index 3, so the key is "ul>li".
    // With no whitespace, lastIndexOf gives -1, plus 1 is 0, and the whole text is the key.
    String key = text.substring(text.replaceAll("\\s", " ").lastIndexOf(' ') + 1);
    return key.isEmpty() ? null : key;
  }
}
