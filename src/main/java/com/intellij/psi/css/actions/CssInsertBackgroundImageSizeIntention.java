/*
 * Static helpers that find the image a block's background declarations point at: first the url()
 * term in the block, then the file it resolves to.
 */
package com.intellij.psi.css.actions;

import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceUtil;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.Nullable;

public class CssInsertBackgroundImageSizeIntention {
  private CssInsertBackgroundImageSizeIntention() {
  }

  /**
   * The url() of the background-image, or else the background, declaration of the same block.
   */
  @Nullable
  public static CssUri findBackgroundImagePropertyValue(CssDeclaration declaration) {
    // Only the nearest enclosing block is searched; a declaration outside any block yields null.
    CssBlock block = PsiTreeUtil.getParentOfType(declaration, CssBlock.class);
    if (block == null) return null;
    // The outer loop over names lets background-image win over background wherever each stands.
    // For "background: url(a.png); background-image: url(b.png)" it returns the url() of b.png.
    for (String name : new String[]{"background-image", "background"}) {
      for (CssDeclaration candidate : block.getDeclarations()) {
        // Takes the first url() anywhere under the value, so "url(a.png), url(b.png)" gives a.png.
        // Declarations whose value holds no url() are passed over.
        CssUri uri = PsiTreeUtil.findChildOfType(candidate.getValue(), CssUri.class);
        // The name is compared ignoring case, so "Background-Image" matches too.
        if (name.equalsIgnoreCase(candidate.getPropertyName()) && uri != null) return uri;
      }
    }
    return null;
  }

  /**
   * The file the url() names, relative to the stylesheet's file.
   */
  @Nullable
  public static PsiFile resolveImageFileFromUri(CssUri uri) {
    return FileReferenceUtil.findFile(uri.getValueElement());
  }
}
