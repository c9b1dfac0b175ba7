/*
 * Looks up localized CSS messages in one resource bundle and formats the given parameters into
 * them.
 */
package com.intellij.psi.css;

import com.intellij.CommonBundle;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;

public class CssBundle {
  @NonNls private static final String BUNDLE = "messages.CssBundle";

  private CssBundle() {
  }

  public static String message(@NonNls String key, Object... params) {
    return CommonBundle.message(ResourceBundle.getBundle(BUNDLE), key, params);
  }
}
