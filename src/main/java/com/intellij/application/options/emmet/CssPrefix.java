/*
 * Vendor prefixes, each holding the text that is written in front of a property name.
 */
package com.intellij.application.options.emmet;

/**
 * The vendor prefixes, in the order their lines are written.
 */
public enum CssPrefix {
  WEBKIT("-webkit"), MOZ("-moz"), MS("-ms"), O("-o");

  private final String myText;

  CssPrefix(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }
}
