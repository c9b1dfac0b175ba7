// Stand-in for the IDE platform: the result of starting a run.
package com.intellij.execution;

/**
 * Empty here; the platform's interface declares the run's console, actions and process handler.
 */
public interface ExecutionResult {
}
