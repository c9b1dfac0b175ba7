/*
 * Builds an HTML tooltip table that previews CSS colors, one row per property, each showing the
 * hex value on a swatch of that color; every method appends to one shared buffer, so callers chain
 * start, any number of rows, finish, then build.
 */
package com.intellij.psi.css.browse;

import com.intellij.psi.css.impl.util.CssColorUtil;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class CssColorGutterTooltipBuilder {

  /**
   * Never cleared, so the builder holds one tooltip.
   */
  private final StringBuilder stringBuilder = new StringBuilder();

  public CssColorGutterTooltipBuilder startColorPreviewCode() {
    stringBuilder.append("<html><body>");
    stringBuilder.append("<table style=\"padding: 2px 0;\" cellspacing=\"2\">");
    return this;
  }

  public CssColorGutterTooltipBuilder finishColorPreviewCode() {
    stringBuilder.append("</table>");
    stringBuilder.append("</body></html>");
    return this;
  }

  public CssColorGutterTooltipBuilder appendOneColoredProperty(@NotNull final String propertyName, @NotNull final Color color) {
    stringBuilder.append("<tr><td valign=\"bottom\">");
    stringBuilder.append(propertyName);
    stringBuilder.append(":</td><td style=\"background-color:");
    float[] hsb = new float[3];
    // Brightness hsb[2] runs 0 to 1: yellow (255,255,0) gives 1.0 and black text, navy (0,0,128)
    // about 0.5 and white.
    Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
    // dark text on bright backgrounds, light text on dark ones
    String textColor = hsb[2] > .7f ? "black" : "white";
    String hex = CssColorUtil.toHexColor(color);
    stringBuilder.append(hex);
    stringBuilder.append("; color:").append(textColor).append("; font-family: monospaced;\" valign=\"bottom\">").append(hex)
      .append("</td></tr>");
    return this;
  }

  /**
   * Returns everything appended so far and leaves the buffer intact.
   */
  public String build() {
    return stringBuilder.toString();
  }
}
