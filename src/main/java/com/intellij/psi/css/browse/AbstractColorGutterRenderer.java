/*
 * Gutter icon for a CSS color value. It shows an 8-pixel swatch, a tooltip listing the color
 * properties of the enclosing declaration, and, on click, a color chooser. The chosen color is
 * formatted in the notation the original term used and passed to the subclass's changeColor, which
 * rewrites the PSI. The element is held through a smart pointer, so getElement can return null
 * after edits. Equality and hashCode use the currently resolved element and the notation type.
 */
package com.intellij.psi.css.browse;

import com.intellij.codeInsight.CodeInsightUtilBase;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.impl.util.CssColorUtil;
import com.intellij.psi.css.impl.util.CssUtil;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.ColorChooser;
import com.intellij.ui.ColorPickerListener;
import com.intellij.ui.ColorPickerListenerFactory;
import com.intellij.util.ui.EmptyIcon;
import com.intellij.xml.util.ColorIconCache;

import java.awt.Color;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractColorGutterRenderer extends GutterIconRenderer {

  private static final String COLOR_DECLARATION = "color";
  /**
   * A null color means the renderer has no click action and shows an empty icon. Subclasses set it
   * after a successful change, so the icon and the next chooser start from the new color.
   */
  protected Color myColor;
  /**
   * The smart pointer lets the renderer find its element again after the file is reparsed; it
   * resolves to null once the element is gone.
   */
  @NotNull private final SmartPsiElementPointer<PsiElement> myElementPointer;
  /**
   * The term's notation is fixed at construction, and getColorString uses it to choose the output
   * format.
   */
  @NotNull private final ColorDeclarationType myColorDeclarationType;

  public AbstractColorGutterRenderer(@NotNull PsiElement element, final Color color) {
    myElementPointer = SmartPointerManager.getInstance( element.getProject()).createSmartPsiElementPointer(element);
    myColor = color;
    myColorDeclarationType = ColorDeclarationType.fromColorTerm(element);
  }

  /**
   * Invalid elements, whitespace and comments return null without calling CssUtil.
   */
  @Nullable
  public static Color getColor(final PsiElement element) {
    return element.isValid() && !(element instanceof PsiWhiteSpace) && !(element instanceof PsiComment) ? CssUtil.getColor(element) : null;
  }

  public AnAction getClickAction() {
    // No click action is offered when the color is unknown.
    if (myColor != null) {
      return new AnAction() {
        public void actionPerformed(AnActionEvent e) {
          Editor editor = PlatformDataKeys.EDITOR.getData( e.getDataContext() );
          PsiElement element = getElement();
          // The click does nothing without an editor, or when the element can no longer be
          // resolved or is invalid.
          if (editor == null) {
            return;
          }
          if (element == null || !element.isValid()) {
            return;
          }

          final ColorPickerListener[] listeners = ColorPickerListenerFactory.createListenersFor(element);
          Color newColor = ColorChooser.chooseColor(editor.getComponent(), CssBundle.message("css.choose.color.dialog.title"), myColor, true, listeners);
          // A null result, such as a cancelled dialog, leaves the file unchanged.
          if (newColor != null) {
            final Project project = editor.getProject();
            final PsiFile psiFile = element.getContainingFile();
            // The subclass edits only after the file has been made writable; otherwise the click
            // ends here.
            if (!CodeInsightUtilBase.prepareFileForWrite(psiFile)) return;

            changeColor(newColor, project, getColorString(myColorDeclarationType, newColor));
          }
        }
      };
    }
    return null;
  }

  @Nullable
  protected PsiElement getElement() {
    return myElementPointer.getElement();
  }

  public abstract void changeColor(final Color newColor, final Project project, final String text);

  /**
   * For a shorthand such as 'border: 1px solid red', each expanded sub-property whose name
   * contains 'color' and whose first value resolves to a color adds one row. A plain declaration
   * adds a single row for its whole value under its canonical name. Returns null if no color was
   * found or the element is gone.
   */
  public String getTooltipText() {
    final PsiElement element = getElement();
    if (element == null) return null;

    final CssDeclaration declaration = PsiTreeUtil.getParentOfType(element, CssDeclaration.class);
    if (declaration == null) return null;

    CssColorGutterTooltipBuilder tooltipBuilder = new CssColorGutterTooltipBuilder();
    tooltipBuilder.startColorPreviewCode();

    boolean ok = false;
    if (declaration.isShorthandProperty()) {
      final String[] strings = declaration.expandShorthandProperty();
      for (String string : strings) {
        final PsiElement[] shorthandPsiValue = declaration.getShorthandPsiValue(string);
        if (string.contains(COLOR_DECLARATION) && shorthandPsiValue != null && shorthandPsiValue.length > 0) {
          Color color = CssUtil.getColor(shorthandPsiValue[0]);
          if (color != null) {
            ok = true;
            tooltipBuilder.appendOneColoredProperty(string, color);
          }
        }
      }
    } else {
      CssTermList declarationValue = declaration.getValue();
      Color color = declarationValue != null ? CssUtil.getColor(declarationValue) : null;
      if (color != null) {
        ok = true;
        tooltipBuilder.appendOneColoredProperty(CssDescriptorsUtil.getCannonicalPropertyName(declaration), color);
      }
    }

    return ok ? tooltipBuilder.finishColorPreviewCode().build() : null;
  }

  @NotNull
  public Icon getIcon() {
    Icon result = EmptyIcon.ICON_8;
    if (myColor != null) {
      result = ColorIconCache.getIconCache().getIcon(myColor, 8);
    }
    return result;
  }

  /**
   * Renderers are equal when they share the class, the notation type and the resolved element; two
   * renderers whose pointers both resolve to null also compare equal.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final AbstractColorGutterRenderer that = (AbstractColorGutterRenderer)o;

    if (myColorDeclarationType != that.myColorDeclarationType) return false;
    if (getElement() != that.getElement()) return false;

    return true;
  }

  /**
   * Hashes the same resolved element and notation type that equals compares, with 0 for a missing
   * element.
   */
  public int hashCode() {
    PsiElement element = getElement();
    int result = element != null ? element.hashCode() : 0;
    result = 31 * result + myColorDeclarationType.hashCode();
    return result;
  }

  /**
   * Keeps the original notation: rgb and rgba terms get toRgbColor, hsl and hsla get toHslColor.
   * Any other type becomes hex when alpha is 255, and rgb form otherwise; for example, a hex term
   * changed to alpha 128 is written in rgb form.
   */
  public static String getColorString(final ColorDeclarationType declarationType, final Color newColor) {
    switch (declarationType) {
      case RGB:
      case RGBA:
        return CssColorUtil.toRgbColor(newColor);
      case HSL:
      case HSLA:
        return CssColorUtil.toHslColor(newColor);
      default:
        return newColor.getAlpha() < 255 ? CssColorUtil.toRgbColor(newColor) : CssColorUtil.toHexColor(newColor);
    }
  }
}
