/*
 * Wraps the template token of one expanded node, for a generator to read back.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;

/**
 * One template to insert. Iterations, surrounded text and parents matter only to markup
 * generators; CSS templates stand one after the other, each on its own line.
 */
public class GenerationNode {
  /**
   * The token whose template this node inserts; it is fixed at construction.
   */
  private final TemplateToken myTemplateToken;

  public GenerationNode(TemplateToken templateToken, int numberInIteration, int totalIterations, String surroundedText,
                        boolean insertSurroundedTextAtTheEnd, GenerationNode parent, boolean insertNewLineBetweenNodes) {
    myTemplateToken = templateToken;
  }

  public TemplateToken getTemplateToken() {
    return myTemplateToken;
  }
}
