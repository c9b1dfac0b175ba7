/*
 * Builds CSS tree nodes from CssLexer's tokens with one cursor, myIndex, which every parse method
 * advances by adding the current token as a leaf. parse picks the grammar from the lazy type: a
 * file gets one lazy stylesheet child, a stylesheet gets items, and any other type gets
 * declarations. Declaration blocks met inside a stylesheet are not parsed in place. balancedText
 * consumes their tokens into text, and that text becomes a lazy node that a fresh parser instance
 * later lexes and parses on its own. Tokens enter the tree in order, so the tree's text matches
 * the input.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTFactory;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

import java.util.List;

/**
 * Recursive descent parser for the three lazily parsed CSS node types. It accepts unfinished input:
 * what it can't place goes into an error element, and a missing '}' or ';' is simply absent.
 * Every node is made through the AST factory registered for CSS.
 */
final class CssParser {
  private final List<CssLexer.Token> myTokens;
  private int myIndex;

  private CssParser(CharSequence text) {
    myTokens = CssLexer.tokenize(text);
  }

  /** A node whose children are the parsed contents of a node of the lazy type. */
  static CompositeElement parse(ILazyParseableElementType type, CharSequence text) {
    CompositeElement root = new CompositeElement(type);
    // The file grammar parses no rules itself; it wraps the whole text in a lazy stylesheet.
    if (type == CssElementTypes.CSS_FILE) {
      root.rawAddChild(ASTFactory.lazy(CssElementTypes.CSS_STYLESHEET, text));
    }
    else if (type == CssElementTypes.CSS_STYLESHEET) {
      // At the top level, items are not nested, so a stray '}' is reported instead of ending the
      // list.
      new CssParser(text).parseItems(root, false);
    }
    else {
      // Every other lazy type is parsed as a declaration block.
      new CssParser(text).parseBlockContents(root);
    }
    return root;
  }

  private IElementType peek() {
    return peek(0);
  }

  private IElementType peek(int ahead) {
    // Gives null past the end. isRulesetEnd and isDeclarationEnd both treat null as an end, so
    // end-of-input checks fall out of them.
    return myIndex + ahead < myTokens.size() ? myTokens.get(myIndex + ahead).type : null;
  }

  private boolean eof() {
    return myIndex >= myTokens.size();
  }

  private static boolean isSpace(IElementType type) {
    return type == CssElementTypes.CSS_WHITE_SPACE || type == CssElementTypes.CSS_COMMENT;
  }

  /** Adds the current token to the parent as a leaf and moves on. */
  private void leaf(CompositeElement parent) {
    // Must not be called at the end of input; every caller first checks eof or a peeked type.
    CssLexer.Token token = myTokens.get(myIndex++);
    parent.rawAddChild(token.type == CssElementTypes.CSS_WHITE_SPACE
                       ? ASTFactory.whitespace(token.type, token.text)
                       : ASTFactory.leaf(token.type, token.text));
  }

  private void spaces(CompositeElement parent) {
    while (isSpace(peek())) leaf(parent);
  }

  /**
   * Looks past whitespace and comments without consuming them. Loops use it to decide whether the
   * spaces belong inside the current node or are left for its parent.
   */
  private IElementType peekAfterSpaces() {
    int ahead = 0;
    while (isSpace(peek(ahead))) ahead++;
    return peek(ahead);
  }

  private static CompositeElement composite(CompositeElement parent, IElementType type) {
    CompositeElement node = ASTFactory.composite(type);
    parent.rawAddChild(node);
    return node;
  }

  /**
   * The error element starts empty; callers add the offending tokens to it as leaves.
   */
  private static CompositeElement error(CompositeElement parent, String description) {
    CompositeElement error = new PsiErrorElementImpl(description);
    parent.rawAddChild(error);
    return error;
  }

  /** Rulesets and at-rules, up to the end or, inside an at-rule's braces, up to its '}'. */
  private void parseItems(CompositeElement parent, boolean nested) {
    while (!eof()) {
      IElementType type = peek();
      if (isSpace(type)) {
        leaf(parent);
      }
      else if (type == CssElementTypes.CSS_RBRACE) {
        // Inside @media the '}' belongs to the at-rule, so the item list returns and leaves it
        // unconsumed.
        if (nested) return;
        leaf(error(parent, "unexpected '}'"));
      }
      else if (type == CssElementTypes.CSS_ATKEYWORD) {
        parseAtRule(parent);
      }
      else if (type == CssElementTypes.CSS_SEMICOLON) {
        leaf(error(parent, "unexpected ';'"));
      }
      else {
        // Anything else starts a ruleset, and the ruleset always consumes at least one token, so
        // this loop always moves forward.
        parseRuleset(parent, CssElementTypes.CSS_SELECTOR_LIST);
      }
    }
  }

