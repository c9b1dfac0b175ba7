// Stand-in for the IDE platform: what a structure view shows.
package com.intellij.ide.structureView;

import com.intellij.ide.util.treeView.smartTree.Sorter;

public interface StructureViewModel {
  StructureViewTreeElement getRoot();

  Sorter[] getSorters();

  Object getCurrentEditorElement();

  interface ElementInfoProvider {
    boolean isAlwaysShowsPlus(StructureViewTreeElement element);

    boolean isAlwaysLeaf(StructureViewTreeElement element);
  }

  interface ExpandInfoProvider {
    boolean isAutoExpand(StructureViewTreeElement element);

    boolean isSmartExpand();
  }
}
