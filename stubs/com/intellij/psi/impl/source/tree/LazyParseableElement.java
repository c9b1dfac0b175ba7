// Stand-in for the IDE platform: a node that keeps its text until its children are first asked for.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.ILazyParseableElementType;

import java.util.ArrayList;
import java.util.List;

public class LazyParseableElement extends CompositeElement {
  private CharSequence myText;

  public LazyParseableElement(ILazyParseableElementType type, CharSequence text) {
    super(type);
    myText = text;
  }

  public CharSequence getChars() {
    return myText != null ? myText : getText();
  }

  protected List<TreeElement> children() {
    // No lock here, while the platform's node parses under a lock so that concurrent first reads
    // parse only once.
    if (myText != null) {
      CompositeElement parsed = (CompositeElement)((ILazyParseableElementType)getElementType()).parseContents(this);
      myText = null;
      List<TreeElement> list = super.children();
      rawReplaceChildren(0, list.size(), new ArrayList<TreeElement>(parsed.children()));
    }
    return super.children();
  }

  public String getText() {
    return myText != null ? myText.toString() : super.getText();
  }

  public int getTextLength() {
    return myText != null ? myText.length() : super.getTextLength();
  }
}
