// Stand-in for the IDE platform: the editor's colour scheme, a white background.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public class EditorColorsManager {
  private static final EditorColorsManager ourInstance = new EditorColorsManager();

  public static EditorColorsManager getInstance() {
    return ourInstance;
  }

  public EditorColorsManager getGlobalScheme() {
    return this;
  }

  /**
   * Fixed white here; the platform reads the current scheme.
   */
  public Color getDefaultBackground() {
    return Color.WHITE;
  }
}
