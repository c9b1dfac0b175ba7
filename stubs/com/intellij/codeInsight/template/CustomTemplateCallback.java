// Stand-in for the IDE platform: the place a custom template expands in, and template insertion: variables take their default, the caret goes to the first stop, else to $END$.
package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.codeInsight.template.impl.Variable;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CustomTemplateCallback {
  private final Editor myEditor;
  private final PsiFile myFile;

  public CustomTemplateCallback(Editor editor, PsiFile file) {
    myEditor = editor;
    myFile = file;
  }

  public Editor getEditor() {
    return myEditor;
  }

  public Project getProject() {
    return myFile.getProject();
  }

  /** The leaf just before the caret. */
  public PsiElement getContext() {
    int offset = myEditor.getCaretModel().getOffset();
    PsiElement element = myFile.findElementAt(offset > 0 ? offset - 1 : offset);
    return element != null ? element : myFile;
  }

  public TemplateImpl findApplicableTemplate(String key) {
    return TemplateManagerImpl.findApplicableTemplate(key, myFile, myEditor.getCaretModel().getOffset());
  }

  public void deleteTemplateKey(String key) {
    int offset = myEditor.getCaretModel().getOffset();
    myEditor.getDocument().deleteString(offset - key.length(), offset);
  }

  public void startTemplate(TemplateImpl template) {
    Document document = myEditor.getDocument();
    int offset = myEditor.getCaretModel().getOffset();
    String text = template.getString();
    if (template.isToIndent()) {
      int lineStart = document.getLineStartOffset(document.getLineNumber(offset));
      text = text.replace("\n", "\n" + document.getText().substring(lineStart, offset).replaceAll("\\S.*", ""));
    }
    int stop = -1, end = -1;
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      // "$$" is not read as one literal dollar, as the platform's engine reads it; here each
      // dollar is paired with the next dollar and the text between them is looked up as a variable
      // name.
      int close = text.charAt(i) == '$' ? text.indexOf('$', i + 1) : -1;
      Variable variable = close < 0 ? null : find(template, text.substring(i + 1, close));
      if (close > 0 && text.substring(i + 1, close).equals("END")) {
        end = result.length();
      }
      else if (variable != null) {
        if (stop < 0 && variable.isAlwaysStopAt()) stop = result.length();
        result.append(variable.getDefaultValueString());
      }
      else {
        result.append(text.charAt(i));
        continue;
      }
      i = close;
    }
    document.insertString(offset, result);
    // Only the caret is placed; the platform starts a template session in which Tab walks through
    // the remaining stops and expressions compute their values.
    myEditor.getCaretModel().moveToOffset(offset + (stop >= 0 ? stop : end >= 0 ? end : result.length()));
    PsiDocumentManager.getInstance(getProject()).commitDocument(document);
  }

  private static Variable find(TemplateImpl template, String name) {
    for (Variable variable : template.getVariables()) {
      if (variable.getName().equals(name)) return variable;
    }
    return null;
  }
}
