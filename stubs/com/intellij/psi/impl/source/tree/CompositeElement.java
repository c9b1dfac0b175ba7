// Stand-in for the IDE platform: an inner node of the tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class CompositeElement extends TreeElement {
  private final List<TreeElement> myChildren = new ArrayList<TreeElement>();

  public CompositeElement(IElementType type) {
    super(type);
  }

  protected List<TreeElement> children() {
    return myChildren;
  }

  public void rawAddChild(TreeElement child) {
    if (child.myParent != null) child.myParent.children().remove(child);
    child.myParent = this;
    children().add(child);
  }

  /** Puts the new children in place of the old ones from index from (inclusive) to to (exclusive). */
  public void rawReplaceChildren(int from, int to, List<TreeElement> newChildren) {
    List<TreeElement> children = children();
    for (TreeElement old : children.subList(from, to)) old.myParent = null;
    children.subList(from, to).clear();
    for (TreeElement child : newChildren) {
      if (child.myParent != null) child.myParent.children().remove(child);
      child.myParent = this;
    }
    children.addAll(from, newChildren);
  }

  public void replaceChild(TreeElement oldChild, TreeElement newChild) {
    int index = children().indexOf(oldChild);
    rawReplaceChildren(index, index + 1, java.util.Collections.singletonList(newChild));
    subtreeChanged();
  }

  protected void subtreeChanged() {
    if (getContainingFile() instanceof PsiFileImpl) ((PsiFileImpl)getContainingFile()).subtreeChanged();
  }

  public String getText() {
    StringBuilder text = new StringBuilder();
    for (TreeElement child : children()) text.append(child.getText());
    return text.toString();
  }

  public int getTextLength() {
    int length = 0;
    for (TreeElement child : children()) length += child.getTextLength();
    return length;
  }

  public PsiElement[] getChildren() {
    List<TreeElement> children = children();
    PsiElement[] result = new PsiElement[children.size()];
    for (int i = 0; i < result.length; i++) result[i] = children.get(i).getPsi();
    return result;
  }

  public PsiElement getFirstChild() {
    List<TreeElement> children = children();
    return children.isEmpty() ? null : children.get(0);
  }

  public PsiElement getLastChild() {
    List<TreeElement> children = children();
    return children.isEmpty() ? null : children.get(children.size() - 1);
  }

  public ASTNode findChildByType(IElementType type) {
    for (TreeElement child : children()) {
      if (child.getElementType() == type) return child;
    }
    return null;
  }

  public PsiElement findElementAt(int offset) {
    for (TreeElement child : children()) {
      int length = child.getTextLength();
      if (offset < length) return child.findElementAt(offset);
      offset -= length;
    }
    return null;
  }
}
