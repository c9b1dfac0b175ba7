/*
 * Base type of the nodes of an abbreviation tree.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.intellij.codeInsight.template.CustomTemplateCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ZenCodingNode {
  /**
   * Never returns null. A node may yield several GenerationNodes; TemplateNode always yields one.
   */
  @NotNull
  public abstract List<GenerationNode> expand(int numberInIteration, int totalIterations, String surroundedText,
                                              CustomTemplateCallback callback, boolean insertSurroundedTextAtTheEnd,
                                              GenerationNode parent);
}
