// Stand-in for the IDE platform: a file type of one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType {
  private final Language myLanguage;

  protected LanguageFileType(Language language) {
    myLanguage = language;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public abstract String getDefaultExtension();
}
