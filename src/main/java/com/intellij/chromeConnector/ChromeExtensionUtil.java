/*
 * Static helpers for the Chrome connector: they detect whether a Chrome instance is running, call
 * the external-extension registrar, and supply a hyperlink listener that opens the extension's
 * web-store page in Chrome. On Unix the check looks for the SingletonLock entry in known per-user
 * profile directories. On other systems it scans the command lines of running processes.
 */
package com.intellij.chromeConnector;

import com.intellij.ide.browsers.BrowsersConfiguration;
import com.intellij.ide.browsers.impl.DefaultUrlOpener;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileSystemUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.util.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NonNls;
import org.jvnet.winp.WinProcess;
import org.jvnet.winp.WinpException;

public final class ChromeExtensionUtil {
  private static final Logger LOG = Logger.getInstance(ChromeExternalExtensionRegistrar.class);

  @NonNls
  static final String URL = "https://chrome.google.com/webstore/detail/jetbrains-ide-support/hmhgeddbohgjknpmjagkdomcpobmllji";

  private ChromeExtensionUtil() {
  }

  @SuppressWarnings("SpellCheckingInspection")
  public static void removeOldExtensionEntry() {
    new ChromeExternalExtensionRegistrar().addOrUpdatePreferences();
  }

  public static boolean isChromeRunning() {
    if (SystemInfo.isUnix) {
      // Each path is relative to the user's home directory and is joined to it in
      // isChromeRunningUnderUnix.
      String[] files;
      if (SystemInfo.isMac) {
        files = new String[]{
          "/Library/Application Support/Google/Chrome",
          "/Library/Application Support/Google/Chrome Canary",
          "/Library/Application Support/Chromium",
        };
      }
      else {
        files = new String[]{
          "/.config/google-chrome",
        };
      }

      for (String file : files) {
        if (isChromeRunningUnderUnix(file)) {
          return true;
        }
      }
    }
    else {
      // A process whose command line cannot be read throws WinpException and is skipped, so a
      // check can still find a later chrome.exe.
      for (WinProcess process : WinProcess.all()) {
        try {
          if (!process.getCommandLine().contains("chrome.exe")) {
            continue;
          }

          return true;
        }
        catch (WinpException ignored) {
        }
      }
    }
    return false;
  }

  private static boolean isChromeRunningUnderUnix(String singletonLockFilename) {
    // For a home of /home/u and "/.config/google-chrome", this checks
    // /home/u/.config/google-chrome/SingletonLock.
    File file = new File(SystemProperties.getUserHome() + singletonLockFilename, "SingletonLock");
    if (!SystemInfo.isMac && FileSystemUtil.isSymLink(file)) {
      // outside of Mac the lock is a symlink that is present only while Chrome is running
      return true;
    }

    if (!file.exists()) {
      return false;
    }

    //noinspection TryFinallyCanBeTryWithResources
    try {
    FileLock lock = null;
      // On Mac the lock is an ordinary file: if tryLock gets an exclusive lock, no process holds
      // it and Chrome counts as not running; a null lock means another process holds it, so the
      // method falls through to true.
      RandomAccessFile in = new RandomAccessFile(file, "rw");
      try {
        lock = in.getChannel().tryLock();
        if (lock != null) {
          return false;
        }
      }
      catch (OverlappingFileLockException ignored) {
      }
      finally {
        // The nested finally closes the file even if releasing the lock throws.
        try {
          if (lock != null) {
            lock.release();
          }
        }
        finally {
          in.close();
        }
      }
    }
    catch (IOException e) {
      // An I/O failure is logged and reported as Chrome not running.
      LOG.error(e);
      return false;
    }

    return true;
  }

  public static final BrowserHyperlinkListener BROWSER_HYPERLINK_LISTENER = new BrowserHyperlinkListener() {
    @Override
    protected void hyperlinkActivated(HyperlinkEvent e) {
      // A link with an empty description opens the extension's store page in Chrome; any other
      // link gets the default browser handling.
      if (StringUtil.isEmpty(e.getDescription())) {
        DefaultUrlOpener.launchBrowser(BrowsersConfiguration.BrowserFamily.CHROME, URL, false, new String[0]);
      }
      else {
        super.hyperlinkActivated(e);
      }
    }
  };
}
