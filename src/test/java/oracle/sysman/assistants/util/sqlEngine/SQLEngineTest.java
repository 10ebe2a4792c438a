/*
 * Each test first creates the database orcl in a temporary home and connects as sys with the
 * SYSDBA role, then drives one engine through startup, queries, shutdown and done. The handler
 * test shows that every ORA- error reaches the handler and that one the handler refuses surfaces
 * as SQLFatalErrorException. The interrupt test shows that an interrupt raised while idle ends
 * only the next command.
 */
package oracle.sysman.assistants.util.sqlEngine;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.standin.OracleDb;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.OracleHome;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The SQL engine drives the home's SQL*Plus: it starts an instance, reads a query's rows and
 * shuts it down; an ORA- error goes to the handler, which may let it pass or not.
 */
public class SQLEngineTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private SQLEngine m_engine;

  @Before
  public void setUp() throws Exception
  {
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw");
    m_engine = SQLEngine.getSQLEngine("orcl", new OracleHome(tmp.home()));
    // The connection is made before any test command, so startup and queries all run in this one
    // session.
    m_engine.connect("sys", "pw", "SYSDBA");
  }

  @Test
  public void startsQueriesAndShutsDown() throws Exception
  {
    m_engine.startup();
    // The 2 matches the two selected columns. Each row comes back as a String array of that width,
    // here a single row.
    String[][] rows = m_engine.getResultFromQuery("select instance_name, status from v$instance", 2);
    assertArrayEquals(new String[][] { { "orcl", "OPEN" } }, rows);
    // With one selected column, executeQuery returns one string per row, so the length is the row
    // count: four datafiles.
    assertEquals(4, m_engine.executeQuery("select name from v$datafile").length);

    m_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
    assertEquals("DOWN", OracleDb.status("orcl"));
    m_engine.done();
  }

  @Test
  public void errorsGoToTheHandlerWhichLetsOnlyItsOwnPass() throws Exception
  {
    final List<String> seen = new ArrayList<String>();
    m_engine.setSQLErrorHandler(new SQLErrorHandler()
    {
      public boolean handleError(String error)
      {
        return handleError(new String[] { error });
      }

      public boolean handleError(String[] errors)
      {
        seen.addAll(Arrays.asList(errors));
        // Only a lone ORA-01507 error is let pass. Any other error, or several reported together,
        // is refused.
        return errors.length == 1 && errors[0].startsWith("ORA-01507");
      }
    });

    m_engine.startup("nomount");
    m_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
    // Shutting down an instance started nomount reported exactly one error, and the handler let it
    // pass, so shutdown did not throw.
    assertEquals(1, seen.size());
    assertTrue(seen.get(0).startsWith("ORA-01507"));

    try
    {
      m_engine.executeQuery("select 1 from dual");
      fail("a query ran on a stopped instance");
    }
    catch (SQLFatalErrorException e)
    {
      // The query on the stopped instance fails with ORA-01034. The handler refuses it, so the
      // engine throws with that text, and the handler's list holds it second, after the accepted
      // ORA-01507.
      assertTrue(e.getMessage().startsWith("ORA-01034"));
      assertTrue(seen.get(1).startsWith("ORA-01034"));
    }
    m_engine.done();
  }

  /**
   * A package statement is only sent when a line with a slash follows it, otherwise SQL*Plus waits
   * for more input. The timeout turns such a hang into a failure.
   */
  @Test(timeout = 30000)
  public void createPackageIsSentWithItsSlash() throws Exception
  {
    m_engine.startup();
    m_engine.executeSql("create or replace package hello as procedure greet; end;");
    assertArrayEquals(new String[] { "VALID" },
                      m_engine.executeQuery("select status from all_objects where object_name = 'HELLO'"));
    m_engine.done();
  }

  @Test
  public void interruptWhileIdleStopsOnlyTheNextCommand() throws Exception
  {
    // The interrupt arrives while no command runs. The one-second pause shows it is held until the
    // next command instead of lapsing.
    m_engine.interruptEngine();
    Thread.sleep(1000);
    try
    {
      m_engine.startup();
      fail("the interrupted engine ran a command");
    }
    catch (InterruptedException e)
    {
      // the interrupt ends the next command
    }
    // The interrupt was used up by the previous startup, so this one runs and opens the database.
    m_engine.startup();
    assertEquals("OPEN", OracleDb.status("orcl"));
    m_engine.done();
  }
}
