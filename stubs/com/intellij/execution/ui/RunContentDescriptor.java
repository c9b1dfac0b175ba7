// Stand-in for the IDE platform: what a run shows, its console included.
package com.intellij.execution.ui;

public class RunContentDescriptor {
  private final Object myExecutionConsole;

  public RunContentDescriptor(Object executionConsole) {
    myExecutionConsole = executionConsole;
  }

  public Object getExecutionConsole() {
    return myExecutionConsole;
  }
}
