/*
 * Tests the browser connector against a temporary home directory. It checks when an extension
 * notice appears, depending on a lock file in the browser profile folder, how the notice's links
 * behave, version checks, and how the external-extension entry file is written. setUp points
 * user.home at the temporary folder and records every notification posted on the message bus.
 * tearDown expires the notices and restores user.home.
 */
package com.intellij.chromeConnector;

import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.Extensions;
import com.jetbrains.browserConnection.BrowserConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.swing.event.HyperlinkEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ChromeConnectorTest {
  /**
   * A fresh folder for each test, removed afterwards.
   */
  @Rule public TemporaryFolder myHome = new TemporaryFolder();
  private final List<Notification> myShown = new ArrayList<Notification>();
  private String myUserHome;
  private File myChrome;

  @Before
  public void setUp() {
    myUserHome = System.getProperty("user.home");
    // Redirecting user.home makes the profile paths used below resolve under the temporary folder.
    System.setProperty("user.home", myHome.getRoot().getPath());
    myChrome = new File(myHome.getRoot(), ".config/google-chrome");
    // Every notification posted during a test lands in myShown, so assertions can count and
    // inspect them.
    ApplicationManager.getApplication().getMessageBus().connect().subscribe(Notifications.TOPIC, new Notifications() {
      public void notify(Notification notification) {
        myShown.add(notification);
      }
    });
  }

  @After
  public void tearDown() {
    // Notices are expired so that none outlives its test.
    for (Notification notification : myShown) notification.expire();
    System.setProperty("user.home", myUserHome);
  }

  private File entry() {
    // The file through which the connector registers the extension, at the path it writes.
    return new File(myChrome, "External Extensions/hmhgeddbohgjknpmjagkdomcpobmllji.json");
  }

  @Test
  public void extensionNoticeWhileChromeRuns() throws Exception {
    BrowserConnector connector = (BrowserConnector)Extensions.getExtensions("browserConnector", null).get(0);
    assertEquals("Chrome", connector.getBrowserFamily().getName());
    // With no profile folder the browser counts as not running: the call succeeds without a notice
    // and writes no entry.
    assertTrue(connector.ensureExtensionInstalled());
    assertTrue(myShown.isEmpty());
    assertFalse(entry().exists());

    myChrome.mkdirs();
    // A symbolic link named SingletonLock stands for a running browser. From then on the connector
    // posts one notice and writes the entry, and a repeat call posts no second notice while the
    // first is live.
    Files.createSymbolicLink(new File(myChrome, "SingletonLock").toPath(), new File("host-1").toPath());
    assertTrue(connector.ensureExtensionInstalled());
    assertTrue(connector.ensureExtensionInstalled());
    assertEquals(1, myShown.size());
    assertEquals("Chrome extension required", myShown.get(0).getTitle());
    assertTrue(entry().exists());

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Standard output is captured because, in this setup, following a link prints what would be
    // opened.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      // An empty link description opens the extension page in the browser; any other description
      // opens in the default browser.
      myShown.get(0).getListener().hyperlinkUpdate(myShown.get(0), new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null, ""));
      myShown.get(0).getListener().hyperlinkUpdate(myShown.get(0), new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null, "help"));
    }
    finally {
      System.setOut(out);
    }
    assertEquals("Chrome would open " + ChromeExtensionUtil.URL + "\nthe default browser would open help\n", printed.toString("UTF-8"));

    // Once the first notice expires, the next call posts a fresh one.
    myShown.get(0).expire();
    assertTrue(connector.ensureExtensionInstalled());
    assertEquals(2, myShown.size());
  }

  @Test
  public void oldVersionsAreAskedToUpdate() {
    ChromeConnector connector = new ChromeConnector();
    // 0.5 and 1.2 pass silently; 0.4.2 is older and gets an out-of-date notice.
    connector.checkVersion("0.5");
    connector.checkVersion("1.2");
    assertTrue(myShown.isEmpty());
    connector.checkVersion("0.4.2");
    assertEquals("Chrome extension out of date", myShown.get(0).getTitle());
  }

  @Test
  public void chromeRunsWhileItsLockIsHeld() throws Exception {
    // Without a profile folder the browser is not running.
    assertFalse(ChromeExtensionUtil.isChromeRunning());
    myChrome.mkdirs();
    File lock = new File(myChrome, "SingletonLock");
    assertTrue(lock.createNewFile());
    // An existing but unlocked file does not count as running; only a lock held on it does.
    assertFalse(ChromeExtensionUtil.isChromeRunning());
    try (RandomAccessFile file = new RandomAccessFile(lock, "rw"); FileLock held = file.getChannel().lock()) {
      assertTrue(ChromeExtensionUtil.isChromeRunning());
    }
  }

  @Test
  public void registrarAddsUpdatesOrLeavesTheEntry() throws Exception {
    myChrome.mkdirs();
    // A missing entry is created with the registrar's preferences.
    new ChromeExternalExtensionRegistrar().addOrUpdatePreferences();
    assertEquals(ChromeExternalExtensionRegistrar.PREFERENCES, new String(Files.readAllBytes(entry().toPath()), StandardCharsets.UTF_8));
    // An entry with other content is overwritten with the current preferences.
    Files.write(entry().toPath(), "{\"external_crx\": \"/old/ide-support.crx\", \"external_version\": \"0.4\"}".getBytes(StandardCharsets.UTF_8));
    new ChromeExternalExtensionRegistrar().addOrUpdatePreferences();
    assertEquals(ChromeExternalExtensionRegistrar.PREFERENCES, new String(Files.readAllBytes(entry().toPath()), StandardCharsets.UTF_8));
    // When the content already matches, the file is not rewritten, which the unchanged
    // modification time of 1000 shows.
    assertTrue(entry().setLastModified(1000));
    new ChromeExternalExtensionRegistrar().addOrUpdatePreferences();
    assertEquals(1000, entry().lastModified());
  }
}
