/*
 * PSI file for CSS. Its root is a lazy CSS_FILE node, and parsing that node yields one lazy
 * stylesheet child, so getStylesheet can reach the stylesheet before any rule is parsed.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

public class CssFileImpl extends PsiFileImpl implements CssFile {
  public CssFileImpl(Project project, VirtualFile file, CharSequence text) {
    super(project, file, text);
  }

  @Override
  protected FileElement createFileElement(CharSequence text) {
    // Kept lazy so that creating the file parses nothing until the tree is first needed.
    return (FileElement)ASTFactory.lazy(CssElementTypes.CSS_FILE, text);
  }

  @Override
  public CssStylesheet getStylesheet() {
    // Returns null when the root has no stylesheet child.
    return PsiTreeUtil.getChildOfType(this, CssStylesheet.class);
  }

  @NotNull
  @Override
  public String getDeclarationsTerminator() {
    return ";";
  }
}
