// Stand-in for the IDE platform: a node of a structure view.
package com.intellij.ide.structureView;

import javax.swing.Icon;

public interface StructureViewTreeElement {
  Object getValue();

  StructureViewTreeElement[] getChildren();

  String getPresentableText();

  Icon getIcon(boolean open);
}
