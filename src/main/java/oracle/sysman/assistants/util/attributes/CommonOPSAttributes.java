package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * This class is for holding all the attributes that are common across all the
 * options of DatabaseConfiguration such as
 * ADD/DELETE Instance, Add/Modify/Delete Service and Modify Default Listener.
 */
public class CommonOPSAttributes
{
    /* Oracle Home */
    private String m_oracleHome;

    /* Oracle Home on shared disk */
    private boolean m_bSharedOraHome;


    /* Oradata Destination */
    private String m_oradataDest;

    /* Oradata Destination on shared disk */
    private boolean m_bSharedOradata;

    /* flash recovery area destination */
    private String m_recoveryAreaDest;

    /* flash recovery area destination on shared disk */
    private boolean m_bSharedRADest;

    /* Node Names on "this" cluster */
    private String[] m_nodeNames;

    /* Remote Node Names */
    private String[] m_remoteNodeNames;

    /* Instance Names on the cluster */
    private String[] m_instanceNames;

    /* Instances running on remote machine */
    private String[] m_remoteInstanceNames;

    /* Name of Instance added/deleted */
    private String m_modifiedInstanceName;

    /* Node Name of Instance added/deleted */
    private String m_modifiedNodeName;

    /* Instance Number of Instance added/deleted */
    private String m_modifiedInstanceNumber;

    /* Node Name of the machine running this instance */
    private String m_localNodeName;

    /* Instance Name of this instance */
    private String m_localInstanceName;

    /* Instance Number of this instance */
    private String m_localInstanceNumber;

    /* Cardinality of the server pool */
    private int m_cardinality;
    /* Server pools in the database */
    private String[] m_serverGroups;
    private List m_serverGrpNodeList;

    /* Node Names on "all" the RAC Cluster */
    private String[] m_availableNodeNames = null;

    /* Cluster Database utilities for this Configured OPS database */
    private ClusterDatabaseUtils m_clustdbUtils;

    /* SID Prefix where instance number should be post-fixed */
    private String m_sidPrefix;

    /* Collection of Available Listener Aliases */
    private Vector m_listenerAliases;

    /* Node list changed status, when adding an instance, user may select */
    /* different nodes. */
    private boolean m_bNodeListChanged;

    /* flags to identify OPS database */
    private boolean m_bOPSDatabase = false;

    private String[] m_nodesForVipInput;

    /**
     * Constructor.
     */
    public CommonOPSAttributes(String oracleHome)
    {
        m_oracleHome = oracleHome;
        m_bSharedOraHome = false;
        m_oradataDest = null;
        m_bSharedOradata = false;
        m_recoveryAreaDest = null;
        m_bSharedRADest = false;
        m_nodeNames = null;
        m_remoteNodeNames = null;
        m_remoteInstanceNames = null;
        m_instanceNames = null;
        m_modifiedInstanceName = null;
        m_modifiedNodeName = null;
        m_modifiedInstanceNumber = null;
        m_localNodeName = null;
        m_localInstanceName = null;
        m_localInstanceNumber = null;
        m_clustdbUtils = null;
        m_sidPrefix = null;
        m_listenerAliases = new Vector();
        m_bNodeListChanged = false;
        m_cardinality = 0;
        m_serverGroups = null;
        m_serverGrpNodeList = new ArrayList();
    }

    // Reinitialize
    public void reInitialize()
    {
        m_bSharedOraHome = false;
        m_bSharedOradata = false;
        m_bSharedRADest = false;
        m_nodeNames = null;
        m_remoteNodeNames = null;
        m_instanceNames = null;
        m_remoteInstanceNames = null;
        m_modifiedInstanceName = null;
        m_modifiedNodeName = null;
        m_modifiedInstanceNumber = null;
        m_localInstanceName = null;
        m_localInstanceNumber = null;
        m_sidPrefix = null;
        m_clustdbUtils = null;
        m_listenerAliases.removeAllElements();
        m_bNodeListChanged = false;
        m_cardinality = 0;
        m_serverGroups = null;
        m_serverGrpNodeList = new ArrayList();
    }

    /**
     * This method is for getting all the nodes present in the cluster.
     *
     * @return String[]
     * @see #setNodeNames(String[])
     */
    public String[] getNodeNames()
    {
        return m_nodeNames;
    }

