/*
 * PSI node for the flat selector of a ruleset inside @keyframes.
 */
package com.intellij.psi.css.impl;

final class CssKeyframesSelectorImpl extends CssElementImpl {
  CssKeyframesSelectorImpl() {
    super(CssElementTypes.CSS_KEYFRAMES_SELECTOR);
  }
}
