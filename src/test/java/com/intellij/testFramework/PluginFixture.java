/*
 * A JUnit temporary-folder rule that writes test files into its folder and returns them as PSI
 * files or editors, all looked up through the one project field. editor builds on file and then
 * places the caret, and psi maps an editor's document back to its PSI file. The folder exists only
 * while the rule runs, so call these methods inside a test.
 */
package com.intellij.testFramework;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files on disk opened the way the host opens them; "<caret>" in a file's text marks where the
 * caret of its editor goes.
 */
public class PluginFixture extends TemporaryFolder {
  public static final String CARET = "<caret>";
  public final Project project = new Project();

  public PsiFile file(String name, String text) throws IOException {
    File file = new File(getRoot(), name);
    // Creates any missing folders, so a name such as "a/b.css" also works.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.replace(CARET, "").getBytes(StandardCharsets.UTF_8));
    return PsiManager.getInstance(project).findFile(new VirtualFile(file));
  }

  /** Opens the file with the caret where its text had the marker. */
  public Editor editor(String name, String text) throws IOException {
    PsiFile file = file(name, text);
    Editor editor = EditorFactory.getInstance().createEditor(PsiDocumentManager.getInstance(project).getDocument(file), project);
    // The first marker's index in the raw text is also its offset in the stripped text, because
    // nothing before it was removed: "a<caret>b" is stored as "ab" with the caret at 1.
    editor.getCaretModel().moveToOffset(text.indexOf(CARET));
    return editor;
  }

  public PsiFile psi(Editor editor) {
    return PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
  }
}
