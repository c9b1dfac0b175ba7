// Stand-in for the IDE platform: runs a change to files as one undoable command.
package com.intellij.openapi.command;

import com.intellij.openapi.application.Result;
import com.intellij.openapi.project.Project;

public abstract class WriteCommandAction<T> {
  protected WriteCommandAction(Project project) {
  }

  protected abstract void run(Result<T> result) throws Throwable;

  public Result<T> execute() {
    Result<T> result = new Result<T>();
    try {
      // Runs without a write lock or undoable command, unlike the platform.
      run(result);
    }
    catch (Throwable e) {
      throw new RuntimeException(e);
    }
    return result;
  }
}
