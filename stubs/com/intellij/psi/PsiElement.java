// Stand-in for the IDE platform: an element of the program structure interface.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  Language getLanguage();

  PsiElement getParent();

  PsiElement[] getChildren();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiFile getContainingFile();

  TextRange getTextRange();

  int getTextOffset();

  int getTextLength();

  String getText();

  /** The leaf at the offset, relative to this element's start. */
  PsiElement findElementAt(int offset);

  ASTNode getNode();

  boolean isValid();

  void accept(PsiElementVisitor visitor);

  PsiElement replace(PsiElement newElement);

  PsiReference[] getReferences();
}
