// Stand-in for the IDE platform: opens a URL in a browser; here it prints what it would open.
package com.intellij.ide.browsers.impl;

import com.intellij.ide.browsers.BrowsersConfiguration;

public class DefaultUrlOpener {
  public static boolean launchBrowser(BrowsersConfiguration.BrowserFamily family, String url, boolean forceOpenNewInstance, String... parameters) {
    System.out.println(family.getName() + " would open " + url);
    // Always true here; the platform gives false when the browser cannot be started.
    return true;
  }
}
