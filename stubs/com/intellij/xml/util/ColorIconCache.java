// Stand-in for the IDE platform: square icons filled with a colour.
package com.intellij.xml.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIconCache {
  private static final ColorIconCache ourInstance = new ColorIconCache();

  public static ColorIconCache getIconCache() {
    return ourInstance;
  }

  /**
   * A new icon on every call; the platform caches one per colour and size.
   */
  public Icon getIcon(final Color color, final int size) {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRect(x, y, size, size);
      }

      public int getIconWidth() {
        return size;
      }

      public int getIconHeight() {
        return size;
      }

      public String toString() {
        return String.format("colour icon #%06x", color.getRGB() & 0xffffff);
      }
    };
  }
}
