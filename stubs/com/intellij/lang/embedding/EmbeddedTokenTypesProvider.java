// Stand-in for the IDE platform: tells the HTML parser which node type holds a <style> tag's content.
package com.intellij.lang.embedding;

import com.intellij.psi.tree.IElementType;

public interface EmbeddedTokenTypesProvider {
  IElementType getElementType();
}
