/*
 * Decides from the file extension alone whether a markup file can hold embedded CSS.
 */
package com.intellij.psi.css;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.Arrays;
import java.util.List;

public class CssSupportLoader {
  /**
   * Held in lower case only, matching the lower-cased extension they are compared with.
   */
  private static final List<String> EMBEDDED_CSS_EXTENSIONS = Arrays.asList("html", "htm", "xhtml", "jsp", "mxml");

  private CssSupportLoader() {
  }

  /**
   * True for markup files whose style tags and attributes hold CSS.
   */
  public static boolean isInFileThatSupportsEmbeddedCss(PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    // The extension is lower-cased first, so "Page.HTML" counts. A PSI file without a virtual file
    // never counts.
    return virtualFile != null && EMBEDDED_CSS_EXTENSIONS.contains(virtualFile.getExtension().toLowerCase());
  }
}
