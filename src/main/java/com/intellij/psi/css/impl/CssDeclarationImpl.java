package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

final class CssDeclarationImpl extends CssElementImpl implements CssDeclaration {
  CssDeclarationImpl() {
    super(CssElementTypes.CSS_DECLARATION);
  }

  @NotNull
  @Override
  public String getPropertyName() {
    return getFirstChild().getText();
  }

  @Override
  public CssTermList getValue() {
    return PsiTreeUtil.getChildOfType(this, CssTermList.class);
  }
}
