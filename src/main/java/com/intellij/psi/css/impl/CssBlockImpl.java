/*
 * A declaration block node parsed lazily from its text, which picks the declarations out from
 * among its children.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.impl.source.tree.LazyParseableElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class CssBlockImpl extends LazyParseableElement implements CssBlock {
  CssBlockImpl(CharSequence text) {
    super(CssElementTypes.CSS_DECLARATION_BLOCK, text);
  }

  @NotNull
  @Override
  public CssDeclaration[] getDeclarations() {
    List<CssDeclaration> result = new ArrayList<CssDeclaration>();
    // Only direct children are looked at, in document order; other children such as braces are
    // skipped.
    for (PsiElement child : getChildren()) {
      if (child instanceof CssDeclaration) result.add((CssDeclaration)child);
    }
    // Empty array when there are no declarations, never null.
    return result.toArray(new CssDeclaration[0]);
  }
}
