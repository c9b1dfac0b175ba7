// Stand-in for the IDE platform: a tag of an XML-like file.
package com.intellij.psi.xml;

public interface XmlTag extends XmlTagChild {
  String getName();

  String getLocalName();

  /** The URI that the tag's prefix is bound to by an xmlns attribute of it or an enclosing tag, or "". */
  String getNamespace();

  XmlAttribute getAttribute(String name);

  XmlTagValue getValue();
}
