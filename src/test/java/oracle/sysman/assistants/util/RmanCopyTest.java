/*
 * Creates an open database orcl in a temporary data folder, with a TestContext set to use an
 * spfile. The first test reads v$datafile and gives each file a new name under a copies folder. It
 * then runs RmanCopy.copyDatafiles and requires every datafile name to point at an existing copy,
 * with the instance left MOUNTED. The second test runs SQLRunner with ORA-01918 listed first as
 * ignored, then as fatal. Each test resets the context's SQL interface at its end.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;

import oracle.standin.OracleDb;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.attributes.CloneDatafileAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.TestContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * RmanCopy copies the datafiles of a running database to their new names and switches it to
 * the copies; SQLRunner lets the errors it is told to ignore pass and stops at its fatal ones.
 */
public class RmanCopyTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private TestContext m_context;

  @Before
  public void setUp() throws Exception
  {
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw", "open");
    m_context = new TestContext(tmp.home(), "orcl", "orcl.example.com");
    m_context.getInitParamAttributes().setUseSPFile(true);
  }

  @Test
  public void datafilesAreCopiedAndSwitchedTo() throws Exception
  {
    SQLEngine engine = (SQLEngine) m_context.getStepSQLInterface();
    engine.connect("sys", "pw", "SYSDBA");
    // Each row is {file#, name}: column 1 is the current path and column 0 the number used in the
    // copy's name. For example, file 1 becomes copies/copy1.dbf.
    String[][] files = engine.getResultFromQuery("select file#, name from v$datafile", 2);
    File copies = tmp.newFolder("copies");
    for (int i = 0; i < files.length; i++)
    {
      CloneDatafileAttributes df = new CloneDatafileAttributes(files[i][1], files[i][0]);
      df.setNewName(new File(copies, "copy" + files[i][0] + ".dbf").getPath());
      // copyDatafiles takes its source and target names from this list in the context.
      m_context.getCloneDatabaseFileAttributes().m_datafiles.add(df);
    }

    RmanCopy.copyDatafiles(m_context);
    String[] names = engine.executeQuery("select name from v$datafile");
    // There must be as many datafiles after the copy as before, each now under copies and present
    // on disk.
    assertEquals(files.length, names.length);
    for (int i = 0; i < names.length; i++)
      assertTrue(names[i].startsWith(copies.getPath()) && new File(names[i]).exists());
    // After the switch the database is left mounted, not open.
    assertArrayEquals(new String[] { "MOUNTED" }, engine.executeQuery("select status from v$instance"));
    m_context.resetStepSQLInterface();
  }

  @Test
  public void sqlRunnerIgnoresOnlyWhatItIsTold() throws Exception
  {
    StepSQLInterface engine = m_context.getStepSQLInterface();
    StepErrorHandler handler = m_context.getStepErrorHandler();
    engine.setSQLErrorHandler(handler);
    engine.connect("sys", "pw", "SYSDBA");
    // Dropping a user that does not exist raises ORA-01918. Listing that code as ignored lets the
    // run go on to create scott.
    new SQLRunner(new String[] { "drop user nobody", "create user scott identified by tiger" },
                  new String[] { "ORA-01918" }, new String[0]).runSQL(engine, handler);
    assertArrayEquals(new String[] { "SCOTT" },
                      engine.executeQuery("select username from dba_users where username = 'SCOTT'"));
    try
    {
      // The same code is now in the fatal list, so runSQL must throw SQLFatalErrorException with a
      // message starting with that code.
      new SQLRunner(new String[] { "drop user nobody" }, new String[0], new String[] { "ORA-01918" })
        .runSQL(engine, handler);
      fail("a fatal error passed");
    }
    catch (SQLFatalErrorException e)
    {
      assertTrue(e.getMessage().startsWith("ORA-01918"));
    }
    m_context.resetStepSQLInterface();
  }
}
