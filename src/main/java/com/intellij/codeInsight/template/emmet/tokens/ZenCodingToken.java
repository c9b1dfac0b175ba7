/*
 * Empty common supertype of all tokens in an abbreviation's token list.
 */
package com.intellij.codeInsight.template.emmet.tokens;

public abstract class ZenCodingToken {
}
