// Stand-in for the IDE platform: a live template.
package com.intellij.codeInsight.template;

public interface Template {
  String getString();
}
