// Stand-in for the IDE platform: adds nodes under the structure view nodes of elements of one type.
package com.intellij.ide.structureView;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public interface StructureViewExtension {
  Class<? extends PsiElement> getType();

  StructureViewTreeElement[] getChildren(PsiElement parent);

  Object getCurrentEditorElement(Editor editor, PsiElement parent);
}
