// Stand-in for the IDE platform: a structure view model whose selection follows the caret of the file's editor.
package com.intellij.ide.structureView;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;

public abstract class TextEditorBasedStructureViewModel implements StructureViewModel {
  private final Editor myEditor;

  protected TextEditorBasedStructureViewModel(PsiFile file) {
    myEditor = InjectedLanguageUtil.openEditorFor(file, file.getProject());
  }

  protected TextEditorBasedStructureViewModel(Editor editor) {
    myEditor = editor;
  }

  protected abstract PsiFile getPsiFile();

  protected abstract Class[] getSuitableClasses();

  /** The innermost element of a suitable class at the caret, or null. */
  public Object getCurrentEditorElement() {
    if (myEditor == null) return null;
    for (PsiElement e = getPsiFile().findElementAt(myEditor.getCaretModel().getOffset()); e != null; e = e.getParent()) {
      for (Class<?> suitable : getSuitableClasses()) {
        if (suitable.isInstance(e)) return e;
      }
    }
    return null;
  }

  /** This host's model holds no editor listener, so there is nothing to release. */
  public void dispose() {
  }
}
