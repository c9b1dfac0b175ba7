// Stand-in for the IDE platform: the process a debug session drives.
package com.intellij.xdebugger;

import com.intellij.xdebugger.frame.XValueMarkerProvider;

public abstract class XDebugProcess {
  private final XDebugSession mySession;

  protected XDebugProcess(XDebugSession session) {
    mySession = session;
  }

  public XDebugSession getSession() {
    return mySession;
  }

  public void sessionInitialized() {
  }

  public XValueMarkerProvider<?, ?> createValueMarkerProvider() {
    return null;
  }
}
