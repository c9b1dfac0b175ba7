// Stand-in for the IDE platform: a kind of place where live templates apply.
package com.intellij.codeInsight.template;

import com.intellij.psi.PsiFile;

public abstract class TemplateContextType {
  private final String myContextId;

  protected TemplateContextType(String contextId) {
    myContextId = contextId;
  }

  public String getContextId() {
    return myContextId;
  }

  public abstract boolean isInContext(PsiFile file, int offset);
}
