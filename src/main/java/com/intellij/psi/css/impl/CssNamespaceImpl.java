/*
 * An at-rule node built with element type CSS_NAMESPACE, adding nothing else.
 */
package com.intellij.psi.css.impl;

final class CssNamespaceImpl extends CssAtRuleImpl {
  CssNamespaceImpl() {
    super(CssElementTypes.CSS_NAMESPACE);
  }
}
