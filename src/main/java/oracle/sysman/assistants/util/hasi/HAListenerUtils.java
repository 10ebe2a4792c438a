package oracle.sysman.assistants.util.hasi;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A listener registered with the clusterware (Oracle Clusterware or Oracle
 * Restart), by its name: whether it is registered and running, its home on a
 * node, its ports; and starting it. Each call asks the clusterware afresh.
 */
public class HAListenerUtils
{
  private String m_lsnrName;
  private NodeAppsFactory m_nodeAppsFactory;

  /**
   * @param lsnrName the listener's name, e.g. LISTENER
   * @throws SoftwareModuleException where the clusterware cannot be asked
   */
  public HAListenerUtils(String lsnrName) throws SoftwareModuleException
  {
    m_lsnrName = lsnrName;
    m_nodeAppsFactory = NodeAppsFactory.getInstance();
  }

  /** Whether the clusterware has the listener. */
  public boolean exists() throws ListenerException
  {
    try
    {
      getListener();
      return true;
    }
    catch (NotExistsException e)
    {
      Trace.out(e.getMessage());
      return false;
    }
  }

  /** Whether the listener runs (on some node). */
  public boolean isRunning() throws NotExistsException, ListenerException
  {
    boolean running = getListener().isRunning();
    Trace.out("Listener " + m_lsnrName + " running=" + running);
    return running;
  }

  /** The Oracle home the listener runs from on that node. */
  public String getListenerHome(String nodeName)
    throws NotExistsException, ListenerException, ServerException, NodeException
  {
    return getListener().getOracleHome(ServerFactory.getInstance().getNode(nodeName));
  }

  /** The ports the listener listens on. */
  public int[] getListenerPort() throws NotExistsException, ListenerException
  {
    return getListener().getPorts();
  }

  /** Starts the listener where it does not run yet. */
  public void startListener() throws NotExistsException, ListenerException, AlreadyRunningException
  {
    Trace.out("Starting listener " + m_lsnrName);
    getListener().start();
  }

  private Listener getListener() throws NotExistsException, ListenerException
  {
    return m_nodeAppsFactory.getListener(m_lsnrName);
  }
}
