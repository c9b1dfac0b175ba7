/*
 * Returns the lazy stylesheet type, so embedded text is parsed into rulesets and at-rules only on
 * demand and gets no CSS_FILE wrapper.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.embedding.EmbeddedTokenTypesProvider;
import com.intellij.psi.tree.IElementType;

/**
 * Registered so that markup files hold a style tag's content as a CSS stylesheet.
 */
public class CssEmbeddedTokenTypesProvider implements EmbeddedTokenTypesProvider {
  @Override
  public IElementType getElementType() {
    return CssElementTypes.CSS_STYLESHEET;
  }
}