    /**
     * This method is for setting all the nodes present in the cluster.
     *
     */
    public void setNodeNames(String[] nodeNames)
    {
        if (nodeNames != null)
        {
            m_nodeNames = new String[nodeNames.length];
            for (int i =0; i < nodeNames.length; i++)
            {
                m_nodeNames[i] = nodeNames[i];
            }

            setRemoteNodeNames();
            updateShared(m_nodeNames);
        }
    }
    
    public String[] getServerGroupNames()
    {
    	return m_serverGroups;
    }
    public void setServerGroupNames(String[] serverGroupNames)
    {
    	m_serverGroups = serverGroupNames;
    }


    /**
     * This method is for getting all the remote nodes.
     *
     * @return String[]
     */
    public String[] getRemoteNodeNames()
    {
        return m_remoteNodeNames;
    }

    /**
     * This method is called from the setNodeNames method. This computes the
     * remote nodes.
     *
     * @see #setNodeNames(String[])
     */
    public void setRemoteNodeNames()
    {
        if (m_nodeNames == null || m_nodeNames.length == 0 ||
                m_localNodeName == null)
        {
            return;
        }

        m_remoteNodeNames = new String[m_nodeNames.length - 1];
        for (int node = 0, rnode = 0; node < m_nodeNames.length; node++)
        {
            if (!m_localNodeName.equalsIgnoreCase(m_nodeNames[node]) &&
                    rnode < m_remoteNodeNames.length)
            {
                m_remoteNodeNames[rnode] = m_nodeNames[node];
                rnode++;
            }
        }
    }

    /**
     * This method is for initializing the attributes from the ClusterDatabase util.
     * This method uses ClusterDatabaseUtils's load method.
     *
     */
    public void setConfiguredAttributes(ClusterDatabaseUtils clustdbUtils)
    {
        m_clustdbUtils = clustdbUtils;

        try
        {
            // loads ClusterDatabaseUtils and initializing
            m_clustdbUtils.load();

            m_localNodeName = m_clustdbUtils.getLocalNodeName();
            m_localInstanceName = m_clustdbUtils.getInstance(m_localNodeName);

            setNodeNames(m_clustdbUtils.getNodes());
            setInstanceNames(m_clustdbUtils.getInstances());
            setRemoteInstanceNames();
        }
        catch ( ConfigurationException e )
        {
            oracle.ops.mgmt.trace.Trace.out(e);
        }
    }
    
 
    /** 
     * Pick up local instance information by querying HA resources.
     * @param dbUniqueName
     */
    public void setConfiguredAttributes(String dbUniqueName)
    {
        Trace.out("Inside setConfiguredAttributes");
        m_clustdbUtils = new ClusterDatabaseUtils(dbUniqueName);
    	/*
    	 * get the local instance name and local node name and remote instances.
    	 */
    	try
    	{
    	    HADatabaseUtils dbUtils = new HADatabaseUtils(dbUniqueName);
    		HAUtils haUtils = HAUtils.getInstance();
    		m_localNodeName = haUtils.getLocalNode();
    		m_localInstanceName = dbUtils.getLocalInstanceName();
                setNodeNames(dbUtils.getNodeNames());
                setInstanceNames(dbUtils.getInstances());
                setRemoteInstanceNames();
    	} 
    	catch (Exception e)
    	{
                Trace.out(e);
    	}
    }
    
    public void setConfiguredAttributes(String gdbName, ClusterUtils cUtils)
    {
        setConfiguredAttributes(new ClusterDatabaseUtils(gdbName, cUtils));
    }

    /**
     * This method is for returning the instances present in this cluster.
     *
     * @return String[]
     * @see #setInstanceNames(String[])
     */
    public String[] getInstanceNames()
    {
        return m_instanceNames;
    }

    /**
     * This method is for setting the instances present in this cluster.
     */
    public void setInstanceNames(String[] instNames)
    {
        if (instNames != null)
        {
            m_instanceNames = new String[instNames.length];
            for (int i =0; i < instNames.length; i++)
            {
                m_instanceNames[i] = instNames[i];
            }
        }
    }

    /**
     * This method is for getting the instances running on the machines on the cluster
     * excluding the local machine.
     *
     * @return String[]
     */
    public String[] getRemoteInstanceNames()
    {
        return m_remoteInstanceNames;
    }

