/*
 * Removes one instance of a cluster database by running DBCA's silent deleteInstance through
 * ExternalStep. doPreChecks returns a refusal message when the node names no instance, when that
 * instance is the one rconfig is connected to, when the database isn't DB-centric, or when the
 * instance doesn't exist. confirmSuccessStatus then asks the cluster whether the instance is gone,
 * which sets _isSuccess for returnValueInText.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Deletes the instance of the node that the request names from its
 * administrator managed cluster database, through DBCA. The instance that
 * rconfig connects to (SourceDBInfo) must be another one.
 */
public class DeleteInstance extends ExternalStep
{
  public DeleteInstance(String doCheck)
  {
    super(Request.DELETE_INSTANCE, doCheck);
  }

  protected String doPreChecks(List warnings) throws InvalidConfigurationException
  {
    String instance = getInstanceName();
    if (instance == null)
      return RConfigResource.getString("SPECIFY_INSTANCE TO BE DELETED",
                                       new String[] { ((Node) _nodes.get(0)).getNonQualifiedName() });
    // Compared without case, so the instance rconfig is connected to can't be chosen for deletion
    // whatever its spelling.
    if (instance.equalsIgnoreCase(_dbinstance.getSid()))
      return RConfigResource.getString("SAME INSTANCES");

    try
    {
      HADatabaseUtils hadbUtils = new HADatabaseUtils(_dbinstance.getDBUniqueName());
      if (!hadbUtils.isDBCentricDatabase())
        return RConfigResource.getString("ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB",
                                         new String[] { _dbinstance.getDBUniqueName() });
      if (!hadbUtils.isInstanceExisting(instance))
        return RConfigResource.getString("INSTANCE_DOES_NOT_EXIST", new String[] { instance });
    }
    catch (Exception e)
    {
      Trace.out(e);
      // A failed cluster lookup stops the step with an exception, not with a returned message.
      throw new InvalidConfigurationException(e.getMessage());
    }

    // With NO the DeleteCheck environment checks are skipped; with ONLY, runStep stops after this
    // SUCCESS without running DBCA.
    if (_doPrechecks.equals("YES") || _doPrechecks.equals("ONLY"))
      return DeleteCheck.checkDeleteEnv(_oldOrahome.getOracleHome(), _nodes, _dbinstance, warnings);
    return SUCCESS;
  }

  protected String[] getCmd() throws InvalidConfigurationException
  {
    // The SYSDBA password is not among the arguments: runCommand writes it to DBCA's standard
    // input. _nodeList[0] is the single node checkNodeList allows.
    return new String[] { getDBCA(), "-silent", "-deleteInstance",
                          "-nodeList", _nodeList[0],
                          "-gdbName", _dbinstance.getDBUniqueName(),
                          "-instanceName", getInstanceName(),
                          "-sysDBAUserName", _dbinstance.getCredentials().getUser(),
                          "-logToStdOut" };
  }

  /**
   * @return the instance to delete, as the node of the request names it
   */
  private String getInstanceName()
  {
    return ((Node) _nodes.get(0)).getInstance();
  }

  /**
   * The instance is deleted when the cluster database no longer has it.
   */
  protected void confirmSuccessStatus()
  {
    // Cleared first so that an exception from the lookup leaves the step marked failed.
    _isSuccess = false;
    try
    {
      HADatabaseUtils hadbUtils = new HADatabaseUtils(_dbinstance.getDBUniqueName());
      _isSuccess = !hadbUtils.isInstanceExisting(getInstanceName());
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    Trace.out("Instance " + getInstanceName() + " deleted=" + _isSuccess);
  }

  protected String returnValueInText() throws Exception
  {
    // An empty text makes returnValueInXML report NO_RETURN_VALUE.
    if (!_isSuccess)
      return "";
    return RConfigResource.getString("INSTANCE_DELETED", new String[] { getInstanceName() });
  }
}
