/*
 * Finds declarations and selectors around a PSI element and reads the colour a CSS value writes.
 * getColor goes from a term list to its terms and from a term to its function. It ends in hex
 * parsing, function parsing or a colour-name lookup. getFunctionColor clamps rgb and hsl arguments
 * into range before building a Color.
 */
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.xml.util.ColorSampleLookupValue;

import java.awt.Color;

import org.jetbrains.annotations.Nullable;

public class CssUtil {
  private CssUtil() {
  }

  /**
   * What ends a declaration in the file: the CSS file's own terminator, ";" in markup.
   */
  public static String getDeclarationsTerminator(PsiFile file) {
    return file instanceof CssFile ? ((CssFile)file).getDeclarationsTerminator() : ";";
  }

  public static boolean isInSelector(PsiElement element) {
    // Passing false counts the element itself, so a selector list is in a selector.
    return PsiTreeUtil.getParentOfType(element, CssSelectorList.class, false) != null;
  }

  public static boolean isCssDeclaration(PsiElement element) {
    // True only for a declaration's first child, the property-name position; the completion
    // contributor uses this to choose between offering names and offering values.
    return element.getParent() instanceof CssDeclaration && element.getParent().getFirstChild() == element;
  }

  @Nullable
  public static CssDeclaration getDeclaration(PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, CssDeclaration.class, false);
  }

  /**
   * The colour the element writes: a hex term, a colour name, an rgb(a) or hsl(a) function, or the
   * first colour among the terms of a term list. Null when it writes none.
   */
  @Nullable
  public static Color getColor(PsiElement element) {
    if (element instanceof CssTermList) {
      CssTerm[] terms = PsiTreeUtil.getChildrenOfType(element, CssTerm.class);
      // A null children array counts as no terms. The first term that yields a colour wins, and
      // later terms are not examined.
      for (CssTerm term : terms == null ? new CssTerm[0] : terms) {
        Color color = getColor(term);
        if (color != null) return color;
      }
      return null;
    }
    // A term that wraps a function is unwrapped, so the function branch below handles it.
    if (element instanceof CssTerm && element.getFirstChild() instanceof CssFunction) {
      return getColor(element.getFirstChild());
    }
    if (element instanceof CssFunction) {
      return getFunctionColor((CssFunction)element);
    }
    if (element instanceof CssTerm && ((CssTerm)element).getTermType() == CssTermTypes.COLOR) {
      return getHexColor(element.getText());
    }
    // Any other term is looked up as a colour name; an element that is not a term gives null.
    return element instanceof CssTerm ? ColorSampleLookupValue.getColor(element.getText()) : null;
  }

  @Nullable
  private static Color getHexColor(String text) {
    // Short forms are expanded first, so "#abc" is parsed as "#aabbcc". Anything that is not then
    // six or eight hex digits, such as "#abcd", gives null.
    String hex = CssColorUtil.normalizeHexColor(text);
    if (!hex.matches("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) return null;
    long value = Long.parseLong(hex.substring(1), 16);
    // Eight hex digits can exceed the int range, hence the long. Six digits give an opaque colour
    // from the 24-bit value. Eight are split into red, green, blue and alpha bytes, so "#ff000080"
    // gives red with alpha 128.
    return hex.length() == 7 ? new Color((int)value) : new Color((int)(value >> 24), (int)(value >> 16) & 255, (int)(value >> 8) & 255, (int)value & 255);
  }

  /**
   * rgb(r, g, b) with numbers or percentages, hsl(h, s%, l%), each with an alpha in its "a" form.
   */
  @Nullable
  private static Color getFunctionColor(CssFunction function) {
    String name = function.getName().toLowerCase();
    CssTerm[] args = PsiTreeUtil.getChildrenOfType(PsiTreeUtil.getChildOfType(function, CssTermList.class), CssTerm.class);
    // Four arguments are expected for a name ending in "a", three otherwise; names other than rgb,
    // rgba, hsl and hsla are rejected on the next line.
    int count = name.endsWith("a") ? 4 : 3;
    if (args == null || args.length != count || !name.matches("rgba?|hsla?")) return null;
    float[] values = new float[4];
    // Alpha defaults to 1 for the three-argument forms.
    values[3] = 1;
    for (int i = 0; i < count; i++) {
      String text = args[i].getText();
      try {
        boolean percent = text.endsWith("%");
        values[i] = Float.parseFloat(percent ? text.substring(0, text.length() - 1) : text);
        // A percentage for one of the first three rgb channels scales to 0–255, so 50% gives
        // 127.5. Any other percentage becomes a fraction, so 50% gives 0.5; this covers hsl
        // saturation and lightness and alpha.
        if (percent) values[i] = name.startsWith("rgb") && i < 3 ? values[i] * 2.55f : values[i] / 100;
      }
      catch (NumberFormatException e) {
        // An argument that is not a plain number yields no colour at all.
        return null;
      }
    }
    float alpha = clamp(values[3], 1);
    if (name.startsWith("rgb")) {
      // Channels are clamped to 0–255 and passed as 0–1 floats to Color's float constructor.
      return new Color(clamp(values[0], 255) / 255, clamp(values[1], 255) / 255, clamp(values[2], 255) / 255, alpha);
    }
    float saturation = clamp(values[1], 1), lightness = clamp(values[2], 1);
    // Converts HSL to HSB: brightness V = L + S × min(L, 1 − L), and HSB saturation is 2(1 − L/V).
    // For hsl(0, 100%, 50%), V is 1 and saturation is 1, which gives pure red.
    float brightness = lightness + saturation * Math.min(lightness, 1 - lightness);
    // The hue is wrapped into 0–360 before dividing, so −120 becomes 240. Black, where V is zero,
    // gets saturation 0 so that L/V is never computed.
    Color rgb = Color.getHSBColor(((values[0] % 360) + 360) % 360 / 360, brightness == 0 ? 0 : 2 * (1 - lightness / brightness), brightness);
    // getHSBColor's result is opaque, so it is rebuilt with the parsed alpha.
    return new Color(rgb.getRed() / 255f, rgb.getGreen() / 255f, rgb.getBlue() / 255f, alpha);
  }

  private static float clamp(float value, float max) {
    return Math.max(0, Math.min(max, value));
  }
}
