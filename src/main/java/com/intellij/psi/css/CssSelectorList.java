/*
 * PSI view of a ruleset's selectors; it declares no methods.
 */
package com.intellij.psi.css;

public interface CssSelectorList extends CssElement {
}
