// Stand-in for the IDE platform: the kinds of notification.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
