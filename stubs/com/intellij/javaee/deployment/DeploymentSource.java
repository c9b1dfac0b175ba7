// Stand-in for the IDE platform: what is deployed, a file or a directory.
package com.intellij.javaee.deployment;

import java.io.File;

public class DeploymentSource {
  private final File myFile;

  public DeploymentSource(File file) {
    myFile = file;
  }

  public String getPresentableName() {
    return myFile.getName();
  }

  public boolean isArchive() {
    return myFile.isFile();
  }
}
