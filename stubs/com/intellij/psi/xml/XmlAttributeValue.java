// Stand-in for the IDE platform: the quoted value of an attribute.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlAttributeValue extends PsiElement {
  String getValue();
}
