// Stand-in for the IDE platform: text inside a tag.
package com.intellij.psi.xml;

public interface XmlText extends XmlTagChild {
}
