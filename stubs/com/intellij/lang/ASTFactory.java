// Stand-in for the IDE platform: creates tree nodes through the AST factory registered for their language.
package com.intellij.lang;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

public abstract class ASTFactory {
  public abstract LeafElement createLeaf(IElementType type, CharSequence text);

  public abstract CompositeElement createComposite(IElementType type);

  public abstract LazyParseableElement createLazy(ILazyParseableElementType type, CharSequence text);

  private static ASTFactory forLanguage(Language language) {
    ASTFactory factory = Extensions.forLanguage("lang.ast.factory", language.getID());
    // A language with no registered factory makes this throw, where the platform falls back to its
    // default AST factory.
    if (factory == null) throw new IllegalStateException("No AST factory for " + language);
    return factory;
  }

  public static LeafElement leaf(IElementType type, CharSequence text) {
    return forLanguage(type.getLanguage()).createLeaf(type, text);
  }

  public static CompositeElement composite(IElementType type) {
    return forLanguage(type.getLanguage()).createComposite(type);
  }

  public static LazyParseableElement lazy(ILazyParseableElementType type, CharSequence text) {
    return forLanguage(type.getLanguage()).createLazy(type, text);
  }

  public static LeafElement whitespace(IElementType type, CharSequence text) {
    return new PsiWhiteSpaceImpl(type, text);
  }
}
