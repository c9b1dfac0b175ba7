// Stand-in for the IDE platform: an icon in the editor's gutter.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;

public abstract class GutterIconRenderer {
  public abstract Icon getIcon();

  public AnAction getClickAction() {
    return null;
  }

  public String getTooltipText() {
    return null;
  }
}
