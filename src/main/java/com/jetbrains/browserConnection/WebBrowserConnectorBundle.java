/*
 * Looks up messages for the browser-connector UI in one resource bundle, formatting the given
 * parameters into the text found for the key.
 */
package com.jetbrains.browserConnection;

import com.intellij.CommonBundle;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;

public class WebBrowserConnectorBundle {
  @NonNls private static final String BUNDLE = "messages.WebBrowserConnectorBundle";

  private WebBrowserConnectorBundle() {
  }

  public static String message(@NonNls String key, Object... params) {
    return CommonBundle.message(ResourceBundle.getBundle(BUNDLE), key, params);
  }
}
