// Stand-in for the IDE platform: the platform's icons; no pictures here.
package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public class AllIcons {
  public static class Xml {
    public static final Icon Css_class = EmptyIcon.ICON_16;
  }
}
