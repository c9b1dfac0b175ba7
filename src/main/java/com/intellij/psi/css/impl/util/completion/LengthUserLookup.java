/*
 * Completion lookup for CSS lengths, built on AngleUserLookup but supplying its own presentation
 * text, default suffix "px" and unit list.
 */
package com.intellij.psi.css.impl.util.completion;

import com.intellij.psi.css.CssBundle;

import java.util.Arrays;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class LengthUserLookup extends AngleUserLookup {
  @NonNls public static final String PREFERRED_LENGTH_SUFFIX = "px";
  @NonNls public static final String[] LENGTH_SUFFIXES = new String[] {PREFERRED_LENGTH_SUFFIX, "pt", "em", "ex", "in", "cm", "mm", "pc", "gd", "rem", "vw", "vh", "vm", "ch", "fr"};

  public String getPresentation() {
    return CssBundle.message("length.in.lookup");
  }

  String getDefaultSuffix() { return PREFERRED_LENGTH_SUFFIX; }

  protected String[] getSuffices() { return LENGTH_SUFFIXES; }

  /**
   * Exact, case-sensitive match against LENGTH_SUFFIXES, so "PX" or " px" is not accepted.
   */
  public static boolean isLengthSuffix(@NotNull String suffix) {
    return Arrays.asList(LENGTH_SUFFIXES).contains(suffix);
  }

  /**
   * Every instance equals every other, and hashCode uses the class hash to stay consistent with
   * that.
   */
  public boolean equals (Object o) {
    return o instanceof LengthUserLookup;
  }

  public int hashCode() {
    return LengthUserLookup.class.hashCode();
  }
}
