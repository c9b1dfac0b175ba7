// Stand-in for the IDE platform: gives the PSI file of a file, made by the parser definition of its file type.
package com.intellij.psi;

import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.xml.HtmlFileImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PsiManager {
  private final Project myProject;
  private final Map<VirtualFile, PsiFile> myFiles = new HashMap<VirtualFile, PsiFile>();

  public PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    return project.getComponent(PsiManager.class);
  }

  public Project getProject() {
    return myProject;
  }

  /** The file's PSI, or null when it does not exist or no file type knows it. */
  public PsiFile findFile(VirtualFile file) {
    PsiFile psiFile = myFiles.get(file);
    if (psiFile != null || !file.exists()) return psiFile;
    try {
      psiFile = createFile(myProject, file, file.contentsToString());
    }
    catch (IOException e) {
      return null;
    }
    if (psiFile != null) myFiles.put(file, psiFile);
    return psiFile;
  }

  static PsiFile createFile(Project project, VirtualFile file, CharSequence text) {
    String extension = file.getExtension().toLowerCase();
    if (HtmlFileImpl.EXTENSIONS.contains(extension)) return new HtmlFileImpl(project, file, text);
    for (Object type : Extensions.getExtensions("fileType", null)) {
      LanguageFileType fileType = (LanguageFileType)type;
      if (fileType.getDefaultExtension().equals(extension)) {
        ParserDefinition definition = Extensions.forLanguage("lang.parserDefinition", fileType.getLanguage().getID());
        return definition.createFile(project, file, text);
      }
    }
    return null;
  }
}
