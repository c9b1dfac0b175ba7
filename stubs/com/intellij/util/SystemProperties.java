// Stand-in for the IDE platform: system properties.
package com.intellij.util;

public class SystemProperties {
  public static String getUserHome() {
    return System.getProperty("user.home");
  }
}
