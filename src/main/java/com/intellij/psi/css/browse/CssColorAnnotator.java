/*
 * Marks CSS color values for preview, but only when the gutter or inline color preview option is
 * on. Terms, the rgb, rgba, hsl and hsla functions, and declarations are resolved to a
 * java.awt.Color. Each hit gets an info annotation carrying a CssColorGutterRenderer, a tinted
 * background, or both, depending on which options are enabled. Shorthand declarations are
 * expanded, so the color part of a border shorthand is found as well.
 */
package com.intellij.psi.css.browse;

import com.google.common.collect.Sets;
import com.intellij.application.options.editor.WebEditorOptions;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementDescriptorProvider;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.Gray;
import com.intellij.xml.util.ColorSampleLookupValue;

import java.awt.Color;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CssColorAnnotator implements Annotator {

  private static final String COLOR_DECLARATION = "color";
  /**
   * The function names are lowercase, and annotateFunction checks them case-sensitively, so
   * 'RGB(...)' does not match.
   */
  private static final Set<String> COLOR_FUNCTIONS = Sets.newHashSet("rgb", "rgba", "hsl", "hsla");

  @Override
  public void annotate(@NotNull PsiElement psiElement, @NotNull AnnotationHolder holder) {
    final WebEditorOptions webEditorOptions = WebEditorOptions.getInstance();
    // Returns at once when the options are unavailable or neither preview option is enabled.
    if (webEditorOptions == null ||
        !webEditorOptions.isShowCssColorPreviewInGutter() &&
        !webEditorOptions.isShowCssInlineColorPreview()) {
      return;
    }
    final CssElementDescriptorProvider descriptorProvider = CssDescriptorsUtil.findDescriptorProvider(psiElement);
    // Terms are handled only when the dialect's descriptor provider supports color terms;
    // functions and declarations are dispatched without that check.
    if (psiElement instanceof CssTerm && descriptorProvider != null && descriptorProvider.supportColorTerms()) {
      annotateTerm((CssTerm)psiElement, holder);
    } else if (psiElement instanceof CssFunction) {
      annotateFunction((CssFunction)psiElement, holder);
    } else if (psiElement instanceof CssDeclaration) {
      annotateDeclaration((CssDeclaration)psiElement, holder);
    }
  }

  /**
   * For a shorthand, each expanded sub-property whose name contains 'color' (ignoring case)
   * contributes the CSS terms of its first value. For other declarations, only a property name
   * containing 'color' leads to its value's terms being checked.
   */
  private static void annotateDeclaration(final CssDeclaration declaration, final AnnotationHolder holder) {
    final CssPropertyDescriptor descriptor = CssDescriptorsUtil.getPropertyDescriptor(declaration);
    if (descriptor != null && descriptor.isShorthandValue()) {
      final String[] names = descriptor.expand(declaration);

      for (String s : names) {
        if (s.toLowerCase().contains(COLOR_DECLARATION)) {
          // Allows the highlighting pass to be cancelled between sub-properties.
          ProgressManager.checkCanceled();
          final PsiElement[] values = descriptor.getShorthandPsiValue(declaration, s);
          if (values != null && values.length > 0) {
            final CssTerm[] terms = PsiTreeUtil.getChildrenOfType(values[0], CssTerm.class);
            if (terms != null) {
              for (CssTerm term : terms) {
                annotateTerm(term, holder);
              }
            }
          }
        }
      }
    } else if (declaration.getPropertyName().toLowerCase().contains(COLOR_DECLARATION)) {
      // getChildrenOfType gives null when there are no matching children, hence the null check.
      CssTerm[] terms = PsiTreeUtil.getChildrenOfType(declaration.getValue(), CssTerm.class);
      if (terms != null) {
        for (CssTerm term : terms) {
          annotateTerm(term, holder);
        }
      }
    }
  }

  private static void annotateFunction(CssFunction function, AnnotationHolder holder) {
    String functionName = function.getName();
    if (COLOR_FUNCTIONS.contains(functionName)) {
      Color color = AbstractColorGutterRenderer.getColor(function);
      if (color != null) {
        annotate(function, color, holder);
      }
    }
  }

  /**
   * A term that wraps a function is skipped; the function is annotated when annotate reaches the
   * CssFunction itself.
   */
  private static void annotateTerm(final CssTerm term, final AnnotationHolder holder) {
    if (term.getFirstChild() instanceof CssFunction) return;
    if (isColorTerm(term)) {
      final String termText = term.getText();
      // The term text is first looked up as a named color. Hex text, or a name with no match, is
      // parsed through AbstractColorGutterRenderer.getColor instead.
      Color color = ColorSampleLookupValue.getColor(termText);
      if (color == null || termText.startsWith("#")) {
        color = AbstractColorGutterRenderer.getColor(term);
      }
      if (color != null) {
        annotate(term, color, holder);
      }
    }
  }

  /**
   * Creates the annotation even when neither option is on at this point; each decoration is added
   * only if its option is enabled.
   */
  private static void annotate(PsiElement psiElement, Color color, AnnotationHolder holder) {
    final WebEditorOptions webEditorOptions = WebEditorOptions.getInstance();
    Annotation annotation = holder.createInfoAnnotation(psiElement, null);
    if (webEditorOptions != null && webEditorOptions.isShowCssColorPreviewInGutter()) {
      annotation.setGutterIconRenderer(new CssColorGutterRenderer(psiElement, color));
    }
    if (webEditorOptions != null && webEditorOptions.isShowCssInlineColorPreview()) {
      annotation.setTextAttributes(createTextAttributeKey(color));
    }
  }

  /**
   * Blends the color over the scheme's default background by its alpha, so an opaque color keeps
   * its own value and alpha 128 gives roughly half background. The text is white on a dark mix and
   * Gray._1 otherwise. The key name includes the mix's hash, so equal mixes share a key name.
   */
  private static TextAttributesKey createTextAttributeKey(final Color color) {
    final TextAttributes attributes = new TextAttributes();
    Color background = EditorColorsManager.getInstance().getGlobalScheme().getDefaultBackground();
    Color mix = ColorUtil.mix(background, color, color.getAlpha()/255d);
    attributes.setBackgroundColor(mix);
    attributes.setForegroundColor(ColorUtil.isDark(mix) ? Color.WHITE : Gray._1);

    return TextAttributesKey.createTextAttributesKey("CSS_COLOR_" + mix.hashCode(), attributes);
  }

  /**
   * A term counts as a color if its term type is COLOR or the dialect's provider says it is one.
   */
  private static boolean isColorTerm(CssTerm term) {
    final CssElementDescriptorProvider descriptorProvider = CssDescriptorsUtil.findDescriptorProvider(term);

    return term.getTermType() == CssTermTypes.COLOR || descriptorProvider != null && descriptorProvider.isColorTerm(term);
  }
}
