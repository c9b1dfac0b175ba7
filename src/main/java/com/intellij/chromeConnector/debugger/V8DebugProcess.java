/*
 * Base for JavaScript debug processes that talk to V8 through a connection of type C. Subclasses
 * add and clear script entries as the browser reports them, and getScripts exposes them in the
 * order first seen. Source maps come from inline data or from a URL resolved against the script,
 * and sourceMapUpdated makes the session redraw its views.
 */
package com.intellij.chromeConnector.debugger;

import com.intellij.execution.ExecutionResult;
import com.intellij.javascript.debugger.impl.DebuggableFileFinder;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.javascript.debugger.sourcemap.SourceMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A JavaScript debug process over a V8 connection: the page's scripts by id, with their maps.
 */
public abstract class V8DebugProcess<C> extends XDebugProcess {
  protected final C connection;
  /**
   * LinkedHashMap keeps the order in which ids were first added; putting an id again replaces its
   * entry but keeps its position.
   */
  protected final Map<String, V8ScriptInfo> idToScriptInfo = new LinkedHashMap<String, V8ScriptInfo>();

  /**
   * The finder and the execution result are accepted but not kept here.
   */
  protected V8DebugProcess(XDebugSession session, DebuggableFileFinder finder, C connection, @Nullable ExecutionResult executionResult) {
    super(session);
    this.connection = connection;
  }

  public abstract String getBrowserName();

  public abstract String getCurrentLocationUrl();

  public Collection<V8ScriptInfo> getScripts() {
    // Returns a live view of the map, so later additions and clears show through in the returned
    // collection.
    return idToScriptInfo.values();
  }

  protected void addScript(String id, V8ScriptInfo script) {
    idToScriptInfo.put(id, script);
  }

  protected void clearScripts() {
    idToScriptInfo.clear();
  }

  /**
   * The map given inline, or read from its URL relative to the script; null when it can't be read or parsed.
   */
  @Nullable
  protected SourceMap getSourceMap(@Nullable String url, @Nullable String data, V8ScriptInfo script) {
    // Inline data takes priority over a URL, and it is parsed with the script's own URL as its
    // base.
    if (data != null) return SourceMap.parse(data, script.getUrl());
    if (url == null) return null;
    try {
      URI mapUri = URI.create(script.getUrl()).resolve(url);
      try (InputStream in = mapUri.toURL().openStream()) {
        return SourceMap.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), mapUri.toString());
      }
    }
    catch (IOException | IllegalArgumentException e) {
      return null;
    }
  }

  protected void sourceMapUpdated() {
    // Rebuilding the session views lets frames and breakpoints pick up the new mapping.
    getSession().rebuildViews();
  }
}
