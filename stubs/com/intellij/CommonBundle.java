// Stand-in for the IDE platform: formats a message from a resource bundle.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CommonBundle {
  public static String message(ResourceBundle bundle, String key, Object... params) {
    String value = bundle.getString(key);
    return params.length == 0 ? value : MessageFormat.format(value, params);
  }
}
