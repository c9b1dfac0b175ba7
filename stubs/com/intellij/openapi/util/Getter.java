// Stand-in for the IDE platform: something that supplies a value.
package com.intellij.openapi.util;

public interface Getter<A> {
  A get();
}
