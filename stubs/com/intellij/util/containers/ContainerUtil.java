// Stand-in for the IDE platform: collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContainerUtil {
  public static <T> ArrayList<T> newArrayList(T... elements) {
    return new ArrayList<T>(Arrays.asList(elements));
  }

  /**
   * Here writes lock; the platform's list doesn't.
   */
  public static <T> List<T> createLockFreeCopyOnWriteList() {
    return new CopyOnWriteArrayList<T>();
  }
}
