// Stand-in for the IDE platform: collects the annotations of one pass over a file.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolder {
  private final List<Annotation> myAnnotations = new ArrayList<Annotation>();

  public Annotation createInfoAnnotation(PsiElement element, String message) {
    Annotation annotation = new Annotation(element.getTextRange(), message);
    myAnnotations.add(annotation);
    return annotation;
  }

  public List<Annotation> getAnnotations() {
    return myAnnotations;
  }
}
