// Stand-in for the IDE platform: the caret of an editor.
package com.intellij.openapi.editor;

public class CaretModel {
  private final Document myDocument;
  private int myOffset;

  CaretModel(Document document) {
    myDocument = document;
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
