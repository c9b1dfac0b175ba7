// Stand-in for the IDE platform: a tag node of the HTML tree.
package com.intellij.psi.impl.source.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagChild;
import com.intellij.psi.xml.XmlTagValue;
import com.intellij.psi.xml.XmlText;

import java.util.ArrayList;
import java.util.List;

public class XmlTagImpl extends CompositeElement implements XmlTag {
  private final String myName;

  XmlTagImpl(IElementType type, String name) {
    super(type);
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public String getLocalName() {
    return myName.substring(myName.indexOf(':') + 1);
  }

  public String getNamespace() {
    int colon = myName.indexOf(':');
    String attribute = colon < 0 ? "xmlns" : "xmlns:" + myName.substring(0, colon);
    for (PsiElement e = this; e instanceof XmlTag; e = e.getParent()) {
      XmlAttribute declaration = ((XmlTag)e).getAttribute(attribute);
      if (declaration != null) return declaration.getValue();
    }
    return "";
  }

  public XmlAttribute getAttribute(String name) {
    for (PsiElement child : getChildren()) {
      if (child instanceof XmlAttribute && ((XmlAttribute)child).getName().equals(name)) return (XmlAttribute)child;
    }
    return null;
  }

  public XmlTagValue getValue() {
    return new XmlTagValue() {
      public XmlTagChild[] getChildren() {
        List<XmlTagChild> result = new ArrayList<XmlTagChild>();
        for (PsiElement child : XmlTagImpl.this.getChildren()) {
          if (child instanceof XmlText || child instanceof XmlTag) result.add((XmlTagChild)child);
        }
        return result.toArray(new XmlTagChild[0]);
      }
    };
  }

  static class Attribute extends CompositeElement implements XmlAttribute {
    Attribute(IElementType type) {
      super(type);
    }

    public String getName() {
      return getFirstChild().getText();
    }

    public String getValue() {
      XmlAttributeValue value = getValueElement();
      return value == null ? null : value.getValue();
    }

    public XmlAttributeValue getValueElement() {
      return (XmlAttributeValue)getLastChild();
    }
  }

  static class AttributeValue extends CompositeElement implements XmlAttributeValue {
    AttributeValue(IElementType type) {
      super(type);
    }

    public String getValue() {
      String text = getText();
      return text.length() >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '\'') ? text.substring(1, text.length() - 1) : text;
    }
  }

  /**
   * A bare node whose only child is one token; the platform's text element also gives its value
   * with entities decoded, which this stub lacks.
   */
  static class Text extends CompositeElement implements XmlText {
    Text(IElementType type) {
      super(type);
    }
  }
}
