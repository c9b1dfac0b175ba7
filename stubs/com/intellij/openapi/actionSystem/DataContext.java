// Stand-in for the IDE platform: data of the place an action happened, by key name.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  Object getData(String dataId);
}
