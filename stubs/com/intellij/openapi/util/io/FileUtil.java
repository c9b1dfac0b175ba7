// Stand-in for the IDE platform: file name helpers.
package com.intellij.openapi.util.io;

public class FileUtil {
  /** Every character that is not safe in a file name on all systems becomes '_'. */
  public static String sanitizeFileName(String name) {
    StringBuilder result = new StringBuilder(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      result.append(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == ' ' ? c : '_');
    }
    return result.toString();
  }
}
