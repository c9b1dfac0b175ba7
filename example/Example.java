import com.intellij.javaee.deployment.DeploymentMethod;
import com.intellij.javaee.deployment.DeploymentModel;
import com.intellij.javaee.deployment.DeploymentSource;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.weblogic.runDebug.deployment.WebLogicDeploymentMethod;
import com.intellij.javaee.weblogic.runDebug.deployment.WeblogicDeploymentProvider;
import com.intellij.packaging.artifacts.Artifact;

import java.io.File;
import java.util.Arrays;

/**
 * Plays the host's part: each verb runs one of the plug-in's jobs the way the IDE would and prints
 * the result as plain text.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("usage: Example VERB ARGS (see README)");
      System.exit(2);
    }
    String[] rest = Arrays.copyOfRange(args, 1, args.length);
    switch (args[0]) {
      case "weblogic": weblogic(rest); break;
      default:
        System.err.println("unknown verb: " + args[0]);
        System.exit(2);
    }
  }

  /** The app-server integration: a deployment per path, named by each method of the provider. */
  private static void weblogic(String[] paths) {
    WeblogicDeploymentProvider provider = new WeblogicDeploymentProvider(false);
    for (String path : paths) {
      File file = new File(path);
      Artifact artifact = file.isDirectory() && new File(file, "WEB-INF").isDirectory()
                          ? new Artifact(ExplodedWarArtifactType.getInstance()) : null;
      DeploymentModel deployment = new DeploymentModel(new DeploymentSource(file), artifact);
      System.out.println(path + ":");
      for (DeploymentMethod method : provider.getAvailableMethods()) {
        System.out.println("  " + method.getName() + " (local " + method.isApplicableForLocalServer() + ", remote " +
                           method.isApplicableForRemoteServer() + "): " +
                           ((WebLogicDeploymentMethod)method).createDeploymentName(deployment, file));
      }
    }
  }
}
