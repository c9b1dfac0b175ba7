// Stand-in for the IDE platform: colour arithmetic.
package com.intellij.ui;

import java.awt.Color;

public class ColorUtil {
  /** c1 blended towards c2 by the ratio (0: c1, 1: c2). */
  public static Color mix(Color c1, Color c2, double ratio) {
    return new Color((int)Math.round(c1.getRed() * (1 - ratio) + c2.getRed() * ratio),
                     (int)Math.round(c1.getGreen() * (1 - ratio) + c2.getGreen() * ratio),
                     (int)Math.round(c1.getBlue() * (1 - ratio) + c2.getBlue() * ratio));
  }

  /** Dark by perceived luminance. */
  public static boolean isDark(Color c) {
    return 0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue() < 128;
  }
}