  private void parseRuleset(CompositeElement parent, IElementType selectorType) {
    CompositeElement ruleset = composite(parent, CssElementTypes.CSS_RULESET);
    CompositeElement selectors = composite(ruleset, selectorType);
    // For keyframes, selector is the container itself, so every token becomes a flat leaf of it
    // and a comma never starts a new selector.
    CompositeElement selector = selectorType == CssElementTypes.CSS_SELECTOR_LIST ? composite(selectors, CssElementTypes.CSS_SELECTOR) : selectors;
    while (!eof() && !isRulesetEnd(peekAfterSpaces())) {
      // A comma starts a new selector, and the whitespace after the comma goes to the list. So "a,
      // b {" gives SELECTOR(a), ",", " ", SELECTOR(b), and the space before '{' goes to the
      // ruleset at the spaces call below.
      if (peek() == CssElementTypes.CSS_COMMA && selector != selectors) {
        leaf(selectors);
        spaces(selectors);
        selector = composite(selectors, CssElementTypes.CSS_SELECTOR);
      }
      else if (isSpace(peek()) || isCombinator(peek()) || selector == selectors) {
        leaf(selector);
      }
      else {
        CompositeElement simple = composite(selector, CssElementTypes.CSS_SIMPLE_SELECTOR);
        // A simple selector takes tokens up to a space, combinator, comma or end. So "a.x:hover"
        // is one simple selector of five tokens: a, '.', x, ':' and hover.
        while (!eof() && !isSpace(peek()) && !isCombinator(peek()) && peek() != CssElementTypes.CSS_COMMA &&
               !isRulesetEnd(peek())) {
          leaf(simple);
        }
      }
    }
    spaces(ruleset);
    if (peek() == CssElementTypes.CSS_LBRACE) {
      // The block is not parsed now. Its tokens become the text of a lazy CSS_DECLARATION_BLOCK,
      // which is parsed when first needed.
      ruleset.rawAddChild(ASTFactory.lazy(CssElementTypes.CSS_DECLARATION_BLOCK, balancedText()));
    }
    else {
      // With no '{', the ruleset gets an error element. A ';' is swallowed into that error, while
      // a '}' or the end of input is left for the caller.
      CompositeElement error = error(ruleset, "'{' expected");
      if (peek() == CssElementTypes.CSS_SEMICOLON) leaf(error);
    }
  }

  private static boolean isRulesetEnd(IElementType type) {
    return type == null || type == CssElementTypes.CSS_LBRACE || type == CssElementTypes.CSS_RBRACE ||
           type == CssElementTypes.CSS_SEMICOLON;
  }

  private static boolean isCombinator(IElementType type) {
    return type == CssElementTypes.CSS_GT || type == CssElementTypes.CSS_PLUS || type == CssElementTypes.CSS_TILDE;
  }

  /** The text from the current '{' to its matching '}', or to the end when there is none. */
  private String balancedText() {
    StringBuilder text = new StringBuilder();
    // Callers call this only at a '{', so depth reaches 1 on the first token. For "{a{b}c}" the
    // depth goes 1, 2, 1 and ends at 0 after the last '}'. Braces inside strings or comments sit
    // inside single tokens and are never counted.
    int depth = 0;
    do {
      CssLexer.Token token = myTokens.get(myIndex++);
      if (token.type == CssElementTypes.CSS_LBRACE) depth++;
      if (token.type == CssElementTypes.CSS_RBRACE) depth--;
      text.append(token.text);
    }
    while (depth > 0 && !eof());
    return text.toString();
  }

