/*
 * PSI node for a CSS URI that exposes its value child and accepts injected languages in its text.
 * Edits made through an injection are written back through the element manipulator registered for
 * this element.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.ElementManipulators;
import com.intellij.psi.LiteralTextEscaper;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssElementVisitor;
import com.intellij.psi.css.CssUri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CssUriImpl extends CssElementImpl implements CssUri, PsiLanguageInjectionHost {
  CssUriImpl() {
    super(CssElementTypes.CSS_URI);
  }

  @Nullable
  public String getValue() {
    final PsiElement element = getValueElement();
    return element != null ? element.getText() : null;
  }

  /**
   * Takes the third child as the value and steps over one whitespace child to its next sibling. It
   * gives null when there are fewer than three children or the chosen node is a parse error.
   */
  @Nullable
  public PsiElement getValueElement() {
    final PsiElement[] children = getChildren();
    PsiElement element = children.length > 2 ? children[2] : null;
    if (element instanceof PsiWhiteSpace) {
      element = element.getNextSibling();
    }
    return element instanceof PsiErrorElement ? null : element;
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof CssElementVisitor) {
      ((CssElementVisitor) visitor).visitCssUri(this);
    }
    else {
      visitor.visitElement(this);
    }
  }

  /**
   * Always accepts injection; the simple escaper created below maps injected text to host text
   * without unescaping.
   */
  public boolean isValidHost() {
    return true;
  }

  public PsiLanguageInjectionHost updateText(@NotNull String text) {
    return ElementManipulators.handleContentChange(this, text);
  }

  @NotNull
  public LiteralTextEscaper<? extends PsiLanguageInjectionHost> createLiteralTextEscaper() {
    return LiteralTextEscaper.createSimple(this);
  }
}
