// Stand-in for the IDE platform: a way of deploying to an application server.
package com.intellij.javaee.deployment;

public class DeploymentMethod {
  private final String myName;
  private final boolean myApplicableForLocalServer;
  private final boolean myApplicableForRemoteServer;

  public DeploymentMethod(String name, boolean applicableForLocalServer, boolean applicableForRemoteServer) {
    myName = name;
    myApplicableForLocalServer = applicableForLocalServer;
    myApplicableForRemoteServer = applicableForRemoteServer;
  }

  public String getName() {
    return myName;
  }

  public boolean isApplicableForLocalServer() {
    return myApplicableForLocalServer;
  }

  public boolean isApplicableForRemoteServer() {
    return myApplicableForRemoteServer;
  }
}
