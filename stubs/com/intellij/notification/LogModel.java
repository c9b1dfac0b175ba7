// Stand-in for the IDE platform: the event log; its topic fires when a notification expires.
package com.intellij.notification;

import com.intellij.util.messages.Topic;

public class LogModel {
  public static final Topic<Runnable> LOG_MODEL_CHANGED = new Topic<Runnable>("LOG_MODEL_CHANGED", Runnable.class);
}
