/*
 * PSI node for the body contents of @media or @keyframes.
 */
package com.intellij.psi.css.impl;

final class CssRulesetListImpl extends CssElementImpl {
  CssRulesetListImpl() {
    super(CssElementTypes.CSS_RULESET_LIST);
  }
}
