/*
 * Stands in for a BLOB or CLOB as its full length plus a prefix of at most limit bytes or chars.
 * It is Serializable so it can travel in place of the LOB, and toString shows both parts.
 */
package com.intellij.persistence.jdbc;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * The length of a BLOB or CLOB and its first bytes or chars, sent in its place.
 */
public class LobInfo implements Serializable {
  private final long myLength;
  /**
   * A byte[] from fromBlob or a String from fromClob.
   */
  private final Object myData;

  private LobInfo(long length, Object data) {
    myLength = length;
    myData = data;
  }

  public static LobInfo fromBlob(Blob blob, int limit) throws SQLException {
    // JDBC LOB positions start at 1. With limit 100 and a 40-byte blob, min gives 40, so the whole
    // blob is read.
    return new LobInfo(blob.length(), blob.getBytes(1, (int)Math.min(limit, blob.length())));
  }

  public static LobInfo fromClob(Clob clob, int limit) throws SQLException {
    return new LobInfo(clob.length(), clob.getSubString(1, (int)Math.min(limit, clob.length())));
  }

  public String toString() {
    // A byte[] needs Arrays.toString, or it would print as a type name and hash.
    return "LOB(" + myLength + ": " + (myData instanceof byte[] ? Arrays.toString((byte[])myData) : myData) + ")";
  }
}
