package oracle.sysman.assistants.util;

/**
 * InstanceEntryManagerOPS
 * Instances of this class return instance entry manipulator
 */
public final class InstanceEntryManagerOPS
{

    /**
     * Returns an instance of OPS instance entry manipulator. 
     * @return InstanceEntryManipulatorOPS either an Oratab or Oradim instance depending on the current OS
     */
   public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String oracleHome, boolean bShared)
    {
        if (OsUtilsBase.isWindows())
        {
            return new OradimOPS(oracleHome, bShared);
        }
        else
        {
            return new OratabOPS(oracleHome, bShared);
        }
    }
    
    /**
     * Returns an instance of OPS instance entry manipulator. 
     * @return InstanceEntryManipulatorOPS either an Oratab or Oradim instance depending on the current OS
     */
    public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String opsName, String oracleHome)
    {
        return getInstanceEntryManipulator(opsName, null, oracleHome);
    }
    
    /**
     * Returns an instance of OPS instance entry manipulator. 
     * @return InstanceEntryManipulatorOPS either an Oratab or Oradim instance depending on the current OS
     */
    public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String opsName, String dbDomain, String oracleHome)
    {
        if (OsUtilsBase.isWindows())
        {
            return new OradimOPS(opsName, dbDomain, oracleHome);
        }           
        else
        {
            return new OratabOPS(opsName, dbDomain, oracleHome);
        }
    }
    
    /**
     * Returns an instance of OPS instance entry manipulator. 
     * @return InstanceEntryManipulatorOPS either an Oratab or Oradim instance depending on the current OS
     */
    public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(ClusterDatabaseUtils cdbUtils, String oracleHome)
    {
        if (OsUtilsBase.isWindows())
        {
            return new OradimOPS(cdbUtils, oracleHome);
        }
        else
        {
            return new OratabOPS(cdbUtils, oracleHome);
        }
    }
    
    /**
     * Returns an instance of OPS instance entry manipulator.
     * @return InstanceEntryManipulatorOPS either an Oratab or Oradim instance depending on the current OS
     */
    public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String[] nodeList, String oracleHome)
    {
        if (OsUtilsBase.isWindows())
        {
            return new OradimOPS(nodeList, oracleHome);
        }
        else
        {
            return new OratabOPS(nodeList, oracleHome);
        }
    }
}
