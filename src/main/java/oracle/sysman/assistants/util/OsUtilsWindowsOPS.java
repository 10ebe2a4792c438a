package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.trace.Trace;

/**
 * Windows DIFFERENCE version of OS Utilities for OPS.
 */

public class OsUtilsWindowsOPS extends OsUtilsBaseOPS
{
  static final String HKEY_LM     = "HKEY_LOCAL_MACHINE";
  static final String PM_KEY = HKEY_LM+"\\SOFTWARE\\ORACLE\\OSD\\PM";

  OsUtilsWindowsOPS()
  {
  }

  public synchronized void writeCommandIntoFile(String node, String filename, String script) throws IOException
  {
     String cmdToWrite = script;
     OsUtilsWindows osUtilsWindows = (OsUtilsWindows)OsUtilsBase.getOsUtils();
     String tmpFile= osUtilsWindows.getTempFileName();

     // Copy the file from the node
     if (!copyFileFromNode(node, filename, tmpFile))
        return;

     osUtilsWindows.writeCommandIntoFile(tmpFile, cmdToWrite);
     super.copyFileToNode(node, tmpFile, filename);
     osUtilsWindows.deleteFile(tmpFile);
  }


  /**
   * Get Environment variable's value
   * @param  variable String  Environemnt variable
   * @return String  value of environment variable
  */
  public String getEnvironmentValue(String variable)
  {
      try {
          ClusterCmd clusterCmd = new ClusterCmd();
          return clusterCmd.getEnvironment(variable);
      } catch (ClusterException e) {
          Trace.out(e);
          return null;
      }
  }


  /**
   * get oracleCSService name
   * @return String
   */

  public String[] getClusterServices()
  {
    String clusterSvcs[] =  { ClusterWindows.getClusterServiceName(new Version()) };
    return(clusterSvcs);
  }

  /**
   * Returns oracle.key for oracleHome
   * returns null if oracle.key is not available
   *
   * @param   node String  - name of node to obtain key from
   * @param   oracleHome String  oracle Home
   * @returns oracle key for windows
  */
  public String getOracleHomeKey(String node, String oracleHome)
  {
      String oracleHomeKey = null;
      String oracleHomeKeyFile = oracleHome+FILE_SEPARATOR+"bin"+FILE_SEPARATOR+"oracle.key";
      OsUtilsWindows osUtilsWindows = (OsUtilsWindows)OsUtilsBase.getOsUtils();
      String tmpFile = osUtilsWindows.getUniqueFileName(oracleHomeKeyFile);

      copyFileFromNode(node, oracleHomeKeyFile, tmpFile);

      try
      {
          BufferedReader reader = new BufferedReader(new FileReader(tmpFile));
          oracleHomeKey = reader.readLine();
          reader.close();
      }
      catch (Exception e)
      {
          return null;
      }
      osUtilsWindows.deleteFile(tmpFile);
      return oracleHomeKey;
  }

  public String getOracleBase(String node, String oracleHome)
  {
      String oracleHomeKey = getOracleHomeKey(node, oracleHome);
      String path = HKEY_LM + FILE_SEPARATOR + oracleHomeKey;

      try
      {
          ClusterWindows clusterWin = new ClusterWindows(4);
          String [] oracleBase = clusterWin.getRegDataOnNode(path, "ORACLE_BASE", node);
          if ( oracleBase.length != 1 )
          {
            Trace.out("getRegDataOnNode returned incorrect oracleBase");
            for ( int i=0; i < oracleBase.length; i++)
              Trace.out("getOracleBase "+i+" = "+oracleBase[i]);
          }
          return( oracleBase[0] );
      }
      catch (Exception e)
      {
          Trace.out(e);
          return null;
      }
  }

  public void createSymLink(String node, String source, String dest)
  {
  }

  /**
   * Get RDBMS SIDS from a specified oracle home or database
   * @param  name String  oracleHome path (sample d:\ora817) or database name
   * @return String  oracl e sids
   */
  public String[] enumerateSIDs(String name)
  {
    if (name.indexOf(System.getProperty("file.separator")) != -1)
    {
      // if name contains file separator, we assume name is oracleHome
      OsUtilsWindows osUtilsWindows = (OsUtilsWindows)OsUtilsBase.getOsUtils();
      return osUtilsWindows.enumerateSIDs(name);
    }

    try
    {
      ParallelServer parallelServer = Cluster.getParallelServer(name);
      ParallelServerConfig psConfig = parallelServer.getConfiguration();
      return(psConfig.enumerateInstances());
    }
    catch (Exception e)
    {
       Trace.out(e);
       return null;
    }
   }

   public boolean startSidService(String sid, String node)
   {
     if (sid.startsWith("+"))
       return(startService("OracleASMService"+sid, node));
     return(startService("OracleService"+sid, node));
   }

   public boolean stopSidService(String sid, String node)
   {
     if (sid.startsWith("+"))
       return(stopService("OracleASMService"+sid, node));
     return(stopService("OracleService"+sid, node));
   }

