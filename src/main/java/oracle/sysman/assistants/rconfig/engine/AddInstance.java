/*
 * Adds one instance to a cluster database by running an external tool command. Child configuration
 * elements that the superclass does not parse go to an embedded OptionsCheck, which supplies the
 * new instance prefix. doPreChecks requires HADatabaseUtils to report the database as DB-centric
 * and, when enabled, runs the cluster and options checks. getCmd then builds a silent -addInstance
 * command, and confirmSuccessStatus looks for the new instance name in gv$instance. The new name
 * is computed once and cached, so the command, the success check and the result text all use the
 * same value.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

import org.xml.sax.Attributes;

public class AddInstance extends ExternalStep
{
  /**
   * Receives child elements the superclass leaves unparsed, and holds the new instance prefix that
   * doPreChecks reads.
   */
  private OptionsCheck _optionsCheck = new OptionsCheck("AddInstanceToRAC");
  private String _instancePrefix;
  /**
   * Cached after the first computation, so the name cannot change once the added instance raises
   * the maximum thread number.
   */
  private String _newInstanceName;
  
  public AddInstance(String doCheck)
  {
    super("AddInstanceToRAC", doCheck);
  }

  public ConfigElement startChild(  String         uri,
                                    String         localName,
                                    String         qName,
                                    Attributes     attributes,
                                    String         chData     )
  {
    // Reset first so that, after the superclass call, the flag shows whether the superclass
    // handled this element; if it did not, the element goes to the options check.
    _isParsed = false;
    ConfigElement ret = super.startChild(uri,localName,qName,attributes,chData);
    if (!_isParsed)
    {
      _optionsCheck.setParsed(false);
      ret = _optionsCheck.startChild( uri,
                                      localName,
                                      qName,
                                      attributes,
                                      chData    );
                                      if (!_optionsCheck.isParsed())
      {
        _optionsCheck.setParsed(false);
      }
      
    }
    
    return ret;
  }
  
  protected String doPreChecks( List warnings ) throws InvalidConfigurationException
  {
    // getInstanceName reads this field, so a prefix takes effect only after this method has run.
    _instancePrefix = _optionsCheck.getNewPrefix();
    HADatabaseUtils hadbUtils       = null;
    boolean         isDBCentric     = false;
    try
    {
      hadbUtils   = new HADatabaseUtils(_dbinstance.getDBUniqueName());
      isDBCentric = hadbUtils.isDBCentricDatabase();
      if( !isDBCentric )
      {
        // The not-available message is returned in place of SUCCESS, and the remaining checks are
        // skipped.
        return RConfigResource.getString("ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB",new String[] {_dbinstance.getDBUniqueName()});
      }
    }catch( Exception e){
      Trace.out(e);
      // Any failure while looking up the database type becomes an InvalidConfigurationException
      // carrying the original message.
      throw new InvalidConfigurationException(e.getMessage());
    }
    
    // The match is case-insensitive; the DB-centric check above runs whatever this setting is.
    if (_doPrechecks.equalsIgnoreCase("YES") || _doPrechecks.equalsIgnoreCase("ONLY"))
    {
      String result = ClusterCheck.checkCluster( _oldOrahome.getOracleHome(),
                                                 _nodeList, 
                                                 _serverPools,
                                                 _dbinstance, warnings);

      if (result != SUCCESS)
      {
        return result;
      }

      if (_instancePrefix != null)
      {
        // A fixed port is passed to the options check.
        String port = "1521";
        result = OptionsCheck.checkOptions(  _nodeList, 
                                             port,
                                             _instancePrefix,
                                             _dbinstance, _oldOrahome, warnings);
        if (result != SUCCESS)
        {
          return result;
        }
      }
    }
    return SUCCESS;
  }

  protected String[] getCmd()
  throws InvalidConfigurationException
  {
    // Sixteen slots cover the longest form, which has 14 entries when both the instance name and
    // raw storage apply; the array is trimmed to the real count at the end.
    String[] cmd = new String[16];
    int i = 0;
    
    cmd[i++] = getDBCA();
    cmd[i++] = "-silent";
    cmd[i++] = "-addInstance";
    cmd[i++] = "-nodeList";
    // Only the first node in the list is passed.
    cmd[i++] = _nodeList[0];
    cmd[i++] = "-gdbName";
    cmd[i++] = _dbinstance.getDBUniqueName();
    if( getInstanceName() != null )
    {
      cmd[i++] = "-instanceName";
      cmd[i++] = getInstanceName();
    }
    cmd[i++] = "-sysDBAUserName";
    cmd[i++] = _dbinstance.getCredentials().getUser();
    cmd[i++] = "-logToStdOut";
    try
    {
      if(  _dbinstance.getLocalStorageType().equals( "RAW" ))
      {
        cmd[i++] = "-datafileMappingLoc";
        cmd[i++] = _dbinstance.getOraHome().getHome() + "/assistants/rconfig/rawMapping.txt";
      }
    }
    catch( SQLFatalErrorException se )
    {
      se.printStackTrace();
      throw new InvalidConfigurationException( se );
    }
    // Copied to the exact length so that no null entries trail the arguments.
    String[] trmArray = new String[i] ;
    System.arraycopy( cmd, 0, trmArray, 0, i);
    return trmArray;

  }

  private String getInstanceName() throws InvalidConfigurationException
  {
    // With prefix "orcl" and a maximum thread number of "2", the name becomes "orcl3". Without a
    // prefix, the first node's configured instance is used; if that is null, getCmd leaves out
    // -instanceName.
    String instance = ((Node)_nodes.get(0)).getInstance();
    
    if (_instancePrefix != null)
    {
      try
      {
        if (_newInstanceName == null)
        {
          int newThread = Integer.parseInt(_dbinstance.getMaxThreadNumber())+1;
          _newInstanceName = _instancePrefix + newThread;
        }
        return _newInstanceName;
      }
      catch (SQLFatalErrorException se)
      {
        throw new InvalidConfigurationException (se);
      }
    }
    if (instance != null)
    {
      return instance;
    }
    return null;
  }
  protected String returnValueInText() throws Exception
  {
    if (!_isSuccess)
    {
      // When the step did not succeed, an empty string is returned instead of the added-instance
      // message.
      return "";
    }
    String[] values =
    { getInstanceName()};
    String str = RConfigResource.getString("INSTANCE_ADDED", values);
    return str;
  }
  
  void cleanup()
  {
  }
  
  protected List getErrors(List lines)
  {
    LinkedList errors = new LinkedList();
    
    Iterator iter = lines.iterator();
    
    
    while(iter.hasNext())
    {
      String line = (String) iter.next();
      // Lines that contain a percent sign, such as "40% complete", are skipped; every other line
      // is traced and counted as an error.
      if ((line.indexOf("%") != -1))
      {
        continue;
      }
      Trace.out("Got error on output="  + line);
      errors.add(line);
    }
    return errors;
  }

  protected void confirmSuccessStatus()
  {
    Trace.out("From AddInstance:confirmSuccessStatus()");
    // The flag starts false and becomes true only when gv$instance lists the new name; any
    // exception is traced and leaves it false.
    _isSuccess = false;
    String[] _racInstances = null;

    try
    {
      _racInstances  = _dbinstance.getSQLEngine().executeQuery(" select instance_name from gv$instance");
      if (_racInstances != null)
      {
        List list = Arrays.asList(_racInstances);
        Trace.out("Running RAC instances :" + list);
        Trace.out("New instance name to be added:" + getInstanceName());
        // List.contains needs an exact, case-sensitive match between the queried name and the
        // computed one.
        if (list.contains(getInstanceName()))
        {
          _isSuccess = true;
        }
      }
    }
    catch (SQLFatalErrorException e)
    {
      Trace.out(e);
    }
    catch (InterruptedException e)
    {
      Trace.out(e);
    }
    catch (InvalidConfigurationException e)
    {
      Trace.out(e);
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
  }
}
