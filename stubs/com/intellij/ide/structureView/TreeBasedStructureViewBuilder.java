// Stand-in for the IDE platform: a structure view built as a tree from a model.
package com.intellij.ide.structureView;

public abstract class TreeBasedStructureViewBuilder implements StructureViewBuilder {
  public abstract StructureViewModel createStructureViewModel();

  public boolean isRootNodeShown() {
    return true;
  }
}
