// Stand-in for the IDE platform: the colour chooser dialog. There is no window: it answers the colour the user picked beforehand (null for cancel).
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;

public class ColorChooser {
  private static Color ourUserChoice;

  /** What the user picks in the next dialog. */
  public static void setUserChoice(Color color) {
    ourUserChoice = color;
  }

  /**
   * Ignores the parent, caption, preselected colour and opacity flag, which the platform's dialog
   * uses.
   */
  public static Color chooseColor(Component parent, String caption, Color preselected, boolean enableOpacity,
                                  ColorPickerListener[] listeners) {
    Color color = ourUserChoice;
    for (ColorPickerListener listener : listeners) listener.closed(color);
    return color;
  }
}
