// Stand-in for the IDE platform: the content of a tag.
package com.intellij.psi.xml;

public interface XmlTagValue {
  XmlTagChild[] getChildren();
}
