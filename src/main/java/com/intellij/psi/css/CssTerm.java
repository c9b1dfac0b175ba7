/*
 * PSI view of a single value term, with a numeric term type.
 */
package com.intellij.psi.css;

public interface CssTerm extends CssElement {
  int getTermType();
}
