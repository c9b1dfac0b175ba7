// Stand-in for the IDE platform: where completion was called: position is the leaf at the caret in a copy of the file with the dummy identifier typed there.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public class CompletionParameters {
  public static final String DUMMY_IDENTIFIER = "IntellijIdeaRulezzz";
  private final PsiElement myPosition;
  private final int myOffset;

  public CompletionParameters(PsiElement position, int offset) {
    myPosition = position;
    myOffset = offset;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  public int getOffset() {
    return myOffset;
  }
}
