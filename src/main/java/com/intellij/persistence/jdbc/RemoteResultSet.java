/*
 * RMI view of a result set that a client reads page by page and then closes.
 */
package com.intellij.persistence.jdbc;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

public interface RemoteResultSet extends Remote {
  /** The next rows, at most pageSize of them, as plain values. */
  List<Object[]> getObjects(int pageSize, String dialectId) throws RemoteException, SQLException;

  /**
   * Like getObjects, it can fail with RMI's RemoteException or the driver's SQLException.
   */
  void close() throws RemoteException, SQLException;
}
