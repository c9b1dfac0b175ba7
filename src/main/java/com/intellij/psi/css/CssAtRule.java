/*
 * PSI view of a CSS at-rule, giving its name.
 */
package com.intellij.psi.css;

public interface CssAtRule extends CssElement {
  String getName();
}
