/*
 * Connects the IDE to Chrome and asks the user, through an information balloon, to install or
 * update the browser extension. Both ensureExtensionInstalled and checkVersion go through
 * showNotification, which keeps the current notification in an atomic reference and shows a new
 * one only when none is live. An application message-bus listener, subscribed once, clears that
 * reference after the notification expires, so a later call can show a fresh balloon. Links
 * clicked in the balloon are passed to the shared hyperlink listener in ChromeExtensionUtil.
 */
package com.intellij.chromeConnector;

import com.intellij.ide.browsers.BrowsersConfiguration;
import com.intellij.notification.LogModel;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.browserConnection.BrowserConnector;
import com.jetbrains.browserConnection.WebBrowserConnectorBundle;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;

class ChromeConnector extends BrowserConnector {
  private static final String NOTIFICATION_GROUP_DISPLAY_ID = "Browser Connection";

  /**
   * Holds the last shown notification, or null once a log-model change has seen it expired; it is
   * shared by showNotification and the listener below.
   */
  private final AtomicReference<Notification> notification = new AtomicReference<Notification>();
  /**
   * Becomes true after the first notification is shown; it stops the group registration and makes
   * sure the message-bus subscription happens once.
   */
  private final AtomicBoolean logModelChangedListenerAdded = new AtomicBoolean();

  @Override
  public BrowsersConfiguration.BrowserFamily getBrowserFamily() {
    return BrowsersConfiguration.BrowserFamily.CHROME;
  }

  @Override
  public boolean ensureExtensionInstalled() {
    // Returns true whether or not Chrome is running; the prompt appears only when a running Chrome
    // is detected.
    ChromeExtensionUtil.removeOldExtensionEntry();
    if (ChromeExtensionUtil.isChromeRunning()) {
      showNotification(WebBrowserConnectorBundle.message("chrome.extension.required.title"),
                       WebBrowserConnectorBundle.message("chrome.extension.required"));
    }
    return true;
  }

  private void showNotification(final String title, final String content) {
    // prevent notifications from accumulating: show a new one only after the previous one has expired
    Notification oldNotification = notification.get();
    if (oldNotification != null && !oldNotification.isExpired()) {
      return;
    }

    if (!logModelChangedListenerAdded.get()) {
      Notifications.Bus.register(NOTIFICATION_GROUP_DISPLAY_ID, NotificationDisplayType.STICKY_BALLOON);
    }
    Notification newNotification = new Notification(NOTIFICATION_GROUP_DISPLAY_ID, title, content, NotificationType.INFORMATION, new NotificationListener() {
      @Override
      public void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event) {
        ChromeExtensionUtil.BROWSER_HYPERLINK_LISTENER.hyperlinkUpdate(event);
      }
    });
    notification.set(newNotification);
    newNotification.notify(null);

    // compareAndSet lets only one caller win, so even concurrent first calls add a single
    // LOG_MODEL_CHANGED subscription.
    if (logModelChangedListenerAdded.compareAndSet(false, true)) {
      ApplicationManager.getApplication().getMessageBus().connect().subscribe(LogModel.LOG_MODEL_CHANGED, new Runnable() {
        @Override
        public void run() {
          Notification currentNotification = notification.get();
          if (currentNotification != null && currentNotification.isExpired()) {
            // compareAndSet rather than set, so a newer notification stored after the read is not
            // cleared by mistake.
            notification.compareAndSet(currentNotification, null);
          }
        }
      });
    }
  }

  @Override
  public void checkVersion(String version) {
    // Versions below 0.5 trigger the update prompt: "0.4.2" compares lower and shows it, while
    // "0.5" compares equal (0) and shows nothing.
    if (StringUtil.compareVersionNumbers(version, "0.5") < 0) {
      ChromeExtensionUtil.removeOldExtensionEntry();
      showNotification(WebBrowserConnectorBundle.message("chrome.update.extension.title"),
                       WebBrowserConnectorBundle.message("chrome.update.extension.0.4"));
    }
  }
}
