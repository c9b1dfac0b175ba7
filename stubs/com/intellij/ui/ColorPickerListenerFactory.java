// Stand-in for the IDE platform: listeners that plug-ins register for the colour chooser.
package com.intellij.ui;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;

public class ColorPickerListenerFactory {
  /**
   * Ignores the element; the platform passes it to each registered factory.
   */
  public static ColorPickerListener[] createListenersFor(PsiElement element) {
    return Extensions.getExtensions("colorPickerListener", null).toArray(new ColorPickerListener[0]);
  }
}
