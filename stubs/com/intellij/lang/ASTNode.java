// Stand-in for the IDE platform: a node of the syntax tree.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  TextRange getTextRange();

  ASTNode findChildByType(IElementType type);

  PsiElement getPsi();
}
