// Stand-in for the IDE platform: the web editor settings; both colour previews are on by default.
package com.intellij.application.options.editor;

public class WebEditorOptions {
  /**
   * The one instance lasts for the JVM and is never saved, unlike the platform's, which persists
   * these settings.
   */
  private static final WebEditorOptions ourInstance = new WebEditorOptions();
  private boolean myShowCssColorPreviewInGutter = true;
  private boolean myShowCssInlineColorPreview = true;

  public static WebEditorOptions getInstance() {
    return ourInstance;
  }

  public boolean isShowCssColorPreviewInGutter() {
    return myShowCssColorPreviewInGutter;
  }

  public void setShowCssColorPreviewInGutter(boolean value) {
    myShowCssColorPreviewInGutter = value;
  }

  public boolean isShowCssInlineColorPreview() {
    return myShowCssInlineColorPreview;
  }

  public void setShowCssInlineColorPreview(boolean value) {
    myShowCssInlineColorPreview = value;
  }
}
