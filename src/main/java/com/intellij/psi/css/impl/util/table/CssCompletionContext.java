package com.intellij.psi.css.impl.util.table;

/**
 * What has been typed of a declaration's value.
 */
public class CssCompletionContext {
  private final int myTermCount;

  CssCompletionContext(int termCount) {
    myTermCount = termCount;
  }

  public int getTermCount() {
    return myTermCount;
  }
}
