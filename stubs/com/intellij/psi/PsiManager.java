// Stand-in for the IDE platform: gives the PSI file of a file, made by the parser definition of its file type.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.xml.HtmlFileImpl;
import com.intellij.psi.tree.ILazyParseableElementType;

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

  public PsiFile findFile(VirtualFile file) {
    PsiFile psiFile = myFiles.get(file);
    if (psiFile != null || !file.exists()) return psiFile;
    try {
      psiFile = createFile(myProject, file, file.contentsToString());
    }
    catch (IOException e) {
      return null;
    }
    // Entries are never dropped, so later disk changes stay unseen; the platform reloads a file's
    // PSI when its content changes.
    if (psiFile != null) myFiles.put(file, psiFile);
    return psiFile;
  }

  static PsiFile createFile(Project project, VirtualFile file, CharSequence text) {
    String extension = file.getExtension().toLowerCase();
    if (HtmlFileImpl.EXTENSIONS.contains(extension)) return new HtmlFileImpl(project, file, text);
    for (Object type : Extensions.getExtensions("fileType", null)) {
      LanguageFileType fileType = (LanguageFileType)type;
      // Only each type's default extension is matched; the platform's registry also accepts a
      // type's other extensions and name patterns.
      if (fileType.getDefaultExtension().equals(extension)) {
        ParserDefinition definition = Extensions.forLanguage("lang.parserDefinition", fileType.getLanguage().getID());
        return definition.createFile(project, file, text);
      }
    }
    return new BinaryFile(project, file);
  }

  /** A file of no known type, such as an image: its tree is empty. */
  private static class BinaryFile extends PsiFileImpl {
    private static final ILazyParseableElementType BINARY = new ILazyParseableElementType("BINARY", Language.ANY) {
      public ASTNode parseContents(ASTNode chameleon) {
        return new CompositeElement(this);
      }
    };

    BinaryFile(Project project, VirtualFile file) {
      super(project, file, "");
    }

    protected FileElement createFileElement(CharSequence text) {
      return new FileElement(BINARY, text);
    }
  }
}
