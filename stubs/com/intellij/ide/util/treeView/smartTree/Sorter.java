// Stand-in for the IDE platform: an order the user can switch on in a structure view.
package com.intellij.ide.util.treeView.smartTree;

import com.intellij.ide.structureView.StructureViewTreeElement;

import java.util.Comparator;

public interface Sorter {
  Sorter ALPHA_SORTER = new Sorter() {
    public Comparator<StructureViewTreeElement> getComparator() {
      return new Comparator<StructureViewTreeElement>() {
        public int compare(StructureViewTreeElement a, StructureViewTreeElement b) {
          return String.valueOf(a.getPresentableText()).compareToIgnoreCase(String.valueOf(b.getPresentableText()));
        }
      };
    }

    public String getName() {
      return "ALPHA_COMPARATOR";
    }
  };

  Comparator<StructureViewTreeElement> getComparator();

  String getName();
}
