// Stand-in for the IDE platform: a build artifact of a given type.
package com.intellij.packaging.artifacts;

public class Artifact {
  private final ArtifactType myType;

  public Artifact(ArtifactType type) {
    myType = type;
  }

  public ArtifactType getArtifactType() {
    return myType;
  }
}
