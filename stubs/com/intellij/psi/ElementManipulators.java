// Stand-in for the IDE platform: changes an element's text by reparsing it in place.
package com.intellij.psi;

import com.intellij.psi.impl.source.tree.TreeElement;

public class ElementManipulators {
  /** Replaces the element's whole text and answers the element that stands there afterwards. */
  public static <T extends PsiElement> T handleContentChange(T element, String text) {
    // The platform's method asks the element's registered manipulator and changes only its value
    // range, not the whole text.
    return ((TreeElement)element).replaceText(text);
  }
}
