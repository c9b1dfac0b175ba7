// Stand-in for the IDE platform: the event of an action, with where it happened.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
  private final DataContext myDataContext;

  public AnActionEvent(DataContext dataContext) {
    myDataContext = dataContext;
  }

  public DataContext getDataContext() {
    return myDataContext;
  }
}
