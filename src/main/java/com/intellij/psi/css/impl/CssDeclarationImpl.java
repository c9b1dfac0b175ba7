/*
 * PSI node of one declaration. Name and value come straight from its children. Each shorthand
 * question looks the descriptor up through CssDescriptorsUtil on every call and hands the question
 * on, with an empty answer when no descriptor is found.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

final class CssDeclarationImpl extends CssElementImpl implements CssDeclaration {
  CssDeclarationImpl() {
    super(CssElementTypes.CSS_DECLARATION);
  }

  @NotNull
  @Override
  public String getPropertyName() {
    // The first child is the property name, so "color: red" gives "color".
    return getFirstChild().getText();
  }

  @Override
  public CssTermList getValue() {
    // The first CssTermList child, or null for a declaration without a value.
    return PsiTreeUtil.getChildOfType(this, CssTermList.class);
  }

  @Override
  public CssPropertyDescriptor getDescriptor() {
    return CssDescriptorsUtil.getPropertyDescriptor(this);
  }

  @Override
  public boolean isShorthandProperty() {
    // With no descriptor the declaration is never a shorthand.
    CssPropertyDescriptor descriptor = CssDescriptorsUtil.getPropertyDescriptor(this);
    return descriptor != null && descriptor.isShorthandValue();
  }

  @NotNull
  @Override
  public String[] expandShorthandProperty() {
    CssPropertyDescriptor descriptor = CssDescriptorsUtil.getPropertyDescriptor(this);
    // With no descriptor an empty array comes back, so callers never see null.
    return descriptor == null ? new String[0] : descriptor.expand(this);
  }

  @NotNull
  @Override
  public PsiElement[] getShorthandPsiValue(String propertyName) {
    CssPropertyDescriptor descriptor = CssDescriptorsUtil.getPropertyDescriptor(this);
    // With no descriptor the shared empty PsiElement array comes back, never null.
    return descriptor == null ? PsiElement.EMPTY_ARRAY : descriptor.getShorthandPsiValue(this, propertyName);
  }
}
