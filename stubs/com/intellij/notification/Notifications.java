// Stand-in for the IDE platform: shows notifications; subscribers of TOPIC see each one.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

public interface Notifications {
  Topic<Notifications> TOPIC = new Topic<Notifications>("Notifications", Notifications.class);

  void notify(Notification notification);

  class Bus {
    /** Every notification goes to TOPIC here, whatever its group's display type. */
    public static void register(String groupDisplayId, NotificationDisplayType displayType) {
    }

    public static void notify(Notification notification) {
      ApplicationManager.getApplication().getMessageBus().syncPublisher(TOPIC).notify(notification);
    }
  }
}
