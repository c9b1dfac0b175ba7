/*
 * Reads the few fields it needs from a version 3 source map's JSON text, using regular expressions
 * rather than a JSON parser. It turns each listed source into a URL resolved against the map's own
 * location.
 */
package com.jetbrains.javascript.debugger.sourcemap;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * A version 3 source map: the generated file and its sources, resolved against the map's URL.
 */
public class SourceMap {
  /**
   * The \b stops a version such as 30 from matching.
   */
  private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*3\\b");
  private static final Pattern FILE = Pattern.compile("\"file\"\\s*:\\s*\"([^\"]*)\"");
  /**
   * Captures the text between the brackets, which STRING then splits into the quoted entries.
   */
  private static final Pattern SOURCES = Pattern.compile("\"sources\"\\s*:\\s*\\[([^\\]]*)\\]");
  private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");
  private final String myFile;
  private final List<String> mySources;

  private SourceMap(String file, List<String> sources) {
    myFile = file;
    mySources = sources;
  }

  @Nullable
  public static SourceMap parse(String json, String mapUrl) {
    Matcher sources = SOURCES.matcher(json);
    // Both a version 3 marker and a sources array are required; if either is missing the result is
    // null.
    if (!VERSION.matcher(json).find() || !sources.find()) return null;
    List<String> result = new ArrayList<String>();
    for (Matcher source = STRING.matcher(sources.group(1)); source.find(); ) {
      try {
        // A map at …/js/maps/a.map with source "../../src/a.ts" resolves to …/src/a.ts. A URL or
        // name that URI rejects is kept as written.
        result.add(URI.create(mapUrl).resolve(source.group(1)).toString());
      }
      catch (IllegalArgumentException e) {
        result.add(source.group(1));
      }
    }
    Matcher file = FILE.matcher(json);
    // The file field is optional and null when absent.
    return new SourceMap(file.find() ? file.group(1) : null, result);
  }

  @Nullable
  public String getFile() {
    return myFile;
  }

  public List<String> getSources() {
    return mySources;
  }
}
