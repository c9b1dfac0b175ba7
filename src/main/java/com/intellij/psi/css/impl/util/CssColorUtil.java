/*
 * Converts colours between CSS text forms: it expands and shortens hex notation and writes a
 * java.awt.Color as hex, rgb(a) or hsl(a). The rgb and hsl writers share alpha formatting and use
 * the four-argument form only when alpha is below 255.
 */
package com.intellij.psi.css.impl.util;

import java.awt.Color;
import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public class CssColorUtil {
  private CssColorUtil() {
  }

  /**
   * "#f" and "#fa" repeat to six digits, "#abc" doubles each digit; other text is left as it is.
   */
  @NotNull
  public static String normalizeHexColor(@NotNull String hex) {
    // Drops the first character whatever it is, so the input is expected to start with '#'; an
    // empty string throws here.
    String digits = hex.substring(1);
    switch (digits.length()) {
      case 1: return "#" + digits + digits + digits + digits + digits + digits;
      // Two digits repeat three times: "#fa" becomes "#fafafa".
      case 2: return "#" + digits + digits + digits;
      case 3:
        StringBuilder result = new StringBuilder("#");
        for (char c : digits.toCharArray()) result.append(c).append(c);
        return result.toString();
      default: return hex;
    }
  }

  /**
   * "#aabbcc" becomes "#abc"; a colour with no short form is left as it is.
   */
  @NotNull
  public static String toShortHexColor(@NotNull String hex) {
    // Only the seven-character "#rrggbb" form is shortened. The pair compare ignores case but
    // keeps the characters at positions 1, 3 and 5 as written, so "#AaBbCc" gives "#ABC".
    if (hex.length() != 7) return hex;
    for (int i = 1; i < 7; i += 2) {
      if (Character.toLowerCase(hex.charAt(i)) != Character.toLowerCase(hex.charAt(i + 1))) return hex;
    }
    return "#" + hex.charAt(1) + hex.charAt(3) + hex.charAt(5);
  }

  @NotNull
  public static String toHexColor(@NotNull Color color) {
    // Each channel is written as two lowercase hex digits and alpha is dropped: red 255, green 0
    // and blue 128 give "#ff0080".
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }

  /**
   * "rgb(r, g, b)", or "rgba(r, g, b, a)" when the colour is translucent.
   */
  @NotNull
  public static String toRgbColor(@NotNull Color color) {
    String channels = color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
    return color.getAlpha() < 255 ? "rgba(" + channels + ", " + alpha(color) + ")" : "rgb(" + channels + ")";
  }

  /**
   * "hsl(h, s%, l%)", or "hsla(h, s%, l%, a)" when the colour is translucent.
   */
  @NotNull
  public static String toHslColor(@NotNull Color color) {
    float r = color.getRed() / 255f, g = color.getGreen() / 255f, b = color.getBlue() / 255f;
    float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
    // Lightness is the midpoint of the extreme channels, and saturation is the chroma divided by 1
    // − |2L − 1|. A grey (delta 0) gets saturation zero, which also keeps that division from
    // reaching zero.
    float lightness = (max + min) / 2, delta = max - min;
    float saturation = delta == 0 ? 0 : delta / (1 - Math.abs(2 * lightness - 1));
    // Hue is 60 degrees per sextant, measured from whichever channel is largest. For pure red (1,
    // 0, 0) the first branch gives 60 × ((0 + 6) % 6) = 0.
    float hue = delta == 0 ? 0 : max == r ? 60 * (((g - b) / delta + 6) % 6) : max == g ? 60 * ((b - r) / delta + 2) : 60 * ((r - g) / delta + 4);
    // The hue is rounded before the modulo, so a hue that rounds up to 360 prints as 0.
    String channels = Math.round(hue) % 360 + ", " + Math.round(saturation * 100) + "%, " + Math.round(lightness * 100) + "%";
    return color.getAlpha() < 255 ? "hsla(" + channels + ", " + alpha(color) + ")" : "hsl(" + channels + ")";
  }

  private static String alpha(Color color) {
    // Alpha becomes a fraction rounded half-up to two places with trailing zeros stripped: 128/255
    // ≈ 0.502 gives "0.5", and 0 gives "0".
    return new BigDecimal(color.getAlpha() / 255.0).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
  }
}
