/*
 * Turns CSS text into a flat list of typed tokens in one pass. tokenize calls next until the
 * position reaches the end. Each branch of next picks the token kind from the current character
 * plus a little lookahead, and add then cuts the text from the current position to the chosen end
 * and advances. Every branch consumes at least one character, which is what ends the loop. A url(
 * opening takes the word, the '(' and an unquoted body in one step, so slashes and colons inside a
 * URL never become separate tokens.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits CSS text into tokens. Every character lands in some token, so the tokens' texts add up to
 * the input.
 */
final class CssLexer {
  /**
   * One token's type and its exact source text; the parser turns each token into one leaf.
   */
  static final class Token {
    final IElementType type;
    final String text;

    Token(IElementType type, String text) {
      this.type = type;
      this.text = text;
    }
  }

  private final CharSequence myText;
  /**
   * Filled in source order by add and returned as is by tokenize; empty text gives an empty list.
   */
  private final List<Token> myTokens = new ArrayList<Token>();
  /**
   * Start of the next token. Only add moves it, always to the end of the token it has just added.
   */
  private int myPos;

  private CssLexer(CharSequence text) {
    myText = text;
  }

  static List<Token> tokenize(CharSequence text) {
    CssLexer lexer = new CssLexer(text);
    while (lexer.myPos < text.length()) {
      lexer.next();
    }
    return lexer.myTokens;
  }

  private char charAt(int pos) {
    // Returns 0 past the end, so lookahead needs no bounds checks. 0 is not a letter, digit or
    // whitespace, so every scan loop stops there.
    return pos < myText.length() ? myText.charAt(pos) : 0;
  }

  private void add(IElementType type, int end) {
    // The end is an absolute position, not a length.
    myTokens.add(new Token(type, myText.subSequence(myPos, end).toString()));
    myPos = end;
  }

  private static boolean isNameStart(char c) {
    // Any character above 127 counts as a name character, and a backslash starts an escape inside
    // a name.
    return Character.isLetter(c) || c == '_' || c == '$' || c > 127 || c == '\\';
  }

  private static boolean isNameChar(char c) {
    return isNameStart(c) || Character.isDigit(c) || c == '-';
  }

  private int skipName(int pos) {
    while (isNameChar(charAt(pos))) {
      // A backslash consumes the character after it too, so "a\ b" stays one name. A backslash at
      // the very end consumes only itself.
      pos += charAt(pos) == '\\' && pos + 1 < myText.length() ? 2 : 1;
    }
    return pos;
  }

  private int skipDigits(int pos) {
    while (Character.isDigit(charAt(pos))) pos++;
    return pos;
  }

  private boolean isNumberStart(int pos) {
    char c = charAt(pos);
    // A sign counts only when a digit, or a '.' followed by a digit, comes next. So "-5" and "+.5"
    // start numbers, while "-x" and "-." do not.
    if (c == '-' || c == '+') c = charAt(++pos);
    return Character.isDigit(c) || c == '.' && Character.isDigit(charAt(pos + 1));
  }

