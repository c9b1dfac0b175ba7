// Stand-in for the IDE platform: the references that providers registered in plugin.xml give for an element.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReferenceProvidersRegistry {
  public interface ReferenceProvider {
    PsiReference[] getReferencesByElement(PsiElement element);
  }

  /** Asks every provider registered as psi.referenceProvider for the class of the element. */
  public static PsiReference[] getReferencesFromProviders(PsiElement element, Class<?> elementClass) {
    List<PsiReference> result = new ArrayList<PsiReference>();
    // elementClass is ignored and every provider is asked, unlike the platform, which matches
    // providers to the element.
    for (Object provider : Extensions.getExtensions("psi.referenceProvider", null)) {
      result.addAll(Arrays.asList(((ReferenceProvider)provider).getReferencesByElement(element)));
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
