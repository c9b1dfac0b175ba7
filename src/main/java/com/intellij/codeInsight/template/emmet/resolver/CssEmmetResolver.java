/*
 * Turns a CSS Emmet abbreviation into a property node. expand strips trailing '!' marks for
 * !important, has extractPrefixes read a leading vendor-prefix group, has findValuesInAbbreviation
 * and parseValues split off and tokenize typed values, and looks up a live template. The result is
 * a plain property node, a template-backed node, or null.
 */
package com.intellij.codeInsight.template.emmet.resolver;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.application.options.emmet.CssPrefixInfo;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.CssEmmetUtil;
import com.intellij.codeInsight.template.emmet.nodes.CssPropertyEmmetNode;
import com.intellij.codeInsight.template.emmet.nodes.CssPropertyTemplateEmmetNode;
import com.intellij.codeInsight.template.emmet.nodes.ZenCodingNode;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssEmmetResolver {

  private static final Pattern COLOR_VALUE_PATTERN = Pattern.compile("^t|[0-9A-f]+");
  private static final Pattern SIMPLE_VALUE_PATTERN = Pattern.compile("^[0-9]*(\\.[0-9]+)?[a-z%]*");
  private static final Pattern KEYWORD_VALUE_PATTERN = Pattern.compile("^-?[0-9]*(\\.[0-9]+)?[a-z%.]*");

  @Nullable
  public ZenCodingNode expand(@NotNull String abbreviation, @Nullable TemplateImpl template, @NotNull CustomTemplateCallback callback) {
    boolean isImportant = false;

    if (StringUtil.endsWithChar(abbreviation, ':')) {
      return null;
    }

    // Any number of trailing '!' marks set the flag, so "p10!!" becomes "p10" marked important.
    while (StringUtil.endsWithChar(abbreviation, '!')) {
      isImportant = true;
      abbreviation = abbreviation.substring(0, abbreviation.length() - 1);
    }

    final CssPrefixInfo prefixInfo = extractPrefixes(abbreviation);

    // A template passed in means values are not split off; the prefix-free abbreviation is used
    // whole with an empty value list.
    ValueInfo valueInfo = new ValueInfo(prefixInfo.getPropertyName());
    if (template == null) {
      valueInfo = extractValues(prefixInfo.getPropertyName(), callback);
      template = callback.findApplicableTemplate(valueInfo.abbreviation);
    }

    if (valueInfo.abbreviation.isEmpty()) return null;

    // Without a template the abbreviation itself is taken as the property name; a template that
    // CssEmmetUtil does not judge single-property yields null.
    if (template == null || CssEmmetUtil.isSingleProperty(template)) {
      return template == null
             ? new CssPropertyEmmetNode(valueInfo.abbreviation, valueInfo.values, prefixInfo.getEnabledPrefixes(), isImportant)
             : new CssPropertyTemplateEmmetNode(template, valueInfo.values, prefixInfo.getEnabledPrefixes(), isImportant);
    }
    return null;
  }

  private ValueInfo extractValues(final String abbreviation, CustomTemplateCallback callback) {
    final String values = findValuesInAbbreviation(abbreviation, callback);
    if (values.isEmpty()) {
      return new ValueInfo(abbreviation, parseValues(values));
    }

    // The value text is cut from the end, so "p10" leaves "p" with values "10", and a dash left
    // between the property and moved keywords is dropped.
    return new ValueInfo(abbreviation.substring(0, abbreviation.length() - values.length()).replaceAll("-$", ""), parseValues(values));
  }

  /**
   * Scans left to right, choosing a rule by the current character, and returns the tokens through
   * PREPARE_VALUE as a lazily transformed view.
   */
  public List<String> parseValues(String valuesString) {
    List<String> result = Lists.newArrayList();

    int i = 0;
    while (i < valuesString.length()) {
      char ch = valuesString.charAt(i);

      // '#' starts a color: the matched characters after it are kept with the '#', and a bare '#'
      // still yields "#" and advances one place.
      if (ch == '#' && valuesString.length() >= i + 1) {
        String value = Strings.nullToEmpty(CssEmmetUtil.findPatternInSubstring(COLOR_VALUE_PATTERN, valuesString, i + 1));

        result.add("#" + value);
        i += value.length() + 1;
      }
      else if (ch == '-') {
        // A dash after a keyword or a digit is a separator and is skipped, so "10-20" gives "10"
        // and "20"; elsewhere the dash stays as a minus sign in the keyword match.
        if (CssEmmetUtil.isKeyword(Iterables.getLast(result, "")) || (i > 0 && CssEmmetUtil.isNumeric(valuesString.charAt(i - 1)))) {
          ++i;
        }

        if (i < valuesString.length()) {
          String value = CssEmmetUtil.findPatternInSubstring(KEYWORD_VALUE_PATTERN, valuesString, i);

          if (!Strings.isNullOrEmpty(value)) {
            result.add(value);
            i += value.length();
          }
        }
      }
      else {
        String value = CssEmmetUtil.findPatternInSubstring(SIMPLE_VALUE_PATTERN, valuesString, i);

        if (!Strings.isNullOrEmpty(value)) {
          result.add(value);
          i += value.length();
        }
        else {
          i++;
        }
      }
    }
    return Lists.transform(result, CssEmmetUtil.PREPARE_VALUE);
  }

  /**
   * Values begin at the first digit, '#' or dash before a digit; trailing keyword parts then move
   * from the property to the values until a template matches or a part is not a keyword.
   */
  public String findValuesInAbbreviation(String abbreviation, CustomTemplateCallback callback) {
    String value = "";
    for (int i = 0; i < abbreviation.length(); i++) {
      char ch = abbreviation.charAt(i);
      boolean beforeNumeric = i + 1 < abbreviation.length() && CssEmmetUtil.isNumeric(abbreviation.charAt(i + 1));

      if (CssEmmetUtil.isNumeric(ch) || ch == '#' || (ch == '-' && beforeNumeric)) {
        value = abbreviation.substring(i);
        break;
      }
    }

    String property = abbreviation.substring(0, abbreviation.length() - value.length());

    TemplateImpl template = callback.findApplicableTemplate(property);

    // Keywords are collected from the end backwards and come out joined in their original
    // left-to-right order.
    final List<String> keywords = Lists.reverse(Lists.<String>newArrayList());
    while (StringUtil.containsChar(property, '-') && template == null) {
      List<String> parts = StringUtil.split(property, "-");

      String lastPart = parts.remove(parts.size() - 1);
      if (!CssEmmetUtil.isKeyword(lastPart)) {
        break;
      }

      property = StringUtil.join(parts, "-");
      keywords.add(lastPart);
      template = callback.findApplicableTemplate(property);
    }

    return StringUtil.join(Lists.reverse(keywords), "-") + value;
  }

  /**
   * A leading dash starts prefix letters ended by another dash, each mapped through
   * KNOWN_PREFIXES; an unknown letter means all prefixes apply and the name is read from just
   * after the first dash.
   */
  public CssPrefixInfo extractPrefixes(String abbreviation) {
    if (!StringUtil.startsWithChar(abbreviation, '-')) {
      return new CssPrefixInfo(abbreviation);
    }

    Collection<CssPrefix> prefixes = Sets.newHashSet();
    int i = 1;
    while (i < abbreviation.length()) {
      char ch = abbreviation.charAt(i);
      if (ch == '-') {
        i++;
        break;
      }

      if (!CssEmmetUtil.KNOWN_PREFIXES.containsKey(ch)) {
        prefixes = CssEmmetUtil.ALL_PREFIXES;
        i = 1;
        break;
      }

      prefixes.add(CssEmmetUtil.KNOWN_PREFIXES.get(ch));
      i++;
    }

    // If exactly one character follows the prefix group, the letters are read back into the name,
    // so "-ab-c" with both letters known gives name "ab-c" while keeping the collected prefixes.
    if (i == abbreviation.length() - 1) {
      i = 1;
    }

    return new CssPrefixInfo(i < abbreviation.length() ? abbreviation.substring(i) : "", prefixes);
  }

  /**
   * An abbreviation without its values, and the values.
   */
  private static class ValueInfo {
    final String abbreviation;
    final List<String> values;

    ValueInfo(String abbreviation) {
      this(abbreviation, Collections.<String>emptyList());
    }

    ValueInfo(String abbreviation, List<String> values) {
      this.abbreviation = abbreviation;
      this.values = values;
    }
  }

}
