/*
 * Tests CSS abbreviation expansion by running the first registered "customLiveTemplate" extension
 * on fresh .css editors, where "<caret>" in the input marks the cursor. tab computes the template
 * key at the caret, expands it, and returns the document with the caret marker put back. expand
 * wraps a single abbreviation in a ruleset and strips that wrapper again, so expectations show
 * only the produced declarations. AUTO_INSERT_PREFIXES is a shared option, so restoreOptions
 * resets it after every test to keep the prefix test from changing the others.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.application.options.emmet.EmmetOptions;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.resolver.CssEmmetResolver;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.testFramework.PluginFixture;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.*;

public class CssEmmetTest {
  @Rule public PluginFixture myFixture = new PluginFixture();
  /**
   * Gives each editor its own file name (e0.css, e1.css, …), so no two editors in one test share a
   * name.
   */
  private int myCount;

  @After
  public void restoreOptions() {
    // The options object is a shared instance; without this reset, the prefixes switched on in
    // configuredPrefixesReplaceNoneOrAll would stay on for later tests.
    EmmetOptions.getInstance().AUTO_INSERT_PREFIXES = false;
  }

  private CustomTemplateCallback callback(String text) throws Exception {
    Editor editor = myFixture.editor("e" + myCount++ + ".css", text);
    return new CustomTemplateCallback(editor, myFixture.psi(editor));
  }

  /** Tab through the registered custom template: the new text with "<caret>", or null when nothing expands. */
  private String tab(String text) throws Exception {
    CustomTemplateCallback callback = callback(text);
    // Only the first registered custom template is used; the cast throws ClassCastException if
    // another kind is registered first.
    ZenCodingTemplate template = (ZenCodingTemplate)Extensions.getExtensions("customLiveTemplate", null).get(0);
    String key = template.computeTemplateKey(callback);
    // A null key means no abbreviation precedes the caret, and a false return means expansion did
    // nothing; both map to null so tests can use assertNull.
    if (key == null || !template.expand(key, callback)) return null;
    Editor editor = callback.getEditor();
    return new StringBuilder(editor.getDocument().getText()).insert(editor.getCaretModel().getOffset(), PluginFixture.CARET).toString();
  }

  private String expand(String abbreviation) throws Exception {
    String text = tab("a {\n  " + abbreviation + "<caret>\n}");
    // The prefix "a {\n  " is 6 characters and the suffix "\n}" is 2, so this substring keeps only
    // the expansion, and the replace drops the two-space indent. For example, "a {\n  margin:
    // 10px;\n  padding: 5px;<caret>\n}" becomes "margin: 10px;\npadding: 5px;<caret>".
    return text == null ? null : text.substring(6, text.length() - 2).replace("\n  ", "\n");
  }

  @Test
  public void tabExpandsAbbreviationsInADeclarationBlock() throws Exception {
    String[][] cases = {{"w1.5", "width: 1.5em;"}, {"h10p", "height: 10%;"}, {"m-10", "margin: -10px;"}, {"c#f", "color: #ffffff;"},
      {"bd1-s-red", "border: 1px solid red;"}, {"-w-bdrs5", "-webkit-border-radius: 5px;\nborder-radius: 5px;"},
      {"m10!", "margin: 10px !important;"}, {"m10+p5", "margin: 10px;\npadding: 5px;"}, {"m-a", "margin: auto;"}};
    // The abbreviation is passed as the assertion message, so a failing row names itself.
    for (String[] c : cases) assertEquals(c[0], c[1] + "<caret>", expand(c[0]));
    // A bare property name leaves the caret between the colon and the semicolon, ready for a
    // value.
    assertEquals("margin: <caret>;", expand("m"));
    // In a one-line block the raw tab output is compared; "c" yields a color declaration with "#"
    // already typed.
    assertEquals("b { color: #<caret>; }", tab("b { c<caret> }"));
    // An abbreviation in selector position, outside any block, expands to nothing.
    assertNull(tab("m10<caret> {}"));
  }

  @Test
  public void resolverRules() throws Exception {
    CssEmmetResolver resolver = new CssEmmetResolver();
    CustomTemplateCallback callback = callback("a { <caret> }");
    // Values are split on hyphens, a doubled hyphen keeps a minus sign, and "a" becomes auto:
    // "10--5-a" gives 10, -5, auto.
    assertEquals(List.of("10", "-5", "auto"), resolver.parseValues("10--5-a"));
    // "#abc" has each digit doubled, "#t" becomes transparent, and a bare "#" becomes black.
    assertEquals(List.of("#aabbcc", "transparent", "#000000"), List.of(resolver.parseValues("#abc").get(0), resolver.parseValues("#t").get(0),
                                                                      resolver.parseValues("#").get(0)));
    // The value part starts after the property abbreviation: "m-a-i" gives "a-i", and "bd", which
    // has no values, gives the empty string.
    assertEquals("a-i", resolver.findValuesInAbbreviation("m-a-i", callback));
    assertEquals("", resolver.findValuesInAbbreviation("bd", callback));
    // Each letter after the leading hyphen selects a prefix (m for MOZ, o for O), and the rest is
    // the property name; for "-w-w" the whole "w-w" stays the name.
    assertEquals(EnumSet.of(CssPrefix.MOZ, CssPrefix.O), resolver.extractPrefixes("-mo-bdrs").getEnabledPrefixes());
    assertEquals("bdrs", resolver.extractPrefixes("-mo-bdrs").getPropertyName());
    assertEquals("w-w", resolver.extractPrefixes("-w-w").getPropertyName());
    // A trailing colon with no value makes the resolver return null.
    assertNull(resolver.expand("m:", null, callback));
    // A doubled "!!" still produces a single !important, and "0-a" produces the two values "0
    // auto".
    assertEquals("margin: 0 auto !important;<caret>", expand("m0-a!!"));
    // A fully written property name followed directly by a number also expands, keeping ".5" and
    // adding no unit.
    assertEquals("opacity: .5;<caret>", expand("opacity.5"));
    assertEquals("z-index: 3;<caret>", expand("z-index3"));
  }

  @Test
  public void keyComesFromTheCaret() throws Exception {
    ZenCodingTemplate template = new ZenCodingTemplate();
    // The key runs from the start of the caret's line up to the caret, so the earlier "top: 0;"
    // line is ignored.
    assertEquals("m10", template.computeTemplateKey(callback("a {\n  top: 0;\n  m10<caret>")));
    // A space or a semicolon right before the caret leaves no key.
    assertNull(template.computeTemplateKey(callback("a { m10 <caret>}")));
    assertNull(template.computeTemplateKey(callback("a { m10; <caret>}")));
  }

  @Test
  public void configuredPrefixesReplaceNoneOrAll() throws Exception {
    // With auto-insert on, "bdrs5" and a lone "-" both produce the webkit and moz copies before
    // the plain property, an explicit "-o-" produces only that prefix, and margin gets no
    // prefixes.
    EmmetOptions.getInstance().AUTO_INSERT_PREFIXES = true;
    assertEquals("-webkit-border-radius: 5px;\n-moz-border-radius: 5px;\nborder-radius: 5px;<caret>", expand("bdrs5"));
    assertEquals("-webkit-border-radius: 5px;\n-moz-border-radius: 5px;\nborder-radius: 5px;<caret>", expand("-bdrs5"));
    assertEquals("-o-border-radius: 5px;\nborder-radius: 5px;<caret>", expand("-o-bdrs5"));
    assertEquals("margin: 5px;<caret>", expand("m5"));
  }
}
