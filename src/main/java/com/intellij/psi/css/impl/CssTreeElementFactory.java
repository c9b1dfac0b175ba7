/*
 * Builds the CSS syntax tree nodes when the platform's parser asks for leaves, composite nodes and
 * lazily parsed nodes. Comment leaves get a token subclass that is also a PsiComment. Every other
 * leaf becomes a plain CSS token. Composite and lazy element types are mapped one by one to their
 * implementation classes. Tokens of a few types ask the registered reference providers for
 * references, so identifiers, hashes, URLs and similar text can carry references.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTFactory;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.XmlElementVisitor;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.xml.XmlTokenImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

import org.jetbrains.annotations.NotNull;

public class CssTreeElementFactory extends ASTFactory {
  /**
   * Only the CSS comment element type counts as a comment; createLeaf uses this check to pick the
   * comment implementation.
   */
  protected boolean isComment(IElementType elementType) {
    return elementType == CssElementTypes.CSS_COMMENT;
  }

  @NotNull
  public LeafElement createLeaf(final IElementType type, final CharSequence text) {
    // A comment type yields CssCommentImpl, so the leaf is both a CSS token and a PsiComment;
    // every other type goes through createCssToken.
    if (isComment(type)) {
      return new CssCommentImpl(text, type);
    } else {
      return createCssToken(type, text);
    }
  }

  /**
   * Being public and static, this can be called without a factory instance, so it repeats the
   * comment check; a direct call with the comment type still gets a comment leaf rather than a
   * plain token.
   */
  public static LeafPsiElement createCssToken(IElementType type, final CharSequence text) {
    if (type == CssElementTypes.CSS_COMMENT) {
      return new CssCommentImpl(text, CssElementTypes.CSS_COMMENT);
    }
    return new CssTokenImpl(type, text);
  }

  /**
   * Comment leaf that keeps CssTokenImpl behaviour, including reference lookup for the comment
   * type, while also implementing PsiComment.
   */
  private static class CssCommentImpl extends CssTokenImpl implements PsiComment {
    public CssCommentImpl(final CharSequence text, final IElementType elementType) {
      super(elementType, text);
    }

    public void accept(@NotNull PsiElementVisitor visitor) {
      // XML visitors see the comment as an XML token, since CssTokenImpl derives from
      // XmlTokenImpl; any other visitor gets visitComment.
      if (visitor instanceof XmlElementVisitor) {
        ((XmlElementVisitor)visitor).visitXmlToken(this);
      } else {
        visitor.visitComment(this);
      }
    }
  }


  @NotNull
  public CompositeElement createComposite(final IElementType elementType) {
    return createCssComposite(elementType);
  }

  /**
   * Maps the three lazily parsed CSS types to elements that receive their unparsed text; any other
   * lazy type gives null.
   */
  public LazyParseableElement createLazy(final ILazyParseableElementType type, final CharSequence text) {
    if (type == CssElementTypes.CSS_FILE) {
      return new CssFileElement(text);
    } else if (type == CssElementTypes.CSS_STYLESHEET) {
      return new CssStylesheetImpl(text);
    } else if (type == CssElementTypes.CSS_DECLARATION_BLOCK) {
      return new CssBlockImpl(text);
    }
    return null;
  }

  /**
   * Each composite CSS type is matched by identity to its implementation. A type not listed
   * throws, so every composite type the parser builds through this factory must appear here.
   */
  private static CompositeElement createCssComposite(final IElementType type) {
    final CompositeElement compositeElement;
    if (type == CssElementTypes.CSS_NAMESPACE) {
      compositeElement = new CssNamespaceImpl();
    } else if (type == CssElementTypes.CSS_RULESET) {
      compositeElement = new CssRulesetImpl();
    } else if (type == CssElementTypes.CSS_SELECTOR) {
      compositeElement = new CssSelectorImpl();
    } else if (type == CssElementTypes.CSS_KEYFRAMES_SELECTOR) {
      compositeElement = new CssKeyframesSelectorImpl();
    } else if (type == CssElementTypes.CSS_SELECTOR_LIST) {
      compositeElement = new CssSelectorListImpl();
    } else if (type == CssElementTypes.CSS_SIMPLE_SELECTOR) {
      compositeElement = new CssSimpleSelectorImpl();
    } else if (type == CssElementTypes.CSS_DECLARATION) {
      compositeElement = new CssDeclarationImpl();
    } else if (type == CssElementTypes.CSS_TERM_LIST) {
      compositeElement = new CssTermListImpl();
    } else if (type == CssElementTypes.CSS_TERM) {
      compositeElement = new CssTermImpl();
    } else if (type == CssElementTypes.CSS_CLASS) {
      compositeElement = new CssClassImpl();
    } else if (type == CssElementTypes.CSS_SELECTOR_SUFFIX_LIST) {
      compositeElement = new CssSelectorSuffixListImpl();
    } else if (type == CssElementTypes.CSS_ID_SELECTOR) {
      compositeElement = new CssIdSelectorImpl();
    } else if (type == CssElementTypes.CSS_ATTRIBUTE) {
      compositeElement = new CssAttributeImpl();
    } else if (type == CssElementTypes.CSS_EXPRESSION) {
      compositeElement = new CssExpressionImpl();
    } else if (type == CssElementTypes.CSS_PSEUDO_CLASS) {
      compositeElement = new CssPseudoClassImpl();
    } else if (type == CssElementTypes.CSS_RULESET_LIST) {
      compositeElement = new CssRulesetListImpl();
    } else if (type == CssElementTypes.CSS_IMPORT_LIST) {
      compositeElement = new CssImportListImpl();
    } else if (type == CssElementTypes.CSS_IMPORT) {
      compositeElement = new CssImportImpl();
    } else if (type == CssElementTypes.CSS_URI) {
      compositeElement = new CssUriImpl();
    } else if (type == CssElementTypes.CSS_STRING) {
      compositeElement = new CssStringImpl();
    } else if (type == CssElementTypes.CSS_MEDIUM_LIST) {
      compositeElement = new CssMediumListImpl();
    } else if (type == CssElementTypes.CSS_MEDIA) {
      compositeElement = new CssMediaImpl();
    } else if (type == CssElementTypes.CSS_MEDIA_QUERY) {
      compositeElement = new CssMediaQueryImpl();
    } else if (type == CssElementTypes.CSS_ATTRIBUTE_RSIDE) {
      compositeElement = new CssAttributeRSideImpl();
    } else if (type == CssElementTypes.CSS_PSEUDO_ELEMENT) {
      compositeElement = new CssPseudoElementImpl();
    } else if (type == CssElementTypes.CSS_FUNCTION) {
      compositeElement = new CssFunctionImpl();
    } else if (type == CssElementTypes.CSS_CHARSET) {
      compositeElement = new CssCharsetImpl();
    } else if (type == CssElementTypes.CSS_KEYFRAMES_RULE) {
      compositeElement = new CssKeyframesRuleImpl();
    } else if (type == CssElementTypes.CSS_FONTFACE || type == CssElementTypes.CSS_PAGE || type == CssElementTypes.CSS_PSEUDO_PAGE || type == CssElementTypes.CSS_MEDIA_EXPRESSION
               || type == CssElementTypes.CSS_MEDIA_EXPRESSION_LIST || type == CssElementTypes.CSS_NAMESPACE_LIST) {
      // These at-rule-like types share one generic class that is told which type it was created
      // for.
      compositeElement = new CssAtRuleImpl(type);
    } else if (type == CssElementTypes.CSS_NUMBER_TERM
      || type == CssElementTypes.CSS_BAD_AT_RULE
      || type == CssElementTypes.CSS_BLOCK) {
      // Number terms, bad at-rules and blocks get the generic element, which only carries its
      // type.
      compositeElement = new CssElementImpl(type);
    } else {
      // Reached for any composite type not matched above; the message names the offending type.
      throw new RuntimeException("Wrong type: " + type);
    }
    return compositeElement;
  }

  /**
   * Token leaf for all CSS text; the XmlTokenImpl base lets XML visitors treat CSS tokens as XML
   * tokens.
   */
  public static class CssTokenImpl extends XmlTokenImpl {
    public CssTokenImpl(final IElementType type, final CharSequence text) {
      super(type, text);
    }

    @NotNull
    public PsiReference[] getReferences() {
      final IElementType tokenType = getTokenType();
      // Because && binds tighter than ||, only string tokens need a CssUri parent. A string token
      // elsewhere, such as inside a function argument, falls through to the default references.
      // Identifiers, hashes, function names, URL tokens and comments always ask the provider
      // registry.
      if (tokenType == CssElementTypes.CSS_IDENT ||
          tokenType == CssElementTypes.CSS_HASH ||
          tokenType == CssElementTypes.CSS_FUNCTION_TOKEN ||
          tokenType == CssElementTypes.CSS_STRING_TOKEN && getParent() instanceof CssUri ||
          tokenType == CssElementTypes.CSS_URL ||
          tokenType == CssElementTypes.CSS_COMMENT) {
        return ReferenceProvidersRegistry.getReferencesFromProviders(this, CssTokenImpl.class);
      } else {
        return super.getReferences();
      }
    }
  }
}
