/*
 * Writes a chosen color back into CSS. The color text is parsed into a term list, which replaces
 * the annotated element inside a write command; the stored color is then updated so the icon shows
 * the new value.
 */
package com.intellij.psi.css.browse;

import com.intellij.openapi.application.Result;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

class CssColorGutterRenderer extends AbstractColorGutterRenderer {

  public CssColorGutterRenderer(@NotNull PsiElement element, final Color color) {
    super(element, color);
  }

  public void changeColor(final Color newColor, final Project project, final String colorString) {
    final CssTermList termList = CssElementFactory.getInstance(project).createPropertyValue(colorString);
    final PsiElement element = getElement();

    // Nothing changes if the text does not parse or the element is gone or invalid.
    if (termList == null || element == null || !element.isValid()) {
      return;
    }
    new WriteCommandAction(project) {
      protected void run(final Result result) throws Throwable {
        // A single term is replaced by the first child of the parsed list; any other element, such
        // as a color function, is replaced by the whole list.
        if (element instanceof CssTerm) {
          element.replace(termList.getChildren()[0]);
        } else {
          element.replace(termList);
        }
        myColor = newColor;
      }
    }.execute();

  }

}
