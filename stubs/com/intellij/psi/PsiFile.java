// Stand-in for the IDE platform: the tree of one file.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  String getName();

  VirtualFile getVirtualFile();
}
