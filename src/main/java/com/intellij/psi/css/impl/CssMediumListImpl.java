/*
 * An element node built with element type CSS_MEDIUM_LIST, adding nothing else.
 */
package com.intellij.psi.css.impl;

final class CssMediumListImpl extends CssElementImpl {
  CssMediumListImpl() {
    super(CssElementTypes.CSS_MEDIUM_LIST);
  }
}
