/*
 * Expands a CSS property abbreviation that has no matching live template into one generation node
 * whose template holds the declaration text, built through the inherited helpers, and passes on
 * whether the file's terminator is empty.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CssPropertyEmmetNode extends CssEmmetNode {

  private final String myName;

  public CssPropertyEmmetNode(String propertyName, List<String> values, Collection<CssPrefix> prefixes, boolean isImportant) {
    super(values, prefixes, isImportant);
    myName = propertyName;
  }

  /**
   * Returns exactly one node; the token's key is empty and its template is set directly from the
   * generated declarations.
   */
  @Override
  public
  @NotNull
  List<GenerationNode> expand(int numberInIteration,
                              int totalIterations,
                              String surroundedText,
                              CustomTemplateCallback callback,
                              boolean insertSurroundedTextAtTheEnd,
                              GenerationNode parent) {
    TemplateToken templateToken = new TemplateToken("");
    final String declarationsTerminator = getDeclarationsTerminator(callback);
    templateToken.setTemplate(createDeclarationsTemplate(declarationsTerminator), callback);
    GenerationNode node = new GenerationNode(templateToken,
                                             numberInIteration,
                                             totalIterations,
                                             surroundedText,
                                             insertSurroundedTextAtTheEnd,
                                             parent,
                                             declarationsTerminator.isEmpty());
    return Collections.singletonList(node);
  }

  private TemplateImpl createDeclarationsTemplate(String declarationsTerminator) {
    // Without typed values the value is the $VAR0$ placeholder, so "color" with no value expands
    // to "color: $VAR0$;"; otherwise the normalized values are used.
    String value = myValues.isEmpty() ? "$VAR0$" : createValue(myName);

    if (myImportant) {
      value += " !important";
    }

    final TemplateImpl template = new TemplateImpl("", createDeclarationsString(myName, value, declarationsTerminator), "");
    // Reformat and indent are requested because the generated text is plain lines with no
    // indentation of its own.
    template.setToReformat(true);
    template.setToIndent(true);
    // The variable is registered only when the placeholder text was inserted, so that $VAR0$
    // becomes an editable stop.
    if (myValues.isEmpty()) {
      template.addVariable("VAR0", "VAR0", "", true);
    }
    return template;
  }
}
