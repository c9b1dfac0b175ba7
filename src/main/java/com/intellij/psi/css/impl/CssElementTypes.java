/*
 * Defines the CSS tree's node types as shared constants, all registered with the language of the
 * CSS file type. Three of them are lazy. When the platform first needs the children of a lazy
 * node, parseContents hands that node's own text and its type to CssParser.parse, and the type
 * alone chooses the grammar. The token types are what CssLexer emits and the composite types are
 * what CssParser builds. The parser tells types apart with ==, so each constant must exist exactly
 * once.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

/**
 * Every node type of the CSS tree. The file, stylesheet and declaration block are parsed lazily by
 * CssParser, each from its own text.
 */
public final class CssElementTypes {
  /**
   * This field must stay above every constant that uses it, because static fields initialise in
   * textual order.
   */
  private static final Language CSS = CssFileType.INSTANCE.getLanguage();

  /**
   * One implementation serves all three lazy types; the parser tells them apart by comparing the
   * type passed to it with the constants below.
   */
  private static final class CssLazyElementType extends ILazyParseableElementType {
    CssLazyElementType(String debugName) {
      super(debugName, CSS);
    }

    @Override
    public ASTNode parseContents(ASTNode chameleon) {
      // The chameleon is the not-yet-parsed node, so the parser sees only the characters that node
      // covers and never the surrounding document. The cast assumes that the chameleon is a
      // LazyParseableElement.
      return CssParser.parse(this, ((LazyParseableElement)chameleon).getChars());
    }
  }

  /**
   * When parsed, CSS_FILE yields a single lazy stylesheet child, CSS_STYLESHEET yields rulesets
   * and at-rules, and CSS_DECLARATION_BLOCK yields declarations from its '{' to its '}'.
   */
  public static final ILazyParseableElementType CSS_FILE = new CssLazyElementType("CSS_FILE");
  public static final ILazyParseableElementType CSS_STYLESHEET = new CssLazyElementType("CSS_STYLESHEET");
  public static final ILazyParseableElementType CSS_DECLARATION_BLOCK = new CssLazyElementType("CSS_DECLARATION_BLOCK");

  // tokens
  public static final IElementType CSS_IDENT = new IElementType("CSS_IDENT", CSS);
  /**
   * A signed or unsigned number such as "-1.5". A unit or '%' right after it is a separate token,
   * which parseTerm joins into the same term.
   */
  public static final IElementType CSS_NUMBER = new IElementType("CSS_NUMBER", CSS);
  /**
   * '#' plus any name characters after it; it can be just "#" when none follow.
   */
  public static final IElementType CSS_HASH = new IElementType("CSS_HASH", CSS);
  /**
   * Quoted text including its quotes; it lacks the closing quote when a newline or the end of text
   * comes first.
   */
  public static final IElementType CSS_STRING_TOKEN = new IElementType("CSS_STRING_TOKEN", CSS);
  /**
   * The unquoted body of url(...), up to the first whitespace or ')'.
   */
  public static final IElementType CSS_URL = new IElementType("CSS_URL", CSS);
  /**
   * The word url in any case, when '(' follows it directly; the '(' is a separate CSS_LPAREN
   * token.
   */
  public static final IElementType CSS_URI_START = new IElementType("CSS_URI_START", CSS);
  /**
   * A name followed directly by '('; the parenthesis is not part of this token.
   */
  public static final IElementType CSS_FUNCTION_TOKEN = new IElementType("CSS_FUNCTION_TOKEN", CSS);
  public static final IElementType CSS_ATKEYWORD = new IElementType("CSS_ATKEYWORD", CSS);
  public static final IElementType CSS_COMMENT = new IElementType("CSS_COMMENT", CSS);
  /**
   * A run of whitespace. The parser makes it a whitespace leaf and, as with comments, accepts it
   * almost anywhere.
   */
  public static final IElementType CSS_WHITE_SPACE = new IElementType("CSS_WHITE_SPACE", CSS);
  public static final IElementType CSS_SEMICOLON = new IElementType("CSS_SEMICOLON", CSS);
  public static final IElementType CSS_COLON = new IElementType("CSS_COLON", CSS);
  public static final IElementType CSS_LBRACE = new IElementType("CSS_LBRACE", CSS);
  public static final IElementType CSS_RBRACE = new IElementType("CSS_RBRACE", CSS);
  public static final IElementType CSS_LPAREN = new IElementType("CSS_LPAREN", CSS);
  public static final IElementType CSS_RPAREN = new IElementType("CSS_RPAREN", CSS);
  public static final IElementType CSS_LBRACKET = new IElementType("CSS_LBRACKET", CSS);
  public static final IElementType CSS_RBRACKET = new IElementType("CSS_RBRACKET", CSS);
  public static final IElementType CSS_COMMA = new IElementType("CSS_COMMA", CSS);
  public static final IElementType CSS_PERIOD = new IElementType("CSS_PERIOD", CSS);
  public static final IElementType CSS_PERCENT = new IElementType("CSS_PERCENT", CSS);
  public static final IElementType CSS_PLUS = new IElementType("CSS_PLUS", CSS);
  public static final IElementType CSS_MINUS = new IElementType("CSS_MINUS", CSS);
  public static final IElementType CSS_GT = new IElementType("CSS_GT", CSS);
  public static final IElementType CSS_TILDE = new IElementType("CSS_TILDE", CSS);
  public static final IElementType CSS_ASTERISK = new IElementType("CSS_ASTERISK", CSS);
  public static final IElementType CSS_SLASH = new IElementType("CSS_SLASH", CSS);
  public static final IElementType CSS_EQ = new IElementType("CSS_EQ", CSS);
  /**
   * '!' plus optional whitespace plus the word important in any case, lexed as one token.
   */
  public static final IElementType CSS_IMPORTANT = new IElementType("CSS_IMPORTANT", CSS);
  /**
   * Any character the lexer has no other use for, including a '!' that isn't followed by
   * important.
   */
  public static final IElementType CSS_BAD_CHARACTER = new IElementType("CSS_BAD_CHARACTER", CSS);

