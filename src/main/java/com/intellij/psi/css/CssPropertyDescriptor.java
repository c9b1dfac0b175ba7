/*
 * Describes one CSS property: whether it is a shorthand, what its value accepts, and how a
 * shorthand declaration splits into sub-properties. CssDeclarationImpl hands its shorthand
 * questions to these methods.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface CssPropertyDescriptor {
  /**
   * True for a shorthand such as "border", whose value sets several sub-properties.
   */
  boolean isShorthandValue();

  /**
   * What the property's value may hold.
   */
  CssPropertyValue getValue();

  /**
   * The sub-properties of a shorthand, none for other properties.
   */
  @NotNull
  String[] expand(CssDeclaration declaration);

  /**
   * The part of the declaration's value that sets the sub-property: its term list when one of its
   * terms is a value of the sub-property, else nothing.
   */
  @NotNull
  PsiElement[] getShorthandPsiValue(CssDeclaration declaration, String propertyName);
}
