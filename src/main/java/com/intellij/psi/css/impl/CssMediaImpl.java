/*
 * An at-rule node built with element type CSS_MEDIA, adding nothing else.
 */
package com.intellij.psi.css.impl;

final class CssMediaImpl extends CssAtRuleImpl {
  CssMediaImpl() {
    super(CssElementTypes.CSS_MEDIA);
  }
}
