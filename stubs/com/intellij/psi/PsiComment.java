// Stand-in for the IDE platform: marks a comment in the tree.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
