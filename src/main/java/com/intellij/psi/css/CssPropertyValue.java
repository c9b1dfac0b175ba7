/*
 * Describes what a property's value may hold, for use during completion.
 */
package com.intellij.psi.css;

import com.intellij.psi.css.impl.util.table.CssCompletionContext;

public interface CssPropertyValue {
  /**
   * True when the value typed so far needs nothing more.
   */
  boolean isCompleted(CssCompletionContext context);
}
