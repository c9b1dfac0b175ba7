/*
 * PSI node wrapping a quoted string token, with behaviour inherited from CssElementImpl.
 */
package com.intellij.psi.css.impl;

final class CssStringImpl extends CssElementImpl {
  CssStringImpl() {
    super(CssElementTypes.CSS_STRING);
  }
}
