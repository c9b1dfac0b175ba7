/*
 * Debugs a page in Chrome through the extension-backed connection, building on V8DebugProcess and
 * receiving WebKit debug events itself. The constructor queues a request to enable the console.
 * sessionInitialized opens the connection at the initial URL, with a printer for the session
 * console and this object as the event listener. Later callbacks keep the script table up to date:
 * parsed scripts are added with their source maps, late source maps are attached, and clearing the
 * global object drops every script.
 */
package com.intellij.chromeConnector.debugger;

import com.intellij.chromeConnector.extension.ExtBackedChromeConnection;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.ide.browsers.BrowsersConfiguration;
import com.intellij.javascript.debugger.ConsolePrinter;
import com.intellij.javascript.debugger.impl.DebuggableFileFinder;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.frame.XValueMarkerProvider;
import com.jetbrains.javascript.debugger.sourcemap.SourceMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChromeDebugProcess extends V8DebugProcess<ExtBackedChromeConnection> implements WebKitDebugEventListener {
  @Nullable
  private final String initialUrl;

  public ChromeDebugProcess(@NotNull XDebugSession session,
                            @NotNull DebuggableFileFinder debuggableFileFinder,
                            @NotNull ExtBackedChromeConnection connection,
                            @Nullable String initialUrl,
                            @Nullable ExecutionResult executionResult) {
    super(session, debuggableFileFinder, connection, executionResult);
    this.initialUrl = initialUrl;

    // The console request is queued rather than sent right away; the connection itself is only
    // opened later, in sessionInitialized.
    connection.queueRequest(new Runnable() {
      @Override
      public void run() {
        connection.getRemoteDebugger().enableConsole();
      }
    });
  }

  @Override
  public String getBrowserName() {
    return BrowsersConfiguration.BrowserFamily.CHROME.getName();
  }

  @Nullable
  @Override
  public XValueMarkerProvider<?, ?> createValueMarkerProvider() {
    // value markers are not supported
    return null;
  }

  @Override
  public void sessionInitialized() {
    super.sessionInitialized();

    // The cast assumes the session's execution console is a ConsoleView.
    ConsoleView console = (ConsoleView)getSession().getRunContentDescriptor().getExecutionConsole();
    connection.open(initialUrl == null ? "http://" : initialUrl, new ConsolePrinter(this, console), this, getSession().getProject());
  }

  @Override
  public String getCurrentLocationUrl() {
    return connection.getCurrentUrl();
  }

  @Override
  public void scriptParsed(String scriptId, String url, int startLine, int startColumn, int endLine, int endColumn,
               @Nullable String sourceMapUrl, @Nullable String sourceMapData) {
    // Script info is built with the shared idToScriptInfo map, and its source map is resolved from
    // the given URL or inline data before the script is registered.
    V8ScriptInfo script = connection.jsVm.createScriptInfo(scriptId, url, startLine, startColumn, idToScriptInfo);
    script.setSourceMap(getSourceMap(sourceMapUrl, sourceMapData, script));
    addScript(scriptId, script);
  }

  @Override
  public void sourceMapFound(String scriptId, String sourceMapUrl, @Nullable String sourceMapData) {
    V8ScriptInfo script = idToScriptInfo.get(scriptId);
    SourceMap sourceMap = getSourceMap(sourceMapUrl, sourceMapData, script);
    // If getSourceMap returns null, the script keeps its current map and sourceMapUpdated is not
    // called.
    if (sourceMap != null) {
      script.setSourceMap(sourceMap);
      sourceMapUpdated();
    }
  }

  @Override
  public void globalObjectCleared() {
    clearScripts();
  }
}
