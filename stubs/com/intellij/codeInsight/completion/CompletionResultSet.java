// Stand-in for the IDE platform: collects the items whose lookup string starts with the typed prefix.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final String myPrefix;
  private final List<LookupElement> myItems = new ArrayList<LookupElement>();

  public CompletionResultSet(String prefix) {
    myPrefix = prefix;
  }

  public String getPrefix() {
    return myPrefix;
  }

  public void addElement(LookupElement element) {
    // A plain case-sensitive startsWith test, unlike the platform's prefix matcher, which also
    // accepts camel-hump matches.
    if (element.getLookupString().startsWith(myPrefix)) myItems.add(element);
  }

  public List<LookupElement> getItems() {
    return myItems;
  }
}
