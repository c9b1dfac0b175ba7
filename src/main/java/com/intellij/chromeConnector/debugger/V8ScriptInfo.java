package com.intellij.chromeConnector.debugger;

import com.jetbrains.javascript.debugger.sourcemap.SourceMap;

/**
 * A parsed script's id and URL, fixed when it is created, plus a source map that is null until it
 * is set and can be replaced later.
 */
public class V8ScriptInfo {
  private final String myId;
  private final String myUrl;
  private SourceMap mySourceMap;

  public V8ScriptInfo(String id, String url) {
    myId = id;
    myUrl = url;
  }

  public String getId() {
    return myId;
  }

  public String getUrl() {
    return myUrl;
  }

  public SourceMap getSourceMap() {
    return mySourceMap;
  }

  public void setSourceMap(SourceMap sourceMap) {
    mySourceMap = sourceMap;
  }
}
