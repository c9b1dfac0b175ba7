// Stand-in for the IDE platform: the result of a command.
package com.intellij.openapi.application;

public class Result<T> {
  public T myResult;
}
