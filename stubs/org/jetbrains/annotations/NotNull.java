// Stand-in for the IDE platform: the NotNull annotation, a marker only.
package org.jetbrains.annotations;

public @interface NotNull {
}
