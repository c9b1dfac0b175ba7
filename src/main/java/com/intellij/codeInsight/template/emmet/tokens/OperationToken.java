/*
 * A one-character operator token; toString gives the sign as a string.
 */
package com.intellij.codeInsight.template.emmet.tokens;

public class OperationToken extends ZenCodingToken {
  private final char mySign;

  public OperationToken(char sign) {
    mySign = sign;
  }

  public char getSign() {
    return mySign;
  }

  @Override
  public String toString() {
    return String.valueOf(mySign);
  }
}
