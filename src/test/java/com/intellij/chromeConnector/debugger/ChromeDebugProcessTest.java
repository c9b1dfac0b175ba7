/*
 * Tests a debug process attached through the extension-backed connection, using pages and scripts
 * written into a temporary folder. It checks which scripts are discovered, which source maps they
 * get, what reaches the console, and when queued requests run. setUp builds a session whose
 * console appends to myConsole, plus a fresh connection. start creates the process for a page URL
 * and starts it in the session, so each test calls start before inspecting scripts.
 */
package com.intellij.chromeConnector.debugger;

import com.intellij.chromeConnector.extension.ExtBackedChromeConnection;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.javascript.debugger.impl.DebuggableFileFinder;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;

public class ChromeDebugProcessTest {
  @Rule public TemporaryFolder myDir = new TemporaryFolder();
  private final StringBuilder myConsole = new StringBuilder();
  private XDebugSession mySession;
  private ExtBackedChromeConnection myConnection;
  private ChromeDebugProcess myProcess;

  /**
   * Creates parent folders as needed and returns the file URI, which serves as the URL pages and
   * maps are read from.
   */
  private String write(String name, String text) throws Exception {
    File file = new File(myDir.getRoot(), name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file.toURI().toString();
  }

  @Before
  public void setUp() {
    mySession = new XDebugSession(new Project(), new ConsoleView() {
      public void print(String text) {
        myConsole.append(text);
      }
    });
    myConnection = new ExtBackedChromeConnection();
  }

  private void start(String page) {
    myProcess = new ChromeDebugProcess(mySession, new DebuggableFileFinder(), myConnection, page, null);
    mySession.start(myProcess);
  }

  private List<String> sources() {
    List<String> result = new ArrayList<String>();
    // One entry per known script: the first source of its map, or null for a script without a
    // usable map.
    for (V8ScriptInfo script : myProcess.getScripts()) result.add(script.getSourceMap() == null ? null : script.getSourceMap().getSources().get(0));
    return result;
  }

  @Test
  public void sessionOnAPageLearnsItsScriptsAndConsole() throws Exception {
    write("js/a.js", "console.log('a loaded');\n//# sourceMappingURL=maps/a.map");
    write("js/maps/a.map", "{\"version\": 3, \"file\": \"a.js\", \"sources\": [\"../../src/a.ts\"]}");
    // b.js carries its map inline as a base64 data URL; the expected result below shows its
    // relative source resolving against the script's folder, giving js/b.coffee.
    String inline = Base64.getEncoder().encodeToString("{\"version\":3,\"sources\":[\"b.coffee\"]}".getBytes(StandardCharsets.UTF_8));
    write("js/b.js", "console.error(\"b failed\");\n//# sourceMappingURL=data:application/json;base64," + inline);
    write("js/c.js", "//# sourceMappingURL=c.map");
    // This sources array is never closed, so c.map is not a usable map and c.js ends up with none.
    write("js/c.map", "{\"version\": 3, \"sources\": [");
    // The tags use double quotes, single quotes, no quotes, and an upper-case tag that repeats
    // c.js. The expected list has three entries, so the repeated script is counted once.
    String page = write("page.html", "<script src=\"js/a.js\"></script><script src='js/b.js'></script><script src=js/c.js></script>" +
                                     "<SCRIPT type=\"text/javascript\" SRC=\"js/c.js\"></SCRIPT>");
    start(page);
    assertEquals("Chrome", myProcess.getBrowserName());
    assertEquals(page, myProcess.getCurrentLocationUrl());
    assertNull(myProcess.createValueMarkerProvider());
    String root = myDir.getRoot().toURI().toString();
    assertEquals(Arrays.asList(root + "src/a.ts", root + "js/b.coffee", null), sources());
    // Console output follows script order, and console.error lines get an "error: " prefix.
    assertEquals("a loaded\nerror: b failed\n", myConsole.toString());
  }

  @Test
  public void onlyAMapThatResolvesReplacesTheScriptsMap() throws Exception {
    write("a.js", "//# sourceMappingURL=a.map");
    write("a.map", "{\"version\":3,\"sources\":[\"one.ts\"]}");
    write("two.map", "{\"version\":3,\"sources\":[\"two.ts\"]}");
    write("old.map", "{\"version\":2,\"sources\":[\"old.ts\"]}");
    start(write("p.html", "<script src=\"a.js\"></script>"));
    String id = myProcess.getScripts().iterator().next().getId();
    // An unreadable map URL and a map whose version is not 3 are both ignored: no rebuild happens
    // and the original map stays.
    myProcess.sourceMapFound(id, "missing.map", null);
    myProcess.sourceMapFound(id, "old.map", null);
    assertEquals(0, mySession.getRebuildCount());
    assertTrue(sources().get(0).endsWith("/one.ts"));
    myProcess.sourceMapFound(id, "two.map", null);
    // A valid replacement map triggers exactly one session rebuild and replaces the sources.
    assertEquals(1, mySession.getRebuildCount());
    assertTrue(sources().get(0).endsWith("/two.ts"));
    // Map text can be passed directly in place of a URL.
    myProcess.sourceMapFound(id, null, "{\"version\":3,\"sources\":[\"three.ts\"]}");
    assertTrue(sources().get(0).endsWith("/three.ts"));
    // Clearing the global object forgets every script.
    myProcess.globalObjectCleared();
    assertTrue(myProcess.getScripts().isEmpty());
  }

  @Test
  public void requestsWaitForTheConnection() throws Exception {
    final List<String> ran = new ArrayList<String>();
    // Queued before the process starts, so it runs only once a debugger exists, as "queued true"
    // shows.
    myConnection.queueRequest(new Runnable() {
      public void run() {
        ran.add("queued " + (myConnection.getRemoteDebugger() != null));
      }
    });
    write("a.js", "console.log('late')");
    start(write("p.html", "<script src=\"a.js\"></script>"));
    // Queued once the connection is live, so it runs at once, after the earlier request.
    myConnection.queueRequest(new Runnable() {
      public void run() {
        ran.add("direct");
      }
    });
    assertEquals(List.of("queued true", "direct"), ran);
  }
}
