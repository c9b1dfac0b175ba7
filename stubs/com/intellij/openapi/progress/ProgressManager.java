// Stand-in for the IDE platform: cancellation of background work; nothing here cancels.
package com.intellij.openapi.progress;

public class ProgressManager {
  public static void checkCanceled() {
  }
}
