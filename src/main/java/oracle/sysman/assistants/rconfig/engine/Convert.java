/*
 * Converts a single-instance database into a clustered database as one configurable step. While
 * the XML is parsed, startChild and endChild capture Agent_Home and ClusterName here and pass
 * every other element first to the superclass, then to the options check, then to the storage
 * check. runStep may run a chain of prechecks and then drives the conversion in a fixed order:
 * storage, instances, redo, undo, registry, password files, listener and cluster resources. The
 * RAC object built in runStep is what returnValueInXML and returnValueInText report from, so they
 * need runStep to have gone past the prechecks. cleanup stops the new first instance and restarts
 * the original one.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.step.StepSQLInterface;

import org.xml.sax.Attributes;

/**
 * Each method reads the parsed option and storage objects, so the XML must be parsed before
 * runStep or cleanup is called.
 */
public class Convert extends ClusterStep
{
  /* Class Variables */

  private SharedStorageCheck _storageCheck;

  /**
   * Supplies the new SID prefix and port that were parsed from the XML, and also gets elements
   * that neither this class nor its superclass recognise.
   */
  private OptionsCheck _optionsCheck;

  /* 
   * This value (YES, NO or ONLY) determines whether extra checks would be
   * performed while running Convert.
   */
  private String _doPrechecks;
  /**
   * Set only by runStep once the node list has been validated; the two return-value methods read
   * it without a null check.
   */
  private RAC _rac;

  private String _agentHome;

  private String _clusterName;
  
  /**
   * Written as the type attribute of the Database element when the converted database is
   * DB-centric; otherwise POLICY_MANAGED is written.
   */
  public static final String ADMIN_MANAGED = "ADMIN_MANAGED";
  public static final String POLICY_MANAGED = "POLICY_MANAGED";



  /* Constructor */

  public Convert(String convertWithCheck)
  {
    // The same request name is given to both helper checks, so their messages belong to this step.
    super("ConvertToRAC");
    _storageCheck = new SharedStorageCheck("ConvertToRAC");
    _optionsCheck = new OptionsCheck("ConvertToRAC");
    // The value is trimmed and upper-cased, so " only " becomes "ONLY"; a null argument would
    // throw here.
    _doPrechecks = convertWithCheck.trim().toUpperCase();
    Trace.out("doPrechecks=" + _doPrechecks);
  }


  /**
   * This method is used to parse the Auxillary options Xml.
   * @return ConfigElement
   */
  public ConfigElement startChild(String uri, String localName, String qName,
                                  Attributes attributes, String chData)
  {
    ConfigElement ret;

    // The flag is cleared on each element so that a handler claims an element only by setting it
    // back to true.
    _isParsed = false;
    // Extract the Agent_Home
    if (localName.equals("Agent_Home"))
    {
      _isParsed = true;
      // Returning this keeps the step as the handler, so endChild later receives the element's
      // text.
      return this;
    }

    // Extract the ClusterName
    if (localName.equals("ClusterName"))
    {
      _isParsed = true;
      return this;
    }

    // Extract command line options
    ret = super.startChild(uri, localName, qName, attributes, chData);
    if (!_isParsed)
    {
      _optionsCheck.setParsed(false);
      ret =
        _optionsCheck.startChild(uri, localName, qName, attributes, chData);

      // Extract the Storage Information
      if (!_optionsCheck.isParsed())
      {
        _optionsCheck.setParsed(false);
        // The storage check is asked only when neither the superclass nor the options check
        // claimed the element, and its return value becomes the result.
        ret = _storageCheck.startChild(uri, localName, qName, attributes, chData);
      }
    }
    return ret;
  }

  /**Ends parsing of a child element 
   * @param uri URI
   * @param localName local name
   * @param name qualified name
   * @param chData character data of the element */
  public void endChild(String uri, String localName, String name,
                       String chData)
  {
    // The superclass handles its own elements first; after that the text of the two elements
    // captured here is stored.
    super.endChild(uri, localName, name, chData);
    if (localName.equals("Agent_Home"))
    {
      _agentHome = chData;
    }
    if (localName.equals("ClusterName"))
    {
      _clusterName = chData;
    }
  }