  private void next() {
    char c = charAt(myPos);
    int pos = myPos;
    if (Character.isWhitespace(c)) {
      while (pos < myText.length() && Character.isWhitespace(charAt(pos))) pos++;
      add(CssElementTypes.CSS_WHITE_SPACE, pos);
    }
    else if (c == '/' && charAt(pos + 1) == '*') {
      int end = myText.toString().indexOf("*/", pos + 2);
      add(CssElementTypes.CSS_COMMENT, end < 0 ? myText.length() : end + 2);
    }
    else if (c == '"' || c == '\'') {
      add(CssElementTypes.CSS_STRING_TOKEN, skipString(pos));
    }
    else if (c == '@' && isNameStart(charAt(pos + 1)) || c == '@' && charAt(pos + 1) == '-') {
      add(CssElementTypes.CSS_ATKEYWORD, skipName(pos + 1));
    }
    else if (c == '#') {
      add(CssElementTypes.CSS_HASH, skipName(pos + 1));
    }
    else if (isNumberStart(pos)) {
      if (c == '-' || c == '+') pos++;
      pos = skipDigits(pos);
      // Only one fractional part is taken: "1.2.3" lexes as "1.2" and then ".3". A unit such as
      // "px" is left for the next call.
      if (charAt(pos) == '.' && Character.isDigit(charAt(pos + 1))) pos = skipDigits(pos + 1);
      add(CssElementTypes.CSS_NUMBER, pos);
    }
    else if (isNameStart(c) || c == '-' && (isNameStart(charAt(pos + 1)) || charAt(pos + 1) == '-')) {
      int end = skipName(pos + 1);
      // Only a '(' directly after the name makes a function, so "rgb (" lexes as an identifier
      // followed by whitespace.
      if (charAt(end) != '(') {
        add(CssElementTypes.CSS_IDENT, end);
      }
      else if (myText.subSequence(pos, end).toString().equalsIgnoreCase("url")) {
        // The word and its '(' are added here and urlBody takes the body. The closing ')' comes
        // from a later call to next.
        add(CssElementTypes.CSS_URI_START, end);
        add(CssElementTypes.CSS_LPAREN, end + 1);
        urlBody();
      }
      else {
        add(CssElementTypes.CSS_FUNCTION_TOKEN, end);
      }
    }
    else if (c == '!') {
      pos++;
      while (Character.isWhitespace(charAt(pos))) pos++;
      // Whitespace may sit between '!' and the word. On a match the token runs through the word,
      // so "! IMPORTANT" is one token of 11 characters. Otherwise only the '!' becomes a bad
      // character and the skipped whitespace is lexed again.
      boolean important = myText.length() >= pos + 9 && myText.subSequence(pos, pos + 9).toString().equalsIgnoreCase("important");
      add(important ? CssElementTypes.CSS_IMPORTANT : CssElementTypes.CSS_BAD_CHARACTER, important ? pos + 9 : myPos + 1);
    }
    else {
      // '+' and '-' reach this point only when they start neither a number nor a name.
      add(singleCharType(c), pos + 1);
    }
  }

  /** After "url(": whitespace, then an unquoted URL as one token (a quoted one lexes as a string). */
  private void urlBody() {
    int pos = myPos;
    while (Character.isWhitespace(charAt(pos))) pos++;
    // Whitespace is added only when there is some, so no empty token is made.
    if (pos > myPos) add(CssElementTypes.CSS_WHITE_SPACE, pos);
    char c = charAt(pos);
    // Quoted bodies, an empty "url()" and the end of text are left to next, which lexes them in
    // the usual way.
    if (c == '"' || c == '\'' || c == ')' || pos >= myText.length()) return;
    while (pos < myText.length() && charAt(pos) != ')' && !Character.isWhitespace(charAt(pos))) pos++;
    add(CssElementTypes.CSS_URL, pos);
  }

  /**
   * Returns the end of the string that starts at pos. That end is past the closing quote when
   * there is one, and otherwise at the newline (not included) or at the end of text. A backslash
   * skips the next character, so an escaped quote doesn't close the string. If the last character
   * is a backslash the step overshoots by one, and the min brings it back to the text length.
   */
  private int skipString(int pos) {
    char quote = charAt(pos++);
    while (pos < myText.length() && charAt(pos) != quote && charAt(pos) != '\n') {
      pos += charAt(pos) == '\\' ? 2 : 1;
    }
    return Math.min(myText.length(), pos < myText.length() && charAt(pos) == quote ? pos + 1 : pos);
  }

  private static IElementType singleCharType(char c) {
    switch (c) {
      case ';': return CssElementTypes.CSS_SEMICOLON;
      case ':': return CssElementTypes.CSS_COLON;
      case '{': return CssElementTypes.CSS_LBRACE;
      case '}': return CssElementTypes.CSS_RBRACE;
      case '(': return CssElementTypes.CSS_LPAREN;
      case ')': return CssElementTypes.CSS_RPAREN;
      case '[': return CssElementTypes.CSS_LBRACKET;
      case ']': return CssElementTypes.CSS_RBRACKET;
      case ',': return CssElementTypes.CSS_COMMA;
      case '.': return CssElementTypes.CSS_PERIOD;
      case '%': return CssElementTypes.CSS_PERCENT;
      case '+': return CssElementTypes.CSS_PLUS;
      case '-': return CssElementTypes.CSS_MINUS;
      case '>': return CssElementTypes.CSS_GT;
      case '~': return CssElementTypes.CSS_TILDE;
      case '*': return CssElementTypes.CSS_ASTERISK;
      case '/': return CssElementTypes.CSS_SLASH;
      case '=': return CssElementTypes.CSS_EQ;
      default: return CssElementTypes.CSS_BAD_CHARACTER;
    }
  }
}
