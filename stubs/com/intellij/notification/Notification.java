// Stand-in for the IDE platform: a notification with a title, content and link listener.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public class Notification {
  private final String myTitle;
  private final String myContent;
  private final NotificationListener myListener;
  private boolean myExpired;

  /**
   * The group id and type are dropped here; the platform keeps both for its getters.
   */
  public Notification(String groupDisplayId, String title, String content, NotificationType type, NotificationListener listener) {
    myTitle = title;
    myContent = content;
    myListener = listener;
  }

  public String getTitle() {
    return myTitle;
  }

  public String getContent() {
    return myContent;
  }

  public NotificationListener getListener() {
    return myListener;
  }

  public boolean isExpired() {
    return myExpired;
  }

  public void expire() {
    myExpired = true;
    ApplicationManager.getApplication().getMessageBus().syncPublisher(LogModel.LOG_MODEL_CHANGED).run();
  }

  public void notify(Project project) {
    Notifications.Bus.notify(this);
  }
}
