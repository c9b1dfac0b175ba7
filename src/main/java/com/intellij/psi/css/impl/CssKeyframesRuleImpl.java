/*
 * At-rule node of type CSS_KEYFRAMES_RULE, with behaviour inherited from CssAtRuleImpl.
 */
package com.intellij.psi.css.impl;

final class CssKeyframesRuleImpl extends CssAtRuleImpl {
  CssKeyframesRuleImpl() {
    super(CssElementTypes.CSS_KEYFRAMES_RULE);
  }
}
