/*
 * Creates the PSI for CSS text as a CssFileImpl. That file's lazy root leaves all parsing to
 * CssParser until the tree is first needed.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

/**
 * Registered for CSS: the host makes the PSI of .css files through it.
 */
public class CssParserDefinition implements ParserDefinition {
  @Override
  public PsiFile createFile(Project project, VirtualFile file, CharSequence text) {
    return new CssFileImpl(project, file, text);
  }
}