    /**
     * This method is for setting the instances running on the machines on the cluster
     * excluding the local machine. This method uses the m_instanceNames and
     * m_localInstanceName attributes.
     *
     */
    public void setRemoteInstanceNames()
    {
        if (m_instanceNames == null || m_instanceNames.length == 0 ||
                m_localInstanceName == null)
        {
            return;
        }

        m_remoteInstanceNames = new String[m_instanceNames.length -1];
        for (int inst = 0, rinst = 0; inst < m_instanceNames.length; inst++)
        {
            if (!m_localInstanceName.equalsIgnoreCase(m_instanceNames[inst]) &&
                    rinst < m_remoteInstanceNames.length)
            {
                m_remoteInstanceNames[rinst] = m_instanceNames[inst];
                rinst++;
            }
        }
    }

    /**
     * This method is for getting the modified/deleted/added nodename.
     *
     * @return String
     * @see #setModifiedNodeName(String modifiedNodeName)
     */
    public String getModifiedNodeName()
    {
        return m_modifiedNodeName;
    }

    /**
     * This method is for setting the modified / deleted / added node name.
     *
     * @param nodeName
     */
    public void setModifiedNodeName(String nodeName)
    {
        m_modifiedNodeName = nodeName;
    }

    /**
     * This method is for getting the modified/deleted instance name.
     *
     * @return String
     * @see #setModifiedInstanceName(String)
     */
    public String getModifiedInstanceName()
    {
        return m_modifiedInstanceName;
    }

    /**
     * This method is for setting the modified / deleted instancename.
     *
     * @param instName
     */
    public void setModifiedInstanceName(String instName)
    {
        m_modifiedInstanceName = instName;
    }

    /**
     * This method is for setting the localnode name.
     */
    public void setLocalNodeName(String nodeName)
    {
        m_localNodeName = nodeName;
    }
    /**
     * This method is for getting the localnode name.
     * @return String
     */

    public String getLocalNodeName()
    {
        return m_localNodeName;
    }

    /**
     * This method is for setting the local instance name.
     */

    public void setLocalInstanceName(String instName)
    {
        m_localInstanceName = instName;
    }

    /**
     * This method is for getting the local instance name.
     * @return String
     */

    public String getLocalInstanceName()
    {
        return m_localInstanceName;
    }

    /**
     * This method is for returning the local instance number.
     *
     * @return String
     */
    public String getLocalInstanceNumber()
    {
        return m_localInstanceNumber;
    }

    /**
     * Return the cardinality of the server pool
     *
     * @return int
     */
    public int getCardinality()
    {
    	return m_cardinality;
    }

    public void setCardinality(int iCardinality)
    {
    	m_cardinality = iCardinality;
    }
    
    /**
     * This method is for setting the local instance number.
     */
    public void setLocalInstanceNumber(String instNumber)
    {
        m_localInstanceNumber = instNumber;
    }

    /**
     * This method is for getting the instance number of the instance
     * added/modified/deleted in the cluster.
     * @return String
     */
    public String getModifiedInstanceNumber()
    {
        return m_modifiedInstanceNumber;
    }

    /**
     * This method is for setting the instance number of the
     * instance(added/modified/deleted) in the cluster.
     */
    public void setModifiedInstanceNumber(String instNumber)
    {
        m_modifiedInstanceNumber = instNumber;
    }

    /**
     * This method is for setting the available (Populate list from)
     * node names.
     */
    public void setAvailableNodeNames(String[] nodeNames)
    {
        if (nodeNames != null)
        {
            oracle.ops.mgmt.trace.Trace.out("Available Node Names length: " +
                                               nodeNames.length);
            m_availableNodeNames = new String[nodeNames.length];
            for (int i =0; i < nodeNames.length; i++)
            {
                m_availableNodeNames[i] = nodeNames[i];
            }
        }
    }

    /**
     * This method is for getting the available node names.
     * @return String[]
     */
    public String[] getAvailableNodeNames()
    {
        return m_availableNodeNames;
    }

    /**
     * This method is for finding whether OracleHome is on shared disk.
     * @return boolean
     */

    public boolean isSharedOracleHome()
    {
        return m_bSharedOraHome;
    }

    /**
     * This method is for getting the ClusterDatabaseUtils instance.
     * @return ClusterDatabaseUtils
     */

    public ClusterDatabaseUtils getClustdbUtils()
    {
        return m_clustdbUtils;
    }

    /**
     * This method is for setting the Cluster database Utils.
     */

    public void setClustdbUtils(ClusterDatabaseUtils clustdbUtils)
    {
        m_clustdbUtils = clustdbUtils;
    }

