// Stand-in for the IDE platform: visits elements of XML trees.
package com.intellij.psi;

import com.intellij.psi.xml.XmlToken;

public abstract class XmlElementVisitor extends PsiElementVisitor {
  public void visitXmlToken(XmlToken token) {
    visitElement(token);
  }
}
