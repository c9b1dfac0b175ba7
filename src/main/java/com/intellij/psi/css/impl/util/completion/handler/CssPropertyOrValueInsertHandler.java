/*
 * Runs after a CSS completion item is accepted: the template machinery in the superclass inserts
 * the item first, then extra text is added depending on where the inserted element sits. In a
 * selector it only decides whether the typed completion character is kept; on a property name it
 * adds a colon, plus a terminator when the declaration ends its line; in a value it may first
 * reformat a hex color, then append the terminator or step over one already present. The
 * terminator comes from CssCompletionData.getStringTerminatorFromContext, and colon spacing and
 * hex color format come from the project's CSS code style settings.
 */
package com.intellij.psi.css.impl.util.completion.handler;

import com.google.common.base.Strings;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.TemplateInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupItem;
import com.intellij.codeInsight.template.Template;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsManager;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.css.impl.util.CssColorUtil;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.impl.util.completion.CssCompletionData;
import com.intellij.psi.css.impl.util.table.CssCompletionContext;
import com.intellij.psi.css.impl.util.table.CssPropertyDescriptorImpl;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

public class CssPropertyOrValueInsertHandler extends TemplateInsertHandler {
  private static final Logger LOG = Logger.getInstance("#CssPropertyOrValueInsertHandler");

  @Override
  public void handleInsert(InsertionContext context, LookupElement item) {
    // templates need write access; a template not yet expanded is handled by the super call only
    final boolean handleTemplateInsertionFirstTime;
    if (item.getObject() instanceof Template) {
      if (!ApplicationManager.getApplication().isWriteAccessAllowed()) {
        return;
      }
      // First insertion means the item does not yet carry EXPANDED_TEMPLATE_ATTR.
      handleTemplateInsertionFirstTime = ((LookupItem)item).getAttribute(EXPANDED_TEMPLATE_ATTR) == null;
    }
    else {
      handleTemplateInsertionFirstTime = false;
    }

    // The completion character is dropped by default; only completeTokenInSelector turns it back
    // on.
    context.setAddCompletionChar(false);
    super.handleInsert(context, item);

    // A template expanded for the first time needs nothing beyond what super did.
    if (handleTemplateInsertionFirstTime) {
      return;
    }

    // The element at the start offset picks the branch, and selector is tested before declaration,
    // so only elements matching neither are treated as values.
    PsiElement current = context.getFile().findElementAt(context.getStartOffset());
    if (current == null) return;

    if (CssUtil.isInSelector(current)) {
      completeTokenInSelector(context);
    }
    else if (CssUtil.isCssDeclaration(current)) {
      completeCssDeclaration(context, current);
    }
    else {
      completeCssPropertyValue(context, current);
    }
  }

  public static void completeCssPropertyValue(final InsertionContext context, final PsiElement element) {
    // Passing false lets the element itself count as the term.
    CssTerm term = PsiTreeUtil.getParentOfType(element, CssTerm.class, false);
    int additionalOffset = 0;
    // Hex colors are restyled before any terminator work.
    if (term != null && term.getTermType() == CssTermTypes.COLOR) {
      additionalOffset = completeCssColor(term, context.getProject(), context.getDocument());
    }

    CssDeclaration declaration = CssUtil.getDeclaration(element);
    CssPropertyDescriptor property = declaration != null ? declaration.getDescriptor() : null;
    // Without a property descriptor there is no way to tell whether the value is complete, so
    // nothing more is inserted.
    if (property == null) return;

    CssCompletionContext cssContext = CssPropertyDescriptorImpl.buildFullContext(declaration);

    Editor editor = context.getEditor();
    int tailOffset = editor.getCaretModel().getOffset();
    String terminator = CssCompletionData.getStringTerminatorFromContext(context);
    String afterDeclarationText = null;
    String additionalText = null;

    // complete term with some text like ';'
    boolean isLastTermInDeclaration = PsiTreeUtil.getParentOfType(element, CssFunction.class) == null &&
                                      PsiTreeUtil.getParentOfType(element, CssUri.class) == null &&
                                      cssContext != null &&
                                      property.getValue().isCompleted(cssContext);

    Document document = editor.getDocument();

    // Only the text between the caret and the end of its line is inspected, trimmed, to decide
    // what to add.
    int currentLineEndOffset = document.getLineEndOffset(document.getLineNumber(tailOffset));
    if (document.getTextLength() >= tailOffset) {
      afterDeclarationText = document.getText(TextRange.create(tailOffset, currentLineEndOffset)).trim();
    }

    if (Strings.isNullOrEmpty(afterDeclarationText)) { // pure end of line term, insert terminator
      additionalText = terminator;
    }
    else if (isLastTermInDeclaration && terminator.equals(afterDeclarationText)) {
      additionalText = "";
      if (terminator.isEmpty()) {
        // no terminator, so skip to the end of line
        tailOffset = currentLineEndOffset;
      }
      else { // just skip terminator, we leave it as is
        CharSequence sText = document.getCharsSequence();
        // Scans to the first terminator character and then one past it; for a caret before "  ;"
        // the offset moves over the two spaces and lands after ';'.
        while (tailOffset < currentLineEndOffset && sText.charAt(tailOffset) != terminator.charAt(0)) {
          tailOffset++;
        }
        tailOffset++;
      }
    }

    // When the computed offset runs past the document end the problem is logged and nothing is
    // inserted.
    if (tailOffset > document.getTextLength()) {
      LOG.error("css completion error", "terminator " + additionalText, "afterDeclarationText: " + afterDeclarationText, "elementAtCaret" + element.getText());
    }
    else if (additionalText != null) {
      // In the skip branch additionalText is empty, so only the caret moves; for a caret at the
      // end of "color: red" with terminator ";", ";" is inserted here.
      document.insertString(tailOffset, additionalText);
      // The caret jumps past the added or skipped text only when the value is complete, so
      // unfinished values keep the caret in place for more typing.
      if (isLastTermInDeclaration) {
        editor.getCaretModel().moveToOffset(tailOffset + additionalText.length());
      }
    }
  }

