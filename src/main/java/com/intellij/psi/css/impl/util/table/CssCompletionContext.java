/*
 * Carries how many terms a declaration value already has, which a property value compares against
 * its completion threshold.
 */
package com.intellij.psi.css.impl.util.table;

public class CssCompletionContext {
  private final int myTermCount;

  CssCompletionContext(int termCount) {
    myTermCount = termCount;
  }

  public int getTermCount() {
    return myTermCount;
  }
}
