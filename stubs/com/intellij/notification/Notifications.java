// Stand-in for the IDE platform: shows notifications; subscribers of TOPIC see each one.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

import java.util.HashMap;
import java.util.Map;

public interface Notifications {
  Topic<Notifications> TOPIC = new Topic<Notifications>("Notifications", Notifications.class);

  void notify(Notification notification);

  class Bus {
    private static final Map<String, NotificationDisplayType> ourGroups = new HashMap<String, NotificationDisplayType>();

    public static void register(String groupDisplayId, NotificationDisplayType displayType) {
      ourGroups.put(groupDisplayId, displayType);
    }

    public static void notify(Notification notification) {
      ApplicationManager.getApplication().getMessageBus().syncPublisher(TOPIC).notify(notification);
    }
  }
}