  /**
   * Rewrites a hex color term in place to the configured length and case, and returns how many
   * characters longer (negative if shorter) the new text is.
   */
  private static int completeCssColor(@NotNull CssTerm term, @NotNull Project project, @NotNull Document document) {
    String currentText = term.getText();

    if (StringUtil.startsWithChar(currentText, '#')) {
      CodeStyleSettings settings = CodeStyleSettingsManager.getInstance(project).getCurrentSettings();
      CssCodeStyleSettings cssCodeStyleSettings = settings.getCustomSettings(CssCodeStyleSettings.class);
      String newColorText = null;
      // Only a four-character form such as "#abc" is lengthened and only a seven-character form is
      // shortened; other lengths keep their text and may only change case.
      if (cssCodeStyleSettings.HEX_COLOR_LONG_FORMAT && currentText.length() == 4) {
        newColorText = CssColorUtil.normalizeHexColor(currentText);
      }
      else if (cssCodeStyleSettings.HEX_COLOR_SHORT_FORMAT && currentText.length() == 7) {
        newColorText = CssColorUtil.toShortHexColor(currentText);
      }

      // Case applies to the converted text if there is one, otherwise to the original, so a case
      // setting alone still triggers replacement.
      if (cssCodeStyleSettings.HEX_COLOR_UPPER_CASE) {
        newColorText = newColorText != null ? newColorText.toUpperCase() : currentText.toUpperCase();
      }
      else if (cssCodeStyleSettings.HEX_COLOR_LOWER_CASE) {
        newColorText = newColorText != null ? newColorText.toLowerCase() : currentText.toLowerCase();
      }

      if (newColorText != null) {
        TextRange range = term.getTextRange();
        document.replaceString(range.getStartOffset(), range.getEndOffset(), newColorText);
      }

      // If "#abc" were replaced by seven characters this returns 3; with no change it returns 0.
      return newColorText != null ? newColorText.length() - currentText.length() : 0;
    }
    else {
      // Non-hex colors such as named colors are left untouched.
      return 0;
    }
  }

  public static void completeCssDeclaration(InsertionContext context, PsiElement current) {
    context.setAddCompletionChar(false);

    PsiElement nextLeaf = PsiTreeUtil.nextVisibleLeaf(current);
    PsiElement prevLeaf = PsiTreeUtil.prevLeaf(current, true);

    // Nothing is inserted when a colon already follows the property name.
    if (nextLeaf == null || !nextLeaf.getText().equals(":")) {
      Editor editor = context.getEditor();
      int tailOffset = editor.getCaretModel().getOffset();

      Document document = editor.getDocument();
      // When a colon already precedes the element, only a space is inserted instead of a second
      // colon.
      if (document.getTextLength() >= tailOffset && (prevLeaf == null || !prevLeaf.getText().equals(":"))) {
        CodeStyleSettings globalSettings = CodeStyleSettingsManager.getSettings(context.getProject());
        CssCodeStyleSettings settings = globalSettings.getCustomSettings(CssCodeStyleSettings.class);
        String colon = settings.SPACE_AFTER_COLON ? ": " : ":";
        String terminator = CssCompletionData.getStringTerminatorFromContext(context);
        // The declaration counts as last on its line when no visible leaf follows or the next one
        // starts on a later line; only then is the terminator added.
        boolean isLastDeclarationInLine = nextLeaf == null;
        if (!isLastDeclarationInLine) {
          isLastDeclarationInLine = document.getLineNumber(tailOffset) < document.getLineNumber(nextLeaf.getTextRange().getStartOffset());
        }
        document.insertString(tailOffset, colon);
        if (isLastDeclarationInLine) {
          document.insertString(tailOffset + colon.length(), terminator);
        }
        // The caret lands between the colon and the terminator, ready for the value; e.g. "color"
        // becomes "color: ;" with the caret after ": ".
        editor.getCaretModel().moveToOffset(tailOffset + colon.length()); // insert after colon
      }
      else if (document.getTextLength() >= tailOffset) {
        document.insertString(tailOffset, " ");
        editor.getCaretModel().moveToOffset(tailOffset + 1);
      }
    }
  }

  public static void completeTokenInSelector(InsertionContext context) {
    final char c = context.getCompletionChar();
    // The typed character is kept only for '.', '#', space and ','; any other completion character
    // is dropped.
    context.setAddCompletionChar(c == '.' || c == '#' || c == ' ' || c == ',');
  }
}
