/*
 * Public flags for CSS formatting: a space after the colon, and how hex colours are written.
 */
package com.intellij.psi.css.codeStyle;

public class CssCodeStyleSettings {
  public boolean SPACE_AFTER_COLON = true;
  public boolean HEX_COLOR_LONG_FORMAT = false;
  public boolean HEX_COLOR_SHORT_FORMAT = false;
  public boolean HEX_COLOR_UPPER_CASE = false;
  public boolean HEX_COLOR_LOWER_CASE = false;
}
