// Stand-in for the IDE platform: a leaf that is a PSI element.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class LeafPsiElement extends LeafElement {
  public LeafPsiElement(IElementType type, CharSequence text) {
    super(type, text);
  }

  public IElementType getTokenType() {
    return getElementType();
  }
}
