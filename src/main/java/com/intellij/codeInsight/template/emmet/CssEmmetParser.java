/*
 * Parses a CSS Emmet abbreviation into a single node rather than a tree. It joins the leading
 * identifier and every token after it, up to the next operation token, into one key and looks up a
 * live template for that key through the callback. Inside a declaration block, the CSS resolver
 * gets the first try when no template exists or prefix auto-insertion is enabled. Otherwise the
 * found template is wrapped in a plain template node.
 */
package com.intellij.codeInsight.template.emmet;

import com.intellij.application.options.emmet.EmmetOptions;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.generators.ZenCodingGenerator;
import com.intellij.codeInsight.template.emmet.nodes.TemplateNode;
import com.intellij.codeInsight.template.emmet.nodes.ZenCodingNode;
import com.intellij.codeInsight.template.emmet.resolver.CssEmmetResolver;
import com.intellij.codeInsight.template.emmet.tokens.IdentifierToken;
import com.intellij.codeInsight.template.emmet.tokens.OperationToken;
import com.intellij.codeInsight.template.emmet.tokens.TemplateToken;
import com.intellij.codeInsight.template.emmet.tokens.ZenCodingToken;
import com.intellij.codeInsight.template.impl.TemplateImpl;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CssEmmetParser extends EmmetParser {
  /**
   * Fixed at construction from the caret's context types; the resolver path is taken only when
   * this is true.
   */
  private final boolean myInDeclarationBlock;

  CssEmmetParser(List<ZenCodingToken> tokens, CustomTemplateCallback callback, boolean inDeclarationBlock, ZenCodingGenerator generator) {
    super(tokens, callback, generator);
    myInDeclarationBlock = inDeclarationBlock;
  }

  @Nullable
  @Override
  protected ZenCodingNode parseTemplate() {
    ZenCodingToken token = getToken();
    if (!(token instanceof IdentifierToken)) return null;
    String templateKey = ((IdentifierToken)token).getText();
    StringBuilder abbreviation = new StringBuilder(templateKey);
    advance();

    ZenCodingToken nextToken = getToken();
    // Any non-operation token is appended through its toString, so the key ends only at an
    // operation token or at the end of input.
    while (nextToken != null && !(nextToken instanceof OperationToken)) {
      abbreviation.append(nextToken.toString());
      advance();
      nextToken = getToken();
    }

    final String key = abbreviation.toString();
    final TemplateImpl template = myCallback.findApplicableTemplate(key);

    EmmetOptions emmetOptions = EmmetOptions.getInstance();

    // Even when a template exists, the resolver runs first whenever the prefixed-insert option is
    // on; a null result from it falls through to the plain template path.
    if (template == null || emmetOptions.isAutoInsertCssPrefixedEnabled()) {
      if (myInDeclarationBlock) {
        ZenCodingNode expandResult = new CssEmmetResolver().expand(key, template, myCallback);
        if (expandResult != null) {
          return expandResult;
        }
      }
    }

    // The token holds only the identifier text, while the template handed to setTemplate was
    // looked up by the full joined key; if setTemplate reports failure, the whole parse yields
    // null.
    final TemplateToken templateToken = new TemplateToken(templateKey);
    if (!setTemplate(templateToken, template)) {
      return null;
    }
    return new TemplateNode(templateToken);
  }
}
