/*
 * Static helpers that turn Emmet CSS shorthand into CSS text. Alias tables expand keywords and
 * units, a value normalizer adds default units to bare numbers, and PREPARE_VALUE handles colors,
 * leading dashes and keywords. Other helpers test whether a template is a single "name: value"
 * line and order vendor prefixes by enum declaration order. All shared state is built once in
 * static fields and never written afterwards by this class.
 */
package com.intellij.codeInsight.template.emmet;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.css.impl.util.CssColorUtil;
import com.intellij.util.ArrayUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssEmmetUtil {

  public static final Set<CssPrefix> ALL_PREFIXES = Sets.newHashSet(CssPrefix.values());

  /**
   * Keyed by the single letter used in an abbreviation; any other letter has no entry, so a lookup
   * returns null.
   */
  public static final Map<Character, CssPrefix> KNOWN_PREFIXES = Collections.unmodifiableMap(new HashMap<Character, CssPrefix>() {
     {
       put('w', CssPrefix.WEBKIT);
       put('m', CssPrefix.MOZ);
       put('s', CssPrefix.MS);
       put('o', CssPrefix.O);
     }
  });

  private static final Map<String, String> KEYWORD_ALIASES = Collections.unmodifiableMap(new HashMap<String, String>() {{
    put("a", "auto");
    put("i", "inherit");
    put("s", "solid");
    put("da", "dashed");
    put("do", "dotted");
    put("t", "transparent");
  }});

  private static final Map<String, String> UNIT_ALIASES = Collections.unmodifiableMap(new HashMap<String, String>() {{
    put("p", "%");
    put("e", "em");
    put("x", "ex");
    put("r", "rem");
  }});

  private static final String[] KEYWORDS = {"auto", "inherit"};

  /**
   * Worked cases: "#" gives "#000000", "#t" gives "transparent", other hex goes to
   * normalizeHexColor, "-10" and "-.5" stay as they are, "-da" becomes "da" without keyword
   * expansion, a lone "-" becomes an empty string, and "da" becomes "dashed".
   */
  public static final Function<String, String> PREPARE_VALUE = new Function<String, String>() {
    @Override
    public String apply(String input) {
      if ("#".equals(input)) {
        return "#000000";
      }
      else if (StringUtil.startsWithChar(input, '#')) {
        return "#t".equals(input) ? "transparent" : CssColorUtil.normalizeHexColor(input);
      }
      if (StringUtil.startsWithChar(input, '-')) {
        if (input.length() > 1 && isNumeric(input.charAt(1))) {
          return input;
        }
        return input.substring(1);
      }
      return getKeyword(input);
    }
  };

  private static final Pattern SINGLE_PROPERTY_PATTERN = Pattern.compile("^[A-z0-9-]+\\s*:");

  private static final String FLOAT_UNIT = "em";

  private static final String INT_UNIT = "px";

  /**
   * A dot counts as numeric, so a value such as ".5" is treated as a number.
   */
  public static boolean isNumeric(char ch) {
    return ch == '.' || Character.isDigit(ch);
  }

  /**
   * True for alias keys and for the full words in KEYWORDS, but not for expanded words such as
   * "solid".
   */
  public static boolean isKeyword(@NotNull String string) {
    return KEYWORD_ALIASES.containsKey(string) || ArrayUtil.contains(string, KEYWORDS);
  }

  @NotNull
  private static String getKeyword(@NotNull String alias) {
    return KEYWORD_ALIASES.containsKey(alias) ? KEYWORD_ALIASES.get(alias) : alias;
  }

  /**
   * An offset equal to the length is allowed and searches an empty tail; a larger or negative
   * offset throws IndexOutOfBoundsException; the result is the first match in the tail, or null.
   */
  @Nullable
  public static String findPatternInSubstring(Pattern pattern, String string, int offset) {
    Preconditions.checkPositionIndex(offset, string.length());
    Matcher matcher = pattern.matcher(string.substring(offset));
    return (matcher.find()) ? matcher.group() : null;
  }

  private CssEmmetUtil() {
  }

  /**
   * Single-line, comment-free text that starts with a name and a colon qualifies only if splitting
   * on ':' gives exactly two pieces, so a value holding another colon is rejected.
   */
  public static boolean isSingleProperty(final TemplateImpl template) {
    String string = template.getString();
    if (string.contains("\n") || string.contains("/*")) return false;

    Matcher matcher = SINGLE_PROPERTY_PATTERN.matcher(string);
    if (!matcher.find()) return false;

    return StringUtil.split(string, ":").size() == 2;
  }

  /**
   * Unknown units are returned unchanged, so "px" passes straight through.
   */
  public static String getUnit(String unit) {
    return UNIT_ALIASES.containsKey(unit) ? UNIT_ALIASES.get(unit) : unit;
  }

  @NotNull
  public static String normalizeValue(@Nullable String value, boolean unitlessProperty) {
    value = Strings.nullToEmpty(value);
    value = value.trim().toLowerCase();
    Matcher matcher = Pattern.compile("^(-?[0-9.]+)([a-z]*)$").matcher(value);
    if (matcher.find() && matcher.groupCount() > 1) {
      String result = matcher.group(1);
      String unit = matcher.group(2);
      if (unit.isEmpty() && ("0".equals(result) || unitlessProperty)) {
        return result;
      }
      else if (unit.isEmpty()) {
        return (StringUtil.endsWithChar(result, '.')) ? result.substring(0, result.length() - 1) + FLOAT_UNIT
                                                      : result + (StringUtil.containsChar(result, '.') ? FLOAT_UNIT : INT_UNIT);
      }
      else {
        return result + getUnit(unit);
      }
    }
    return value;
  }

  /**
   * Output follows CssPrefix declaration order, whatever order the input has; repeated input
   * entries appear only once.
   */
  public static Collection<CssPrefix> sortPrefixes(Collection<CssPrefix> prefixes) {
    Collection<CssPrefix> result = Lists.newArrayList();
    for (CssPrefix prefix : CssPrefix.values()) {
      if (prefixes.contains(prefix)) result.add(prefix);
    }
    return result;
  }
}
