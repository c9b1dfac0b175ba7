/*
 * PSI view of one property declaration. It gives the name, the optional value and the descriptor,
 * and for shorthands the sub-properties and the value parts that set them.
 */
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CssDeclaration extends CssElement {
  @NotNull
  String getPropertyName();

  /**
   * Null when the declaration has no value term list, such as "color:".
   */
  @Nullable
  CssTermList getValue();

  /**
   * Null when no descriptor is known for the property.
   */
  @Nullable
  CssPropertyDescriptor getDescriptor();

  boolean isShorthandProperty();

  /**
   * The sub-properties that this shorthand declaration sets.
   */
  @NotNull
  String[] expandShorthandProperty();

  /**
   * The part of the value that sets the sub-property, see CssPropertyDescriptor.
   */
  @NotNull
  PsiElement[] getShorthandPsiValue(String propertyName);
}
