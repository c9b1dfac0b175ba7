// Stand-in for the IDE platform: walks the PSI tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class PsiTreeUtil {
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    if (strict) element = element.getParent();
    while (element != null && !aClass.isInstance(element)) {
      if (element instanceof PsiFile) return null;
      element = element.getParent();
    }
    return aClass.cast(element);
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    List<T> result = new ArrayList<T>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result.isEmpty() ? null : result.toArray((T[])Array.newInstance(aClass, result.size()));
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
      T found = findChildOfType(child, aClass);
      if (found != null) return found;
    }
    return null;
  }

  public static PsiElement prevLeaf(PsiElement element) {
    PsiElement prev = element.getPrevSibling();
    while (prev == null) {
      element = element.getParent();
      if (element == null || element instanceof PsiFile) return null;
      prev = element.getPrevSibling();
    }
    while (prev.getLastChild() != null) prev = prev.getLastChild();
    return prev;
  }

  public static PsiElement prevLeaf(PsiElement element, boolean skipEmptyElements) {
    PsiElement prev = prevLeaf(element);
    while (skipEmptyElements && prev != null && prev.getTextLength() == 0) prev = prevLeaf(prev);
    return prev;
  }

  public static PsiElement nextLeaf(PsiElement element) {
    PsiElement next = element.getNextSibling();
    while (next == null) {
      element = element.getParent();
      if (element == null || element instanceof PsiFile) return null;
      next = element.getNextSibling();
    }
    while (next.getFirstChild() != null) next = next.getFirstChild();
    return next;
  }

  /** The next leaf that is neither whitespace nor empty. */
  public static PsiElement nextVisibleLeaf(PsiElement element) {
    PsiElement next = nextLeaf(element);
    while (next != null && (next instanceof PsiWhiteSpace || next.getTextLength() == 0)) next = nextLeaf(next);
    return next;
  }
}
