/*
 * Holds two boolean Emmet CSS options, both off by default.
 */
package com.intellij.codeInsight.template.emmet.configuration;

public class CssEmmetSettings {
  public boolean AUTO_INSERT_PREFIXES = false;
  public boolean FUZZY_SEARCH = false;
}
