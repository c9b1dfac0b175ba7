// Stand-in for the IDE platform: colours of a piece of text.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public class TextAttributes {
  private Color myBackgroundColor;
  private Color myForegroundColor;

  public Color getBackgroundColor() {
    return myBackgroundColor;
  }

  public void setBackgroundColor(Color color) {
    myBackgroundColor = color;
  }

  public Color getForegroundColor() {
    return myForegroundColor;
  }

  public void setForegroundColor(Color color) {
    myForegroundColor = color;
  }
}
