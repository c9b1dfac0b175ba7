// Stand-in for the IDE platform: a language, one instance per id.
package com.intellij.lang;

import java.util.HashMap;
import java.util.Map;

public class Language {
  private static final Map<String, Language> ourLanguages = new HashMap<String, Language>();
  public static final Language ANY = new Language("");

  private final String myID;

  protected Language(String id) {
    myID = id;
    // A second language with the same id silently replaces the first here; the platform reports
    // the duplicate id as an error.
    ourLanguages.put(id, this);
  }

  public static synchronized Language findOrCreate(String id) {
    Language language = ourLanguages.get(id);
    return language != null ? language : new Language(id);
  }

  public String getID() {
    return myID;
  }

  public String toString() {
    return "Language: " + myID;
  }
}
