/*
 * Looks up localized WebLogic messages in one resource bundle and formats the given parameters
 * into them.
 */
package com.intellij.javaee.weblogic;

import com.intellij.CommonBundle;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;

public class WeblogicBundle {
  @NonNls private static final String BUNDLE = "messages.WeblogicBundle";

  private WeblogicBundle() {
  }

  public static String message(@NonNls String key, Object... params) {
    // The bundle is fetched on every call, which relies on ResourceBundle's own cache.
    return CommonBundle.message(ResourceBundle.getBundle(BUNDLE), key, params);
  }
}
