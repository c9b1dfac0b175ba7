/*
 * Describes one property from the table: its allowed values, the term count that completes a
 * value, and a shorthand's sub-properties. Allowed values are keywords or kind placeholders in
 * angle brackets. accepts is the central check, used for colour-term detection and shorthand value
 * lookup. getValue and buildFullContext together decide whether a value already has enough terms.
 */
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssPropertyValue;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssPropertyDescriptorImpl implements CssPropertyDescriptor {
  private final String myName;
  /**
   * Mixes literal keywords with the placeholders "<color>", "<url>", "<number>" and "<length>",
   * which accepts treats as kinds of value.
   */
  private final List<String> myValues;
  /**
   * The term count at which a value counts as complete.
   */
  private final int myTermsToComplete;
  /**
   * Empty for a property that is not a shorthand.
   */
  private final String[] mySubProperties;

  CssPropertyDescriptorImpl(String name, List<String> values, int termsToComplete, String[] subProperties) {
    myName = name;
    myValues = values;
    myTermsToComplete = termsToComplete;
    mySubProperties = subProperties;
  }

  public String getName() {
    return myName;
  }

  public List<String> getKeywordValues() {
    // Builds a new list on each call, keeping table order and dropping the placeholders.
    List<String> result = new ArrayList<String>();
    for (String value : myValues) {
      if (!value.startsWith("<")) result.add(value);
    }
    return result;
  }

  /**
   * Complete once the value has as many terms as the table says.
   */
  @Override
  public CssPropertyValue getValue() {
    return new CssPropertyValue() {
      @Override
      public boolean isCompleted(CssCompletionContext context) {
        // With a table count of 2, a value with one term is not complete and one with two or more
        // is.
        return context.getTermCount() >= myTermsToComplete;
      }
    };
  }

  /**
   * The context of the declaration's value, or null when it has none.
   */
  @Nullable
  public static CssCompletionContext buildFullContext(CssDeclaration declaration) {
    // When the value yields no terms, null is returned instead of a zero count.
    CssTerm[] terms = PsiTreeUtil.getChildrenOfType(declaration.getValue(), CssTerm.class);
    return terms == null ? null : new CssCompletionContext(terms.length);
  }

  public boolean allowsIntegerWithoutSuffix() {
    // Only the "<number>" placeholder allows a bare number; "<length>" alone does not.
    return myValues.contains("<number>");
  }

  @Override
  public boolean isShorthandValue() {
    return mySubProperties.length > 0;
  }

  @NotNull
  @Override
  public String[] expand(CssDeclaration declaration) {
    // Returns a copy, so callers cannot change the descriptor's array.
    return mySubProperties.clone();
  }

  @NotNull
  @Override
  public PsiElement[] getShorthandPsiValue(CssDeclaration declaration, String propertyName) {
    // Returns the whole value, not the matching term, as soon as any one term is accepted by the
    // sub-property; an unknown sub-property or a value with no terms gives an empty array.
    CssPropertyDescriptorImpl sub = CssElementDescriptorFactory.getDescriptor(propertyName);
    CssTermList value = declaration.getValue();
    CssTerm[] terms = PsiTreeUtil.getChildrenOfType(value, CssTerm.class);
    if (sub != null && terms != null) {
      for (CssTerm term : terms) {
        if (sub.accepts(term)) return new PsiElement[]{value};
      }
    }
    return PsiElement.EMPTY_ARRAY;
  }

  /**
   * True when the term is one of the property's keywords or of a kind of value it takes.
   */
  boolean accepts(CssTerm term) {
    int type = term.getTermType();
    // Keywords are compared in lowercase, so "INHERIT" matches "inherit".
    String text = term.getText().toLowerCase();
    // Placeholders widen the match: "<length>" also takes percentages and a bare "0". So "0"
    // passes as a length, but "5" passes only when "<number>" is listed.
    return myValues.contains(text) ||
           myValues.contains("<color>") && CssUtil.getColor(term) != null ||
           myValues.contains("<url>") && type == CssTermTypes.URI ||
           myValues.contains("<number>") && type == CssTermTypes.NUMBER ||
           myValues.contains("<length>") && (type == CssTermTypes.LENGTH || type == CssTermTypes.PERCENTAGE || "0".equals(text));
  }
}
