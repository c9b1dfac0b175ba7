// Stand-in for the IDE platform: marks values in the debugger's views.
package com.intellij.xdebugger.frame;

public abstract class XValueMarkerProvider<V, M> {
}
