// Stand-in for the IDE platform: an element whose text may hold another language.
package com.intellij.psi;

import java.util.List;

public interface PsiLanguageInjectionHost extends PsiElement {
  interface Shred {
  }

  interface InjectedPsiVisitor {
    void visit(PsiFile injectedPsi, List<Shred> places);
  }
}
