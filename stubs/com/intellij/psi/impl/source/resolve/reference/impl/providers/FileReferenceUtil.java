// Stand-in for the IDE platform: resolves a file path written in an element, quoted or not, relative to the element's file.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class FileReferenceUtil {
  public static PsiFile findFile(PsiElement element) {
    if (element == null) return null;
    String path = element.getText().replaceAll("^[\"']|[\"']$", "");
    VirtualFile dir = element.getContainingFile().getVirtualFile().getParent();
    VirtualFile file = dir == null ? null : dir.findFileByRelativePath(path);
    return file == null ? null : PsiManager.getInstance(element.getProject()).findFile(file);
  }
}
