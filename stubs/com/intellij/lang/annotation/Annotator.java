// Stand-in for the IDE platform: marks up elements of a file; the host calls it on every element.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
