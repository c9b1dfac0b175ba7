// Stand-in for the IDE platform: a text buffer with lines.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

public class Document {
  private final StringBuilder myText;
  final List<CaretModel> myCarets = new ArrayList<CaretModel>();

  public Document(CharSequence text) {
    myText = new StringBuilder(text);
  }

  public String getText() {
    return myText.toString();
  }

  public String getText(TextRange range) {
    return myText.substring(range.getStartOffset(), range.getEndOffset());
  }

  public CharSequence getCharsSequence() {
    return myText;
  }

  public int getTextLength() {
    return myText.length();
  }

  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset && i < myText.length(); i++) {
      if (myText.charAt(i) == '\n') line++;
    }
    return line;
  }

  public int getLineStartOffset(int line) {
    int offset = 0;
    for (int i = 0; i < line; i++) offset = myText.indexOf("\n", offset) + 1;
    return offset;
  }

  public int getLineEndOffset(int line) {
    int end = myText.indexOf("\n", getLineStartOffset(line));
    return end < 0 ? myText.length() : end;
  }

  public void insertString(int offset, CharSequence s) {
    replaceString(offset, offset, s);
  }

  public void deleteString(int startOffset, int endOffset) {
    replaceString(startOffset, endOffset, "");
  }

  /** Carets after the range, or at the end of a range that is replaced, move with the text. */
  public void replaceString(int startOffset, int endOffset, CharSequence s) {
    // No write-access check here; the platform's document rejects changes made outside a write
    // action.
    myText.replace(startOffset, endOffset, s.toString());
    for (CaretModel caret : myCarets) caret.documentChanged(startOffset, endOffset, s.length());
  }

  /** Replaces just the part of the text that differs. */
  public void setText(CharSequence text) {
    int start = 0, end = myText.length(), newEnd = text.length();
    while (start < end && start < newEnd && myText.charAt(start) == text.charAt(start)) start++;
    while (end > start && newEnd > start && myText.charAt(end - 1) == text.charAt(newEnd - 1)) {
      end--;
      newEnd--;
    }
    replaceString(start, end, text.subSequence(start, newEnd));
  }
}
