/*
 * A token for one template key. The template it stands for is attached later through setTemplate.
 */
package com.intellij.codeInsight.template.emmet.tokens;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.impl.TemplateImpl;

public class TemplateToken extends ZenCodingToken {
  private final String myKey;
  /**
   * Not final: it stays null, and getTemplate returns null, until setTemplate runs.
   */
  private TemplateImpl myTemplate;

  public TemplateToken(String key) {
    myKey = key;
  }

  public String getKey() {
    return myKey;
  }

  public TemplateImpl getTemplate() {
    return myTemplate;
  }

  public void setTemplate(TemplateImpl template, CustomTemplateCallback callback) {
    myTemplate = template;
  }

  @Override
  public String toString() {
    return myKey;
  }
}
