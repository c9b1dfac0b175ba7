/*
 * RMI wrapper around a driver's Statement. wrap maps null to null and otherwise makes a new
 * wrapper around the statement.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteStatement;

import java.sql.Statement;

public class RemoteStatementImpl extends JdbcRemoteObject implements RemoteStatement {
  private final Statement myDelegate;

  protected RemoteStatementImpl(Statement delegate) {
    myDelegate = delegate;
  }

  public static RemoteStatementImpl wrap(Statement delegate) {
    return delegate == null ? null : new RemoteStatementImpl(delegate);
  }
}
