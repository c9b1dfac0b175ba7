/*
 * A shared token cursor parses an abbreviation as one or more templates joined by '+'. Subclasses
 * implement parseTemplate, which must start at the current token and leave the cursor on the token
 * after the template, so the '+' check and the end-of-input check see the right token. parse
 * returns a node that expands every part in order and concatenates the results.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.generators.ZenCodingGenerator;
import com.intellij.codeInsight.template.emmet.nodes.GenerationNode;
import com.intellij.codeInsight.template.emmet.nodes.ZenCodingNode;
import com.intellij.codeInsight.template.emmet.tokens.OperationToken;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.emmet.tokens.ZenCodingToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parses the tokens of an abbreviation: templates joined by '+'.
 */
public abstract class EmmetParser {
  private final List<ZenCodingToken> myTokens;
  protected final CustomTemplateCallback myCallback;
  protected final ZenCodingGenerator myGenerator;
  /**
   * Index of the current token; it starts at 0 and only moves forward, so a parser parses once.
   */
  private int myIndex;

  public EmmetParser(List<ZenCodingToken> tokens, CustomTemplateCallback callback, ZenCodingGenerator generator) {
    myTokens = tokens;
    myCallback = callback;
    myGenerator = generator;
  }

  /**
   * The whole abbreviation, or null when some part of it is no template.
   */
  @Nullable
  public ZenCodingNode parse() {
    final List<ZenCodingNode> nodes = new ArrayList<ZenCodingNode>();
    do {
      // The first template starts at the current token; each later one first steps past the '+'
      // that ended the loop check.
      if (!nodes.isEmpty()) advance();
      ZenCodingNode node = parseTemplate();
      if (node == null) return null;
      nodes.add(node);
    }
    while (getToken() instanceof OperationToken && ((OperationToken)getToken()).getSign() == '+');
    // Tokens left over after the last template, such as an operator other than '+', make the whole
    // abbreviation invalid.
    if (getToken() != null) return null;
    return new ZenCodingNode() {
      @NotNull
      @Override
      public List<GenerationNode> expand(int numberInIteration, int totalIterations, String surroundedText,
                                         CustomTemplateCallback callback, boolean insertSurroundedTextAtTheEnd, GenerationNode parent) {
        List<GenerationNode> result = new ArrayList<GenerationNode>();
        for (ZenCodingNode node : nodes) {
          // Every part gets the same iteration, surrounding text and parent, so siblings joined by
          // '+' expand side by side.
          result.addAll(node.expand(numberInIteration, totalIterations, surroundedText, callback, insertSurroundedTextAtTheEnd, parent));
        }
        return result;
      }
    };
  }

  @Nullable
  protected abstract ZenCodingNode parseTemplate();

  @Nullable
  protected ZenCodingToken getToken() {
    // Past the end returns null, which both ends the '+' loop and passes the leftover check.
    return myIndex < myTokens.size() ? myTokens.get(myIndex) : null;
  }

  protected void advance() {
    myIndex++;
  }

  /**
   * Gives the token its template; false when there is none.
   */
  protected boolean setTemplate(TemplateToken token, @Nullable TemplateImpl template) {
    // A missing template leaves the token unchanged.
    if (template == null) return false;
    token.setTemplate(template, myCallback);
    return true;
  }
}
