package oracle.sysman.assistants.util.ha;

/**
 * What an operation on a cluster database offers to the HA screens and
 * steps: its databases, their instances and services, and the operation's
 * mode.
 */
public interface HAComponents
{
    /**
     * Operation mode: a database is being created.
     */
    public static final int CREATION_MODE = 0;

    /**
     * Operation mode: a database is being deleted.
     */
    public static final int DELETE_DATABASE_MODE = 1;

    public String[] getDatabases();

    public String[] getInstances(String dbName);

    public HAService[] getServices(String dbName);

    public String[] getServiceNames(String dbName);
}
