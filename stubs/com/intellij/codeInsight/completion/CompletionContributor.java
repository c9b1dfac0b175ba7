// Stand-in for the IDE platform: the completion of a language, made of the providers it registers.
package com.intellij.codeInsight.completion;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
  private final List<CompletionProvider<CompletionParameters>> myProviders = new ArrayList<CompletionProvider<CompletionParameters>>();

  protected void extend(CompletionType type, CompletionProvider<CompletionParameters> provider) {
    // The type is ignored and there is no place pattern, so every provider runs on every call,
    // unlike the platform, which picks providers by type and pattern.
    myProviders.add(provider);
  }

  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (CompletionProvider<CompletionParameters> provider : myProviders) {
      provider.addCompletions(parameters, new ProcessingContext(), result);
    }
  }
}
