// Stand-in for the IDE platform: makes throw-away PSI files from text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class PsiFileFactory {
  private final Project myProject;

  public PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return project.getComponent(PsiFileFactory.class);
  }

  public PsiFile createFileFromText(String name, CharSequence text) {
    // The name becomes a disk path under the working directory; the platform makes an in-memory
    // file.
    return PsiManager.createFile(myProject, new VirtualFile(new File(name)), text);
  }
}
