// Stand-in for the IDE platform: the log, written to standard error.
package com.intellij.openapi.diagnostic;

import java.util.Arrays;

public class Logger {
  private final String myCategory;

  private Logger(String category) {
    myCategory = category;
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger("#" + aClass.getName());
  }

  public void error(String message, String... details) {
    System.err.println("ERROR " + myCategory + ": " + message + (details.length > 0 ? " " + Arrays.toString(details) : ""));
  }

  /**
   * Drops the stack trace, which the platform logger keeps.
   */
  public void error(Throwable t) {
    error(String.valueOf(t));
  }
}
