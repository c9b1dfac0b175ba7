/*
 * RMI marker for remote result set metadata; it declares no methods.
 */
package com.intellij.persistence.jdbc;

import java.rmi.Remote;

public interface RemoteResultSetMetaData extends Remote {
}
