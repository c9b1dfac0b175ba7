/*
 * PSI node of type CSS_EXPRESSION, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssExpressionImpl extends CssElementImpl {
  CssExpressionImpl() {
    super(CssElementTypes.CSS_EXPRESSION);
  }
}
