// Stand-in for the IDE platform: the application, with its write lock.
package com.intellij.openapi.application;

public class Application {
  private int myWriteActions;

  public boolean isWriteAccessAllowed() {
    return myWriteActions > 0;
  }

  public void runWriteAction(Runnable action) {
    myWriteActions++;
    try {
      action.run();
    }
    finally {
      myWriteActions--;
    }
  }
}
