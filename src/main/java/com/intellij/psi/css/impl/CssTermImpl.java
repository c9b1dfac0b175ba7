/*
 * Classifies a CSS term by the kind of its first child, so callers get one of the CssTermTypes
 * codes without inspecting the term's children themselves.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.tree.IElementType;

final class CssTermImpl extends CssElementImpl implements CssTerm {
  CssTermImpl() {
    super(CssElementTypes.CSS_TERM);
  }

  @Override
  public int getTermType() {
    // Requires at least one child: a term without one throws on the next line.
    PsiElement first = getFirstChild();
    IElementType type = first.getNode().getElementType();
    if (type == CssElementTypes.CSS_HASH) return CssTermTypes.COLOR;
    if (type == CssElementTypes.CSS_IDENT) return CssTermTypes.IDENT;
    if (type == CssElementTypes.CSS_STRING) return CssTermTypes.STRING;
    if (first instanceof CssUri) return CssTermTypes.URI;
    if (first instanceof CssFunction) return CssTermTypes.FUNCTION;
    // A number with no following sibling is a NUMBER; a following percent token makes a
    // PERCENTAGE; any other following sibling, such as a unit, makes a LENGTH.
    if (type == CssElementTypes.CSS_NUMBER) {
      PsiElement unit = first.getNextSibling();
      if (unit == null) return CssTermTypes.NUMBER;
      return unit.getNode().getElementType() == CssElementTypes.CSS_PERCENT ? CssTermTypes.PERCENTAGE : CssTermTypes.LENGTH;
    }
    return CssTermTypes.UNKNOWN;
  }
}
