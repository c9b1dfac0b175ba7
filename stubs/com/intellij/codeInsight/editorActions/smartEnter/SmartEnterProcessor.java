// Stand-in for the IDE platform: completes the statement at the caret. No formatter here: reformat only brings the PSI up to the document.
package com.intellij.codeInsight.editorActions.smartEnter;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class SmartEnterProcessor {
  public abstract boolean process(Project project, Editor editor, PsiFile psiFile);

  protected void reformat(PsiElement element) {
    PsiDocumentManager manager = PsiDocumentManager.getInstance(element.getProject());
    manager.commitDocument(manager.getDocument(element.getContainingFile()));
  }

  protected void commit(Editor editor) {
    PsiDocumentManager.getInstance(editor.getProject()).commitDocument(editor.getDocument());
  }
}
