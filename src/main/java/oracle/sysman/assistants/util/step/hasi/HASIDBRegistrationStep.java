package oracle.sysman.assistants.util.step.hasi;

import java.io.IOException;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Registers a single-instance database with Oracle Restart, where the context
 * says that it needs the registration: its unique name and home, the spfile
 * its instance runs with, its name and domain, the instance of this node and,
 * on ASM, the disk groups it uses. Undoing the step removes the registration,
 * with force: Oracle Restart stops the database that it manages.
 */
public class HASIDBRegistrationStep extends Step
{
  private static final int PROGRESS_UNIT = 10;

  private static final String LOG_FILE_NAME = "HASIDBRegistration.log";

  // the database that the last run registered, for undo
  private String m_dbUniqueName;

  public HASIDBRegistrationStep()
  {
    super(StepID.HA_REGISTRATION_SIDB, StepID.getString("HASI_DB_REGISTRATION"), PROGRESS_UNIT);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    m_dbUniqueName = null;
    if (!context.isHARegistrationRequired())
    {
      Trace.out("Registration with Oracle Restart not required");
      showProgressSubStep(true);
      return;
    }

    CommonAttributes comnAtr = context.getCommonAttributes();
    String dbUniqueName = comnAtr.getDBUniqueName();
    try
    {
      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      String[] spfile = engine.executeQuery("select value from v$parameter where name='spfile'");

      DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
      if (spfile.length > 0 && spfile[0] != null && spfile[0].trim().length() > 0)
        dbOptionalArgs.setSPFile(spfile[0].trim());
      dbOptionalArgs.setDBName(comnAtr.getDBName());
      dbOptionalArgs.setDBDomain(comnAtr.getDBDomain());
      dbOptionalArgs.setInstanceName(comnAtr.getSID());
      if (context.getStorageType() == StepContext.OSM)
        dbOptionalArgs.setDiskGroupList(context.getSelectedDiskGroups());
      progressByPercentage(50);

      Trace.out("Registering database " + dbUniqueName + " with Oracle Restart");
      new HADatabaseUtils(dbUniqueName).create(comnAtr.getOracleHome(), dbOptionalArgs, new String[0], false);
      m_dbUniqueName = dbUniqueName;
    }
    catch (SQLFatalErrorException | IOException | SoftwareModuleException | NotExistsException
           | AlreadyExistsException | ServerException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
  }

  /**
   * Removes the registration that the last run made (the database is stopped).
   */
  public void undo() throws StepExecutionException
  {
    if (m_dbUniqueName == null)
      return;
    try
    {
      Trace.out("Removing database " + m_dbUniqueName + " from Oracle Restart");
      new HADatabaseUtils(m_dbUniqueName).deleteForce();
      m_dbUniqueName = null;
    }
    catch (NotExistsException e)
    {
      Trace.out(e.getMessage());
      m_dbUniqueName = null;
    }
    catch (SoftwareModuleException | AlreadyRunningException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
