// Stand-in for the IDE platform: visits elements of the tree.
package com.intellij.psi;

public abstract class PsiElementVisitor {
  public void visitElement(PsiElement element) {
  }

  public void visitComment(PsiComment comment) {
    visitElement(comment);
  }

  public void visitFile(PsiFile file) {
    visitElement(file);
  }
}
