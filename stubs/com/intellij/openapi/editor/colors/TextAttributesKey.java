// Stand-in for the IDE platform: a named set of text colours.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextAttributesKey {
  private final String myName;
  private final TextAttributes myDefaultAttributes;

  private TextAttributesKey(String name, TextAttributes defaultAttributes) {
    myName = name;
    myDefaultAttributes = defaultAttributes;
  }

  public static TextAttributesKey createTextAttributesKey(String name, TextAttributes defaultAttributes) {
    return new TextAttributesKey(name, defaultAttributes);
  }

  public String getExternalName() {
    return myName;
  }

  public TextAttributes getDefaultAttributes() {
    return myDefaultAttributes;
  }
}
