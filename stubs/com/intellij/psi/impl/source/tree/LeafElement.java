// Stand-in for the IDE platform: a leaf of the tree, holding its text.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public abstract class LeafElement extends TreeElement {
  private final String myText;

  protected LeafElement(IElementType type, CharSequence text) {
    super(type);
    myText = text.toString();
  }

  public String getText() {
    return myText;
  }

  public int getTextLength() {
    return myText.length();
  }

  public PsiElement[] getChildren() {
    return PsiElement.EMPTY_ARRAY;
  }

  public PsiElement getFirstChild() {
    return null;
  }

  public PsiElement getLastChild() {
    return null;
  }

  public ASTNode findChildByType(IElementType type) {
    return null;
  }

  public PsiElement findElementAt(int offset) {
    return offset >= 0 && offset < myText.length() ? this : null;
  }
}