  private void parseAtRule(CompositeElement parent) {
    // The keyword without its '@', lower-cased, so "@MEDIA" is also recognised.
    String name = myTokens.get(myIndex).text.substring(1).toLowerCase();
    IElementType type = atRuleType(name);
    CompositeElement rule = composite(parent, type);
    leaf(rule);
    if (type == CssElementTypes.CSS_MEDIA) {
      // Spaces after @media go to the rule. The query goes flat into one CSS_MEDIUM_LIST, and the
      // spaces before '{' stay outside it.
      spaces(rule);
      CompositeElement media = composite(rule, CssElementTypes.CSS_MEDIUM_LIST);
      while (!eof() && !isRulesetEnd(peekAfterSpaces())) leaf(media);
    }
    else {
      while (!eof() && !isRulesetEnd(peekAfterSpaces())) {
        // url(...) and strings, as in @import, become terms; other prelude tokens are plain leaves
        // of the rule.
        if (peek() == CssElementTypes.CSS_URI_START || peek() == CssElementTypes.CSS_STRING_TOKEN) parseTerm(rule);
        else leaf(rule);
      }
    }
    spaces(rule);
    // A ';' ends a statement at-rule. When neither ';' nor '{' follows, nothing more is consumed
    // here and the caller deals with what remains.
    if (peek() == CssElementTypes.CSS_SEMICOLON) {
      leaf(rule);
    }
    else if (peek() == CssElementTypes.CSS_LBRACE) {
      if (type == CssElementTypes.CSS_FONTFACE || type == CssElementTypes.CSS_PAGE) {
        // Bodies of @font-face and @page are lazy declaration blocks, like a ruleset's.
        rule.rawAddChild(ASTFactory.lazy(CssElementTypes.CSS_DECLARATION_BLOCK, balancedText()));
      }
      else if (type == CssElementTypes.CSS_MEDIA || type == CssElementTypes.CSS_KEYFRAMES_RULE) {
        // Both braces are leaves of the rule and the contents go into a CSS_RULESET_LIST. @media
        // contents are items that stop at the matching '}'. @keyframes contents are rulesets with
        // a flat selector such as "from" or "50%". The '}' is missing when the text ends first.
        leaf(rule);
        CompositeElement body = composite(rule, CssElementTypes.CSS_RULESET_LIST);
        if (type == CssElementTypes.CSS_MEDIA) {
          parseItems(body, true);
        }
        else {
          for (spaces(body); !eof() && peek() != CssElementTypes.CSS_RBRACE; spaces(body)) {
            parseRuleset(body, CssElementTypes.CSS_KEYFRAMES_SELECTOR);
          }
        }
        if (peek() == CssElementTypes.CSS_RBRACE) leaf(rule);
      }
      else {
        // Other bodies are kept whole inside an error element, with depth counted so that nested
        // braces stay inside. They remain leaves in the tree rather than becoming lazy text.
        CompositeElement error = error(rule, "unknown at-rule body");
        int depth = 0;
        do {
          if (peek() == CssElementTypes.CSS_LBRACE) depth++;
          if (peek() == CssElementTypes.CSS_RBRACE) depth--;
          leaf(error);
        }
        while (depth > 0 && !eof());
      }
    }
  }

  private static IElementType atRuleType(String name) {
    if (name.equals("import")) return CssElementTypes.CSS_IMPORT;
    if (name.equals("media")) return CssElementTypes.CSS_MEDIA;
    if (name.equals("charset")) return CssElementTypes.CSS_CHARSET;
    if (name.equals("font-face")) return CssElementTypes.CSS_FONTFACE;
    if (name.equals("page")) return CssElementTypes.CSS_PAGE;
    // endsWith also maps vendor-prefixed names such as "-webkit-keyframes" to this type.
    if (name.endsWith("keyframes")) return CssElementTypes.CSS_KEYFRAMES_RULE;
    if (name.equals("namespace")) return CssElementTypes.CSS_NAMESPACE;
    return CssElementTypes.CSS_BAD_AT_RULE;
  }

  /** '{', declarations with the ';' between them as leaves of the block, and '}' when it is there. */
  private void parseBlockContents(CompositeElement block) {
    // The '{' is optional, so block text that lacks it still parses as declarations.
    if (peek() == CssElementTypes.CSS_LBRACE) leaf(block);
    while (!eof()) {
      IElementType type = peek();
      // Stray ';' tokens, as in ";;", are plain leaves of the block, not errors.
      if (isSpace(type) || type == CssElementTypes.CSS_SEMICOLON) {
        leaf(block);
      }
      else if (type == CssElementTypes.CSS_RBRACE) {
        leaf(block);
        if (!eof()) {
          // Tokens after the closing '}' go into one error element, so the block still covers all
          // of its text.
          CompositeElement error = error(block, "unexpected text after '}'");
          while (!eof()) leaf(error);
        }
      }
      else if (type == CssElementTypes.CSS_IDENT) {
        parseDeclaration(block);
      }
      else {
        // Any other token gets an error element of its own, one token each, and parsing goes on.
        leaf(error(block, "property name expected"));
      }
    }
  }

