// Stand-in for the IDE platform: the browsers the IDE knows.
package com.intellij.ide.browsers;

public class BrowsersConfiguration {
  public enum BrowserFamily {
    /**
     * Only two families here; the platform's enum also has Explorer, Safari and Opera.
     */
    CHROME("Chrome"), FIREFOX("Firefox");

    private final String myName;

    BrowserFamily(String name) {
      myName = name;
    }

    public String getName() {
      return myName;
    }
  }
}
