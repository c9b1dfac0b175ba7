/*
 * Checks the deployment names that the provider's two methods derive from a source file. name
 * wraps the file and an optional artifact in a DeploymentModel and asks the method, cast to
 * WebLogicDeploymentMethod, to name it. TemporaryFolder supplies real files and directories and
 * removes them after each test.
 */
package com.intellij.javaee.weblogic.runDebug.deployment;

import com.intellij.javaee.deployment.DeploymentMethod;
import com.intellij.javaee.deployment.DeploymentModel;
import com.intellij.javaee.deployment.DeploymentSource;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WeblogicDeploymentProviderTest {
  @Rule public TemporaryFolder myTemp = new TemporaryFolder();

  private static String name(DeploymentMethod method, File source, Artifact artifact) {
    // The cast throws ClassCastException for any method that is not a WebLogicDeploymentMethod.
    return ((WebLogicDeploymentMethod)method).createDeploymentName(new DeploymentModel(new DeploymentSource(source), artifact), source);
  }

  @Test
  public void providerNamesAnArchiveForBothMethods() throws Exception {
    File war = myTemp.newFile("app.war");
    DeploymentMethod[] methods = new WeblogicDeploymentProvider(false).getAvailableMethods();
    assertEquals(2, methods.length);
    assertEquals("WebLogic deployer tool", methods[0].getName());
    // The deployer-tool method uses the archive's file name unchanged.
    assertEquals("app.war", name(methods[0], war, null));
    assertEquals("Auto-deploy", methods[1].getName());
    // Auto-deploy names get an "_appsdir_" prefix, with dots turned into underscores: "app.war"
    // becomes "_appsdir_app_war".
    assertEquals("_appsdir_app_war", name(methods[1], war, null));
    assertFalse(methods[1].isApplicableForRemoteServer());
  }

  @Test
  public void autoDeployNameOfDirectories() throws Exception {
    File site = myTemp.newFolder("my.site");
    // A directory gets a "_dir" suffix when there is no artifact or the artifact's type is not
    // ExplodedWarArtifactType; with an exploded WAR artifact the suffix is left off.
    assertEquals("_appsdir_my_site_dir", name(WeblogicDeploymentProvider.AUTODEPLOY, site, null));
    assertEquals("_appsdir_my_site", name(WeblogicDeploymentProvider.AUTODEPLOY, site, new Artifact(ExplodedWarArtifactType.getInstance())));
    assertEquals("_appsdir_my_site_dir", name(WeblogicDeploymentProvider.AUTODEPLOY, site, new Artifact(new ArtifactType() {})));
  }
}
