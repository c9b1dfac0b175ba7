// Stand-in for the IDE platform: a mark on a range of a file.
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;

public class Annotation {
  private final TextRange myRange;
  private final String myMessage;
  private GutterIconRenderer myGutterIconRenderer;
  private TextAttributesKey myTextAttributes;

  Annotation(TextRange range, String message) {
    myRange = range;
    myMessage = message;
  }

  public TextRange getTextRange() {
    return myRange;
  }

  public String getMessage() {
    return myMessage;
  }

  public GutterIconRenderer getGutterIconRenderer() {
    return myGutterIconRenderer;
  }

  public void setGutterIconRenderer(GutterIconRenderer renderer) {
    myGutterIconRenderer = renderer;
  }

  public TextAttributesKey getTextAttributes() {
    return myTextAttributes;
  }

  public void setTextAttributes(TextAttributesKey key) {
    myTextAttributes = key;
  }
}
