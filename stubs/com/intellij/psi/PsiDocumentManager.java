// Stand-in for the IDE platform: keeps each file's document and its PSI in step.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiFileImpl;

import java.util.HashMap;
import java.util.Map;

public class PsiDocumentManager {
  private final Map<PsiFile, Document> myDocuments = new HashMap<PsiFile, Document>();
  private final Map<Document, PsiFile> myFiles = new HashMap<Document, PsiFile>();

  public PsiDocumentManager(Project project) {
  }

  public static PsiDocumentManager getInstance(Project project) {
    return project.getComponent(PsiDocumentManager.class);
  }

  public Document getDocument(PsiFile file) {
    Document document = myDocuments.get(file);
    if (document == null) {
      document = new Document(file.getText());
      myDocuments.put(file, document);
      myFiles.put(document, file);
    }
    return document;
  }

  public PsiFile getPsiFile(Document document) {
    return myFiles.get(document);
  }

  public void commitDocument(Document document) {
    PsiFile file = myFiles.get(document);
    // Here the whole file is reparsed from the document text, while the platform reparses only the
    // changed range where it can.
    if (file != null && !file.getText().equals(document.getText())) ((PsiFileImpl)file).reparse(document.getText());
  }

  /** A change made through the PSI is written to the document. */
  public void psiChanged(PsiFile file) {
    Document document = myDocuments.get(file);
    if (document != null) document.setText(file.getText());
  }
}
