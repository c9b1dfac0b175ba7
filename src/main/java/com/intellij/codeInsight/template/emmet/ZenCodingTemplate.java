/*
 * The host calls computeTemplateKey and then expand with the same callback. Both pick the first
 * registered Emmet generator that accepts the caret context and is applied by default. expand
 * tokenizes the key on '+', parses it with that generator's parser, and joins the generated
 * templates, one per line, into one template named by the key. It then deletes the typed key and
 * starts that template. checkTemplateKey runs the same parse without changing anything.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.generators.ZenCodingGenerator;
import com.intellij.codeInsight.template.emmet.nodes.GenerationNode;
import com.intellij.codeInsight.template.emmet.nodes.ZenCodingNode;
import com.intellij.codeInsight.template.emmet.tokens.IdentifierToken;
import com.intellij.codeInsight.template.emmet.tokens.OperationToken;
import com.intellij.codeInsight.template.emmet.tokens.ZenCodingToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.Variable;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The custom live template the host calls on Tab: it expands the abbreviation before the caret
 * with the Emmet generator of the place.
 */
public class ZenCodingTemplate {
  @Nullable
  private static ZenCodingGenerator findApplicableGenerator(PsiElement context) {
    // Order of registration decides which of several matching generators wins.
    for (Object generator : Extensions.getExtensions("emmetGenerator", null)) {
      ZenCodingGenerator zenCodingGenerator = (ZenCodingGenerator)generator;
      if (zenCodingGenerator.isMyContext(context, false) && zenCodingGenerator.isAppliedByDefault(context)) return zenCodingGenerator;
    }
    return null;
  }

  @Nullable
  public String computeTemplateKey(CustomTemplateCallback callback) {
    ZenCodingGenerator generator = findApplicableGenerator(callback.getContext());
    // Null when no generator fits the context, which tells the caller there is nothing to expand.
    return generator == null ? null : generator.computeTemplateKey(callback);
  }

  /**
   * Replaces the key with what it expands to; false when it does not expand.
   */
  public boolean expand(String key, CustomTemplateCallback callback) {
    // The generator is looked up again from the callback's context rather than reused, so the same
    // generator as computeTemplateKey is chosen only if the context has not changed.
    ZenCodingGenerator generator = findApplicableGenerator(callback.getContext());
    ZenCodingNode node = generator == null ? null : parse(key, callback, generator);
    if (node == null) return false;
    StringBuilder text = new StringBuilder();
    List<Variable> variables = new ArrayList<Variable>();
    // Expanded as a single iteration with no surrounded text and no parent.
    for (GenerationNode generationNode : node.expand(-1, 1, null, callback, true, null)) {
      TemplateImpl template = generator.generateTemplate(generationNode.getTemplateToken(), false, callback.getContext());
      // Parts are separated by a newline but nothing precedes the first, so two parts "x" and "y"
      // give "x\ny".
      text.append(text.length() > 0 ? "\n" : "").append(template.getString());
      variables.addAll(template.getVariables());
    }
    TemplateImpl result = new TemplateImpl(key, text.toString(), "");
    for (Variable variable : variables) {
      // Variables keep the order of the parts they came from.
      result.addVariable(variable.getName(), variable.getExpressionString(), variable.getDefaultValueString(), variable.isAlwaysStopAt());
    }
    // The typed key is removed before the template starts, so the expansion replaces the
    // abbreviation instead of following it.
    callback.deleteTemplateKey(key);
    callback.startTemplate(result);
    return true;
  }

  public static boolean checkTemplateKey(String key, CustomTemplateCallback callback, ZenCodingGenerator generator) {
    return parse(key, callback, generator) != null;
  }

  @Nullable
  private static ZenCodingNode parse(String key, CustomTemplateCallback callback, ZenCodingGenerator generator) {
    return generator.createParser(tokenize(key), callback, generator, false).parse();
  }

  /**
   * '+' stands alone; what lies between is an identifier.
   */
  private static List<ZenCodingToken> tokenize(String key) {
    // Scans one position past the end so the last identifier is flushed. "a+b" gives [a, +, b];
    // "a++b" gives [a, +, +, b] because an empty stretch adds no identifier; "+a" gives [+, a]; an
    // empty key gives no tokens.
    List<ZenCodingToken> tokens = new ArrayList<ZenCodingToken>();
    int start = 0;
    for (int i = 0; i <= key.length(); i++) {
      if (i < key.length() && key.charAt(i) != '+') continue;
      if (i > start) tokens.add(new IdentifierToken(key.substring(start, i)));
      if (i < key.length()) tokens.add(new OperationToken('+'));
      start = i + 1;
    }
    return tokens;
  }
}
