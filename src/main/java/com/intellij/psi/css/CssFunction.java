/*
 * PSI view of a CSS function call such as rgb(...), giving its name.
 */
package com.intellij.psi.css;

public interface CssFunction extends CssElement {
  String getName();
}
