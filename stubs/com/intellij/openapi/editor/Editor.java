// Stand-in for the IDE platform: an editor over a document, with a caret; it has no window.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

public class Editor {
  private final Document myDocument;
  private final Project myProject;
  private final CaretModel myCaretModel;

  Editor(Document document, Project project) {
    myDocument = document;
    myProject = project;
    myCaretModel = new CaretModel(document);
  }

  public Document getDocument() {
    return myDocument;
  }

  public Project getProject() {
    return myProject;
  }

  public CaretModel getCaretModel() {
    return myCaretModel;
  }

  /**
   * Always null, as there is no window; a platform editor returns its Swing component.
   */
  public JComponent getComponent() {
    return null;
  }
}
