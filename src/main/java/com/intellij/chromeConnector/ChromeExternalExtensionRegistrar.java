/*
 * Writes a small JSON entry under the user's Chrome folder on Unix-like systems, with Mac and
 * Linux using different paths. The entry file is named after the extension id, which is the last
 * path segment of ChromeExtensionUtil.URL. The file is rewritten only when its bytes differ from
 * PREFERENCES.
 */
package com.intellij.chromeConnector;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.util.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps Chrome's external-extension entry for the IDE-support extension pointing at the Web
 * Store, so that Chrome installs and updates it from there.
 */
class ChromeExternalExtensionRegistrar {
  private static final Logger LOG = Logger.getInstance(ChromeExternalExtensionRegistrar.class);
  static final String PREFERENCES = "{\n  \"external_update_url\": \"https://clients2.google.com/service/update2/crx\"\n}\n";

  /**
   * Writes the entry unless it is up to date already, replacing one that an older version left.
   * Nothing is written when the user has no Chrome folder.
   */
  void addOrUpdatePreferences() {
    // SystemInfo.isUnix includes macOS, which is why the next line still chooses between the Mac
    // and Linux locations.
    if (!SystemInfo.isUnix) return;
    File chrome = new File(SystemProperties.getUserHome(), SystemInfo.isMac ? "Library/Application Support/Google/Chrome" : ".config/google-chrome");
    if (!chrome.isDirectory()) return;
    // Takes everything after the last '/', so a URL ending in "/abc" names the entry "abc.json".
    String id = ChromeExtensionUtil.URL.substring(ChromeExtensionUtil.URL.lastIndexOf('/') + 1);
    File entry = new File(chrome, "External Extensions/" + id + ".json");
    try {
      // Compares the exact text, so any difference, even in whitespace, causes a rewrite.
      if (entry.isFile() && PREFERENCES.equals(new String(Files.readAllBytes(entry.toPath()), StandardCharsets.UTF_8))) return;
      // The mkdirs result is not checked; if the folder is still missing, the write below throws
      // and is logged.
      entry.getParentFile().mkdirs();
      Files.write(entry.toPath(), PREFERENCES.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      // I/O failures are logged, never thrown, so callers continue as if the entry had been
      // written.
      LOG.error(e);
    }
  }
}
