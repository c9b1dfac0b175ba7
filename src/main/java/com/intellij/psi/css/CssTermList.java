/*
 * PSI view of the list of terms that makes up a value.
 */
package com.intellij.psi.css;

public interface CssTermList extends CssElement {
}
