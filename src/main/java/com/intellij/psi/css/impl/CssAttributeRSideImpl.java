/*
 * Composite node of type CSS_ATTRIBUTE_RSIDE, with no behaviour of its own.
 */
package com.intellij.psi.css.impl;

final class CssAttributeRSideImpl extends CssElementImpl {
  CssAttributeRSideImpl() {
    super(CssElementTypes.CSS_ATTRIBUTE_RSIDE);
  }
}
