/*
 * Root tree element of type CSS_FILE, built directly over the given file text.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.impl.source.tree.FileElement;

final class CssFileElement extends FileElement {
  CssFileElement(CharSequence text) {
    super(CssElementTypes.CSS_FILE, text);
  }
}
