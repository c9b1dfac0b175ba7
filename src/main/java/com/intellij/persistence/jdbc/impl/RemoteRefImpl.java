/*
 * RMI wrapper around a driver's Ref. wrap maps null to null and otherwise makes a new wrapper.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteRef;

import java.sql.Ref;

public class RemoteRefImpl extends JdbcRemoteObject implements RemoteRef {
  private final Ref myDelegate;

  protected RemoteRefImpl(Ref delegate) {
    myDelegate = delegate;
  }

  public static RemoteRefImpl wrap(Ref delegate) {
    return delegate == null ? null : new RemoteRefImpl(delegate);
  }
}
