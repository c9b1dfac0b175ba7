/*
 * Gives insert handlers the declaration terminator of the file an insertion happens in, by
 * delegating to CssUtil.getDeclarationsTerminator with the context's file.
 */
package com.intellij.psi.css.impl.util.completion;

import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.psi.css.impl.util.CssUtil;

public class CssCompletionData {
  private CssCompletionData() {
  }

  /**
   * What ends a declaration in the file completion works in: ";" outside CSS files.
   */
  public static String getStringTerminatorFromContext(InsertionContext context) {
    return CssUtil.getDeclarationsTerminator(context.getFile());
  }
}
