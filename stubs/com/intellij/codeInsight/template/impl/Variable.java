// Stand-in for the IDE platform: a variable of a live template.
package com.intellij.codeInsight.template.impl;

public class Variable {
  private final String myName;
  private final String myExpressionString;
  private final String myDefaultValueString;
  private final boolean myAlwaysStopAt;

  Variable(String name, String expressionString, String defaultValueString, boolean alwaysStopAt) {
    myName = name;
    myExpressionString = expressionString;
    myDefaultValueString = defaultValueString;
    myAlwaysStopAt = alwaysStopAt;
  }

  public String getName() {
    return myName;
  }

  public String getExpressionString() {
    return myExpressionString;
  }

  public String getDefaultValueString() {
    return myDefaultValueString;
  }

  public boolean isAlwaysStopAt() {
    return myAlwaysStopAt;
  }
}
