/*
 * PSI view of a ruleset's braces block, giving its declarations.
 */
package com.intellij.psi.css;

import org.jetbrains.annotations.NotNull;

public interface CssBlock extends CssElement {
  @NotNull
  CssDeclaration[] getDeclarations();
}
