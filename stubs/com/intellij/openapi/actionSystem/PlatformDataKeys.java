// Stand-in for the IDE platform: the keys of a data context.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.editor.Editor;

public class PlatformDataKeys {
  public static final DataKey<Editor> EDITOR = new DataKey<Editor>("editor");
}
