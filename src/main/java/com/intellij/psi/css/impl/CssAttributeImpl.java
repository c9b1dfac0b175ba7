/*
 * Composite node of type CSS_ATTRIBUTE, with no behaviour of its own.
 */
package com.intellij.psi.css.impl;

final class CssAttributeImpl extends CssElementImpl {
  CssAttributeImpl() {
    super(CssElementTypes.CSS_ATTRIBUTE);
  }
}
