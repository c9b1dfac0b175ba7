// Stand-in for the IDE platform: a typed key of a data context.
package com.intellij.openapi.actionSystem;

public class DataKey<T> {
  private final String myName;

  DataKey(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  @SuppressWarnings("unchecked")
  public T getData(DataContext dataContext) {
    return (T)dataContext.getData(myName);
  }
}
