// Stand-in for the IDE platform: a console a process prints to.
package com.intellij.execution.ui;

public interface ConsoleView {
  /**
   * Takes only the text here; the platform's print also takes a content type.
   */
  void print(String text);
}
