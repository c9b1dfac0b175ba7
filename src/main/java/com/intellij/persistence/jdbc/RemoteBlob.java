package com.intellij.persistence.jdbc;

import java.rmi.Remote;

/**
 * RMI marker for a remote handle to a JDBC Blob; it declares no methods.
 */
public interface RemoteBlob extends Remote {
}
