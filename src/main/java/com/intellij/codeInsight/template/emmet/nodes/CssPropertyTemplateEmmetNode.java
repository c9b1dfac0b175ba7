/*
 * Expands an abbreviation that matched a single-property live template, reusing the template's
 * property name and, when the user typed no values, its value and variables. The template text is
 * parsed as CSS declarations and the first one supplies name and value. A copy of the template
 * then receives the rebuilt declarations, with the stored template used only as a source.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.Variable;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssTermList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CssPropertyTemplateEmmetNode extends CssEmmetNode {

  private final TemplateImpl myTemplate;

  public CssPropertyTemplateEmmetNode(TemplateImpl template, List<String> values, Collection<CssPrefix> prefixes, boolean isImportant) {
    super(values, prefixes, isImportant);
    myTemplate = template;
  }

  @Override
  public @NotNull List<GenerationNode> expand(int numberInIteration,
                                                 int totalIterations,
                                                 String surroundedText,
                                                 CustomTemplateCallback callback,
                                                 boolean insertSurroundedTextAtTheEnd,
                                                 GenerationNode parent) {

    final TemplateToken templateToken = new TemplateToken("");
    final CssElementFactory factory = CssElementFactory.getInstance(callback.getProject());
    final CssDeclaration[] properties = factory.createProperties(myTemplate.getString());
    // Text that parses to no declaration yields an empty list instead of a node.
    if (properties == null || properties.length <= 0) return Collections.emptyList();
    String propertyName = properties[0].getPropertyName();
    CssTermList termList = properties[0].getValue();
    // A template declaring a property without a value falls back to the $VAR0$ placeholder; typed
    // values replace the template's value and are normalized for the template's property name, not
    // for the typed abbreviation.
    String valueFromTemplate = termList != null ? termList.getText() : "$VAR0$";
    String value = myValues.isEmpty() ? valueFromTemplate : createValue(propertyName);
    if (myImportant) {
      value += " !important";
    }

    final TemplateImpl template = myTemplate.copy();
    final String declarationsTerminator = getDeclarationsTerminator(callback);
    template.setString(createDeclarationsString(propertyName, value, declarationsTerminator));
    // When the template's value is kept, the stored template's variables are added to the copy so
    // stops inside that value still work; when the placeholder was inserted instead, only VAR0 is
    // added. With typed values no variable is added, since the value text is then fixed.
    if (myValues.isEmpty()) {
      if (termList == null && "$VAR0$".equals(valueFromTemplate)) {
        template.addVariable("VAR0", "VAR0", "", true);
      }
      else {
        for (Variable variable : myTemplate.getVariables()) {
          template.addVariable(variable.getName(),
                               variable.getExpressionString(),
                               variable.getDefaultValueString(),
                               variable.isAlwaysStopAt());
        }
      }
    }

    templateToken.setTemplate(template, callback);
    // As in the plain property node, the last argument tells the generation node whether the file
    // uses an empty declarations terminator.
    final GenerationNode node = new GenerationNode(templateToken,
                                                   numberInIteration,
                                                   totalIterations,
                                                   surroundedText,
                                                   insertSurroundedTextAtTheEnd,
                                                   parent,
                                                   declarationsTerminator.isEmpty());
    return Collections.singletonList(node);
  }
}
