/*
 * Base of the WebLogic deployment methods. The constructor hands DeploymentMethod the name and
 * whether the method suits local and remote servers. Each subclass decides what name a deployment
 * of a given source file gets.
 */
package com.intellij.javaee.weblogic.runDebug.deployment;

import com.intellij.javaee.deployment.DeploymentMethod;
import com.intellij.javaee.deployment.DeploymentModel;

import java.io.File;

/**
 * A WebLogic deployment method that also names the deployment it makes of a source file.
 */
public abstract class WebLogicDeploymentMethod extends DeploymentMethod {
  public WebLogicDeploymentMethod(String name, boolean applicableForLocalServer, boolean applicableForRemoteServer) {
    super(name, applicableForLocalServer, applicableForRemoteServer);
  }

  public abstract String createDeploymentName(DeploymentModel deployment, File source);
}
