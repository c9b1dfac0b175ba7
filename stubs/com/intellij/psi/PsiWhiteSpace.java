// Stand-in for the IDE platform: marks a whitespace in the tree.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {
}
