// Stand-in for the IDE platform: a live template: text with $NAME$ variables and $END$.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;

import java.util.ArrayList;
import java.util.List;

public class TemplateImpl implements Template {
  private final String myKey;
  private final String myGroup;
  private String myString;
  private boolean myToIndent = true;
  private final List<Variable> myVariables = new ArrayList<Variable>();

  public TemplateImpl(String key, String string, String group) {
    myKey = key;
    myString = string;
    myGroup = group;
  }

  public String getKey() {
    return myKey;
  }

  /** Here the group is the id of the context the template applies in. */
  public String getGroup() {
    return myGroup;
  }

  public String getString() {
    return myString;
  }

  public void setString(String string) {
    myString = string;
  }

  /** This host has no formatter; the indenting below stands for it. */
  public void setToReformat(boolean toReformat) {
  }

  public boolean isToIndent() {
    return myToIndent;
  }

  public void setToIndent(boolean toIndent) {
    myToIndent = toIndent;
  }

  public void addVariable(String name, String expression, String defaultValue, boolean alwaysStopAt) {
    // The expression is kept as text and never evaluated here; the platform parses it and computes
    // the variable's value from it.
    myVariables.add(new Variable(name, expression, defaultValue, alwaysStopAt));
  }

  public List<Variable> getVariables() {
    return myVariables;
  }

  public TemplateImpl copy() {
    TemplateImpl copy = new TemplateImpl(myKey, myString, myGroup);
    copy.myToIndent = myToIndent;
    copy.myVariables.addAll(myVariables);
    return copy;
  }
}
