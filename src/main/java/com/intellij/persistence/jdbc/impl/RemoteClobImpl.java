/*
 * RMI wrapper around a driver's Clob. wrap maps null to null and otherwise makes a new wrapper.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteClob;

import java.sql.Clob;

public class RemoteClobImpl extends JdbcRemoteObject implements RemoteClob {
  private final Clob myDelegate;

  protected RemoteClobImpl(Clob delegate) {
    myDelegate = delegate;
  }

  public static RemoteClobImpl wrap(Clob delegate) {
    return delegate == null ? null : new RemoteClobImpl(delegate);
  }
}
