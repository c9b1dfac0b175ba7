/*
 * Registers basic-completion providers for CSS declarations. At the name position every property
 * name from the table is offered; elsewhere in a declaration, the current property's keyword
 * values. A separate provider handles image sizes, and every item from the first provider gets the
 * same kind of insert handler.
 */
package com.intellij.psi.css.impl.util.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.impl.util.completion.handler.CssPropertyOrValueInsertHandler;
import com.intellij.psi.css.impl.util.table.CssElementDescriptorFactory;
import com.intellij.psi.css.impl.util.table.CssPropertyDescriptorImpl;
import com.intellij.util.ProcessingContext;

/**
 * Property names, and the keyword values of the property being written, from the property table;
 * and the size of a block's background image for its width and height.
 */
public class CssCompletionContributor extends CompletionContributor {
  public CssCompletionContributor() {
    extend(CompletionType.BASIC, new CompletionProvider<CompletionParameters>() {
      @Override
      protected void addCompletions(CompletionParameters parameters, ProcessingContext context, CompletionResultSet result) {
        // Outside any declaration this provider offers nothing.
        CssDeclaration declaration = CssUtil.getDeclaration(parameters.getPosition());
        if (declaration == null) return;
        // The caret's element being the declaration's first child means the name is being typed;
        // otherwise the value is.
        boolean propertyName = CssUtil.isCssDeclaration(parameters.getPosition());
        // getDescriptor lowercases the name, so "COLOR" finds the same entry as "color"; an
        // unknown property gives null and so no values.
        CssPropertyDescriptorImpl descriptor = CssElementDescriptorFactory.getDescriptor(declaration.getPropertyName());
        if (propertyName) {
          // Every name in the table is offered, in the table's file order.
          for (String name : CssElementDescriptorFactory.getPropertyNames()) add(result, name);
        }
        else if (descriptor != null) {
          // Only keywords are offered, because getKeywordValues filters out placeholders in angle
          // brackets such as "<color>".
          for (String value : descriptor.getKeywordValues()) add(result, value);
        }
      }
    });
    extend(CompletionType.BASIC, new ImageSizeCompletionProvider());
  }

  private static void add(CompletionResultSet result, String lookupString) {
    // Each item gets its own handler instance.
    result.addElement(LookupElementBuilder.create(lookupString).withInsertHandler(new CssPropertyOrValueInsertHandler()));
  }
}
