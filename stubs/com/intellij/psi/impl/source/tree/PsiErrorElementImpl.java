// Stand-in for the IDE platform: a node that holds what the parser could not make sense of.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.Language;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.tree.IElementType;

public class PsiErrorElementImpl extends CompositeElement implements PsiErrorElement {
  public static final IElementType ERROR_ELEMENT = new IElementType("ERROR_ELEMENT", Language.ANY);

  public PsiErrorElementImpl(String errorDescription) {
    // The description is dropped, unlike the platform, which keeps it.
    super(ERROR_ELEMENT);
  }
}
