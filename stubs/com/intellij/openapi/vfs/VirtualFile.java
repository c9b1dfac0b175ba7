// Stand-in for the IDE platform: a file of the local file system.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VirtualFile {
  private final File myFile;

  public VirtualFile(File file) {
    myFile = file.getAbsoluteFile();
  }

  public String getName() {
    return myFile.getName();
  }

  public String getPath() {
    return myFile.getPath();
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    // A name with no dot gives an empty string here; the platform's VirtualFile gives null.
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  public VirtualFile getParent() {
    return myFile.getParentFile() == null ? null : new VirtualFile(myFile.getParentFile());
  }

  public boolean exists() {
    return myFile.exists();
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    File file = new File(myFile, relativePath);
    return file.exists() ? new VirtualFile(file) : null;
  }

  public String contentsToString() throws IOException {
    return new String(Files.readAllBytes(myFile.toPath()), StandardCharsets.UTF_8);
  }

  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).myFile.equals(myFile);
  }

  public int hashCode() {
    return myFile.hashCode();
  }

  public String toString() {
    return getPath();
  }
}
