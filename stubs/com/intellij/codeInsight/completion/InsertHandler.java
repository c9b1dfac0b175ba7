// Stand-in for the IDE platform: what happens after an item is inserted.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public interface InsertHandler {
  void handleInsert(InsertionContext context, LookupElement item);
}
