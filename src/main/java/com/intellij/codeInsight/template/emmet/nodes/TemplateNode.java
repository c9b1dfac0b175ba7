/*
 * A leaf of an abbreviation tree: one template token that expands into exactly one GenerationNode.
 * It passes on the iteration numbers, surrounded text and parent it is given, and never asks for a
 * new line between nodes.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TemplateNode extends ZenCodingNode {
  private final TemplateToken myTemplateToken;

  public TemplateNode(TemplateToken templateToken) {
    myTemplateToken = templateToken;
  }

  @NotNull
  @Override
  public List<GenerationNode> expand(int numberInIteration, int totalIterations, String surroundedText,
                                     CustomTemplateCallback callback, boolean insertSurroundedTextAtTheEnd, GenerationNode parent) {
    // singletonList is immutable, so a caller that wants to add nodes to the result must copy it
    // first.
    return Collections.singletonList(new GenerationNode(myTemplateToken, numberInIteration, totalIterations, surroundedText,
                                                        insertSurroundedTextAtTheEnd, parent, false));
  }
}
