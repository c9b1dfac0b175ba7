// Stand-in for the IDE platform: file system queries.
package com.intellij.openapi.util.io;

import java.io.File;
import java.nio.file.Files;

public class FileSystemUtil {
  public static boolean isSymLink(File file) {
    return Files.isSymbolicLink(file.toPath());
  }
}
