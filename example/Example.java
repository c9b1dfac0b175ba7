import com.intellij.ide.structureView.StructureViewExtension;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.javaee.deployment.DeploymentMethod;
import com.intellij.javaee.deployment.DeploymentModel;
import com.intellij.javaee.deployment.DeploymentSource;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.weblogic.runDebug.deployment.WebLogicDeploymentMethod;
import com.intellij.javaee.weblogic.runDebug.deployment.WeblogicDeploymentProvider;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlTag;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host's part: each verb runs one of the plug-in's jobs the way the IDE would and prints
 * the result as plain text.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("usage: Example VERB ARGS (see README)");
      System.exit(2);
    }
    String[] rest = Arrays.copyOfRange(args, 1, args.length);
    switch (args[0]) {
      case "structure": structure(rest); break;
      case "weblogic": weblogic(rest); break;
      default:
        System.err.println("unknown verb: " + args[0]);
        System.exit(2);
    }
  }

  private static final Project ourProject = new Project();

  private static PsiFile openFile(String path) {
    PsiFile file = PsiManager.getInstance(ourProject).findFile(new VirtualFile(new File(path)));
    if (file == null) throw new IllegalArgumentException("cannot open " + path);
    return file;
  }

  /** Opens an editor on the file with the caret at the offset. */
  private static Editor openEditor(PsiFile file, int offset) {
    Editor editor = EditorFactory.getInstance().createEditor(PsiDocumentManager.getInstance(ourProject).getDocument(file), ourProject);
    editor.getCaretModel().moveToOffset(offset);
    return editor;
  }

  private static String describe(Object element) {
    if (!(element instanceof PsiElement)) return String.valueOf(element);
    String text = ((PsiElement)element).getText().replaceAll("\\s+", " ");
    return element.getClass().getSimpleName() + " \"" + (text.length() > 40 ? text.substring(0, 40) + "..." : text) + "\"";
  }

  /** The structure view of a CSS file, or of the style tags of a markup file. */
  private static void structure(String[] args) {
    PsiFile file = openFile(args[0]);
    Editor editor = args.length > 1 ? openEditor(file, Integer.parseInt(args[1])) : null;
    PsiStructureViewFactory factory = Extensions.forLanguage("lang.psiStructureViewFactory", file.getLanguage().getID());
    if (factory != null) {
      TreeBasedStructureViewBuilder builder = (TreeBasedStructureViewBuilder)factory.getStructureViewBuilder(file);
      StructureViewModel model = builder.createStructureViewModel();
      for (Sorter sorter : model.getSorters()) System.out.println("sorter: " + sorter.getName());
      printTree(builder.isRootNodeShown() ? new StructureViewTreeElement[]{model.getRoot()} : model.getRoot().getChildren(), "");
      if (editor != null) System.out.println("selected: " + describe(model.getCurrentEditorElement()));
      return;
    }
    List<StructureViewExtension> extensions = Extensions.getExtensions("structureViewExtension", null);
    for (XmlTag tag : tags(file, new ArrayList<XmlTag>())) {
      for (StructureViewExtension extension : extensions) {
        if (!extension.getType().isInstance(tag)) continue;
        StructureViewTreeElement[] children = extension.getChildren(tag);
        Object selected = editor != null ? extension.getCurrentEditorElement(editor, tag) : null;
        if (children.length == 0 && selected == null) continue;
        System.out.println("<" + tag.getName() + ">");
        printTree(children, "  ");
        if (selected != null) System.out.println("  selected: " + describe(selected));
      }
    }
  }

  private static List<XmlTag> tags(PsiElement element, List<XmlTag> result) {
    for (PsiElement child : element.getChildren()) {
      if (child instanceof XmlTag) result.add((XmlTag)child);
      tags(child, result);
    }
    return result;
  }

  private static void printTree(StructureViewTreeElement[] elements, String indent) {
    for (StructureViewTreeElement element : elements) {
      System.out.println(indent + element.getPresentableText());
      printTree(element.getChildren(), indent + "  ");
    }
  }

  /** The app-server integration: a deployment per path, named by each method of the provider. */
  private static void weblogic(String[] paths) {
    WeblogicDeploymentProvider provider = new WeblogicDeploymentProvider(false);
    for (String path : paths) {
      File file = new File(path);
      Artifact artifact = file.isDirectory() && new File(file, "WEB-INF").isDirectory()
                          ? new Artifact(ExplodedWarArtifactType.getInstance()) : null;
      DeploymentModel deployment = new DeploymentModel(new DeploymentSource(file), artifact);
      System.out.println(path + ":");
      for (DeploymentMethod method : provider.getAvailableMethods()) {
        System.out.println("  " + method.getName() + " (local " + method.isApplicableForLocalServer() + ", remote " +
                           method.isApplicableForRemoteServer() + "): " +
                           ((WebLogicDeploymentMethod)method).createDeploymentName(deployment, file));
      }
    }
  }
}
