// Stand-in for the IDE platform: a completion item with attributes.
package com.intellij.codeInsight.lookup;

public class LookupItem<T> extends LookupElement {
  public LookupItem(T object, String lookupString) {
    super(object, lookupString);
  }
}
