// Stand-in for the IDE platform: the Nullable annotation, a marker only.
package org.jetbrains.annotations;

public @interface Nullable {
}
