/*
 * Runs IDE features from the command line, one verb per run, and prints what each one produces as
 * text. main strips off the verb and passes the remaining arguments to one static method. Each
 * method opens its input through openFile, places a caret with openEditor when it needs one, and
 * uses the single shared ourProject. Most verbs look up the extensions registered under a key,
 * often per language, call them as the host would, and then print the resulting document, tree or
 * list. Each run handles exactly one verb, so nothing carries over between verbs.
 */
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
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.editorActions.smartEnter.SmartEnterProcessor;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.ZenCodingTemplate;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiFileFactory;
import com.intellij.chromeConnector.debugger.ChromeDebugProcess;
import com.intellij.chromeConnector.debugger.V8ScriptInfo;
import com.intellij.chromeConnector.extension.ExtBackedChromeConnection;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.javascript.debugger.impl.DebuggableFileFinder;
import com.intellij.lang.annotation.Annotation;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.jetbrains.browserConnection.BrowserConnector;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.impl.RemoteResultSetImpl;
import com.intellij.ui.ColorChooser;

import java.awt.Color;

import javax.swing.event.HyperlinkEvent;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlTag;

import java.io.File;
import java.lang.ref.Reference;
import java.rmi.server.UnicastRemoteObject;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host's part: each verb runs one of the plug-in's jobs the way the IDE would and prints
 * the result as plain text.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    // With no arguments there is no verb to dispatch on, so the process stops with exit status 2,
    // the same status an unknown verb gets.
    if (args.length == 0) {
      System.err.println("usage: Example VERB ARGS (see README)");
      System.exit(2);
    }
    // Drops the verb. With only a verb given, copyOfRange(args, 1, 1) yields an empty array, so a
    // verb that reads rest[0] then fails with an index error.
    String[] rest = Arrays.copyOfRange(args, 1, args.length);
    switch (args[0]) {
      case "structure": structure(rest); break;
      case "colors": colors(rest); break;
      case "pick-color": pickColor(rest); break;
      case "smart-enter": smartEnter(rest); break;
      case "complete": complete(rest); break;
      case "emmet": emmet(rest); break;
      case "chrome": chrome(rest); break;
      case "debug": debug(rest); break;
      case "weblogic": weblogic(rest); break;
      case "jdbc": jdbc(rest); break;
      default:
        System.err.println("unknown verb: " + args[0]);
        System.exit(2);
    }
  }

  /**
   * The one project every PSI manager, document manager and editor in this driver is created
   * against, so files and editors from different helpers refer to the same project.
   */
  private static final Project ourProject = new Project();

  /**
   * Resolves the path to a PSI file and turns a null lookup into an IllegalArgumentException, so
   * callers never see a null file.
   */
  private static PsiFile openFile(String path) {
    PsiFile file = PsiManager.getInstance(ourProject).findFile(new VirtualFile(new File(path)));
    if (file == null) throw new IllegalArgumentException("cannot open " + path);
    return file;
  }

  /**
   * Creates an editor on the file's document, not on a copy, so edits made through it change that
   * document; the caret starts at the given offset.
   */
  private static Editor openEditor(PsiFile file, int offset) {
    Editor editor = EditorFactory.getInstance().createEditor(PsiDocumentManager.getInstance(ourProject).getDocument(file), ourProject);
    editor.getCaretModel().moveToOffset(offset);
    return editor;
  }

  /**
   * Non-PSI values print through String.valueOf, so null prints as "null". For PSI elements,
   * whitespace runs collapse to one space and text longer than 40 characters is cut: a
   * 50-character text prints its first 40 characters plus "...".
   */
  private static String describe(Object element) {
    if (!(element instanceof PsiElement)) return String.valueOf(element);
    String text = ((PsiElement)element).getText().replaceAll("\\s+", " ");
    return element.getClass().getSimpleName() + " \"" + (text.length() > 40 ? text.substring(0, 40) + "..." : text) + "\"";
  }

  /**
   * Prefers the language's structure-view factory. Only when there is none does it fall back to
   * structureViewExtension handlers, applied tag by tag. The optional second argument is a caret
   * offset, and the selected element is printed only when one is given.
   */
  private static void structure(String[] args) {
    PsiFile file = openFile(args[0]);
    Editor editor = args.length > 1 ? openEditor(file, Integer.parseInt(args[1])) : null;
    PsiStructureViewFactory factory = Extensions.forLanguage("lang.psiStructureViewFactory", file.getLanguage().getID());
    if (factory != null) {
      TreeBasedStructureViewBuilder builder = (TreeBasedStructureViewBuilder)factory.getStructureViewBuilder(file);
      StructureViewModel model = builder.createStructureViewModel();
      for (Sorter sorter : model.getSorters()) System.out.println("sorter: " + sorter.getName());
      // When the builder shows its root, the root is the single top-level line and everything else
      // is indented under it; otherwise the root's children become the top level.
      printTree(builder.isRootNodeShown() ? new StructureViewTreeElement[]{model.getRoot()} : model.getRoot().getChildren(), "");
      if (editor != null) System.out.println("selected: " + describe(model.getCurrentEditorElement()));
      return;
    }
    List<StructureViewExtension> extensions = Extensions.getExtensions("structureViewExtension", null);
    // Tags come in document order, parents before their nested tags, so the output follows the
    // file from top to bottom.
    for (XmlTag tag : tags(file, new ArrayList<XmlTag>())) {
      for (StructureViewExtension extension : extensions) {
        if (!extension.getType().isInstance(tag)) continue;
        StructureViewTreeElement[] children = extension.getChildren(tag);
        Object selected = editor != null ? extension.getCurrentEditorElement(editor, tag) : null;
        // A tag/extension pair that contributes no children and no selection prints nothing, not
        // even the tag header.
        if (children.length == 0 && selected == null) continue;
        System.out.println("<" + tag.getName() + ">");
        printTree(children, "  ");
        if (selected != null) System.out.println("  selected: " + describe(selected));
      }
    }
  }

  /**
   * Depth-first pre-order: each tag is added before its descendants. The caller's list is filled
   * and returned, so one list collects the whole tree.
   */
  private static List<XmlTag> tags(PsiElement element, List<XmlTag> result) {
    for (PsiElement child : element.getChildren()) {
      if (child instanceof XmlTag) result.add((XmlTag)child);
      tags(child, result);
    }
    return result;
  }

  /**
   * Recurses into every child, adding two spaces of indent per level.
   */
  private static void printTree(StructureViewTreeElement[] elements, String indent) {
    for (StructureViewTreeElement element : elements) {
      System.out.println(indent + element.getPresentableText());
      printTree(element.getChildren(), indent + "  ");
    }
  }

  /**
   * Every element in the subtree is passed to every annotator registered for that element's own
   * language, and all results collect in the one shared holder. Each recursive call also builds a
   * deduplicated list, but only the outermost call's list is returned to callers.
   */
  private static List<Annotation> annotate(PsiElement element, AnnotationHolder holder) {
    for (Object annotator : Extensions.getExtensions("annotator", element.getLanguage().getID())) {
      ((Annotator)annotator).annotate(element, holder);
    }
    for (PsiElement child : element.getChildren()) annotate(child, holder);
    List<Annotation> result = new ArrayList<Annotation>();
    for (Annotation annotation : holder.getAnnotations()) {
      // The gutter shows equal renderers on the same range once.
      boolean shown = false;
      // Annotations without a gutter renderer compare as the string "null", so two renderer-less
      // annotations on the same range also collapse into one. The first one kept wins.
      for (Annotation other : result) {
        shown |= other.getTextRange().equals(annotation.getTextRange()) &&
                 String.valueOf(other.getGutterIconRenderer()).equals(String.valueOf(annotation.getGutterIconRenderer()));
      }
      if (!shown) result.add(annotation);
    }
    return result;
  }

  /**
   * Prints one block per deduplicated annotation: its range and the text it covers, then the
   * gutter icon and tooltip if it has a renderer, then its inline colours if it has text
   * attributes.
   */
  private static void colors(String[] args) {
    PsiFile file = openFile(args[0]);
    for (Annotation annotation : annotate(file, new AnnotationHolder())) {
      StringBuilder line = new StringBuilder(annotation.getTextRange() + " " + annotation.getTextRange().substring(file.getText()));
      GutterIconRenderer renderer = annotation.getGutterIconRenderer();
      if (renderer != null) line.append("\n  gutter: ").append(renderer.getIcon()).append("\n  tooltip: ").append(renderer.getTooltipText());
      TextAttributesKey key = annotation.getTextAttributes();
      if (key != null) {
        // Masking with 0xffffff drops the alpha byte, so an opaque red whose getRGB is 0xffff0000
        // prints as #ff0000.
        line.append(String.format("\n  inline: background #%06x, text #%06x", key.getDefaultAttributes().getBackgroundColor().getRGB() & 0xffffff,
                                  key.getDefaultAttributes().getForegroundColor().getRGB() & 0xffffff));
      }
      System.out.println(line);
    }
  }

  /**
   * Arguments are file, offset and colour. A colour starting with "#" becomes the user's choice in
   * the colour chooser; anything else sets a null choice.
   */
  private static void pickColor(String[] args) {
    PsiFile file = openFile(args[0]);
    int offset = Integer.parseInt(args[1]);
    final Editor editor = openEditor(file, offset);
    String hex = args[2].startsWith("#") ? args[2].substring(1) : null;
    // Accepts RRGGBB or RRGGBBAA. For "#336699": "336699ff" parses to 0x336699ff, and >>> 8 gives
    // 0x336699. The alpha "ff" shifted left by 24 gives 0xff000000, and OR-ing them gives
    // 0xff336699. Long.parseLong is used because eight hex digits can exceed the int range; the
    // cast keeps the low 32 bits.
    ColorChooser.setUserChoice(hex == null ? null : new Color((int)Long.parseLong(hex.length() == 6 ? hex + "ff" : hex, 16) >>> 8 |
                                                              (int)Long.parseLong(hex.length() == 6 ? "ff" : hex.substring(6), 16) << 24, true));
    // Only the first annotation that has a gutter renderer and whose range contains the offset is
    // clicked; any later matches are ignored.
    for (Annotation annotation : annotate(file, new AnnotationHolder())) {
      GutterIconRenderer renderer = annotation.getGutterIconRenderer();
      if (renderer != null && annotation.getTextRange().contains(offset)) {
        // The click action is handed a data context that answers only the editor key and returns
        // null for every other key.
        renderer.getClickAction().actionPerformed(new AnActionEvent(new DataContext() {
          public Object getData(String dataId) {
            return PlatformDataKeys.EDITOR.getName().equals(dataId) ? editor : null;
          }
        }));
        // The document text after the click shows whatever change the action made.
        System.out.println(editor.getDocument().getText());
        return;
      }
    }
    System.out.println("no colour icon at " + offset);
  }

  /**
   * Runs the smart-enter processors for the file's language. When the element at the caret is in
   * another language, that language's processors are added after them.
   */
  private static void smartEnter(String[] args) {
    PsiFile file = openFile(args[0]);
    Editor editor = openEditor(file, Integer.parseInt(args[1]));
    PsiElement atCaret = file.findElementAt(editor.getCaretModel().getOffset());
    List<SmartEnterProcessor> processors = Extensions.getExtensions("lang.smartEnterProcessor", file.getLanguage().getID());
    if (atCaret != null && atCaret.getLanguage() != file.getLanguage()) {
      processors.addAll(Extensions.<SmartEnterProcessor>getExtensions("lang.smartEnterProcessor", atCaret.getLanguage().getID()));
    }
    boolean done = false;
    // Uses |= rather than ||, so every processor runs even after an earlier one reports success.
    for (SmartEnterProcessor processor : processors) done |= processor.process(ourProject, editor, file);
    System.out.println(done ? editor.getDocument().getText() + "\n(caret at " + editor.getCaretModel().getOffset() + ")" : "nothing to complete");
  }

  /**
   * Arguments are file, offset, an optional lookup string to choose, and an optional completion
   * character.
   */
  private static void complete(String[] args) {
    PsiFile file = openFile(args[0]);
    int offset = Integer.parseInt(args[1]);
    String text = file.getText();
    // Builds a separate copy with the dummy identifier inserted at the offset, so an element
    // exists at the caret even when nothing has been typed yet; the original file is left
    // unchanged.
    PsiFile copy = PsiFileFactory.getInstance(ourProject).createFileFromText(
      file.getVirtualFile().getPath(), text.substring(0, offset) + CompletionParameters.DUMMY_IDENTIFIER + text.substring(offset));
    PsiElement position = copy.findElementAt(offset);
    // The prefix runs from the start of the element at the offset up to the offset. For example,
    // if that element starts at 10 and the offset is 13, its first three characters are the
    // prefix.
    CompletionResultSet result = new CompletionResultSet(position.getText().substring(0, offset - position.getTextRange().getStartOffset()));
    // Contributors are picked by the language at the position, which can differ from the file's
    // language.
    for (Object contributor : Extensions.getExtensions("completion.contributor", position.getLanguage().getID())) {
      ((CompletionContributor)contributor).fillCompletionVariants(new CompletionParameters(position, offset), result);
    }
    LookupElement chosen = null;
    for (LookupElement item : result.getItems()) {
      System.out.println(item.getLookupString() + (item.getTypeText() != null ? "  " + item.getTypeText() : ""));
      // If several items share the chosen lookup string, the last one listed is used.
      if (args.length > 2 && item.getLookupString().equals(args[2])) chosen = item;
    }
    if (chosen == null) return;
    final Editor editor = openEditor(file, offset);
    // Replaces the typed prefix rather than inserting after it. With offset 13 and the prefix
    // "foo", start is 10, so [10,13) becomes the lookup string and the caret lands just after it.
    int start = offset - result.getPrefix().length();
    editor.getDocument().replaceString(start, offset, chosen.getLookupString());
    editor.getCaretModel().moveToOffset(start + chosen.getLookupString().length());
    // Commits the document so the PSI reflects the replacement before the insert handler inspects
    // it.
    PsiDocumentManager.getInstance(ourProject).commitDocument(editor.getDocument());
    // Only the first character of the fourth argument is used; without that argument the
    // completion character is a newline.
    final InsertionContext context = new InsertionContext(editor, start, args.length > 3 ? args[3].charAt(0) : '\n');
    final LookupElement item = chosen;
    if (item.getInsertHandler() != null) {
      // The handler may change the document, so it runs inside a write action.
      ApplicationManager.getApplication().runWriteAction(new Runnable() {
        public void run() {
          item.getInsertHandler().handleInsert(context, item);
        }
      });
    }
    // When the context asks for it, the completion character goes in at the caret, which may have
    // been moved by the handler, and the caret steps past it.
    if (context.shouldAddCompletionChar()) {
      editor.getDocument().insertString(editor.getCaretModel().getOffset(), String.valueOf(context.getCompletionChar()));
      editor.getCaretModel().moveToOffset(editor.getCaretModel().getOffset() + 1);
    }
    StringBuilder newText = new StringBuilder(editor.getDocument().getText());
    // The "<caret>" marker is added to a copy of the text, so the document itself is not changed.
    System.out.println("--- chose " + item.getLookupString() + ":\n" + newText.insert(editor.getCaretModel().getOffset(), "<caret>"));
  }

  /**
   * Tries each custom live template in turn. The first one that both computes a key and expands it
   * wins, and the result is printed with the caret marked.
   */
  private static void emmet(String[] args) {
    PsiFile file = openFile(args[0]);
    Editor editor = openEditor(file, Integer.parseInt(args[1]));
    CustomTemplateCallback callback = new CustomTemplateCallback(editor, file);
    for (Object template : Extensions.getExtensions("customLiveTemplate", null)) {
      String key = ((ZenCodingTemplate)template).computeTemplateKey(callback);
      if (key != null && ((ZenCodingTemplate)template).expand(key, callback)) {
        StringBuilder text = new StringBuilder(editor.getDocument().getText());
        System.out.println(text.insert(editor.getCaretModel().getOffset(), "<caret>"));
        return;
      }
    }
    System.out.println("nothing to expand");
  }

  /**
   * Every notification raised while this runs is printed, and its listener is then called with an
   * ACTIVATED hyperlink event, as if its link had been clicked.
   */
  private static void chrome(String[] args) {
    ApplicationManager.getApplication().getMessageBus().connect().subscribe(Notifications.TOPIC, new Notifications() {
      public void notify(Notification notification) {
        System.out.println("notification: " + notification.getTitle() + ": " + notification.getContent());
        notification.getListener().hyperlinkUpdate(notification, new HyperlinkEvent(notification, HyperlinkEvent.EventType.ACTIVATED, null, ""));
      }
    });
    for (Object connector : Extensions.getExtensions("browserConnector", null)) {
      BrowserConnector browserConnector = (BrowserConnector)connector;
      // Each connector reports on its extension; when a version argument is given, it is also
      // passed to checkVersion.
      System.out.println(browserConnector.getBrowserFamily().getName() + " extension check: " + browserConnector.ensureExtensionInstalled());
      if (args.length > 0) browserConnector.checkVersion(args[0]);
    }
  }

  private static void debug(String[] args) {
    final StringBuilder console = new StringBuilder();
    // Console output is collected rather than shown, so it is printed only after the script list.
    XDebugSession session = new XDebugSession(ourProject, new ConsoleView() {
      public void print(String text) {
        console.append(text);
      }
    });
    // An argument containing ':' is taken as a URL as it stands; otherwise it is a path turned
    // into a file URI, so "page.html" becomes a file: URI for that file.
    String page = args[0].contains(":") ? args[0] : new File(args[0]).toURI().toString();
    // No execution result is passed, so the process is created without one.
    ChromeDebugProcess process = new ChromeDebugProcess(session, new DebuggableFileFinder(), new ExtBackedChromeConnection(), page, null);
    session.start(process);
    System.out.println(process.getBrowserName() + " at " + process.getCurrentLocationUrl());
    for (V8ScriptInfo script : process.getScripts()) {
      System.out.println("script " + script.getId() + " " + script.getUrl() +
                         (script.getSourceMap() == null ? " (no source map)" : " sources " + script.getSourceMap().getSources()));
    }
    System.out.print("console:\n" + console);
  }

  private static void weblogic(String[] paths) {
    WeblogicDeploymentProvider provider = new WeblogicDeploymentProvider(false);
    for (String path : paths) {
      File file = new File(path);
      // Only a directory that has a WEB-INF subdirectory is treated as an exploded WAR artifact; a
      // plain file or any other directory gets no artifact.
      Artifact artifact = file.isDirectory() && new File(file, "WEB-INF").isDirectory()
                          ? new Artifact(ExplodedWarArtifactType.getInstance()) : null;
      DeploymentModel deployment = new DeploymentModel(new DeploymentSource(file), artifact);
      System.out.println(path + ":");
      for (DeploymentMethod method : provider.getAvailableMethods()) {
        // Prints each method's local and remote applicability and the deployment name it would
        // derive for this source.
        System.out.println("  " + method.getName() + " (local " + method.isApplicableForLocalServer() + ", remote " +
                           method.isApplicableForRemoteServer() + "): " +
                           ((WebLogicDeploymentMethod)method).createDeploymentName(deployment, file));
      }
    }
  }

  /**
   * Arguments are JDBC URL, query, and an optional page size that defaults to 100.
   */
  private static void jdbc(String[] args) throws Exception {
    int pageSize = args.length > 2 ? Integer.parseInt(args[2]) : 100;
    RemoteResultSetImpl resultSet = null;
    try {
      resultSet = RemoteResultSetImpl.wrap(DriverManager.getConnection(args[0]).createStatement().executeQuery(args[1]));
      // Exports on an anonymous port (0), so rows are fetched through the remote interface as a
      // client would fetch them.
      RemoteResultSet stub = (RemoteResultSet)UnicastRemoteObject.exportObject(resultSet, 0);
      List<Object[]> page;
      // Keeps fetching while a page comes back full. With 250 rows and a page size of 100, the
      // pages are 100, 100 and 50, and then it stops. With exactly 200 rows, a third, empty fetch
      // ends the loop. A page size of 0 or less fetches only once.
      do {
        page = stub.getObjects(pageSize, null);
        for (Object[] row : page) System.out.println(Arrays.toString(row));
      }
      while (pageSize > 0 && page.size() == pageSize);
      stub.close();
    }
    catch (SQLException e) {
      // A failed connection or query prints only the driver's message, and the result set stays
      // unexported.
      System.out.println(e.getMessage());
    }
    // RMI holds an exported object weakly while no client holds a lease, and a stub in this JVM takes none.
    Reference.reachabilityFence(resultSet);
  }
}
