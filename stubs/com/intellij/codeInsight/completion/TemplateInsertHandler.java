// Stand-in for the IDE platform: the insert handler of live template items. This host offers no template items, so it has nothing to expand.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.Key;

public class TemplateInsertHandler implements InsertHandler {
  public static final Key<Object> EXPANDED_TEMPLATE_ATTR = Key.create("EXPANDED_TEMPLATE_ATTR");

  public void handleInsert(InsertionContext context, LookupElement item) {
  }
}