  /**
   * This method is used to convert the Single Instance database
   * into RAC database. It performs tasks such as checking the
   * cluster configuration, configuring
   * storage(storageMgmt) , configuring instances and the CRS
   * resources of the database
   * @param warnings List of warnings 
   * @return String 
   * @throws InvalidConfigurationException 
   */
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    String result;
    // These values come from the earlier XML parse, so they reflect whatever the options and
    // storage elements held.
    Storage storage = _storageCheck.getStorage();
    String newPrefix = _optionsCheck.getNewPrefix();
    String port = _optionsCheck.getPort();
    
    // YES and ONLY run the prechecks; NO, or any other value, goes straight to the conversion.
    if (_doPrechecks.equalsIgnoreCase("YES")
      || _doPrechecks.equalsIgnoreCase("ONLY"))
    {
      result = null;
      try
      {
        // prepareStandby is paired with restoreStandby in the finally block, so the database is
        // restored whether the checks pass, return early or throw.
        _dbinstance.prepareStandby();
        result = LocalNodeCheck.checkLocalNode(_newOrahome.getOracleHome(),
                                               _dbinstance, _localNode);

        // A result other than success is returned as the step's result, so later checks and the
        // conversion do not run.
        if (result != Step.SUCCESS)
        {
          return result;
        }

        result =
            ClusterCheck.checkCluster(_newOrahome.getOracleHome(), _nodeList,
                                      _serverPools, _dbinstance, warnings);

        if (result != Step.SUCCESS)
        {
          return result;
        }

        result =
            OptionsCheck.checkOptions(_nodeList, port, newPrefix, _dbinstance,
                                      _newOrahome, warnings);

        if (result != Step.SUCCESS)
        {
          return result;
        }

        // With no target data-file location, the existing data area must already be shared by all
        // nodes; any other status message is returned as the failure.
        if (storage.getDataFilesLocation() == null)
        {
          result =
              OptionsCheck.getLocalStorageStatusForDBArea(_dbinstance,
                                                          _localNode, null,
                                                          _nodeList,
                                                          _requestName);

          if (!RConfigResource.getString("LOCAL_STORAGE_SHARED").equals(result))
          {
            return result;
          }
        }

        // The same rule applies to the recovery area when no target recovery location was given.
        if (storage.getRecoveryAreaLocation() == null)
        {
          result =
              OptionsCheck.getLocalStorageStatusForRecArea(_dbinstance,
                                                           _localNode, null,
                                                           _nodeList,
                                                           _requestName);

          if (!result.equals(RConfigResource.getString("LOCAL_STORAGE_SHARED")))
          {
            return result;
          }
        }

        result =
            SharedStorageCheck.checkRACStorage(storage, _nodeList, _dbinstance,
                                               warnings);

        if (!result.equals(Step.SUCCESS))
        {
          return result;
        }

        // The first entry of the node list is passed as the node whose archive destinations are
        // checked.
        result =
            SharedStorageCheck.checkLogArchiveDests(storage, _dbinstance,
                                                    _nodeList[0], null,
                                                    _nodeList, _requestName,
                                                    inPlaceConv());

        if (!result.equals(Step.SUCCESS))
        {
          return result;
        }
        // In ONLY mode the step ends here with the success result, and the finally block still
        // restores the standby state.
        if (_doPrechecks.equalsIgnoreCase("ONLY")) return result;
      }
      catch (Exception e)
      {
        // Any exception raised during the prechecks is wrapped, so callers see one exception type.
        throw new InvalidConfigurationException(e);
      }
      finally
      {
        _dbinstance.restoreStandby();
      }
    }

