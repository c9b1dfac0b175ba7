// Stand-in for the IDE platform: how a group's notifications are shown.
package com.intellij.notification;

public enum NotificationDisplayType {
  BALLOON, STICKY_BALLOON
}
