package com.intellij.javascript.debugger.impl;

/**
 * Finds the local files of the page's scripts; a Chrome session needs no more of it than its presence.
 */
public class DebuggableFileFinder {
}
