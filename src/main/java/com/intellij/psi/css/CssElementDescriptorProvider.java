/*
 * Describes one CSS dialect's elements. isMyContext tells whether this provider applies at a PSI
 * element, and the colour methods tell how its terms are recognised as colours.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

/**
 * Describes the CSS elements of one dialect; registered in plugin.xml.
 */
public abstract class CssElementDescriptorProvider {
  public abstract boolean isMyContext(PsiElement context);

  /**
   * True when colour terms of this dialect are marked up wherever they stand.
   */
  public abstract boolean supportColorTerms();

  /**
   * True when the term is a colour although its type is not COLOR, such as a colour name.
   */
  public abstract boolean isColorTerm(CssTerm term);
}
