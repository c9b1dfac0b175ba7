/*
 * An element node built with element type CSS_MEDIA_QUERY, adding nothing else.
 */
package com.intellij.psi.css.impl;

final class CssMediaQueryImpl extends CssElementImpl {
  CssMediaQueryImpl() {
    super(CssElementTypes.CSS_MEDIA_QUERY);
  }
}
