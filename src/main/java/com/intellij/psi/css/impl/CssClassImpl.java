/*
 * Composite node of type CSS_CLASS, with no behaviour of its own.
 */
package com.intellij.psi.css.impl;

final class CssClassImpl extends CssElementImpl {
  CssClassImpl() {
    super(CssElementTypes.CSS_CLASS);
  }
}
