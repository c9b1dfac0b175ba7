// Stand-in for the IDE platform: a pointer that outlives reparses.
package com.intellij.psi;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();
}
