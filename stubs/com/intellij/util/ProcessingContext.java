// Stand-in for the IDE platform: data shared by the providers of one completion.
package com.intellij.util;

/**
 * Holds no data, unlike the platform's.
 */
public class ProcessingContext {
}
