// Stand-in for the IDE platform: the kind of a build artifact.
package com.intellij.packaging.artifacts;

public abstract class ArtifactType {
}
