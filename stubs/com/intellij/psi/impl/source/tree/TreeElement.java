// Stand-in for the IDE platform: a tree node that is its own PSI element.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IElementType;

import java.util.List;

public abstract class TreeElement implements ASTNode, PsiElement {
  private final IElementType myType;
  CompositeElement myParent;

  protected TreeElement(IElementType type) {
    myType = type;
  }

  public IElementType getElementType() {
    return myType;
  }

  public PsiElement getPsi() {
    return this;
  }

  public ASTNode getNode() {
    return this;
  }

  public PsiElement getParent() {
    return myParent == null ? null : myParent.getPsi();
  }

  private TreeElement sibling(int delta) {
    if (myParent == null) return null;
    List<TreeElement> siblings = myParent.children();
    int index = siblings.indexOf(this) + delta;
    return index >= 0 && index < siblings.size() ? siblings.get(index) : null;
  }

  public PsiElement getNextSibling() {
    return sibling(1);
  }

  public PsiElement getPrevSibling() {
    return sibling(-1);
  }

  public int getStartOffset() {
    if (myParent == null) return 0;
    int offset = myParent.getStartOffset();
    for (TreeElement child : myParent.children()) {
      if (child == this) break;
      offset += child.getTextLength();
    }
    return offset;
  }

  public TextRange getTextRange() {
    int start = getStartOffset();
    return new TextRange(start, start + getTextLength());
  }

  public int getTextOffset() {
    return getStartOffset();
  }

  private TreeElement getRoot() {
    TreeElement root = this;
    while (root.myParent != null) root = root.myParent;
    return root;
  }

  public PsiFile getContainingFile() {
    TreeElement root = getRoot();
    return root instanceof FileElement ? (PsiFile)root.getPsi() : null;
  }

  public Project getProject() {
    PsiFile file = getContainingFile();
    return file != null ? file.getProject() : null;
  }

  public Language getLanguage() {
    return getElementType().getLanguage();
  }

  /** Valid while it hangs in the tree of a file that is still in use. */
  public boolean isValid() {
    PsiFile file = getContainingFile();
    return file != null && file.isValid();
  }

  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  public PsiElement replace(PsiElement newElement) {
    // The given element itself is moved into the tree, leaving its old parent; the platform may
    // insert and return a copy instead.
    myParent.replaceChild(this, (TreeElement)newElement);
    return newElement;
  }

  public PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  /** Replaces this element's text in its file, and answers the element of the same kind that stands there after the reparse. */
  @SuppressWarnings("unchecked")
  public <T extends PsiElement> T replaceText(String text) {
    PsiFileImpl file = (PsiFileImpl)getContainingFile();
    TextRange range = getTextRange();
    String fileText = file.getText();
    file.reparse(fileText.substring(0, range.getStartOffset()) + text + fileText.substring(range.getEndOffset()));
    if (isValid()) return (T)this;
    for (PsiElement e = file.findElementAt(range.getStartOffset()); e != null; e = e.getParent()) {
      if (e.getClass() == getClass()) return (T)e;
    }
    return null;
  }

  public String toString() {
    return getClass().getSimpleName() + "(" + getElementType() + ")";
  }
}
