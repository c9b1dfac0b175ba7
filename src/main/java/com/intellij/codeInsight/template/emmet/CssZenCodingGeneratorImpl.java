/*
 * Concrete CSS Emmet generator. It returns the template the parser attached to the token unchanged
 * and claims elements in CSS files or language-neutral elements inside a stylesheet. It is applied
 * by default.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

public class CssZenCodingGeneratorImpl extends CssZenCodingGenerator {

  @Override
  public TemplateImpl generateTemplate(@NotNull TemplateToken token, 
                                       boolean hasChildren, 
                                       @NotNull PsiElement context) {
    // hasChildren and context are ignored.
    return token.getTemplate();
  }

  @Override
  public boolean isMyContext(@NotNull PsiElement context, boolean wrapping) {
    // Elements of any language qualify only when they sit somewhere under a CssStylesheet.
    return context.getLanguage() == CssFileType.INSTANCE.getLanguage() ||
           (context.getLanguage() == Language.ANY && PsiTreeUtil.getParentOfType(context, CssStylesheet.class) != null);
  }

  @Override
  public boolean isAppliedByDefault(@NotNull PsiElement context) {
    return true;
  }
}