  /**
   * Start Windows Service on node
   */
  public boolean startService(String serviceName, String node)
  {
    boolean status=false;
    if (OsUtilsBase.isWindows())
    {
      try
      {
        ClusterWindows clusterWindows;
        clusterWindows   = new ClusterWindows(4);
        status = clusterWindows.startServiceOnNode(serviceName, node);
      }
      catch (ClusterException e)
      {
        status = false;
      }
    }
    return status;
  }


  /**
   * Stop Windows Service on node
   */
  public boolean stopService(String serviceName, String node)
  {
    boolean status=false;
    try
    {
      ClusterWindows clusterWindows;
      clusterWindows   = new ClusterWindows(4);
      status = clusterWindows.stopServiceOnNode(serviceName, node);
    }
    catch (Exception e)
    {
      Trace.out(e);
      status=false;
    }
    return status;
  }



  /**
   * Add windows registry key on node
   * @param key String - registry key Name
   * @param subKey String - sub key name
   * @param node String - node name
   * @return boolean - true/false if key succeeds or fails
   */
  public boolean addRegistryKey(String key, String subKey, String node)
  {
    boolean status = false;
    try
    {
      ClusterWindows clusterWindows;
      clusterWindows = new ClusterWindows(4);
      Trace.out("addRegistryKey: key="+key+" subKey="+subKey+" node="+node);
      clusterWindows.createRegKeyOnNode(key, subKey, node);
      status=true;
    }
    catch (Exception e)
    {
      Trace.out(e);
      status=false;
    }
    return status;
  }

  /**
   * Add windows registry entry on node
   * @param path String - path of the registry
   * @param key String - Name of the key
   * @param value String - registry entry value
   * @param node String - node name
   * @return boolean - true/false
   */
  public boolean addRegistryEntry(String path, String key, String value, String node)
  {
    boolean status = false;
    try
    {
      ClusterWindows clusterWindows;
      clusterWindows = new ClusterWindows(4);
      Trace.out("addRegistryEntry: path="+path+" key="+key+" value="+value+" node="+node);
      clusterWindows.setRegValueOnNode(path, key, value, node);
      status=true;
    }
    catch (Exception e)
    {
      Trace.out(e);
      status=false;
    }
    return status;
  }


  /*
   * Get the registry value from the registry
   * @param path registry path name
   * @param key registry key name
   * @return registry entry value (handles multivalued regvalues and returns seperated by space)
   */
  public String getRegistryEntry(String path, String key)
  {
      ClusterWindows clusterWindows;
      try
      {
          clusterWindows = new ClusterWindows(4);
          String entry[] = clusterWindows.getRegDataOnNode(path, key);
          if ( entry.length == 1 )
            return( entry[0] );
          StringBuffer sb = new StringBuffer();
          for ( int i = 0; i < entry.length; i++)
          {
            sb.append( entry[i] );
            if ( i < entry.length - 1 )
              sb.append(" ");
          }
          return( sb.toString() );
      }
      catch (Exception e)
      {
          Trace.out(e);
          return null;
      }
  }

  /**
   * Get the registry value from the registry
   * @param path String name of registy
   * @param key String  - Name of the key
   * @param node String - node name
   * @return String = registry entry value (multiple values separated by space)
   */
  public String getRegistryEntry(String path, String key, String node)
  {
      ClusterWindows clusterWindows;
      try
      {
        clusterWindows = new ClusterWindows(4);
        String entry[] = clusterWindows.getRegDataOnNode(path, key, node);
        if ( entry.length == 1 )
          return( entry[0] );
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < entry.length; i++)
        {
          sb.append( entry[i] );
          if ( i < entry.length - 1 )
            sb.append(" ");
        }
        return( sb.toString() );
      }
      catch (Exception e)
      {
          Trace.out(e);
          return null;
      }
  }
  /**
   * Remove windows registry key on node
   * @param path String - registry path name
   * @param key String - registry key Name
   * @param node String - node name
   * @return boolean - true/false if key succeeds or fails
   */
  public boolean removeRegistryKey(String path, String key, String node)
  {
    boolean status = false;
    try
    {
        ClusterWindows clusterWindows;
        clusterWindows = new ClusterWindows(4);

        clusterWindows.deleteRegKeyOnNode(path, key, node);
        status = true;
    }
    catch (Exception e)
    {
          Trace.out(e);
          status=false;

    }
    return status;
  }

  /*
   * Remove windows registry entry on node
   * @param path String - registry path name Sample : SF\\SOFTWARE\\Oracle
   * @param value String - registry Entry Name
   * @param node String - node name
   * @return boolean - true/false if entry succeeds or fails
   */
  public boolean removeRegistryEntry(String path, String value, String node)
  {
    boolean status = false;
    try
    {
      ClusterWindows clusterWindows;
      clusterWindows = new ClusterWindows(4);
      clusterWindows.deleteRegValueOnNode(path, value, node);
      status=true;
    }
    catch (Exception e)
    {
        Trace.out(e);
        status = false;
    }
    return status;
  }

  public static void main(String[] args)
  {
  }
}
