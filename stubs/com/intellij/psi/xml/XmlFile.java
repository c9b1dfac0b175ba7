// Stand-in for the IDE platform: a file of an XML-like language (HTML, MXML).
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile {
}
