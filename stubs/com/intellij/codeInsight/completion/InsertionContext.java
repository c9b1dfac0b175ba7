// Stand-in for the IDE platform: where a chosen item was inserted, and with which key.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;

public class InsertionContext {
  private final Editor myEditor;
  /**
   * A plain int that stays put when the document is edited, unlike the platform's offset map,
   * whose offsets follow edits.
   */
  private final int myStartOffset;
  private final char myCompletionChar;
  private boolean myAddCompletionChar;

  public InsertionContext(Editor editor, int startOffset, char completionChar) {
    myEditor = editor;
    myStartOffset = startOffset;
    myCompletionChar = completionChar;
  }

  public Editor getEditor() {
    return myEditor;
  }

  public Document getDocument() {
    return myEditor.getDocument();
  }

  public Project getProject() {
    return myEditor.getProject();
  }

  public PsiFile getFile() {
    return PsiDocumentManager.getInstance(getProject()).getPsiFile(getDocument());
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public char getCompletionChar() {
    return myCompletionChar;
  }

  public boolean shouldAddCompletionChar() {
    return myAddCompletionChar;
  }

  public void setAddCompletionChar(boolean addCompletionChar) {
    myAddCompletionChar = addCompletionChar;
  }
}
