/*
 * RMI wrapper around a driver's Blob. wrap maps null to null and otherwise makes a new wrapper.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteBlob;

import java.sql.Blob;

public class RemoteBlobImpl extends JdbcRemoteObject implements RemoteBlob {
  private final Blob myDelegate;

  protected RemoteBlobImpl(Blob delegate) {
    myDelegate = delegate;
  }

  public static RemoteBlobImpl wrap(Blob delegate) {
    return delegate == null ? null : new RemoteBlobImpl(delegate);
  }
}
