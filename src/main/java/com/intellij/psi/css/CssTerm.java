package com.intellij.psi.css;

public interface CssTerm extends CssElement {
  /**
   * One of the CssTermTypes constants.
   */
  int getTermType();
}
