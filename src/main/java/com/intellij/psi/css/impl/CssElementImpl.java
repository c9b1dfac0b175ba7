/*
 * Composite AST node that carries an element type; the CSS node classes pass their type through
 * this constructor.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssElement;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.tree.IElementType;

/**
 * Base of the CSS composite nodes; also the node of types that have no class of their own.
 */
public class CssElementImpl extends CompositeElement implements CssElement {
  public CssElementImpl(IElementType type) {
    super(type);
  }
}
