/*
 * Exposes a JDBC ResultSet as a remote object by forwarding each call to a wrapped delegate and
 * turning any failure into the exception that rethrowException produces. LOB, array and ref values
 * taken from the current row are wrapped and exported through export2, which records a weak
 * reference to each one. Calls that move to another row, delete the row or load a page first
 * unexport and forget those recorded children. getObjects adds paged bulk reading: each row
 * becomes an Object[] built by getCurrentRow, where Blob and Clob values are turned into LobInfo
 * and a column that fails to load becomes an error string. scrollToPosition positions the cursor,
 * and falls back to stepping forward when absolute positioning throws.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.execution.rmi.RemoteObject;
import com.intellij.openapi.util.Getter;
import com.intellij.persistence.jdbc.LobInfo;
import com.intellij.persistence.jdbc.RemoteArray;
import com.intellij.persistence.jdbc.RemoteBlob;
import com.intellij.persistence.jdbc.RemoteClob;
import com.intellij.persistence.jdbc.RemoteRef;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteResultSetMetaData;
import com.intellij.persistence.jdbc.RemoteStatement;
import com.intellij.util.ExceptionUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Also acts as a Getter of the Connection behind the delegate's statement, so code holding it can
 * reach the connection without a remote call.
 */
public class RemoteResultSetImpl extends JdbcRemoteObject implements RemoteResultSet, Getter<Connection> {

  /**
   * The local result set that every remote method forwards to; it is set once in the constructor
   * and never replaced.
   */
  private final ResultSet myDelegate;

  /**
   * Protected so that instances are normally made through wrap, which handles the null case.
   */
  protected RemoteResultSetImpl(ResultSet delegate) {
    myDelegate = delegate;
  }

  /**
   * Returns null instead of a wrapper for a null delegate, so callers can wrap whatever a JDBC
   * call returned without checking it first.
   */
  public static RemoteResultSetImpl wrap(ResultSet delegate) {
    return delegate == null ? null : new RemoteResultSetImpl(delegate);
  }

  /**
   * Weak references to the children exported through export2 for the current row. Being weak, they
   * do not keep those children alive on their own. The lock-free copy-on-write list lets entries
   * be added and cleared without a lock, while the synchronized unexportChildren runs on another
   * thread.
   */
  private final List<WeakReference<RemoteObject>> myExportedResults = ContainerUtil.createLockFreeCopyOnWriteList();

  /**
   * Passes the recorded children to the inherited unexportChildren(List) and then empties the
   * list. Later row moves therefore never see them again, even if they are still reachable through
   * other references.
   */
  @SuppressWarnings({"SuspiciousMethodCalls"})
  private void dropExportedResults() throws RemoteException {
    unexportChildren(myExportedResults);
    myExportedResults.clear();
  }

  /**
   * Exports a child and records it in myExportedResults so that the next row move can unexport it.
   * Children exported with plain export, such as metadata and the statement, are not recorded
   * here.
   */
  @Override
  @SuppressWarnings({"SuspiciousMethodCalls"})
  public <T extends Remote> T export2(T child) throws RemoteException {
    // A null child is returned as null without being recorded, so a SQL NULL LOB, array or ref
    // column reaches the caller as null.
    if (child == null) return null;
    // The cast means the child must be a JdbcRemoteObject; any other Remote type fails here with a
    // ClassCastException before it is exported.
    myExportedResults.add(((JdbcRemoteObject)child).getWeakRef());
    // The child is recorded before it is exported, so it is on the list even if export then
    // throws.
    return super.export(child);
  }

  /**
   * Synchronized override: it forgets the recorded weak references first and then lets the
   * superclass unexport every child it tracks.
   */
  @Override
  public synchronized void unexportChildren() throws RemoteException {
    // The list is cleared before the superclass call, so a later dropExportedResults does not try
    // to unexport the same children a second time.
    myExportedResults.clear();
    super.unexportChildren();
  }

  /**
   * Always reports java.sql.ResultSet as the class name, whatever the delegate's concrete class
   * is.
   */
  public String getCastToClassName() {
    return ResultSet.class.getName();
  }

  /**
   * Reaches the connection through the delegate's statement; this needs no remote round trip.
   */
  @Override
  public Connection get() {
    try {
      return myDelegate.getStatement().getConnection();
    }
    catch (Exception e) {
      // Any failure gives null instead of an exception. That covers a closed result set, and also
      // a null statement, which ends in a NullPointerException caught here, so callers must be
      // ready for null.
      return null;
    }
  }

