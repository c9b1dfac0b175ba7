// Stand-in for the IDE platform: makes a file ready for changes; a read-only file is not.
package com.intellij.codeInsight;

import com.intellij.psi.PsiFile;

import java.io.File;

public class CodeInsightUtilBase {
  public static boolean prepareFileForWrite(PsiFile file) {
    File ioFile = new File(file.getVirtualFile().getPath());
    // Only the disk flag is checked; the platform asks its read-only status handler, which may
    // make the file writable first.
    return !ioFile.exists() || ioFile.canWrite();
  }
}
