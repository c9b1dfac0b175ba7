// Stand-in for the IDE platform: string helpers.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean startsWithChar(CharSequence s, char c) {
    return s != null && s.length() > 0 && s.charAt(0) == c;
  }

  public static boolean endsWithChar(CharSequence s, char c) {
    return s != null && s.length() > 0 && s.charAt(s.length() - 1) == c;
  }

  public static boolean containsChar(String s, char c) {
    return s.indexOf(c) >= 0;
  }

  /** The non-empty parts between separators, in a list that may be changed. */
  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<String>();
    for (String part : s.split(java.util.regex.Pattern.quote(separator))) {
      if (!part.isEmpty()) result.add(part);
    }
    return result;
  }

  public static String join(Collection<String> strings, String separator) {
    return String.join(separator, strings);
  }

  /** Compares dotted version numbers part by part, numerically where both parts are numbers. */
  public static int compareVersionNumbers(String v1, String v2) {
    // A null version throws here, while the platform's method orders null before any non-null
    // version.
    String[] parts1 = v1.split("[._\\-]"), parts2 = v2.split("[._\\-]");
    for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
      String p1 = i < parts1.length ? parts1[i] : "0", p2 = i < parts2.length ? parts2[i] : "0";
      int result = p1.matches("\\d+") && p2.matches("\\d+") ? Long.compare(Long.parseLong(p1), Long.parseLong(p2)) : p1.compareTo(p2);
      if (result != 0) return result;
    }
    return 0;
  }
}
