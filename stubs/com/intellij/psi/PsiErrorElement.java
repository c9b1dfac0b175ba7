// Stand-in for the IDE platform: marks a parse error in the tree.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
}
