package com.intellij.codeInsight.template.emmet.tokens;

/**
 * A piece of an abbreviation; toString() gives its text.
 */
public abstract class ZenCodingToken {
}
