/*
 * Builds CSS PSI from text by wrapping it in a dummy ruleset, parsing a throw-away file and
 * pulling the parts back out of its only ruleset. createPropertyValue rests on createProperties,
 * which rests on createBlock.
 */
package com.intellij.psi.css;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFileFactory;

import org.jetbrains.annotations.Nullable;

/**
 * Makes CSS elements from text, by parsing it in a throw-away file.
 */
public class CssElementFactory {
  private final Project myProject;

  public CssElementFactory(Project project) {
    myProject = project;
  }

  public static CssElementFactory getInstance(Project project) {
    // One instance per project, held as a project component.
    return project.getComponent(CssElementFactory.class);
  }

  private CssBlock createBlock(String declarations) {
    // The selector "a" turns any declaration text into a ruleset body, so "margin: 0" parses as "a
    // {margin: 0}".
    CssFile file = (CssFile)PsiFileFactory.getInstance(myProject).createFileFromText("_dummy_.css", "a {" + declarations + "}");
    CssRuleset[] rulesets = file.getStylesheet().getRulesets(false);
    // Text that ends the block early, such as "x} b {", yields two rulesets and so no block.
    return rulesets.length == 1 ? rulesets[0].getBlock() : null;
  }

  /** The declarations of the text, such as "margin: 0; color: red". */
  public CssDeclaration[] createProperties(String text) {
    CssBlock block = createBlock(text);
    // Falls back to an empty array, never null.
    return block == null ? new CssDeclaration[0] : block.getDeclarations();
  }

  /** The value of a property, such as "1px solid red", or null when it does not parse as one. */
  @Nullable
  public CssTermList createPropertyValue(String text) {
    // The dummy property "x" makes the text parse as its value, so "1px solid" becomes "a {x: 1px
    // solid}". Text such as "1; y: 2" gives two declarations, and so null.
    CssDeclaration[] declarations = createProperties("x: " + text);
    return declarations.length == 1 ? declarations[0].getValue() : null;
  }
}