  // composites
  public static final IElementType CSS_RULESET = new IElementType("CSS_RULESET", CSS);
  /**
   * Holds CSS_SELECTOR nodes together with the commas and whitespace between them.
   */
  public static final IElementType CSS_SELECTOR_LIST = new IElementType("CSS_SELECTOR_LIST", CSS);
  public static final IElementType CSS_SELECTOR = new IElementType("CSS_SELECTOR", CSS);
  public static final IElementType CSS_SIMPLE_SELECTOR = new IElementType("CSS_SIMPLE_SELECTOR", CSS);
  public static final IElementType CSS_KEYFRAMES_SELECTOR = new IElementType("CSS_KEYFRAMES_SELECTOR", CSS);
  public static final IElementType CSS_SELECTOR_SUFFIX_LIST = new IElementType("CSS_SELECTOR_SUFFIX_LIST", CSS);
  public static final IElementType CSS_CLASS = new IElementType("CSS_CLASS", CSS);
  public static final IElementType CSS_ID_SELECTOR = new IElementType("CSS_ID_SELECTOR", CSS);
  public static final IElementType CSS_ATTRIBUTE = new IElementType("CSS_ATTRIBUTE", CSS);
  public static final IElementType CSS_ATTRIBUTE_RSIDE = new IElementType("CSS_ATTRIBUTE_RSIDE", CSS);
  public static final IElementType CSS_PSEUDO_CLASS = new IElementType("CSS_PSEUDO_CLASS", CSS);
  public static final IElementType CSS_PSEUDO_ELEMENT = new IElementType("CSS_PSEUDO_ELEMENT", CSS);
  public static final IElementType CSS_EXPRESSION = new IElementType("CSS_EXPRESSION", CSS);
  public static final IElementType CSS_DECLARATION = new IElementType("CSS_DECLARATION", CSS);
  /**
   * Terms with the separators between them; a function's arguments are a nested term list.
   */
  public static final IElementType CSS_TERM_LIST = new IElementType("CSS_TERM_LIST", CSS);
  public static final IElementType CSS_TERM = new IElementType("CSS_TERM", CSS);
  public static final IElementType CSS_NUMBER_TERM = new IElementType("CSS_NUMBER_TERM", CSS);
  public static final IElementType CSS_FUNCTION = new IElementType("CSS_FUNCTION", CSS);
  public static final IElementType CSS_URI = new IElementType("CSS_URI", CSS);
  public static final IElementType CSS_STRING = new IElementType("CSS_STRING", CSS);
  public static final IElementType CSS_RULESET_LIST = new IElementType("CSS_RULESET_LIST", CSS);
  public static final IElementType CSS_IMPORT_LIST = new IElementType("CSS_IMPORT_LIST", CSS);
  public static final IElementType CSS_IMPORT = new IElementType("CSS_IMPORT", CSS);
  public static final IElementType CSS_MEDIUM_LIST = new IElementType("CSS_MEDIUM_LIST", CSS);
  public static final IElementType CSS_MEDIA = new IElementType("CSS_MEDIA", CSS);
  public static final IElementType CSS_MEDIA_QUERY = new IElementType("CSS_MEDIA_QUERY", CSS);
  public static final IElementType CSS_MEDIA_EXPRESSION = new IElementType("CSS_MEDIA_EXPRESSION", CSS);
  public static final IElementType CSS_MEDIA_EXPRESSION_LIST = new IElementType("CSS_MEDIA_EXPRESSION_LIST", CSS);
  public static final IElementType CSS_CHARSET = new IElementType("CSS_CHARSET", CSS);
  public static final IElementType CSS_FONTFACE = new IElementType("CSS_FONTFACE", CSS);
  public static final IElementType CSS_PAGE = new IElementType("CSS_PAGE", CSS);
  public static final IElementType CSS_PSEUDO_PAGE = new IElementType("CSS_PSEUDO_PAGE", CSS);
  public static final IElementType CSS_KEYFRAMES_RULE = new IElementType("CSS_KEYFRAMES_RULE", CSS);
  public static final IElementType CSS_NAMESPACE = new IElementType("CSS_NAMESPACE", CSS);
  public static final IElementType CSS_NAMESPACE_LIST = new IElementType("CSS_NAMESPACE_LIST", CSS);
  /**
   * Given to any at-keyword whose name the parser doesn't recognise.
   */
  public static final IElementType CSS_BAD_AT_RULE = new IElementType("CSS_BAD_AT_RULE", CSS);
  public static final IElementType CSS_BLOCK = new IElementType("CSS_BLOCK", CSS);

  /**
   * The class is never instantiated; it only holds constants.
   */
  private CssElementTypes() {
  }
}
