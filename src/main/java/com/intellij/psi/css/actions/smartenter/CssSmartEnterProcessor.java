/*
 * Implements Smart Enter for CSS files and for CSS embedded in XML files. It takes the leaf at the
 * caret, stepping back over CSS whitespace, and passes it to each fixer in turn. Each fixer that
 * applies edits the document; the element is then reformatted and the document committed before
 * the next fixer is checked.
 */
package com.intellij.psi.css.actions.smartenter;

import com.intellij.codeInsight.editorActions.smartEnter.SmartEnterProcessor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssSupportLoader;
import com.intellij.psi.css.actions.smartenter.fixers.CssFixer;
import com.intellij.psi.css.actions.smartenter.fixers.CssMissingBraceFixer;
import com.intellij.psi.css.actions.smartenter.fixers.CssMissingSemicolonFixer;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class CssSmartEnterProcessor extends SmartEnterProcessor {
  /**
   * The fixers run in list order on the same element, so the semicolon fix comes before the brace
   * fix.
   */
  private static final Collection<CssFixer> fixers = ContainerUtil.<CssFixer>newArrayList(
    new CssMissingSemicolonFixer(),
    new CssMissingBraceFixer()
  );

  public boolean process(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    if (!isSuitableFile(psiFile)) return false;

    int offset = editor.getCaretModel().getOffset();
    PsiElement currElement = psiFile.findElementAt(offset);

    // When the caret is in whitespace, for example after 'color: red ', the previous leaf is the
    // one fixed. findElementAt may also return null, and that case returns false below.
    if (currElement != null && CssElementTypes.CSS_WHITE_SPACE.equals(currElement.getNode().getElementType())) {
      currElement = PsiTreeUtil.prevLeaf(currElement);
    }

    if (currElement == null) return false;

    return completeStatement(editor, currElement);
  }

  /**
   * Runs every applicable fixer, not just the first, and returns true if at least one was applied.
   */
  private boolean completeStatement(@NotNull final Editor editor, @NotNull final PsiElement statement) {
    boolean result = false;
    for (CssFixer fixer : fixers) {
      if (fixer.isApplicable(statement)) {
        fixer.apply(editor, statement);
        reformat(statement);
        commit(editor);
        result = true;
      }
    }
    return result;
  }

  /**
   * A CSS file qualifies only when its declaration terminator is non-empty. An XML file qualifies
   * when it supports embedded CSS; && binds tighter than ||.
   */
  private static boolean isSuitableFile(PsiFile file) {
    return file instanceof CssFile && !((CssFile) file).getDeclarationsTerminator().isEmpty() ||
           file instanceof XmlFile && CssSupportLoader.isInFileThatSupportsEmbeddedCss(file);
  }
}
