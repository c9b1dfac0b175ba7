package com.intellij.psi.css;

import org.jetbrains.annotations.Nullable;

public interface CssUri extends CssElement {
  @Nullable
  String getValue();
}
