// Stand-in for the IDE platform: builds completion items.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;

import javax.swing.Icon;

public class LookupElementBuilder extends LookupElement {
  private LookupElementBuilder(String lookupString) {
    super(lookupString, lookupString);
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString);
  }

  public LookupElementBuilder withIcon(Icon icon) {
    myIcon = icon;
    return this;
  }

  public LookupElementBuilder withTypeText(String typeText, boolean grayed) {
    // grayed is ignored here; the platform keeps it to draw the type text in grey.
    myTypeText = typeText;
    return this;
  }

  public LookupElementBuilder withInsertHandler(InsertHandler handler) {
    myInsertHandler = handler;
    return this;
  }
}
