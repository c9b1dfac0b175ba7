// Stand-in for the IDE platform: a token of an XML-like tree.
package com.intellij.psi.impl.source.xml;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.XmlElementVisitor;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlToken;

public class XmlTokenImpl extends LeafPsiElement implements XmlToken {
  public XmlTokenImpl(IElementType type, CharSequence text) {
    super(type, text);
  }

  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof XmlElementVisitor) {
      ((XmlElementVisitor)visitor).visitXmlToken(this);
    }
    else {
      visitor.visitElement(this);
    }
  }
}
