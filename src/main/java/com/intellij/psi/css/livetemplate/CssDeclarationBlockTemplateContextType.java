/*
 * A live-template context that is active when the offset falls inside a CSS declaration block.
 */
package com.intellij.psi.css.livetemplate;

import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * Inside the braces of a CSS declaration block.
 */
public class CssDeclarationBlockTemplateContextType extends TemplateContextType {
  public CssDeclarationBlockTemplateContextType() {
    super("CSS_DECLARATION_BLOCK");
  }

  @Override
  public boolean isInContext(PsiFile file, int offset) {
    // Looks at the element just before the offset, so a caret right after typed text is judged by
    // that text; offset 0 is looked up as it is.
    PsiElement element = file.findElementAt(offset > 0 ? offset - 1 : offset);
    CssBlock block = PsiTreeUtil.getParentOfType(element, CssBlock.class);
    // The block must start strictly before the offset, so an offset at the block's own start is
    // not inside it.
    return block != null && block.getTextRange().getStartOffset() < offset;
  }
}
