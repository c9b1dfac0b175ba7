/*
 * A connection to one browser family. Implementations report the family, make sure the
 * browser-side extension is present before connecting, and react to the version the extension
 * reports.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.browsers.BrowsersConfiguration;

/**
 * Connects the IDE to one browser through the IDE-support extension installed in it.
 */
public abstract class BrowserConnector {
  public abstract BrowsersConfiguration.BrowserFamily getBrowserFamily();

  /**
   * Asks the user to install the extension where it is missing; true when the connection may go on.
   */
  public abstract boolean ensureExtensionInstalled();

  /**
   * Told the version of the extension that answered.
   */
  public abstract void checkVersion(String version);
}
