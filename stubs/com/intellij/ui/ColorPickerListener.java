// Stand-in for the IDE platform: told when the colour chooser closes.
package com.intellij.ui;

import java.awt.Color;

public interface ColorPickerListener {
  /**
   * No colorChanged here, unlike the platform.
   */
  void closed(Color color);
}
