// Stand-in for the IDE platform: how a file is shown in lists.
package com.intellij.psi.presentation.java;

import com.intellij.psi.PsiFile;

public class SymbolPresentationUtil {
  public static String getFilePathPresentation(PsiFile file) {
    return file.getVirtualFile().getPath();
  }
}
