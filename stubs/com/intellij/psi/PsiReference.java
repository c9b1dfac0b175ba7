// Stand-in for the IDE platform: a reference from an element to another.
package com.intellij.psi;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement resolve();
}
