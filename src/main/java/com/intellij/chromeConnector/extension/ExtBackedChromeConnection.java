/*
 * Holds one Chrome browser handle, which is null until open is called. Before that, queueRequest
 * stores requests; afterwards it runs them at once. open builds the browser with a listener that
 * forwards parsed scripts and global-object clears to the debug listener, and console messages to
 * the printer. It then drains the queue and loads the page. JsVm supplies script entries from a
 * map the caller owns.
 */
package com.intellij.chromeConnector.extension;

import chrome.ChromeWithExtension;
import com.intellij.chromeConnector.debugger.V8ScriptInfo;
import com.intellij.chromeConnector.debugger.WebKitDebugEventListener;
import com.intellij.javascript.debugger.ConsolePrinter;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The connection to Chrome through the IDE-support extension. Requests queued before it is open
 * run once it is.
 */
public class ExtBackedChromeConnection {
  private static final Logger LOG = Logger.getInstance(ExtBackedChromeConnection.class);
  /**
   * Requests waiting for open, run in the order they were queued.
   */
  private final List<Runnable> myQueue = new ArrayList<Runnable>();
  /**
   * Null until open is called; getCurrentUrl and getRemoteDebugger return null until then.
   */
  private ChromeWithExtension myBrowser;

  public final JsVm jsVm = new JsVm();

  public static class JsVm {
    /**
     * The script registered under the id, else a new one.
     */
    public V8ScriptInfo createScriptInfo(String id, String url, int startLine, int startColumn, Map<String, V8ScriptInfo> idToScriptInfo) {
      // An existing entry is returned even if the URL differs; a new entry is only created and
      // returned, never put into the map here.
      V8ScriptInfo script = idToScriptInfo.get(id);
      return script != null ? script : new V8ScriptInfo(id, url);
    }
  }

  public void queueRequest(Runnable request) {
    // Runs on the caller's thread at once when already open.
    if (myBrowser != null) request.run();
    else myQueue.add(request);
  }

  public ChromeWithExtension getRemoteDebugger() {
    return myBrowser;
  }

  public String getCurrentUrl() {
    return myBrowser == null ? null : myBrowser.getCurrentUrl();
  }

  /**
   * Connects, runs the queued requests, and loads the page; what the browser reports goes to the listener and the printer.
   */
  public void open(String url, final ConsolePrinter printer, final WebKitDebugEventListener listener, Project project) {
    // The browser is assigned before the queue is drained, so a request that queues another one
    // during draining runs it at once instead of adding to the list being iterated.
    myBrowser = new ChromeWithExtension(new ChromeWithExtension.Listener() {
      public void globalObjectCleared() {
        listener.globalObjectCleared();
      }

      public void scriptParsed(String id, String url, int startLine, int startColumn, int endLine, int endColumn, String mapUrl, String mapData) {
        listener.scriptParsed(id, url, startLine, startColumn, endLine, endColumn, mapUrl, mapData);
      }

      public void consoleMessage(String level, String text) {
        printer.print(level, text);
      }
    });
    // Queued requests run before the page load starts.
    for (Runnable request : myQueue) request.run();
    myQueue.clear();
    try {
      myBrowser.load(url);
    }
    catch (IOException | IllegalArgumentException e) {
      // A failed load is logged, not thrown; the browser stays set and the queue stays drained, so
      // later requests still run immediately.
      LOG.error("Cannot open " + url + ": " + e);
    }
  }
}
