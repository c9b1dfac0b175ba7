// Stand-in for the IDE platform: an icon that paints nothing.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {
  /**
   * Unscaled here; the platform's empty icons scale with the UI.
   */
  public static final Icon ICON_8 = new EmptyIcon(8);
  public static final Icon ICON_16 = new EmptyIcon(16);

  private final int mySize;

  private EmptyIcon(int size) {
    mySize = size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  public int getIconWidth() {
    return mySize;
  }

  public int getIconHeight() {
    return mySize;
  }

  public String toString() {
    return "empty icon " + mySize;
  }
}
