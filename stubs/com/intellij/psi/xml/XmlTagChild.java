// Stand-in for the IDE platform: what a tag holds: text or a tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTagChild extends PsiElement {
}
