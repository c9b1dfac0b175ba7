/*
 * Offers a pixel-size completion inside a CSS width or height declaration, using the dimensions of
 * the image that CssInsertBackgroundImageSizeIntention finds for that declaration. addCompletions
 * climbs from the caret to the enclosing declaration, resolves the image URI to a PSI file and
 * then to a virtual file, and gives up quietly at any step that yields null. The dimensions are
 * read from ImageInfoIndex, not from the image itself, and one "Npx" item is added for the
 * matching axis, labelled with the image's path.
 */
package com.intellij.psi.css.impl.util.completion;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.css.actions.CssInsertBackgroundImageSizeIntention;
import com.intellij.psi.presentation.java.SymbolPresentationUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.indexing.FileBasedIndex;

import icons.ImagesIcons;

import org.intellij.images.index.ImageInfoIndex;
import org.intellij.images.util.ImageInfoReader;
import org.jetbrains.annotations.NotNull;

class ImageSizeCompletionProvider extends CompletionProvider<CompletionParameters> {
  @Override
  protected void addCompletions(@NotNull CompletionParameters parameters,
                                ProcessingContext context,
                                @NotNull CompletionResultSet result) {
    PsiElement position = parameters.getPosition();
    CssDeclaration declaration = PsiTreeUtil.getParentOfType(position, CssDeclaration.class);
    if (declaration == null) return;

    String propertyName = declaration.getPropertyName();

    // Any other property, or a declaration with no property name, gets no suggestion.
    if (!"width".equals(propertyName) && !"height".equals(propertyName)) {
      return;
    }

    final CssUri imageUri = CssInsertBackgroundImageSizeIntention.findBackgroundImagePropertyValue(declaration);
    if (imageUri == null) return;

    final PsiFile psiImageFile = CssInsertBackgroundImageSizeIntention.resolveImageFileFromUri(imageUri);
    if (psiImageFile == null) return;

    final VirtualFile file = psiImageFile.getVirtualFile();
    if (file == null) return;

    // Starts at 0x0, so if the index holds no entry for the file the size check below rejects it;
    // when several values are reported, the last one processed wins.
    final ImageInfoReader.Info info = new ImageInfoReader.Info(0, 0, 0);
    ImageInfoIndex.processValues(file, new FileBasedIndex.ValueProcessor<ImageInfoIndex.ImageInfo>() {
      public boolean process(VirtualFile file, ImageInfoIndex.ImageInfo value) {
        info.width = value.width;
        info.height = value.height;
        return true;
      }
    }, imageUri.getProject());

    // A non-positive size means nothing usable was indexed, for example an unindexed file still at
    // 0x0, so nothing is offered.
    if (info.width <= 0 || info.height <= 0) {
      return;
    }

    if ("width".equals(propertyName)) {
      result.addElement(lookupItemForSize(info.width, psiImageFile));
    }

    if ("height".equals(propertyName)) {
      result.addElement(lookupItemForSize(info.height, psiImageFile));
    }
  }

  /**
   * For a size of 120 the lookup string is "120px", with the image file's path shown as greyed
   * type text.
   */
  private static LookupElementBuilder lookupItemForSize(int size, PsiFile imageFile) {
    return LookupElementBuilder.create(size + "px")
      .withIcon(ImagesIcons.ImagesFileType)
      .withTypeText(SymbolPresentationUtil.getFilePathPresentation(imageFile), true);
  }
}
