/*
 * Prints debugger console messages to a ConsoleView, one line per message.
 */
package com.intellij.javascript.debugger;

import com.intellij.chromeConnector.debugger.V8DebugProcess;
import com.intellij.execution.ui.ConsoleView;

public class ConsolePrinter {
  private final ConsoleView myConsole;

  public ConsolePrinter(V8DebugProcess<?> process, ConsoleView console) {
    myConsole = console;
  }

  public void print(String level, String text) {
    // Level "log" prints bare and any other level is prefixed, so ("warn", "x") prints "warn: x"
    // and a newline.
    myConsole.print((level.equals("log") ? "" : level + ": ") + text + "\n");
  }
}
