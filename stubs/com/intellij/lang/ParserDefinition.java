// Stand-in for the IDE platform: makes the PSI file of a language.
package com.intellij.lang;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface ParserDefinition {
  PsiFile createFile(Project project, VirtualFile file, CharSequence text);
}
