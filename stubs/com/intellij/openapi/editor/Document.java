// Stand-in for the IDE platform: a text buffer with lines.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public class Document {
  private final StringBuilder myText;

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

  public int getLineCount() {
    return getLineNumber(myText.length()) + 1;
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
    myText.insert(offset, s);
  }

  public void deleteString(int startOffset, int endOffset) {
    myText.delete(startOffset, endOffset);
  }

  public void replaceString(int startOffset, int endOffset, CharSequence s) {
    myText.replace(startOffset, endOffset, s.toString());
  }

  public void setText(CharSequence text) {
    myText.setLength(0);
    myText.append(text);
  }
}
