// Stand-in for the IDE platform: file indexes.
package com.intellij.util.indexing;

import com.intellij.openapi.vfs.VirtualFile;

public class FileBasedIndex {
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }
}