    try
    {
      if (_nodes.size() == 0)
          throw new InvalidConfigurationException(
                  "NodeList should atleast have one node");
      // The RAC object built here is shared by every later conversion call and by the return-value
      // methods.
      _rac = new RAC(_dbinstance,newPrefix, _newOrahome, _nodes,_serverPools);
        
      String[] values = { _rac.getGlobalDBUniqueName(),
                          _rac.getOraHome().getHome(),
                          _dbinstance.getDatabaseRole() };

      StorageManagement.callAdapterForStandbyDB(_rac);
      
      // When a target location is given, data is left in place only if the current area is shared,
      // not blank and equal to the target; for example, current "+DATA" with target "+DATA" needs
      // no transfer, while target "+DATA2" does.
      if (storage.getDataFilesLocation() != null)
      {
        String isDataFilesShared =
          OptionsCheck.getLocalStorageStatusForDBArea(_dbinstance, _localNode,
                                                      null, _nodeList,
                                                      _requestName);

        if (isDataFilesShared.equalsIgnoreCase(RConfigResource
                                               .getString("LOCAL_STORAGE_SHARED"))
          && (storage.getCurrentDataArea() != null)
          && (storage.getCurrentDataArea().trim().length() != 0)
          && storage.getCurrentDataArea()
          .equals(storage.getDataFilesLocation()))
        {
          storage.setDataTransferRequired(false);
        }
        else
        {
          // Data has to be transferred to the new location
          storage.setDataTransferRequired(true);
        }
      }

      Log.printResult(RConfigResource.getString("CONVERT_MSG", values));

      // Cache the SI storage settings.
      storage.cacheExistingStorage(_dbinstance);

      // Using same prefix and instance numbers then skip this step
      if (!_dbinstance.getSid().equalsIgnoreCase(newPrefix + 1))
      {
        StorageManagement.deleteDataArea(_rac, _storageCheck.getStorage(), _asminstance);
        InstanceManagement.deleteInstanceFiles(storage, _rac);
        StorageManagement.deleteRecoveryArea(storage, _rac, _asminstance);
      }

      // Create Control and data files
      Log.printResult(RConfigResource.getString("ADD_DATA_CONTROL_FILES"));
      // The steps after this line depend on the control and data files created here, so they must
      // keep this order.
      StorageManagement.createBaseStorage(storage, _rac);

      // Configure Instances
      Log.printResult(RConfigResource.getString("ADD_INSTANCES"));
      InstanceManagement.createDBInstances(_rac);

      // Configure update redologs
      Log.printResult(RConfigResource.getString("ADD_REDO_LOGS"));
      StorageManagement.createRedoLogs(storage, _rac);

      // Threads are enabled only when the database is not a physical standby.
      if (!_dbinstance.isPhysicalStandby())
      {
        // Enable threads for RAC
        Log.printResult(RConfigResource.getString("ENABLE_THREADS"));
        InstanceManagement.enableInstances(_rac);
      }

      // Create temp files
      Log.printResult(RConfigResource.getString("SET_TEMP_TABLESPACE"));
      StorageManagement.createTempFiles(storage, _rac);

      // Both branches differ only in the message they log; the call that follows is the same for
      // both roles.
      if(_dbinstance.isPhysicalStandby())
      {
      // Map Undo Tablespaces
      Log.printResult(RConfigResource.getString("MAP_UNDO_TBS"));
      }
      else
      {
        //Add Undo Tablespaces
        Log.printResult(RConfigResource.getString("ADD_UNDO_TBS"));      
      }
      
      StorageManagement.createUndoTablespaces(storage, _rac);

      Log.printResult(RConfigResource.getString("ADD_TRACE_FILES"));
      StorageManagement.createTraceFiles(_rac);

      Log.printResult(RConfigResource.getString("SET_FLASH_RECOVERY"));
      StorageManagement.migrateRecoveryArea(storage, _rac);

      if (OsUtilsBase.isUnix())
        Log.printResult(RConfigResource.getString("UPDATE_ORATAB"));
      else
        Log.printResult(RConfigResource.getString("UPDATE_REGISTRY"));

      // For an out-of-place conversion, the SID entries recorded under the source home are removed
      // first.
      if ( !_rac.inPlaceConv() ) 
      {
        String  sourceOracleHome =  _rac.getExistingDBInstance()
                                        .getOraHome().getHome();
        Trace.out("Outplace conversion: Deleting sourceHome oratab entry "
                 +"for home : " + sourceOracleHome);
        InstanceManagement.deleteSidsFromRegistry(_rac, sourceOracleHome);
        Trace.out("Outplace conversion: SourceHome oratab entry deleted");
      }
        
      
      // Entries under the new home are deleted before they are added again, so entries from an
      // earlier run are replaced rather than left alongside.
      InstanceManagement.deleteSidsFromRegistry(_rac);
      InstanceManagement.addSidsToRegistry(_rac);

      // Configure password files
      Log.printResult(RConfigResource.getString("CREATE_PWD_FILES"));
      InstanceManagement.deletePasswordFiles(_rac);
      InstanceManagement.createPasswordFiles(_rac, storage);

      // Configure Listener
      Log.printResult(RConfigResource.getString("CONFIGURE_LISTENERS"));
      NetConfig.configureListenerParameters(_rac);

      // Configure CRS
      Log.printResult(RConfigResource.getString("CONFIGURE_CRS_RESOURCE"));
      // Existing cluster resources for the database are destroyed before new ones are created, and
      // the database is started only after that.
      CRSConfig.destroyRAC(_rac);
      CRSConfig.createRAC(storage, _rac);

      // Start Cluster DB
      Log.printResult(RConfigResource.getString("START_CLUSTER_DB"));
      CRSConfig.startRAC(_rac, storage);

      // Configure cluster views
      StorageManagement.createClusterViews(_rac);
    }
    catch (CloneNotSupportedException e)
    {
      // Each checked failure is traced and then wrapped in the single exception type declared by
      // runStep.
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (InstanceAccessException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (StorageCreationException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (InstanceCreationException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (PasswordCreationException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (ListenerCreationException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (CRSConfigurationException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (CRSStartupException e)
    {
      Trace.out(e); // print stack
      throw new InvalidConfigurationException(e);
    }
    catch (ServerException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }

    // On success the list is emptied, so warnings gathered by the prechecks are not reported.
    warnings.clear();
    return SUCCESS;
  }

  /** 
   * This method is used to clean up any operation which may have taken
   * place due to abnormal termination of the program.
   * @throws InvalidConfigurationException
   */
  void cleanup() throws InvalidConfigurationException
  {
    Instance new_instance;

    String newPrefix = _optionsCheck.getNewPrefix();

    // If the first new instance name equals the existing SID, shutting it down would stop the
    // original database, so cleanup returns early.
    if (_dbinstance.getSid().equalsIgnoreCase(newPrefix + 1))
    {
      Trace.out("Skipping cleanup new sid: " + newPrefix + 1
                + " is same as SI sid: " + _dbinstance.getSid());

      return;
    }

    // A handle is built for the first new instance under the new home, using the credentials of
    // the original instance.
    new_instance = new Instance(newPrefix + 1, _newOrahome, "DBInstance",
                                _dbinstance.getCredentials());
    try
    {
      StepSQLInterface new_sql_engine = new_instance.getSQLEngine();
      if (new_sql_engine != null)
      {
        // Abort is used and all exceptions are ignored, so an instance that is unreachable or was
        // never created does not prevent the restart below.
        new_sql_engine.shutdown(SQLEngine.SHUTDOWN_ABORT);
      }
    }
    catch (Exception e)
    {}

    // This line always runs on the non-skipped path and brings the original database back up.
    _dbinstance.restartDB(); // starts only in the current instance not on all
                             // nodes since its the SI
  }
  /**
   * 
   * @return returnValueInXML as a string
   * 
   * @throws Exception
   */
  protected String returnValueInXML() throws Exception
  {
    // In ONLY mode no RAC object was built, so there is nothing to report.
    if (_doPrechecks.equalsIgnoreCase("ONLY")) return NO_RETURN_VALUE;

    StringBuffer buf = new StringBuffer(8192);

    buf.append("       " + XMLHelper.createStartNode("Oracle_Home"));
    buf.append("         " + _rac.getOraHome().getHome() + "\n");
    buf.append("       " + XMLHelper.createEndNode("Oracle_Home"));
    
    String[] attributes = new String[1];
    attributes[0] ="type";
    String databaseType = ADMIN_MANAGED;
    // A database that is not DB-centric is reported as policy managed.
    if(!_rac.isDBCentric())
            databaseType = POLICY_MANAGED;
    String[] attributeValues = new String[1];
    attributeValues[0] = databaseType;
    
    buf.append("       " + XMLHelper.createStartNode("Database", attributes, attributeValues));
    
    // The server pool list is written only for service-centric databases, one ServerPool element
    // per pool name.
    if(_rac.isServiceCentric())
    {
      buf.append("         " + XMLHelper.createStartNode("ServerPoolList"));
      List<ServerPool> serverPools = _rac.getServerPools();
      for (ServerPool serverPool : serverPools) 
      {
        buf.append("            " + XMLHelper.createStartNode("ServerPool"));
        buf.append("                " + serverPool.getName() + "\n");
        buf.append("            " + XMLHelper.createEndNode("ServerPool"));
      }
      buf.append("         " + XMLHelper.createEndNode("ServerPoolList"));
    }
    
    buf.append("         " + XMLHelper.createStartNode("InstanceList"));

    DatabaseFactory dbf = DatabaseFactory.getInstance();
    // Instances are read back from the cluster registry rather than from the RAC object, so the
    // report shows what was actually registered.
    Database db = dbf.getDatabase(_rac.getDBUniqueName());
    List<DatabaseInstance> instances = db.instances();
    for (DatabaseInstance instance : instances) 
    {
      String[] instanceAttributes = new String[2];
      instanceAttributes[0] = "SID";
      instanceAttributes[1] = "Node";

      String[] instanceAttributeValues = new String[2];
      instanceAttributeValues[0] = instance.getUserAssignedName();
      instanceAttributeValues[1] = instance.node().getName();
      // Each instance is written as an empty Instance element whose SID and Node attributes hold
      // the instance name and its node.
      buf.append("           " + XMLHelper.createStartNode("Instance", instanceAttributes, instanceAttributeValues));
      buf.append("           " + XMLHelper.createEndNode("Instance"));
    }

    buf.append("         " + XMLHelper.createEndNode("InstanceList"));
    buf.append("       " + XMLHelper.createEndNode("Database"));

    // trim drops the leading indentation of the first node and the trailing newline.
    return buf.toString().trim();
  }

  /**
   * 
   * @return returnValueInText as a string
   * 
   * @throws Exception
   */
  protected String returnValueInText() throws Exception
  {
    // Same ONLY-mode rule as the XML form.
    if (_doPrechecks.equalsIgnoreCase("ONLY")) return NO_RETURN_VALUE;

    StringBuffer buf = new StringBuffer(8192);

    buf.append("Instance(s) ");


    DatabaseFactory dbf = DatabaseFactory.getInstance();
    Database db = dbf.getDatabase(_rac.getGlobalDBUniqueName());
    List<DatabaseInstance> instances = db.instances();
    int i = 0;
    for (DatabaseInstance instance : instances) 
    {
      buf.append(instance.getUserAssignedName());
      buf.append(" on ");
      buf.append(instance.node().getName());
      
      // A separator follows every instance except the last; three instances give "a on n1, b on
      // n2, c on n3".
      if (i++ < instances.size() - 1)
      {
        buf.append(", ");
      }
      
    }

    // The sentence is completed even when no instances are found, giving "Instance(s)  are
    // configured and running." after trimming.
    buf.append(" are configured and running.");

    return buf.toString().trim();
  }

  
}
