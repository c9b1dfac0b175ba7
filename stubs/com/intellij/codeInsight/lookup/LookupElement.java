// Stand-in for the IDE platform: an item of the completion list.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.openapi.util.Key;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private final Map<Key<?>, Object> myAttributes = new HashMap<Key<?>, Object>();
  protected Icon myIcon;
  protected String myTypeText;
  protected InsertHandler myInsertHandler;

  protected LookupElement(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public Object getObject() {
    return myObject;
  }

  public String getLookupString() {
    return myLookupString;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public InsertHandler getInsertHandler() {
    return myInsertHandler;
  }

  @SuppressWarnings("unchecked")
  public <T> T getAttribute(Key<T> key) {
    // No method here stores attributes, so every key gives null; the platform's LookupItem sets
    // them with setAttribute.
    return (T)myAttributes.get(key);
  }
}
