// Stand-in for the IDE platform: a token of an XML-like tree.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlToken extends PsiElement {
}
