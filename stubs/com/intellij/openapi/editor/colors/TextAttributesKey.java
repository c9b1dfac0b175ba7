// Stand-in for the IDE platform: a named set of text colours.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextAttributesKey {
  private final TextAttributes myDefaultAttributes;

  private TextAttributesKey(TextAttributes defaultAttributes) {
    myDefaultAttributes = defaultAttributes;
  }

  public static TextAttributesKey createTextAttributesKey(String name, TextAttributes defaultAttributes) {
    // The name is dropped here; platform keys keep it as their external name.
    return new TextAttributesKey(defaultAttributes);
  }

  public TextAttributes getDefaultAttributes() {
    return myDefaultAttributes;
  }
}
