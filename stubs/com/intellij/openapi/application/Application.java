// Stand-in for the IDE platform: the application, with its write lock and message bus.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

public class Application {
  private final MessageBus myMessageBus = new MessageBus();
  private int myWriteActions;

  public MessageBus getMessageBus() {
    return myMessageBus;
  }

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