  /**
   * The raw value is passed through wrapIfNeeded with this result set as the second argument,
   * unlike the typed getters below, which return the delegate's value as is.
   */
  public Object getObject(int columnIndex) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnIndex), this);
    }
    catch (Exception e) {
      // rethrowException returns the exception, and the throw keyword here throws it. Every catch
      // block in this class follows the same pattern, so the compiler sees that each method ends
      // on every path.
      throw rethrowException(e);
    }
  }

  public Object getObject(String columnLabel) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnLabel), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The caller's type map goes straight to the delegate; the mapped result still passes through
   * wrapIfNeeded.
   */
  public Object getObject(String columnLabel, Map<String, Class<?>> typeMap) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnLabel, typeMap), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Object getObject(int columnIndex, Map<String, Class<?>> typeMap) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnIndex, typeMap), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The primitive and String getters forward unchanged. A SQL NULL comes back as the delegate's
   * default value, so callers have to ask wasNull to tell it apart from a real value.
   */
  public boolean getBoolean(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean getBoolean(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte getByte(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte getByte(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public short getShort(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public short getShort(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Column indexes are forwarded untouched, so they follow the JDBC rule of starting at 1.
   */
  public int getInt(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getInt(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public long getLong(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public long getLong(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public float getFloat(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public float getFloat(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public double getDouble(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public double getDouble(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte[] getBytes(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte[] getBytes(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The array is wrapped by RemoteArrayImpl and exported through export2, so it is unexported when
   * the cursor next moves with next, previous, first, last or absolute.
   */
  public RemoteArray getArray(int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteArrayImpl.wrap(myDelegate.getArray(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteArray getArray(String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteArrayImpl.wrap(myDelegate.getArray(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Unexports the children of the current row before advancing, so handles the client got for the
   * old row stop being exported even if next then throws.
   */
  public boolean next() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.next();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getType() throws RemoteException, SQLException {
    try {
      return myDelegate.getType();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Drops exported children before moving back, the same way next does.
   */
  public boolean previous() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.previous();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Order matters: the children are unexported first, then the delegate is closed, and
   * unreferenced runs last. If the delegate's close throws, unreferenced is skipped and the
   * exception goes to the caller.
   */
  public void close() throws RemoteException, SQLException {
    try {
      // Calls the synchronized override, so both the recorded weak references and the children the
      // superclass tracks are released.
      unexportChildren();
      myDelegate.close();
      unreferenced();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Refs follow the same wrap and export2 path as arrays, so they are also dropped on the next
   * tracked row move.
   */
  public RemoteRef getRef(int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteRefImpl.wrap(myDelegate.getRef(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteRef getRef(String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteRefImpl.wrap(myDelegate.getRef(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Date, time and timestamp values are forwarded with the caller's Calendar unchanged, and are
   * returned without wrapping.
   */
  public Date getDate(String columnLabel, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(int columnIndex, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(String columnLabel, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(int columnIndex, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Jumping to the first row releases the children exported for the current row before the jump.
   */
  public boolean first() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.first();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Jumping to the last row releases the current row's exported children, as first does.
   */
  public boolean last() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.last();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getString(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getString(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The warning chain goes through wrapSqlWarning before it is returned, rather than being
   * returned directly.
   */
  public SQLWarning getWarnings() throws RemoteException, SQLException {
    try {
      return wrapSqlWarning(myDelegate.getWarnings());
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Absolute positioning drops the exported children before it moves; scrollToPosition calls the
   * delegate's absolute directly and so does not drop them.
   */
  public boolean absolute(int row) throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.absolute(row);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Moves the cursor without calling dropExportedResults, so children exported for the previous
   * row stay recorded until a tracked move, getObjects or close.
   */
  public void afterLast() throws RemoteException, SQLException {
    try {
      myDelegate.afterLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Like afterLast, this leaves the recorded children in place.
   */
  public void beforeFirst() throws RemoteException, SQLException {
    try {
      myDelegate.beforeFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void cancelRowUpdates() throws RemoteException, SQLException {
    try {
      myDelegate.cancelRowUpdates();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void clearWarnings() throws RemoteException, SQLException {
    try {
      myDelegate.clearWarnings();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Children of the row being deleted are unexported before the delete is sent to the delegate.
   */
  public void deleteRow() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      myDelegate.deleteRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Maps a column label to its index through the delegate; the resulting index is what the
   * index-based getters and updaters expect.
   */
  public int findColumn(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.findColumn(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public BigDecimal getBigDecimal(int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public BigDecimal getBigDecimal(String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Blobs are wrapped by RemoteBlobImpl and exported through export2, so a blob handle lasts only
   * until the next tracked row move or close.
   */
  public RemoteBlob getBlob(int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteBlobImpl.wrap(myDelegate.getBlob(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteBlob getBlob(String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteBlobImpl.wrap(myDelegate.getBlob(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Clobs take the same path as blobs and are released with the other children of the row.
   */
  public RemoteClob getClob(int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteClobImpl.wrap(myDelegate.getClob(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteClob getClob(String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteClobImpl.wrap(myDelegate.getClob(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getConcurrency() throws RemoteException, SQLException {
    try {
      return myDelegate.getConcurrency();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getCursorName() throws RemoteException, SQLException {
    try {
      return myDelegate.getCursorName();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getFetchDirection() throws RemoteException, SQLException {
    try {
      return myDelegate.getFetchDirection();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getFetchSize() throws RemoteException, SQLException {
    try {
      return myDelegate.getFetchSize();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Metadata is exported with plain export, not export2, so it is not recorded in
   * myExportedResults and survives row moves.
   */
  public RemoteResultSetMetaData getMetaData() throws RemoteException, SQLException {
    try {
      return export(RemoteResultSetMetaDataImpl.wrap(myDelegate.getMetaData()));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getRow() throws RemoteException, SQLException {
    try {
      return myDelegate.getRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The statement is wrapped and exported with plain export, so, like metadata, it is not released
   * by row moves.
   */
  public RemoteStatement getStatement() throws RemoteException, SQLException {
    try {
      return export(RemoteStatementImpl.wrap(myDelegate.getStatement()));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Row changes are sent to the delegate as they are; whether the result set can be updated is
   * decided by the delegate.
   */
  public void insertRow() throws RemoteException, SQLException {
    try {
      myDelegate.insertRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isAfterLast() throws RemoteException, SQLException {
    try {
      return myDelegate.isAfterLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isBeforeFirst() throws RemoteException, SQLException {
    try {
      return myDelegate.isBeforeFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isFirst() throws RemoteException, SQLException {
    try {
      return myDelegate.isFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isLast() throws RemoteException, SQLException {
    try {
      return myDelegate.isLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void moveToCurrentRow() throws RemoteException, SQLException {
    try {
      myDelegate.moveToCurrentRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Moving to the insert row does not drop the exported children of the current row.
   */
  public void moveToInsertRow() throws RemoteException, SQLException {
    try {
      myDelegate.moveToInsertRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void refreshRow() throws RemoteException, SQLException {
    try {
      myDelegate.refreshRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Relative moves go straight to the delegate without dropping the exported children, unlike next
   * and absolute.
   */
  public boolean relative(int rows) throws RemoteException, SQLException {
    try {
      return myDelegate.relative(rows);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowDeleted() throws RemoteException, SQLException {
    try {
      return myDelegate.rowDeleted();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowInserted() throws RemoteException, SQLException {
    try {
      return myDelegate.rowInserted();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowUpdated() throws RemoteException, SQLException {
    try {
      return myDelegate.rowUpdated();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void setFetchDirection(int direction) throws RemoteException, SQLException {
    try {
      myDelegate.setFetchDirection(direction);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void setFetchSize(int rows) throws RemoteException, SQLException {
    try {
      myDelegate.setFetchSize(rows);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Update calls pass the caller's objects to the delegate unchanged, with no unwrapping or
   * conversion.
   */
  public void updateArray(String columnLabel, Array array) throws RemoteException, SQLException {
    try {
      myDelegate.updateArray(columnLabel, array);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateArray(int columnIndex, Array array) throws RemoteException, SQLException {
    try {
      myDelegate.updateArray(columnIndex, array);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBigDecimal(String columnLabel, BigDecimal value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBigDecimal(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBigDecimal(int columnIndex, BigDecimal value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBigDecimal(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBlob(int columnIndex, Blob blob) throws RemoteException, SQLException {
    try {
      myDelegate.updateBlob(columnIndex, blob);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBlob(String columnLabel, Blob blob) throws RemoteException, SQLException {
    try {
      myDelegate.updateBlob(columnLabel, blob);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBoolean(String columnLabel, boolean value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBoolean(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBoolean(int columnIndex, boolean value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBoolean(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateByte(int columnIndex, byte value) throws RemoteException, SQLException {
    try {
      myDelegate.updateByte(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateByte(String columnLabel, byte value) throws RemoteException, SQLException {
    try {
      myDelegate.updateByte(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBytes(String columnLabel, byte[] value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBytes(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBytes(int columnIndex, byte[] value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBytes(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateClob(String columnLabel, Clob clob) throws RemoteException, SQLException {
    try {
      myDelegate.updateClob(columnLabel, clob);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateClob(int columnIndex, Clob clob) throws RemoteException, SQLException {
    try {
      myDelegate.updateClob(columnIndex, clob);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDate(int columnIndex, Date date) throws RemoteException, SQLException {
    try {
      myDelegate.updateDate(columnIndex, date);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDate(String columnLabel, Date date) throws RemoteException, SQLException {
    try {
      myDelegate.updateDate(columnLabel, date);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDouble(int columnIndex, double value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDouble(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDouble(String columnLabel, double value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDouble(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateFloat(int columnIndex, float value) throws RemoteException, SQLException {
    try {
      myDelegate.updateFloat(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateFloat(String columnLabel, float value) throws RemoteException, SQLException {
    try {
      myDelegate.updateFloat(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateInt(int columnIndex, int value) throws RemoteException, SQLException {
    try {
      myDelegate.updateInt(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateInt(String columnLabel, int value) throws RemoteException, SQLException {
    try {
      myDelegate.updateInt(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateLong(String columnLabel, long value) throws RemoteException, SQLException {
    try {
      myDelegate.updateLong(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateLong(int columnIndex, long value) throws RemoteException, SQLException {
    try {
      myDelegate.updateLong(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateNull(int columnIndex) throws RemoteException, SQLException {
    try {
      myDelegate.updateNull(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateNull(String columnLabel) throws RemoteException, SQLException {
    try {
      myDelegate.updateNull(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(String columnLabel, Object value, int scale) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnLabel, value, scale);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(String columnLabel, Object value) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(int columnIndex, Object value, int scale) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnIndex, value, scale);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(int columnIndex, Object value) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateRef(String columnLabel, Ref ref) throws RemoteException, SQLException {
    try {
      myDelegate.updateRef(columnLabel, ref);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateRef(int columnIndex, Ref ref) throws RemoteException, SQLException {
    try {
      myDelegate.updateRef(columnIndex, ref);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Commits the pending column updates through the delegate; the exported children are not
   * affected.
   */
  public void updateRow() throws RemoteException, SQLException {
    try {
      myDelegate.updateRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateShort(String columnLabel, short value) throws RemoteException, SQLException {
    try {
      myDelegate.updateShort(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateShort(int columnIndex, short value) throws RemoteException, SQLException {
    try {
      myDelegate.updateShort(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateString(int columnIndex, String value) throws RemoteException, SQLException {
    try {
      myDelegate.updateString(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateString(String columnLabel, String value) throws RemoteException, SQLException {
    try {
      myDelegate.updateString(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTime(int columnIndex, Time time) throws RemoteException, SQLException {
    try {
      myDelegate.updateTime(columnIndex, time);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTime(String columnLabel, Time time) throws RemoteException, SQLException {
    try {
      myDelegate.updateTime(columnLabel, time);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTimestamp(String columnLabel, Timestamp timestamp) throws RemoteException, SQLException {
    try {
      myDelegate.updateTimestamp(columnLabel, timestamp);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTimestamp(int columnIndex, Timestamp timestamp) throws RemoteException, SQLException {
    try {
      myDelegate.updateTimestamp(columnIndex, timestamp);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Refers to the last getter called on the delegate, so it must follow the getter it checks with
   * no other column read in between.
   */
  public boolean wasNull() throws RemoteException, SQLException {
    try {
      return myDelegate.wasNull();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Returns the row number the cursor ends on. When position is 0, the cursor does not move and
   * the current row is returned. Example with absolute working: curRowNum 3 and position 7 call
   * absolute(7), and if it returns true the result is 7.
   */
  public int scrollToPosition(int curRowNum, int position) throws RemoteException, SQLException {
    int rowNum = curRowNum; // 1-based (first is 1)
    try {
      try {
        // If getRow succeeds, its value replaces the caller's curRowNum; if getRow throws, the
        // fallback below counts from curRowNum.
        rowNum = myDelegate.getRow();
        // Position 0 means no move, so only the current row number is read.
        if (position != 0) {
          // When absolute returns false, rowNum keeps the value read before the call, not where
          // the cursor ended up.
          if (myDelegate.absolute(position)) {
            rowNum = myDelegate.getRow();
          }
        }
      }
      catch (Exception e) {
        // positioning not supported: step forward row by row
        while (myDelegate.next()) {
          // Each successful next adds one to the count. Example: absolute throws while getRow gave
          // 3 and position is 7; four steps give 7 and the loop returns.
          rowNum++;
          // The count is compared only after a step. If position is not above the starting count,
          // the match is never reached and the loop runs to the end of the rows.
          if (rowNum == position) {
            return rowNum;
          }
        }
      }
      // Also reached when the rows run out in the fallback. Example: starting at 3 with position 7
      // and only 5 rows, the result is 5.
      return rowNum;
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Reads up to pageSize rows forward from the current cursor position and returns one Object[]
   * per row in cursor order. Any failure outside the per-column handling goes to rethrowException.
   */
  public List<Object[]> getObjects(int pageSize, String dialectId) throws RemoteException, SQLException {
    try {
      // Children exported for earlier rows are released before a new page is read, since the page
      // moves the cursor.
      dropExportedResults();
      // The metadata is fetched once and reused for every row of the page.
      final ResultSetMetaData metaData = myDelegate.getMetaData();
      final ArrayList<Object[]> result = new ArrayList<Object[]>();
      int count = 0;
      // The count is checked before next, so a full page stops without moving the cursor past an
      // unread row. Example: with pageSize 2 the checks 0<2 and 1<2 each read a row, then 2<2
      // fails and next is not called. A pageSize of 0 or less returns an empty list without
      // moving.
      while (count++ < pageSize && myDelegate.next()) {
        // getCurrentRow reads from the delegate directly, so the LOB values it gets are not
        // exported through export2.
        result.add(getCurrentRow(myDelegate, metaData, dialectId));
      }
      return result;
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Blob and Clob values are turned into LobInfo objects; 102400 is passed to both fromBlob and
   * fromClob. Every other value, including null, goes through wrapIfNeeded.
   */
  private Object createInfoIfNeeded(Object value) throws Exception {
    return value instanceof Blob ? LobInfo.fromBlob((Blob)value, 102400) :
           value instanceof Clob ? LobInfo.fromClob((Clob)value, 102400) :
           wrapIfNeeded(value, this);
  }

  /**
   * Builds one row array with one slot per metadata column. A failure while reading a single
   * column's value is stored in that slot as text, so one bad column does not stop the row.
   */
  private Object[] getCurrentRow(ResultSet resultSet, ResultSetMetaData metaData, String dialectId) throws SQLException {
    // The column count comes from the metadata, not from the values read, so the array always
    // matches the declared columns.
    int columnCount = metaData.getColumnCount();
    Object[] objects = new Object[columnCount];
    // JDBC columns start at 1 while the array starts at 0, hence i - 1 in the store below.
    for (int i = 1; i <= columnCount; i++) {
      // This call is outside the per-column try, so an exception here leaves getCurrentRow and
      // fails the whole getObjects call.
      final int jdbcType = metaData.getColumnType(i);
      Object value;
      try {
        // BLOB and CLOB columns are read with the typed getter first; the inner catch catches only
        // SQLException, so other failures reach the outer handler.
        if ((jdbcType == Types.BLOB) || (jdbcType == Types.CLOB)) {
          try {
            value = (jdbcType == Types.BLOB) ? resultSet.getBlob(i) : resultSet.getClob(i);
          }
          catch (SQLException e) { // fall back to the generic getter
            value = resultSet.getObject(i);
          }
        }
        else if ((jdbcType == Types.VARCHAR) || ("PostgresqlDialect".equals(dialectId) && ("bit".equals(metaData.getColumnTypeName(i))))) {
          value = resultSet.getString(i);
        }
        else {
          // All other column types use getObject, and its result still passes through
          // createInfoIfNeeded below.
          value = resultSet.getObject(i);
        }
        // Runs for every path above, so a Blob or Clob returned by the getObject fallback is also
        // turned into LobInfo.
        value = createInfoIfNeeded(value);
      }
      catch (Throwable e) {
        // Catching Throwable means even errors become a string value: a fixed prefix, a newline
        // and the throwable text from ExceptionUtil, with com.intellij. passed as its second
        // argument.
        value = "<failed to load>\n" + ExceptionUtil.getThrowableText(e, "com.intellij.");
      }
      // Each slot gets either the loaded value or the failure string, so no slot is skipped.
      objects[i - 1] = value;
    }
    return objects;
  }
}
