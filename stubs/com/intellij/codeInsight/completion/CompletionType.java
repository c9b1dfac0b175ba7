// Stand-in for the IDE platform: the kinds of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType {
  /**
   * Only BASIC exists here; the platform also has SMART and CLASS_NAME.
   */
  BASIC
}
