// Stand-in for the IDE platform: the exploded web application artifact type.
package com.intellij.javaee.ui.packaging;

import com.intellij.packaging.artifacts.ArtifactType;

public class ExplodedWarArtifactType extends ArtifactType {
  private static final ExplodedWarArtifactType ourInstance = new ExplodedWarArtifactType();

  public static ExplodedWarArtifactType getInstance() {
    return ourInstance;
  }
}
