/*
 * Pairs a CSS property name with the vendor prefixes enabled for it; the collection is stored as
 * given, so later changes by its owner show through.
 */
package com.intellij.application.options.emmet;

import java.util.Collection;
import java.util.Collections;

/**
 * A property name with the vendor prefixes wanted for it.
 */
public class CssPrefixInfo {
  private final String myPropertyName;
  private final Collection<CssPrefix> myEnabledPrefixes;

  public CssPrefixInfo(String propertyName) {
    // With no prefixes given, the property gets an empty, unmodifiable set.
    this(propertyName, Collections.<CssPrefix>emptySet());
  }

  public CssPrefixInfo(String propertyName, Collection<CssPrefix> enabledPrefixes) {
    myPropertyName = propertyName;
    myEnabledPrefixes = enabledPrefixes;
  }

  public String getPropertyName() {
    return myPropertyName;
  }

  public Collection<CssPrefix> getEnabledPrefixes() {
    return myEnabledPrefixes;
  }
}
