/*
 * RMI marker for a remote JDBC statement; it declares no methods.
 */
package com.intellij.persistence.jdbc;

import java.rmi.Remote;

public interface RemoteStatement extends Remote {
}
