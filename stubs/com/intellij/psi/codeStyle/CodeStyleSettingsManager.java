// Stand-in for the IDE platform: the project's code style.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;

public class CodeStyleSettingsManager {
  /**
   * A new object, not the configured scheme the platform returns.
   */
  private final CodeStyleSettings mySettings = new CodeStyleSettings();

  public CodeStyleSettingsManager(Project project) {
  }

  public static CodeStyleSettingsManager getInstance(Project project) {
    return project.getComponent(CodeStyleSettingsManager.class);
  }

  public static CodeStyleSettings getSettings(Project project) {
    return getInstance(project).getCurrentSettings();
  }

  public CodeStyleSettings getCurrentSettings() {
    return mySettings;
  }
}
