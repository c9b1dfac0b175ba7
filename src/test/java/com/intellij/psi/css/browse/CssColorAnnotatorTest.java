/*
 * Checks colour annotations on CSS. colors runs every annotator registered for each element's
 * language over the whole PSI tree and keys the annotations by the text they cover. An annotation
 * can carry a gutter icon, with a tooltip and a click action that opens the colour chooser, and an
 * inline background; WebEditorOptions switches each of these, and restoreOptions turns both back
 * on after every test. pick presets the chooser's answer, clicks the gutter icon, and returns the
 * rewritten document.
 */
package com.intellij.psi.css.browse;

import com.intellij.application.options.editor.WebEditorOptions;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.util.CssColorUtil;
import com.intellij.testFramework.PluginFixture;
import com.intellij.ui.ColorChooser;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class CssColorAnnotatorTest {
  @Rule public PluginFixture myFixture = new PluginFixture();

  @After
  public void restoreOptions() {
    WebEditorOptions.getInstance().setShowCssColorPreviewInGutter(true);
    WebEditorOptions.getInstance().setShowCssInlineColorPreview(true);
  }

  private static void annotate(PsiElement element, AnnotationHolder holder) {
    // Annotators are looked up by each element's own language ID, so nodes of different languages
    // each get their own annotators.
    for (Object annotator : Extensions.getExtensions("annotator", element.getLanguage().getID())) {
      ((Annotator)annotator).annotate(element, holder);
    }
    // Children are visited after their parent, in document order, so annotations come out in text
    // order.
    for (PsiElement child : element.getChildren()) annotate(child, holder);
  }

  /** The annotated texts, each with its last annotation. */
  private static Map<String, Annotation> colors(PsiFile file) {
    AnnotationHolder holder = new AnnotationHolder();
    annotate(file, holder);
    Map<String, Annotation> result = new LinkedHashMap<String, Annotation>();
    // The same text covered twice keeps only its last annotation, while the LinkedHashMap keeps
    // the entry at its first position.
    for (Annotation annotation : holder.getAnnotations()) result.put(annotation.getTextRange().substring(file.getText()), annotation);
    return result;
  }

  @Test
  public void annotatorMarksEveryColour() throws Exception {
    Map<String, Annotation> colors = colors(myFixture.file("a.css", "a { color: red; background: #000 url(a.png); display: block;\n" +
                                                                    " border: 1px solid hsl(120, 100%, 25%); b: #ffcc00; c: rgba(0,0,255,0.5);\n" +
                                                                    " d: RGB(1,2,3); border-color: #ggg; content: blue }"));
    // "block", upper-case "RGB(1,2,3)", the invalid "#ggg" and "blue" under content get no
    // annotation.
    assertEquals(List.of("red", "#000", "hsl(120, 100%, 25%)", "#ffcc00", "rgba(0,0,255,0.5)"), List.copyOf(colors.keySet()));
    Annotation red = colors.get("red");
    // The icon's string form gives the colour in six-digit hex.
    assertEquals("colour icon #ff0000", red.getGutterIconRenderer().getIcon().toString());
    assertEquals(Color.RED, red.getTextAttributes().getDefaultAttributes().getBackgroundColor());
    // The tooltip's HTML row names the property and shows the colour as a cell background.
    assertTrue(red.getGutterIconRenderer().getTooltipText().contains("color:</td><td style=\"background-color:#ff0000; color:black;"));
    // hsl(120, 100%, 25%) is #008000: lightness 0.25 at full saturation gives a green channel of 2
    // × 0.25 × 255 ≈ 128 = 0x80, and the border shorthand is reported as border-color.
    assertTrue(colors.get("hsl(120, 100%, 25%)").getGutterIconRenderer().getTooltipText().contains("border-color:</td><td style=\"background-color:#008000"));
    // The background shorthand is reported as background-color.
    assertTrue(colors.get("#000").getGutterIconRenderer().getTooltipText().contains(">background-color:<"));
    // Half transparent blue over the white background.
    assertEquals(new Color(127, 127, 255), colors.get("rgba(0,0,255,0.5)").getTextAttributes().getDefaultAttributes().getBackgroundColor());
  }

  @Test
  public void optionsChooseGutterIconAndInlineBackground() throws Exception {
    PsiFile file = myFixture.file("a.css", "a { color: #fff }");
    WebEditorOptions.getInstance().setShowCssColorPreviewInGutter(false);
    // With the gutter preview off, the annotation keeps its inline background but has no icon.
    Annotation annotation = colors(file).get("#fff");
    assertNull(annotation.getGutterIconRenderer());
    assertNotNull(annotation.getTextAttributes());
    WebEditorOptions.getInstance().setShowCssColorPreviewInGutter(true);
    WebEditorOptions.getInstance().setShowCssInlineColorPreview(false);
    // With only the inline preview off, the icon remains but the text attributes are null.
    annotation = colors(file).get("#fff");
    assertNotNull(annotation.getGutterIconRenderer());
    assertNull(annotation.getTextAttributes());
    WebEditorOptions.getInstance().setShowCssColorPreviewInGutter(false);
    // With both previews off, no annotation is created at all.
    assertTrue(colors(file).isEmpty());
  }

  private String pick(String text, String value, Color picked) throws Exception {
    // The name comes from the lengths of text and value, so the four calls below get distinct
    // files, e.g. "a { color: red }" with "red" gives p163.css.
    final Editor editor = myFixture.editor("p" + text.length() + value.length() + ".css", text);
    PsiFile file = myFixture.psi(editor);
    // The chooser returns this colour when opened; null leaves the text unchanged, as the last
    // pick case shows.
    ColorChooser.setUserChoice(picked);
    // The data context returns the editor for every key, which is enough for the click action to
    // find it.
    colors(file).get(value).getGutterIconRenderer().getClickAction().actionPerformed(new AnActionEvent(new DataContext() {
      public Object getData(String dataId) {
        return editor;
      }
    }));
    assertEquals(editor.getDocument().getText(), file.getText());
    return editor.getDocument().getText();
  }

  @Test
  public void pickedColourKeepsTheNotation() throws Exception {
    // An alpha of 128 is written as 0.5 (128/255 ≈ 0.502), and a translucent pick replaces a
    // colour name with rgba.
    assertEquals("a { color: rgba(0, 255, 0, 0.5) }", pick("a { color: red }", "red", new Color(0, 255, 0, 128)));
    // 0x123456 splits into 18, 52 and 86, written back in the original rgb notation.
    assertEquals("a { border: 1px solid rgb(18, 52, 86) }", pick("a { border: 1px solid rgb(1, 2, 3) }", "rgb(1, 2, 3)", new Color(0x123456)));
    assertEquals("a { color: hsl(240, 100%, 50%) }", pick("a { color: hsl(0, 0%, 0%) }", "hsl(0, 0%, 0%)", Color.BLUE));
    assertEquals("a { color: #fff }", pick("a { color: #fff }", "#fff", null));
  }

  @Test
  public void colourNotations() {
    // "#f" is repeated to six digits, and "#abc" has each digit doubled.
    assertEquals("#ffffff", CssColorUtil.normalizeHexColor("#f"));
    assertEquals("#aabbcc", CssColorUtil.normalizeHexColor("#abc"));
    // Each pair collapses to its first digit with that digit's case: "aa", "BB", "cc" give "aBc".
    assertEquals("#aBc", CssColorUtil.toShortHexColor("#aaBBcc"));
    // Alpha 64 becomes 0.25 (64/255 ≈ 0.251); a HEX declaration type with alpha is written as
    // rgba.
    assertEquals("hsla(0, 100%, 50%, 0.25)", AbstractColorGutterRenderer.getColorString(ColorDeclarationType.HSLA, new Color(255, 0, 0, 64)));
    assertEquals("rgba(255, 0, 0, 0.25)", AbstractColorGutterRenderer.getColorString(ColorDeclarationType.HEX, new Color(255, 0, 0, 64)));
  }
}
