// Stand-in for the IDE platform: the base of an application server's deployment provider.
package com.intellij.javaee.oss.server;

import com.intellij.javaee.deployment.DeploymentMethod;

public abstract class JavaeeDeploymentProvider {
  private final boolean mySupportArchivesOnly;

  protected JavaeeDeploymentProvider(boolean supportArchivesOnly) {
    mySupportArchivesOnly = supportArchivesOnly;
  }

  public abstract String getHelpId();

  public abstract DeploymentMethod[] getAvailableMethods();

  public abstract boolean isDeployOrderMatter();
}
