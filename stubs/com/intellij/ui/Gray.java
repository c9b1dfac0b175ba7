// Stand-in for the IDE platform: shades of grey.
package com.intellij.ui;

import java.awt.Color;

public class Gray {
  /**
   * Only _1 here; the platform has every shade.
   */
  public static final Color _1 = new Color(1, 1, 1);
}
