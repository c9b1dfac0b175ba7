// Stand-in for the IDE platform: opens editors and finds those open on a document.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class EditorFactory {
  private static final EditorFactory ourInstance = new EditorFactory();
  /**
   * Editors stay listed for good here; the platform drops them when releaseEditor is called.
   */
  private final List<Editor> myEditors = new ArrayList<Editor>();

  public static EditorFactory getInstance() {
    return ourInstance;
  }

  public Editor createEditor(Document document, Project project) {
    Editor editor = new Editor(document, project);
    myEditors.add(editor);
    return editor;
  }

  public Editor[] getEditors(Document document) {
    List<Editor> result = new ArrayList<Editor>();
    for (Editor editor : myEditors) {
      if (editor.getDocument() == document) result.add(editor);
    }
    return result.toArray(new Editor[0]);
  }
}
