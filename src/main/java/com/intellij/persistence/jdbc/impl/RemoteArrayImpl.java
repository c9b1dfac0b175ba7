/*
 * RMI wrapper around a driver's Array. wrap maps null to null and otherwise makes a new wrapper.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteArray;

import java.sql.Array;

public class RemoteArrayImpl extends JdbcRemoteObject implements RemoteArray {
  /**
   * The driver object this wrapper stands for.
   */
  private final Array myDelegate;

  protected RemoteArrayImpl(Array delegate) {
    myDelegate = delegate;
  }

  public static RemoteArrayImpl wrap(Array delegate) {
    return delegate == null ? null : new RemoteArrayImpl(delegate);
  }
}
