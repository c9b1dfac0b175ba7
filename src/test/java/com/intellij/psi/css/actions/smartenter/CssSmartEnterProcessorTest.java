/*
 * Tests Smart Enter for CSS, both in .css files and in HTML style blocks. smartEnter opens an
 * editor, runs the processor registered for the CSS language, and returns the text with the caret,
 * or null when process reports false. After each change it also requires the PSI text to match the
 * document. The last test calls CssMissingSemicolonFixer directly on PSI elements.
 */
package com.intellij.psi.css.actions.smartenter;

import com.intellij.codeInsight.editorActions.smartEnter.SmartEnterProcessor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.actions.smartenter.fixers.CssMissingSemicolonFixer;
import com.intellij.testFramework.PluginFixture;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.*;

public class CssSmartEnterProcessorTest {
  @Rule public PluginFixture myFixture = new PluginFixture();
  /**
   * Gives each editor its own file name (f0.css, f1.html, …).
   */
  private int myCount;

  /** Smart Enter through the registered processor; the new text with "<caret>", or null when it did nothing. */
  private String smartEnter(String extension, String text) throws Exception {
    Editor editor = myFixture.editor("f" + myCount++ + "." + extension, text);
    PsiFile file = myFixture.psi(editor);
    SmartEnterProcessor processor = Extensions.forLanguage("lang.smartEnterProcessor", "CSS");
    if (!processor.process(myFixture.project, editor, file)) return null;
    // The processor must leave the PSI committed; a stale tree would differ from the document
    // here.
    assertEquals(editor.getDocument().getText(), file.getText());
    StringBuilder result = new StringBuilder(editor.getDocument().getText());
    return result.insert(editor.getCaretModel().getOffset(), PluginFixture.CARET).toString();
  }

  @Test
  public void addsSemicolonAndBraceInCssAndHtml() throws Exception {
    // The semicolon goes after the value, the caret follows it, and the closing brace goes on the
    // next line.
    assertEquals("a { color: red;<caret>\n}", smartEnter("css", "a { color: red<caret>\n"));
    // Only the ruleset at the caret is changed, and the spaces after the caret are kept.
    assertEquals("<style>a { b: 0 }\np { color: red;<caret>  \n}</style>", smartEnter("html", "<style>a { b: 0 }\np { color: red<caret>  \n</style>"));
  }

  @Test
  public void answersFalseWhereNothingApplies() throws Exception {
    assertNull(smartEnter("css", "a { color: red; }<caret>\n"));
    assertNull(smartEnter("css", "a { color: red;<caret> }\n"));
    // With the caret in HTML text outside the style tag, nothing is done even though the
    // stylesheet is unfinished.
    assertNull(smartEnter("html", "<p>text<caret></p><style>a { color: red</style>"));
    assertNull(smartEnter("xml", "<style>a { color: red<caret></style>"));
  }

  @Test
  public void fixersApplyOnlyToWhatIsMissing() throws Exception {
    PsiFile file = myFixture.file("g.css", "a { top: 0; left }");
    CssMissingSemicolonFixer semicolon = new CssMissingSemicolonFixer();
    // Offset 6 falls in "top", which already has its semicolon, and offset 13 falls in "left", the
    // last item before the brace; the fixer declines both.
    assertFalse(semicolon.isApplicable(file.findElementAt(6)));
    assertFalse(semicolon.isApplicable(file.findElementAt(13)));
  }
}
