// Stand-in for the IDE platform: the root node of a file's tree; its PSI is the file.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.ILazyParseableElementType;

public class FileElement extends LazyParseableElement {
  private PsiFile myPsi;

  public FileElement(ILazyParseableElementType type, CharSequence text) {
    super(type, text);
  }

  public PsiElement getPsi() {
    return myPsi != null ? myPsi : this;
  }

  public void setPsi(PsiFile psi) {
    myPsi = psi;
  }
}
