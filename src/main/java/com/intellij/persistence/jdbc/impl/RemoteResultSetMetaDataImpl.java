/*
 * RMI wrapper around a driver's ResultSetMetaData. wrap maps null to null and otherwise makes a
 * new wrapper, so a driver that returns no metadata gives the client none.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteResultSetMetaData;

import java.sql.ResultSetMetaData;

public class RemoteResultSetMetaDataImpl extends JdbcRemoteObject implements RemoteResultSetMetaData {
  private final ResultSetMetaData myDelegate;

  protected RemoteResultSetMetaDataImpl(ResultSetMetaData delegate) {
    myDelegate = delegate;
  }

  public static RemoteResultSetMetaDataImpl wrap(ResultSetMetaData delegate) {
    return delegate == null ? null : new RemoteResultSetMetaDataImpl(delegate);
  }
}
