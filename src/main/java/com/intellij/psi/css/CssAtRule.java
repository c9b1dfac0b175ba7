package com.intellij.psi.css;

public interface CssAtRule extends CssElement {
  /**
   * The at-keyword without its '@', such as "media".
   */
  String getName();
}
