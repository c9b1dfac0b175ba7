// Stand-in for the IDE platform: a debug session with its console; it counts how often its views are rebuilt.
package com.intellij.xdebugger;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;

public class XDebugSession {
  private final Project myProject;
  private final RunContentDescriptor myDescriptor;
  private int myRebuildCount;

  public XDebugSession(Project project, ConsoleView console) {
    myProject = project;
    myDescriptor = new RunContentDescriptor(console);
  }

  public void start(XDebugProcess process) {
    process.sessionInitialized();
  }

  public Project getProject() {
    return myProject;
  }

  public RunContentDescriptor getRunContentDescriptor() {
    return myDescriptor;
  }

  public void rebuildViews() {
    myRebuildCount++;
  }

  public int getRebuildCount() {
    return myRebuildCount;
  }
}
