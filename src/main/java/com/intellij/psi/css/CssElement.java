/*
 * Common supertype of all CSS PSI elements.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public interface CssElement extends PsiElement {
}
