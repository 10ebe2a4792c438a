package oracle.sysman.assistants.util;

/**
 * InstanceEntryManager
 * Instances of this class return instance entry manipulator
 */
public final class InstanceEntryManager
{
    private InstanceEntryManager()
    {
    }

    /**
     * Returns an instance entry manipulator instance. 
     * @return InstanceEntryManipulator either an Oratab or Oradim instance depending on the current OS
     */
    public static InstanceEntryManipulator getInstanceEntryManipulator(String oracleHome)
    {
        if (OsUtilsBase.isWindows())
        {
            return new Oradim(oracleHome);
        }
        else
        {
            return new Oratab(oracleHome);
        }
    }
}
