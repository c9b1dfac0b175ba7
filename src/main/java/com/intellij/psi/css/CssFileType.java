/*
 * The single CSS file type, bound to the language found or made for the ID "CSS", with default
 * extension css.
 */
package com.intellij.psi.css;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

public class CssFileType extends LanguageFileType {
  /**
   * The only instance; the constructor is private.
   */
  public static final CssFileType INSTANCE = new CssFileType();

  private CssFileType() {
    super(Language.findOrCreate("CSS"));
  }

  @Override
  public String getDefaultExtension() {
    return "css";
  }
}
