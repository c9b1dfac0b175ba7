// Stand-in for the IDE platform: something the user can do.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  public abstract void actionPerformed(AnActionEvent e);
}
