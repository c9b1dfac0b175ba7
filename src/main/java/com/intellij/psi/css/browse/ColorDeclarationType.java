/*
 * Classifies how a colour term is written: as a colour function, a hex value or a name.
 */
package com.intellij.psi.css.browse;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssFunction;

public enum ColorDeclarationType {
  HEX, NAME, RGB, RGBA, HSL, HSLA;

  public static ColorDeclarationType fromColorTerm(PsiElement element) {
    // Accepts either the function itself or a term whose first child is one.
    PsiElement function = element instanceof CssFunction ? element : element.getFirstChild();
    if (function instanceof CssFunction) {
      // Matching is done by upper-casing, so rgba(...) gives RGBA; a function not named by a
      // constant falls through.
      String name = ((CssFunction)function).getName().toUpperCase();
      for (ColorDeclarationType type : values()) {
        if (type.name().equals(name)) return type;
      }
    }
    // Without a matching function, "#fff" is HEX and anything else, such as "red", is NAME.
    return element.getText().startsWith("#") ? HEX : NAME;
  }
}
