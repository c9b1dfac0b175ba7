// Stand-in for the IDE platform: code style settings, with the custom settings of plug-ins.
package com.intellij.psi.codeStyle;

import java.util.HashMap;
import java.util.Map;

public class CodeStyleSettings {
  private final Map<Class<?>, Object> myCustomSettings = new HashMap<Class<?>, Object>();

  /** The plug-in's settings of that class, made with their defaults on first use. */
  public <T> T getCustomSettings(Class<T> settingsClass) {
    Object settings = myCustomSettings.get(settingsClass);
    if (settings == null) {
      try {
        // Needs a public no-argument constructor; the platform builds custom settings through
        // registered providers instead.
        settings = settingsClass.getConstructor().newInstance();
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
      myCustomSettings.put(settingsClass, settings);
    }
    return settingsClass.cast(settings);
  }
}
