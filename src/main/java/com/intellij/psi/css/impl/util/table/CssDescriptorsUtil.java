/*
 * Entry points for finding descriptors: the registered provider for an element's dialect, and, for
 * a declaration, its property descriptor and lowercased name.
 */
package com.intellij.psi.css.impl.util.table;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementDescriptorProvider;
import com.intellij.psi.css.CssPropertyDescriptor;

import org.jetbrains.annotations.Nullable;

public class CssDescriptorsUtil {
  private CssDescriptorsUtil() {
  }

  /**
   * The first registered provider that describes the element's dialect.
   */
  @Nullable
  public static CssElementDescriptorProvider findDescriptorProvider(PsiElement context) {
    // Providers are tried in registration order and cast without a check, so every extension
    // registered under this name must be a CssElementDescriptorProvider.
    for (Object provider : Extensions.getExtensions("css.elementDescriptorProvider", null)) {
      if (((CssElementDescriptorProvider)provider).isMyContext(context)) return (CssElementDescriptorProvider)provider;
    }
    return null;
  }

  @Nullable
  public static CssPropertyDescriptor getPropertyDescriptor(CssDeclaration declaration) {
    // Goes straight to the built-in property table, not through any provider.
    return CssElementDescriptorFactory.getDescriptor(declaration.getPropertyName());
  }

  public static String getCannonicalPropertyName(CssDeclaration declaration) {
    // Normalises by lowercasing only.
    return declaration.getPropertyName().toLowerCase();
  }
}
