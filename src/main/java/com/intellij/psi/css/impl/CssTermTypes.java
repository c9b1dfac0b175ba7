/*
 * Integer codes that CssTermImpl.getTermType returns and that the colour and property-descriptor
 * code compares against.
 */
package com.intellij.psi.css.impl;

/**
 * The kinds of value a CssTerm holds, as CssTerm.getTermType() answers them.
 */
public final class CssTermTypes {
  /**
   * Returned when the first child matches none of the other kinds.
   */
  public static final int UNKNOWN = 0;
  public static final int NUMBER = 1;
  public static final int LENGTH = 2;
  public static final int PERCENTAGE = 3;
  public static final int COLOR = 4;
  public static final int IDENT = 5;
  public static final int STRING = 6;
  public static final int URI = 7;
  public static final int FUNCTION = 8;

  private CssTermTypes() {
  }
}
