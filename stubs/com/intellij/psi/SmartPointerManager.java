// Stand-in for the IDE platform: pointers that find their element again after the file is reparsed.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public class SmartPointerManager {
  public SmartPointerManager(Project project) {
  }

  public static SmartPointerManager getInstance(Project project) {
    return project.getComponent(SmartPointerManager.class);
  }

  /** While the element is gone, the pointer gives the element of the same class that covers the same range, if any. */
  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(final E element) {
    final PsiFile file = element.getContainingFile();
    final TextRange range = element.getTextRange();
    return new SmartPsiElementPointer<E>() {
      @SuppressWarnings("unchecked")
      public E getElement() {
        if (element.isValid()) return element;
        // Only the original range is searched; the platform's pointer shifts its range along with
        // edits made before it.
        for (PsiElement e = file.findElementAt(range.getStartOffset()); e != null; e = e.getParent()) {
          if (e.getClass() == element.getClass() && e.getTextRange().equals(range)) return (E)e;
        }
        return null;
      }
    };
  }
}
