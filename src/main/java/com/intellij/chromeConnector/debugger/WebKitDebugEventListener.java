package com.intellij.chromeConnector.debugger;

import org.jetbrains.annotations.Nullable;

/**
 * Callbacks from a WebKit debug connection: a script was parsed, with an optional map URL or
 * inline map data; a map was found later; the global object was cleared.
 */
public interface WebKitDebugEventListener {
  void scriptParsed(String scriptId, String url, int startLine, int startColumn, int endLine, int endColumn,
                    @Nullable String sourceMapUrl, @Nullable String sourceMapData);

  void sourceMapFound(String scriptId, String sourceMapUrl, @Nullable String sourceMapData);

  void globalObjectCleared();
}
