// Stand-in for the IDE platform: a structure view node for a PSI element.
package com.intellij.ide.structureView.impl.common;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.PsiElement;

import java.util.Collection;

import javax.swing.Icon;

public abstract class PsiTreeElementBase<T extends PsiElement> implements StructureViewTreeElement {
  private final T myElement;

  protected PsiTreeElementBase(T element) {
    myElement = element;
  }

  public T getElement() {
    return myElement != null && myElement.isValid() ? myElement : null;
  }

  public Object getValue() {
    return getElement();
  }

  public abstract Collection<StructureViewTreeElement> getChildrenBase();

  public StructureViewTreeElement[] getChildren() {
    return getChildrenBase().toArray(new StructureViewTreeElement[0]);
  }

  /**
   * Always null here, while the platform takes the icon from the element when it is valid.
   */
  public Icon getIcon(boolean open) {
    return null;
  }
}
