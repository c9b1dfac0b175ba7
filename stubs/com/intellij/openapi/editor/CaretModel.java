// Stand-in for the IDE platform: the caret of an editor.
package com.intellij.openapi.editor;

public class CaretModel {
  private final Document myDocument;
  private int myOffset;

  CaretModel(Document document) {
    myDocument = document;
    document.myCarets.add(this);
  }

  void documentChanged(int start, int end, int newLength) {
    if (myOffset > end || myOffset == end && end > start) {
      myOffset += newLength - (end - start);
    }
    else if (myOffset > start) {
      myOffset = Math.min(myOffset, start + newLength);
    }
  }

  public int getOffset() {
    return myOffset;
  }

  public void moveToOffset(int offset) {
    myOffset = offset;
  }

  public LogicalPosition getLogicalPosition() {
    int line = myDocument.getLineNumber(myOffset);
    return new LogicalPosition(line, myOffset - myDocument.getLineStartOffset(line));
  }
}
