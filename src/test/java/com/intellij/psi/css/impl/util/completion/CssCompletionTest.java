/*
 * Tests CSS completion and its insert handler. complete imitates the completion engine: it parses
 * a copy of the file with the dummy identifier at the offset, runs the CSS contributor at the
 * element found there, and returns the filled result set. choose finds the item, replaces the
 * typed prefix with its lookup string, commits the document, and runs
 * CssPropertyOrValueInsertHandler in a write action. It returns the text with the caret, plus "
 * +char" when the completion character should still be typed. Code style options are changed
 * through the project's CssCodeStyleSettings.
 */
package com.intellij.psi.css.impl.util.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.codeStyle.CodeStyleSettingsManager;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.util.completion.handler.CssPropertyOrValueInsertHandler;
import com.intellij.testFramework.PluginFixture;
import org.junit.Rule;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CssCompletionTest {
  @Rule public PluginFixture myFixture = new PluginFixture();
  private int myCount;

  /** The items at the caret, as the registered contributor gives them for a copy with the dummy identifier. */
  private CompletionResultSet complete(PsiFile file, int offset) {
    String text = file.getText();
    // The dummy identifier puts the offset inside an identifier token even when nothing has been
    // typed; reusing the path keeps the file type.
    PsiFile copy = PsiFileFactory.getInstance(myFixture.project).createFileFromText(
      file.getVirtualFile().getPath(), text.substring(0, offset) + CompletionParameters.DUMMY_IDENTIFIER + text.substring(offset));
    PsiElement position = copy.findElementAt(offset);
    // The prefix is the part of that token before the offset: typing "disp" gives the token "disp"
    // plus the dummy identifier, and the prefix "disp".
    CompletionResultSet result = new CompletionResultSet(position.getText().substring(0, offset - position.getTextRange().getStartOffset()));
    CompletionContributor contributor = Extensions.forLanguage("completion.contributor", "CSS");
    contributor.fillCompletionVariants(new CompletionParameters(position, offset), result);
    return result;
  }

  private static List<String> strings(CompletionResultSet result) {
    List<String> strings = new ArrayList<String>();
    for (LookupElement item : result.getItems()) strings.add(item.getLookupString());
    return strings;
  }

  /** Chooses the item with the completion char; the new text with its caret. */
  private String choose(String text, String lookupString, char completionChar) throws Exception {
    final Editor editor = myFixture.editor("c" + myCount++ + ".css", text);
    int offset = editor.getCaretModel().getOffset();
    CompletionResultSet result = complete(myFixture.psi(editor), offset);
    int index = strings(result).indexOf(lookupString);
    // An item the contributor did not offer is replaced by a plain one, so the handler still runs.
    LookupElement item = index < 0 ? LookupElementBuilder.create(lookupString) : result.getItems().get(index);
    // The typed prefix is replaced: in "a {\n  disp" the offset is 10 and the prefix has length 4,
    // so characters 6 to 10 become "display".
    int start = offset - result.getPrefix().length();
    editor.getDocument().replaceString(start, offset, lookupString);
    editor.getCaretModel().moveToOffset(start + lookupString.length());
    // Commits the document so the PSI the handler reads matches the replaced text.
    PsiDocumentManager.getInstance(myFixture.project).commitDocument(editor.getDocument());
    final InsertionContext context = new InsertionContext(editor, start, completionChar);
    final LookupElement chosen = item;
    // The handler edits the document, so it must run inside a write action.
    ApplicationManager.getApplication().runWriteAction(new Runnable() {
      public void run() {
        new CssPropertyOrValueInsertHandler().handleInsert(context, chosen);
      }
    });
    StringBuilder newText = new StringBuilder(editor.getDocument().getText());
    return newText.insert(editor.getCaretModel().getOffset(), PluginFixture.CARET) + (context.shouldAddCompletionChar() ? " +char" : "");
  }

  @Test
  public void choosingPropertyAndValueInsertsColonAndTerminator() throws Exception {
    assertEquals("a {\n  display: <caret>;\n}", choose("a {\n  disp<caret>\n}", "display", '\n'));
    // A semicolon already present after a space is reused rather than doubled, and the caret moves
    // past it.
    assertEquals("a { color: inherit ;<caret>\n}", choose("a { color: inh<caret> ;\n}", "inherit", '\n'));
  }

  @Test
  public void imageSizeOfTheBackground() throws Exception {
    // Writes a 120×45 image into the fixture root, so the url in the first rule resolves to a real
    // file.
    ImageIO.write(new BufferedImage(120, 45, BufferedImage.TYPE_INT_RGB), "png", new File(myFixture.getRoot(), "img.png"));
    PsiFile file = myFixture.file("i.css", "a { width: ; background: #fff url('img.png') }\nb { height: ; background-image: url(none.png) }");
    CompletionResultSet width = complete(file, file.getText().indexOf("width: ") + 7);
    // Width also offers "120px" from the image's width, with the image path as type text; the
    // second rule's image does not exist, so height gets only the keywords.
    assertEquals(List.of("auto", "inherit", "120px"), strings(width));
    assertEquals(new File(myFixture.getRoot(), "img.png").getPath(), width.getItems().get(2).getTypeText());
    assertEquals(List.of("auto", "inherit"), strings(complete(file, file.getText().indexOf("height: ") + 8)));
  }

  @Test
  public void terminatorAndCaretRules() throws Exception {
    CssCodeStyleSettings settings = CodeStyleSettingsManager.getSettings(myFixture.project).getCustomSettings(CssCodeStyleSettings.class);
    // When another declaration follows on the same line, no semicolon is added and the caret stops
    // after "display: ".
    assertEquals("a { display: <caret> color: red }", choose("a { disp<caret> color: red }", "display", '\n'));
    settings.SPACE_AFTER_COLON = false;
    // With SPACE_AFTER_COLON off, the caret sits directly after the colon.
    assertEquals("a { display:<caret> }", choose("a { disp<caret> }", "display", '\n'));
    settings.SPACE_AFTER_COLON = true;
    // Not yet complete: the terminator goes in, the caret stays for the next term.
    assertEquals("a { margin: 0 auto<caret>;\n}", choose("a { margin: 0 au<caret>\n}", "auto", '\n'));
    // Completing a selector with "." reports that the character should still be typed, while ":"
    // does not.
    assertEquals("a.b<caret> {} +char", choose("a.<caret> {}", "b", '.'));
    assertEquals("a.b<caret> {}", choose("a.<caret> {}", "b", ':'));
  }

  @Test
  public void hexColourFollowsTheCodeStyle() throws Exception {
    CssCodeStyleSettings settings = CodeStyleSettingsManager.getSettings(myFixture.project).getCustomSettings(CssCodeStyleSettings.class);
    settings.HEX_COLOR_LONG_FORMAT = true;
    settings.HEX_COLOR_UPPER_CASE = true;
    // With long upper-case settings "#abc" is written as "#AABBCC", and with short lower-case
    // settings "#AABBCC" is written as "#abc".
    assertEquals("a { color: #AABBCC;<caret>\n}", choose("a { color: <caret>\n}", "#abc", '\n'));
    settings.HEX_COLOR_LONG_FORMAT = false;
    settings.HEX_COLOR_UPPER_CASE = false;
    settings.HEX_COLOR_SHORT_FORMAT = true;
    settings.HEX_COLOR_LOWER_CASE = true;
    assertEquals("a { color: #abc;<caret>\n}", choose("a { color: <caret>\n}", "#AABBCC", '\n'));
  }
}
