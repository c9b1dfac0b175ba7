// Stand-in for the IDE platform: an order the user can switch on in a structure view.
package com.intellij.ide.util.treeView.smartTree;

public interface Sorter {
  Sorter ALPHA_SORTER = new Sorter() {
    public String getName() {
      return "ALPHA_COMPARATOR";
    }
  };

  String getName();
}
