// Stand-in for the IDE platform: the text of an exception.
package com.intellij.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class ExceptionUtil {
  /** The stack trace, without the frames of classes whose names start with the prefix. */
  public static String getThrowableText(Throwable e, String stackFramePrefix) {
    StringWriter writer = new StringWriter();
    e.printStackTrace(new PrintWriter(writer));
    return writer.toString().replaceAll("(?m)^\\s*at " + Pattern.quote(stackFramePrefix) + ".*\\R", "");
  }
}
