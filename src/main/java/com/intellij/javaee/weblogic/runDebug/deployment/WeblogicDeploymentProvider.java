/*
 * Supplies the WebLogic deployment options to the shared Java EE deployment framework. Two method
 * objects differ only in how they name a deployment: one uses the source's presentable name, the
 * other derives a name from the deployed file. The provider also tells the framework to undeploy
 * on disconnect and that deployment order matters.
 */
package com.intellij.javaee.weblogic.runDebug.deployment;

import com.intellij.javaee.deployment.DeploymentMethod;
import com.intellij.javaee.deployment.DeploymentModel;
import com.intellij.javaee.oss.server.JavaeeDeploymentProvider;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.weblogic.WeblogicBundle;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.packaging.artifacts.Artifact;

import java.io.File;

public class WeblogicDeploymentProvider extends JavaeeDeploymentProvider {
  public static final WebLogicDeploymentMethod DEPLOYER =
    new WebLogicDeploymentMethod(WeblogicBundle.message("deployment.method.name.weblogic.deployer"), true, true) {
    @Override
    public String createDeploymentName(DeploymentModel deployment, File source) {
      // The presentable name is passed through the file-name sanitizer, so characters that are
      // invalid in file names cannot reach the deployment name.
      return FileUtil.sanitizeFileName(deployment.getDeploymentSource().getPresentableName());
    }
  };
  public static final WebLogicDeploymentMethod AUTODEPLOY = new WebLogicDeploymentMethod(WeblogicBundle.message("deployment.method.name.auto.deploy"),
                                                                                         true, false) {
    @Override
    public String createDeploymentName(DeploymentModel deployment, File source) {
      final Artifact artifact = deployment.getArtifact();
      StringBuilder result = new StringBuilder();
      result.append("_appsdir_");
      // Dots become underscores, so for example "app.war" yields "_appsdir_app_war".
      result.append(source.getName().replace('.', '_'));
      // A non-archive source that is not an exploded WAR artifact gets "_dir", so a directory
      // "myapp" yields "_appsdir_myapp_dir".
      if (!deployment.getDeploymentSource().isArchive() &&
          (artifact == null || !artifact.getArtifactType().equals(ExplodedWarArtifactType.getInstance()))) {
        result.append("_dir");
      }
      return result.toString();
    }
  };

  /**
   * One shared array is returned to every caller, with DEPLOYER listed first.
   */
  private static final DeploymentMethod[] ourDeploymentMethods = new DeploymentMethod[]{DEPLOYER, AUTODEPLOY};

  public WeblogicDeploymentProvider(boolean supportArchivesOnly) {
    super(supportArchivesOnly);
  }

  @Override
  public String getHelpId() {
    return "webLogic.deployment";
  }

  public boolean isNeedUndeployOnDisconnect() {
    return true;
  }

  @Override
  public DeploymentMethod[] getAvailableMethods() {
    return ourDeploymentMethods;
  }

  @Override
  public boolean isDeployOrderMatter() {
    return true;
  }
}
