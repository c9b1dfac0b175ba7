// Stand-in for the IDE platform: a topic of the message bus, with its listener type.
package com.intellij.util.messages;

public class Topic<L> {
  private final Class<L> myListenerClass;

  /**
   * Drops the name, which the platform keeps.
   */
  public Topic(String name, Class<L> listenerClass) {
    myListenerClass = listenerClass;
  }

  public Class<L> getListenerClass() {
    return myListenerClass;
  }
}
