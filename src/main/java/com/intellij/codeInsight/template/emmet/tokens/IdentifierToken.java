/*
 * A token holding plain identifier text, which toString prints unchanged.
 */
package com.intellij.codeInsight.template.emmet.tokens;

public class IdentifierToken extends ZenCodingToken {
  private final String myText;

  public IdentifierToken(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  @Override
  public String toString() {
    return myText;
  }
}
