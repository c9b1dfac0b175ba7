// Stand-in for the IDE platform: the NonNls annotation, a marker only.
package org.jetbrains.annotations;

public @interface NonNls {
}
