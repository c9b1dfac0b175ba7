/*
 * PSI node for a function term, named after its leading token.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssFunction;

final class CssFunctionImpl extends CssElementImpl implements CssFunction {
  CssFunctionImpl() {
    super(CssElementTypes.CSS_FUNCTION);
  }

  @Override
  public String getName() {
    // The parser always adds the function-name token first, so "rgb(0,0,0)" gives "rgb"; the '('
    // is the next leaf.
    return getFirstChild().getText();
  }
}