  private void parseDeclaration(CompositeElement block) {
    CompositeElement declaration = composite(block, CssElementTypes.CSS_DECLARATION);
    // The property name.
    leaf(declaration);
    if (peekAfterSpaces() != CssElementTypes.CSS_COLON) {
      // A bare word such as an abbreviation being typed: what follows it on the spot is kept with it.
      if (!eof() && !isSpace(peek()) && !isDeclarationEnd(peek())) {
        CompositeElement error = error(declaration, "':' expected");
        while (!eof() && !isSpace(peek()) && !isDeclarationEnd(peek())) leaf(error);
      }
      // Without a colon, the declaration holds only the name and any error. For "colr red;" it
      // keeps "colr", and the block then takes " " as a leaf and parses "red" as a declaration of
      // its own.
      return;
    }
    spaces(declaration);
    // The colon, reached through the spaces just added.
    leaf(declaration);
    // An empty value, as in "color:;" or "color: !important", makes no term list.
    if (!isDeclarationEnd(peekAfterSpaces()) && peekAfterSpaces() != CssElementTypes.CSS_IMPORTANT) {
      spaces(declaration);
      parseTermList(declaration);
    }
    if (peekAfterSpaces() == CssElementTypes.CSS_IMPORTANT) {
      spaces(declaration);
      leaf(declaration);
    }
  }

  private static boolean isDeclarationEnd(IElementType type) {
    return type == null || type == CssElementTypes.CSS_SEMICOLON || type == CssElementTypes.CSS_RBRACE;
  }

  private static boolean isTermListEnd(IElementType type) {
    // ')' ends a function's arguments and '{' stops a value that runs into a nested block.
    return isDeclarationEnd(type) || type == CssElementTypes.CSS_RPAREN || type == CssElementTypes.CSS_IMPORTANT ||
           type == CssElementTypes.CSS_LBRACE;
  }

  /** Terms with the whitespace, ',' and '/' between them; whitespace after the last term stays outside. */
  private void parseTermList(CompositeElement parent) {
    CompositeElement list = composite(parent, CssElementTypes.CSS_TERM_LIST);
    while (!eof() && !isTermListEnd(peekAfterSpaces())) {
      // Leading spaces go into the list only because the loop condition has already seen a term
      // ahead of them.
      spaces(list);
      if (peek() == CssElementTypes.CSS_COMMA || peek() == CssElementTypes.CSS_SLASH) leaf(list);
      else parseTerm(list);
    }
  }

  private void parseTerm(CompositeElement parent) {
    CompositeElement term = composite(parent, CssElementTypes.CSS_TERM);
    IElementType type = peek();
    if (type == CssElementTypes.CSS_NUMBER) {
      leaf(term);
      // A unit or '%' directly after the number joins the same term, as in "10px" or "50%"; "10
      // px" makes two terms.
      if (peek() == CssElementTypes.CSS_IDENT || peek() == CssElementTypes.CSS_PERCENT) leaf(term);
    }
    else if (type == CssElementTypes.CSS_STRING_TOKEN) {
      leaf(composite(term, CssElementTypes.CSS_STRING));
    }
    else if (type == CssElementTypes.CSS_URI_START) {
      CompositeElement uri = composite(term, CssElementTypes.CSS_URI);
      // The lexer always emits '(' right after the url word, so both leaves are taken without
      // checks. If there is no body, as in "url()", an empty error marks its place, and the ')' is
      // taken only when it is present.
      leaf(uri);
      leaf(uri);
      spaces(uri);
      if (peek() == CssElementTypes.CSS_URL) leaf(uri);
      else if (peek() == CssElementTypes.CSS_STRING_TOKEN) leaf(composite(uri, CssElementTypes.CSS_STRING));
      else error(uri, "URI expected");
      spaces(uri);
      if (peek() == CssElementTypes.CSS_RPAREN) leaf(uri);
    }
    else if (type == CssElementTypes.CSS_FUNCTION_TOKEN) {
      CompositeElement function = composite(term, CssElementTypes.CSS_FUNCTION);
      // The name token and the '(' always come as a pair from the lexer. The arguments form a
      // nested term list when there are any, and the ')' is taken only when present.
      leaf(function);
      leaf(function);
      if (!isTermListEnd(peekAfterSpaces())) parseTermList(function);
      spaces(function);
      if (peek() == CssElementTypes.CSS_RPAREN) leaf(function);
    }
    else {
      leaf(term);
    }
  }
}
