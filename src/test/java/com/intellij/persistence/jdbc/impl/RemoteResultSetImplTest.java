/*
 * Exercises RemoteResultSetImpl over RMI: a live result set from an in-memory H2 table is wrapped,
 * exported on an anonymous port, and read only through the stub that UnicastRemoteObject returns,
 * so every page crosses serialization. Each getObjects call continues from where the previous one
 * stopped. Once the driver result set is closed underneath, the next page fails with SQLException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteResultSet;
import org.junit.Test;

import java.lang.ref.Reference;
import java.rmi.server.UnicastRemoteObject;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class RemoteResultSetImplTest {
  /** Three rows in pages of two through the exported stub; a column that fails to load, then a driver error. */
  @Test
  public void pagesOfPlainValuesOverRmi() throws Exception {
    Statement statement = DriverManager.getConnection("jdbc:h2:mem:t").createStatement();
    statement.execute("create table t(s varchar(9), i int, b blob, c clob, o java_object)");
    statement.execute("insert into t values ('a', 1, X'01', 'x', null), ('b', 2, X'0203', 'yz', null), (null, 3, null, null, X'0102')");
    ResultSet driverResult = statement.executeQuery("select * from t order by i");
    RemoteResultSetImpl resultSet = RemoteResultSetImpl.wrap(driverResult);
    RemoteResultSet stub = (RemoteResultSet)UnicastRemoteObject.exportObject(resultSet, 0);
    // LOB columns arrive as "LOB(length: content)" summaries, with blob bytes as a list and clob
    // text as text: X'0203' shows as "LOB(2: [2, 3])".
    assertEquals("[[a, 1, LOB(1: [1]), LOB(1: x), null], [b, 2, LOB(2: [2, 3]), LOB(2: yz), null]]", Arrays.deepToString(stub.getObjects(2, null).toArray()));
    List<Object[]> last = stub.getObjects(2, null);
    assertEquals(1, last.size());
    // Only the first four columns are compared here; the fifth holds a failure string that is
    // checked on its own.
    assertEquals("[null, 3, null, null]", Arrays.toString(Arrays.copyOf(last.get(0), 4)));
    // The java_object bytes cannot be deserialized, so the driver's exception text, starting with
    // "<failed to load>", is returned in the cell instead of failing the page.
    assertTrue(((String)last.get(0)[4]).startsWith("<failed to load>\norg.h2.jdbc.JdbcSQLDataException: Deserialization failed"));
    driverResult.close();
    try {
      stub.getObjects(2, null);
      fail();
    }
    catch (SQLException e) {
      assertTrue(e.getMessage().contains("closed"));
    }
    stub.close();
    // Keeps the exported object strongly reachable until this point, so it is not collected while
    // the stub is still in use.
    Reference.reachabilityFence(resultSet);
  }
}
