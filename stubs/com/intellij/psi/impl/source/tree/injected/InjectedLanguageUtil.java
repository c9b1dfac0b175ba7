// Stand-in for the IDE platform: language injection. This host embeds <style> content in the tree itself, so no element holds an injected file.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;

public class InjectedLanguageUtil {
  public static Editor openEditorFor(PsiFile file, Project project) {
    Editor[] editors = EditorFactory.getInstance().getEditors(PsiDocumentManager.getInstance(project).getDocument(file));
    return editors.length > 0 ? editors[0] : null;
  }

  /**
   * This stub never calls the visitor; the platform visits each file injected into the host.
   */
  public static void enumerate(PsiElement host, PsiLanguageInjectionHost.InjectedPsiVisitor visitor) {
  }
}
