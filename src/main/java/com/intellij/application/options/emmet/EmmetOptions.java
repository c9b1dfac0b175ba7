/*
 * Singleton holding the Emmet settings plus per-property vendor-prefix choices. Only border-radius
 * is preconfigured, with webkit and moz; lookups never return null.
 */
package com.intellij.application.options.emmet;

import com.intellij.codeInsight.template.emmet.configuration.CssEmmetSettings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The Emmet settings, CSS ones included. Each property may have prefixes configured that are
 * written for it when AUTO_INSERT_PREFIXES is on.
 */
public class EmmetOptions extends CssEmmetSettings {
  private static final EmmetOptions ourInstance = new EmmetOptions();
  private final Map<String, CssPrefixInfo> myPrefixes = new HashMap<String, CssPrefixInfo>();

  private EmmetOptions() {
    // The preset uses an EnumSet, so its prefixes come back in enum declaration order whatever
    // order they were listed in.
    myPrefixes.put("border-radius", new CssPrefixInfo("border-radius", EnumSet.of(CssPrefix.WEBKIT, CssPrefix.MOZ)));
  }

  public static EmmetOptions getInstance() {
    return ourInstance;
  }

  public boolean isAutoInsertCssPrefixedEnabled() {
    return AUTO_INSERT_PREFIXES;
  }

  public CssPrefixInfo getPrefixStateForProperty(String propertyName) {
    CssPrefixInfo info = myPrefixes.get(propertyName);
    // An unknown property gets a fresh entry with no prefixes, which is not stored in the map.
    return info != null ? info : new CssPrefixInfo(propertyName);
  }
}
