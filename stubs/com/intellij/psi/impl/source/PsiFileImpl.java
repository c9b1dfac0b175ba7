// Stand-in for the IDE platform: a file's PSI over its root node; a reparse keeps the nodes whose text did not change.
package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.TreeElement;

import java.util.ArrayList;
import java.util.List;

public abstract class PsiFileImpl implements PsiFile {
  private final Project myProject;
  private final VirtualFile myFile;
  private final FileElement myRoot;

  protected PsiFileImpl(Project project, VirtualFile file, CharSequence text) {
    myProject = project;
    myFile = file;
    myRoot = createFileElement(text);
    myRoot.setPsi(this);
  }

  protected abstract FileElement createFileElement(CharSequence text);

  /** Parses the new text and merges it into the tree: nodes that match keep their identity. */
  public void reparse(CharSequence text) {
    FileElement newRoot = createFileElement(text);
    merge(myRoot, newRoot);
  }

  private static void merge(CompositeElement oldNode, CompositeElement newNode) {
    PsiElement[] oldChildren = oldNode.getChildren();
    PsiElement[] newChildren = newNode.getChildren();
    int prefix = 0;
    while (prefix < oldChildren.length && prefix < newChildren.length && same(oldChildren[prefix], newChildren[prefix])) prefix++;
    int suffix = 0;
    while (suffix < oldChildren.length - prefix && suffix < newChildren.length - prefix &&
           same(oldChildren[oldChildren.length - 1 - suffix], newChildren[newChildren.length - 1 - suffix])) {
      suffix++;
    }
    for (int i = 0; i < oldChildren.length; i++) {
      int j = i < prefix ? i : i >= oldChildren.length - suffix ? i - oldChildren.length + newChildren.length : -1;
      if (j >= 0 && oldChildren[i] instanceof CompositeElement) merge((CompositeElement)oldChildren[i], (CompositeElement)newChildren[j]);
    }
    List<TreeElement> middle = new ArrayList<TreeElement>();
    for (int j = prefix; j < newChildren.length - suffix; j++) middle.add((TreeElement)newChildren[j]);
    oldNode.rawReplaceChildren(prefix, oldChildren.length - suffix, middle);
  }

  private static boolean same(PsiElement a, PsiElement b) {
    return a.getClass() == b.getClass() && a.getNode().getElementType() == b.getNode().getElementType() &&
           (!(a instanceof LeafElement) || a.getText().equals(b.getText()));
  }

  public void subtreeChanged() {
    PsiDocumentManager.getInstance(myProject).psiChanged(this);
  }

  public FileElement getNode() {
    return myRoot;
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public String getName() {
    return myFile.getName();
  }

  public Language getLanguage() {
    return myRoot.getElementType().getLanguage();
  }

  public PsiElement getParent() {
    // Always null here; the platform answers the file's directory.
    return null;
  }

  public PsiElement[] getChildren() {
    return myRoot.getChildren();
  }

  public PsiElement getFirstChild() {
    return myRoot.getFirstChild();
  }

  public PsiElement getLastChild() {
    return myRoot.getLastChild();
  }

  public PsiElement getNextSibling() {
    return null;
  }

  public PsiElement getPrevSibling() {
    return null;
  }

  public PsiFile getContainingFile() {
    return this;
  }

  public TextRange getTextRange() {
    return new TextRange(0, getTextLength());
  }

  public int getTextOffset() {
    return 0;
  }

  public int getTextLength() {
    return myRoot.getTextLength();
  }

  public String getText() {
    return myRoot.getText();
  }

  public PsiElement findElementAt(int offset) {
    return myRoot.findElementAt(offset);
  }

  public boolean isValid() {
    // Always true here; the platform's file turns invalid once its virtual file is deleted.
    return true;
  }

  public void accept(PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  public PsiElement replace(PsiElement newElement) {
    throw new UnsupportedOperationException("A file is not replaced");
  }

  public PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}
