/*
 * Visitor for CSS PSI; visitCssUri falls back to visitElement unless overridden.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElementVisitor;

public abstract class CssElementVisitor extends PsiElementVisitor {
  public void visitCssUri(CssUri uri) {
    visitElement(uri);
  }
}
