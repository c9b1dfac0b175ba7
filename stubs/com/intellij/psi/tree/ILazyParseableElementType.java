// Stand-in for the IDE platform: a node type whose text is parsed when its children are first asked for.
package com.intellij.psi.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;

/**
 * Abstract here; the platform parses with the language's parser by default.
 */
public abstract class ILazyParseableElementType extends IElementType {
  public ILazyParseableElementType(String debugName, Language language) {
    super(debugName, language);
  }

  /** Parses the chameleon's text; the children of the node it answers become the chameleon's children. */
  public abstract ASTNode parseContents(ASTNode chameleon);
}
