/*
 * The descriptor provider for plain CSS. It claims elements whose language is CSS. It decides
 * whether a term is a colour by combining the enclosing declaration's table entry with a
 * colour-name lookup.
 */
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementDescriptorProvider;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.xml.util.ColorSampleLookupValue;

/**
 * The provider for plain CSS: a colour name is a colour term where its property takes colours.
 */
public class CssElementDescriptorProviderImpl extends CssElementDescriptorProvider {
  @Override
  public boolean isMyContext(PsiElement context) {
    // A null context is never claimed.
    return context != null && context.getLanguage() == CssFileType.INSTANCE.getLanguage();
  }

  @Override
  public boolean supportColorTerms() {
    return true;
  }

  @Override
  public boolean isColorTerm(CssTerm term) {
    CssDeclaration declaration = PsiTreeUtil.getParentOfType(term, CssDeclaration.class);
    CssPropertyDescriptorImpl descriptor = declaration == null ? null : CssElementDescriptorFactory.getDescriptor(declaration.getPropertyName());
    // All three conditions must hold: the term sits in a declaration whose property is in the
    // table, its text names a colour, and the property accepts the term. So "red" under a property
    // with neither "<color>" nor a "red" keyword is not a colour term.
    return descriptor != null && ColorSampleLookupValue.getColor(term.getText()) != null && descriptor.accepts(term);
  }
}
