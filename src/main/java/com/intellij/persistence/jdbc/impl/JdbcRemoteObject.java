/*
 * Shared base of the JDBC-backed RMI objects. Values read from the driver go through wrapIfNeeded,
 * which exports arrays, refs and LOBs as children of a parent. Failures go through
 * rethrowException, and warning chains are copied into plain SQLWarnings.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.execution.rmi.RemoteObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Base of the remote JDBC wrappers: driver objects they hand out go as exported children, driver
 * errors as they are.
 */
public abstract class JdbcRemoteObject extends RemoteObject {
  /**
   * Lets static code such as wrapIfNeeded export a child through whichever parent it is given.
   */
  public <T extends Remote> T export2(T child) throws RemoteException {
    return export(child);
  }

  /** Throws an SQLException as it is; answers anything else as a RemoteException to throw. */
  public static RemoteException rethrowException(Throwable e) throws SQLException {
    if (e instanceof SQLException) throw (SQLException)e;
    // An existing RemoteException comes back unchanged rather than wrapped twice. Anything else is
    // wrapped, with its toString as the message and itself as the cause.
    return e instanceof RemoteException ? (RemoteException)e : new RemoteException(e.toString(), e);
  }

  public static Object wrapIfNeeded(Object value, JdbcRemoteObject parent) throws RemoteException {
    // The checks run in the order Array, Ref, Blob, Clob, and any other value comes back as it is.
    // A null value fails every instanceof and is returned as null, so the wrap methods never see
    // null from here.
    return value instanceof Array ? parent.export2(RemoteArrayImpl.wrap((Array)value)) :
           value instanceof Ref ? parent.export2(RemoteRefImpl.wrap((Ref)value)) :
           value instanceof Blob ? parent.export2(RemoteBlobImpl.wrap((Blob)value)) :
           value instanceof Clob ? parent.export2(RemoteClobImpl.wrap((Clob)value)) : value;
  }

  /** The warning chain as plain SQLWarnings, which a client reads without the driver's classes. */
  public static SQLWarning wrapSqlWarning(SQLWarning warning) {
    if (warning == null) return null;
    // Only the message, SQL state and vendor code are carried over.
    SQLWarning result = new SQLWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
    // The recursion copies the chain link by link and stops at the last link's null next, so a
    // chain of three warnings yields three copies.
    result.setNextWarning(wrapSqlWarning(warning.getNextWarning()));
    return result;
  }
}
