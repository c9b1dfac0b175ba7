// Stand-in for the IDE platform: one deployment of a source to a server.
package com.intellij.javaee.deployment;

import com.intellij.packaging.artifacts.Artifact;

public class DeploymentModel {
  private final DeploymentSource mySource;
  private final Artifact myArtifact;

  public DeploymentModel(DeploymentSource source, Artifact artifact) {
    mySource = source;
    myArtifact = artifact;
  }

  public DeploymentSource getDeploymentSource() {
    return mySource;
  }

  public Artifact getArtifact() {
    return myArtifact;
  }
}