    /**
     * This method is for getting the SID Prefix.
     * @return String
     */
    public String getSidPrefix()
    {
        return m_sidPrefix;
    }

    /**
     * This method is for setting the SID Prefix.
     */
    public void setSidPrefix(String sidPrefix)
    {
        m_sidPrefix = sidPrefix;
    }

    /**
     * This method is for adding the listenerAlias name.
     */

    public void addListenerAlias(String aliasName)
    {
        m_listenerAliases.addElement(aliasName);
    }

    /**
     * This method is for getting the list of all the listener aliases.
     * @return String[]
     */

    public String[] getListenerAliases()
    {
        String[] aliases = new String[m_listenerAliases.size()];
        m_listenerAliases.copyInto(aliases);
        return aliases;
    }

    /**
     * This method is for setting the Oradata location. This also checks whether
     * location specified is available on shared disk.
     */

    public void setOradataDest(String oradata)
    {
        m_oradataDest = oradata;
        updateShared(m_nodeNames);
    }

    /**
     * This method is for getting whether DB Files are on shared disk.
     * @return boolean
     */

    public boolean isSharedOradataDest()
    {
        return m_bSharedOradata;
    }

    /**
     * This method is for setting the flash recovery area destination.
     */

    public void setRecoveryAreaDest(String raDest)
    {
        m_recoveryAreaDest = raDest;
        updateShared(m_nodeNames);
    }

    /**
     * This method is for getting whether flash recovery area is on shared disk.
     * @return boolean
     */

    public boolean isSharedRADest()
    {
        return m_bSharedRADest;
    }

    /**
     * This method is for setting whether node list has changed
     * (nodes added/removed/modified).
     */
     public void setNodeListChanged(boolean bChanged)
     {
         m_bNodeListChanged = bChanged;
     }

    /**
     * This method is for getting whether node list has changed.
     * @return boolean
     */

    public boolean isNodeListChanged()
    {
        return m_bNodeListChanged;
    }

    public void setNodesForVipInput(String[] vipNodeList)
    {
        if (vipNodeList != null)
        {
           m_nodesForVipInput = new String[vipNodeList.length];
           for (int i =0; i < vipNodeList.length; i++)
           {
              m_nodesForVipInput[i] = vipNodeList[i];
           }
        }
    }

    public String[] getNodesForVipInput()
    {
        return m_nodesForVipInput;
    }


    private void updateShared(String[] nodeList)
    {
     // For a privileged user, switch to the Oracle user while checking the
     // shared locations, then revert back to the privileged user.
     boolean isPrivUser = false;
     if ( m_clustdbUtils!= null && m_clustdbUtils.isRACHA() )
     {
       try
       {
         isPrivUser = m_clustdbUtils.getClusterUtils().isPrivilegedUser();
       }
       catch ( oracle.ops.mgmt.has.UtilException ue)
       {
         // just ignore it. assume we are not a privileged user
       }

         Trace.out("updateShared:isPrivUser="+isPrivUser);
         if ( isPrivUser ) {
           try
           {
             // become the Oracle user
             // dbUser should be one of the instances
               m_clustdbUtils.getClusterUtils().becomeOracleUser(m_oracleHome,
                                   ((m_instanceNames!= null && m_instanceNames.length > 0) ? m_instanceNames[0] : getSidPrefix()));
           }
           catch (UtilException ue)
           {
             Trace.out(ue);
           }
         }
     }

     m_bSharedOraHome = ClusterUtils.isShared(m_oracleHome, nodeList);
     if (m_oradataDest != null)
     {
           m_bSharedOradata = ClusterUtils.isShared(m_oradataDest, nodeList);
     }
     if (m_recoveryAreaDest != null)
     {
           m_bSharedRADest = ClusterUtils.isShared(m_recoveryAreaDest, nodeList);
     }

     // reverts back to the origial privileged user
     if ( isPrivUser ) {
       try
       {
         m_clustdbUtils.getClusterUtils().revertToPrivilegedUser();
       }
       catch (UtilException ue)
       {
         Trace.out(ue);
       }
     }
    }

    public void setOPSDatabase(boolean bOPSDatabase) {
      m_bOPSDatabase = bOPSDatabase;
    }

    public boolean isOPSDatabase()
    {
     return m_bOPSDatabase;
    }

    public void setOracleHome(String oracleHome)
    {
     m_oracleHome = oracleHome;
    }
}
