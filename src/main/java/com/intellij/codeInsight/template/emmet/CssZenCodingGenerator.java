/*
 * Base for the CSS Emmet generators. It builds a CssEmmetParser and tells it whether the caret's
 * context counts as a CSS declaration block. It finds the abbreviation to expand by widening the
 * text before the caret across enclosing PSI elements. Template generation and context checks are
 * left to subclasses.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.emmet.generators.ZenCodingGenerator;
import com.intellij.codeInsight.template.emmet.tokens.ZenCodingToken;
import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.livetemplate.CssDeclarationBlockTemplateContextType;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CssZenCodingGenerator extends ZenCodingGenerator{

  @Override
  @NotNull
  public EmmetParser createParser(List<ZenCodingToken> tokens,
                                  final CustomTemplateCallback callback,
                                  ZenCodingGenerator generator, boolean surroundWithTemplate) {
    // Set when any context type applicable at the element's offset is the declaration-block type;
    // the loop does not stop early, but the result is the same.
    boolean inDeclarationBlock = false;
    PsiElement context = callback.getContext();
    final Set<TemplateContextType> applicableContextTypes = TemplateManagerImpl.getApplicableContextTypes(context.getContainingFile(),
                                                                                                          context.getTextOffset());

    for (TemplateContextType contextType : applicableContextTypes) {
      if (contextType instanceof CssDeclarationBlockTemplateContextType)
        inDeclarationBlock = true;
    }

    return new CssEmmetParser(tokens, callback, inDeclarationBlock, generator);
  }

  @Nullable
  @Override
  public String computeTemplateKey(@NotNull CustomTemplateCallback callback) {
    Editor editor = callback.getEditor();

    PsiElement currentElement = callback.getContext();
    if (currentElement instanceof PsiWhiteSpace) {
      return null;
    }

    int line = editor.getCaretModel().getLogicalPosition().line;
    int lineStart = editor.getDocument().getLineStartOffset(line);
    String result = null;
    // Walk up the tree, widening the key, until a declaration, the line start or a semicolon-bearing parent is reached
    while (true) {
      int offset = currentElement.getTextRange().getStartOffset();
      // Clamping to the line start keeps the key from reaching into earlier lines.
      int startOffset = offset > lineStart? offset : lineStart;
      String key = computeKey(editor, startOffset);

      // A lone semicolon is never treated as a key.
      if (";".equals(key)) {
        key = null;
      }
      if (key != null) {
        if (ZenCodingTemplate.checkTemplateKey(key, callback, this)) {
          result = key;
        }
      }
      // A declaration is the widest element that will be tried.
      if (currentElement instanceof CssDeclaration) {
        break;
      }

      currentElement = currentElement.getParent();

      // offset belongs to the element just left; once it already reached the line start, any wider
      // parent would clamp to the same key.
      if (currentElement == null || offset <= lineStart) {
        break;
      }

      // A parent holding a semicolon spans an earlier declaration, so widening stops there.
      if(currentElement.getNode().findChildByType(CssElementTypes.CSS_SEMICOLON) != null) {
        break;
      }
    }
    return result;
  }
}
