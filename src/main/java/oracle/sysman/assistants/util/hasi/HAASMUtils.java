/*
 * Wraps the clusterware ASM API for an assistant: it creates, starts, stops and removes the ASM
 * resource, checks whether disk groups are mounted on given nodes, removes disk group resources,
 * manages ACFS resources, looks up ASM instances and builds an ASM connect string. Instance
 * methods share one cached handle, m_asm, which most of them load lazily from the factory on first
 * use; create replaces it with the newly created resource, and isASMExisting refetches it on every
 * call. Node-name arguments are resolved into Node objects through HAUtils before node-scoped
 * calls. Mount and running checks never return false on a partial failure; they throw HAException
 * with a localized message naming the groups or nodes that fail. The static ACFS helpers use the
 * factory directly and do not touch m_asm.
 */
package oracle.sysman.assistants.util.hasi;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMInstance;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.UtilResource;

/**
 * This class has various methods to interact with Clusterware APIs
 *
 */
public class HAASMUtils
{
  // A prefix for ASM disk groups
  public static String ASM_PLUS = "+";

  // Service name for the ASM database service
  public static String ASM_SERVICE_NAME = "+ASM";

  // The CRS API Instance
  private ASMFactory m_asmFactory = ASMFactory.getInstance();

  // The ASM object, loaded from the factory on first use
  private ASM m_asm;

  // The Oracle Home argument is not used
  public HAASMUtils(String asmhome)
      throws SoftwareModuleException
   {

  }

  /*
   * Adds ASM instance to Oracle Clusterware
   */
  public void create() throws AlreadyExistsException, NetworkException,
      ASMException
  {
    // Overwrites the cached handle, so later calls in this object act on the newly created
    // resource without another factory lookup.
    m_asm = m_asmFactory.createASM(new Version());
  }

  /*
   * Returns the known instance name as configured in Oracle Clusterware. The
   * user should catch an NotExistsException if the ASM instance has not been
   * configured
   */
  public String getASMName() throws NotExistsException, ASMException
  {
    // Lazy load: the handle is fetched once and reused by later calls on this object.
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    return m_asm.getName();
  }

  /*
   * Stops the ASM instance through Oracle Clusterware
   */
  public boolean stop() throws NotExistsException, ASMException,
      AlreadyStoppedException, SoftwareModuleException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // false is the force flag; stopForce passes true. The method only ever returns true, and any
    // failure surfaces as an exception.
    m_asm.stop(false);
    return true;
  }


  /*
   * Method to check if the specified disk groups are mounted
   */
  public boolean isDiskGroupsMounted(String[] diskGroups, String[] nodes)
      throws HAException
  {
      // Collects groups that are not mounted on every node. A group whose check throws is also
      // counted, because that HAException is only traced.
      Vector vUnMountedDG = new Vector();
      // Checking the disk groups one by one
      for (String dgName:diskGroups)
      {
          boolean mountedOnAllNodes = false;
        try
        {
          // Keeps only the part before the first separator, e.g. "+DATA/db/file" becomes "+DATA".
          // On Windows the native backslash is first mapped to '/'. The leading '+' is kept here,
          // and this stripped name is also the one reported.
          int sepIdx = dgName.replace(File.separatorChar, '/').indexOf('/');
          if(sepIdx != -1)
          {
              dgName = dgName.substring(0, sepIdx);
          }

          Trace.out("dgname " + dgName);
          // nodes must not be null here, because its length is read.
          Trace.out("nodes " + nodes.length);
          // The callee returns true, returns false for an unknown group, or throws when any node
          // lacks the group; a throw leaves the flag false.
          mountedOnAllNodes = isDiskGroupMounted(dgName, nodes);
        }
        catch(HAException ha){
          Trace.out(ha.getMessage());
          // does nothing
        }
        if (!mountedOnAllNodes)
          vUnMountedDG.add(dgName);
      }

      // This method returns true or throws; it never returns false. For example, with groups
      // {+DATA, +FRA} both unmounted and nodes {n1, n2}, the arguments become "[+DATA, +FRA]" and
      // "[n1, n2]".
      if (vUnMountedDG.size() > 0)
      {
          String[] val = new String[2];
          val[0] = vUnMountedDG.toString();
          String nList = null;
          // Joins the node names with ", ". An empty nodes array leaves nList null, so the text
          // becomes "[null]".
          for (String nodeName:nodes)
              nList = (nList == null)?nodeName:(nList + ", " + nodeName);
          val[1] = "[" + nList + "]";

          ResourceBundle errBundle = UtilResource.getUtilResource().getMessageResource();
          // Placeholder 0 takes the group list and placeholder 1 the bracketed node list.
          String message = MessageFormat.format(errBundle.getString("OSM_DG_NOT_MOUNTED") ,(Object[]) val);
          throw new HAException(message);
      }
      return true;
  }


  /*
   * Method to check if the specified disk group is mounted
   */
  public boolean isDiskGroupMounted(String dg_Name, String[] nodes)
      throws HAException
  {
    Trace.out(" entering isDiskGroupMounted");

    ResourceBundle utbundle = UtilResource.getUtilResource().getMessageResource();

    // Only set to false right before throwing, so a normal return always yields true.
    boolean isMounted = true;
    CRSResource crsRes = null;
    String dgNotMountedOnNode = "";
    List returnList = new ArrayList();
    List dgList = null;

    // Removes whitespace and one leading '+', e.g. "+DATA" becomes "DATA", because the factory
    // lookup is done by bare name.
    String dgName = trimDiskName(dg_Name);

    // fetch the names of the nodes on which the disk group is running
    try
    {
      DiskGroup dg;
      dg = ASMFactory.getInstance().getDiskGroup(dgName);
      // An unknown group returns false rather than throwing, which callers count as unmounted.
      if (dg == null)
      {
        Trace.out("No Disk Group Found with name " + dgName);
        return false;
      }
      crsRes = dg.crsResource();
      Trace.out(" before fetchRunningNodes");
      // The nodes where the group's CRS resource is running; their names are copied into dgList so
      // that plain String comparison can be used below.
      List dgNodeList = crsRes.fetchRunningNodes();
      Trace.out(" dg nodes size " + dgNodeList.size());

      dgList = new ArrayList(dgNodeList.size());

      for (int j = 0; j < dgNodeList.size(); j++)
      {
        Node node = (Node) dgNodeList.get(j);
        Trace.out("Adding to dg node list" + node.getName());
        dgList.add(node.getName());
      }
    }
    catch (ASMException e)
    {
      // Each checked API exception below is converted to an HAException carrying only its message;
      // the original cause is not attached.
      Trace.out(e.getMessage());

      throw new HAException(e.getMessage());
    } catch (SoftwareModuleException e)
    {
      Trace.out(e.getMessage());
      throw new HAException(e.getMessage());
    } catch (CRSException e)
    {
      Trace.out(e.getMessage());

      throw new HAException(e.getMessage());
    } catch (NodeException e)
    {
      Trace.out(e.getMessage());

      throw new HAException(e.getMessage());
    } catch (NotExistsException e)
    {
      Trace.out(e.getMessage());

      throw new HAException(e.getMessage());
    }

    // Collects requested nodes that are absent from the running list, using exact, case-sensitive
    // matching. For example, running [n1] and requested {n1, n2} give [n2].
    for (int k = 0; k < nodes.length; k++)
    {
      if (!dgList.contains(nodes[k]))
      {
        returnList.add(nodes[k]);
      }
    }

    if (returnList.size() > 0)
    {
      isMounted = false;
      String[] val = new String[2];
      val[0] = dgName;
      val[1] = returnList.toString();
      Trace.out("diskgroup: " + dgName + " is not mounted on "
          + returnList.toString());
      // Placeholder 0 is the trimmed name without '+' and placeholder 1 is the list text, e.g.
      // "[n2]".
      String msg = MessageFormat.format(utbundle
          .getString("OSM_DG_NOT_MOUNTED"), (Object[]) val);
      throw new HAException(msg);

    }

    return isMounted;
  }

  /*
   * Stops the ASM instance on specified nodes
   */
  public boolean stop(String[] nodeList, boolean force)
      throws NotExistsException, ASMException, AlreadyStoppedException,
      SoftwareModuleException, CompositeOperationException, ServerException,
      NodeException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // Every name is resolved before anything is stopped, so an unknown node throws and leaves all
    // nodes untouched.
    List nodeObjectList = new ArrayList(nodeList.length);
    for (int i = 0; i < nodeList.length; i++)
    {
      nodeObjectList.add(HAUtils.getInstance().getNode(nodeList[i]));
    }
    // The force flag is passed through unchanged to the API stop for the chosen nodes.
    m_asm.stop(nodeObjectList, force);
    return true;
  }

  /*
   * Force-stops the ASM instance through Oracle Clusterware
   */
  public boolean stopForce() throws NotExistsException, ASMException,
      AlreadyStoppedException, SoftwareModuleException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    m_asm.stop(true);
    return true;
  }

  /*
   * Checks if ACFS resource is running in the cluster. Returns true if the
   * resource is reported as running by CRS API, false otherwise.
   */
  public static boolean isACFSRunning(String volDevice)
  {
    boolean isRunning = false;
    ASMFactory factory = null;
    AsmClusterFileSystem fs = null;

    try
    {
      // A failure here is only traced and the method continues to the lookup below.
      factory = ASMFactory.getInstance();
    } 
    catch (SoftwareModuleException se)
    {        
      Trace.out(se.getMessage());
    } catch (Exception e)
    {
      Trace.out(e.getMessage());
    }

    try
    {
      // A missing resource or an API error from the lookup or status call is traced, and the
      // method returns false instead of throwing.
      fs = factory.getAsmClusterFileSystem(volDevice);
      isRunning = fs.isRunning();
    } catch (NotExistsException ne)
    {
      Trace.out(ne.getMessage());           
    } catch (AsmClusterFileSystemException afe)
    {
      Trace.out(afe.getMessage());
    } catch (SoftwareModuleException sme)
    {
      Trace.out(sme.getMessage());
    } 

    return isRunning;
  }

  /*
   * Checks if ACFS resource exists in the cluster. Returns true if the
   * resource exists, false otherwise.
   */
  public static boolean isACFSExists(String volDevice)
  {
    boolean exists = false;
    ASMFactory factory = null;
    AsmClusterFileSystem fs = null;
    
    try
    {
      factory = ASMFactory.getInstance();  
    }
    catch (SoftwareModuleException se)
    {
      Trace.out(se.getMessage());
    } catch (Exception e)
    {
      Trace.out(e.getMessage());
    }

    try
    {
      fs = factory.getAsmClusterFileSystem(volDevice);
      // exists becomes true only when the lookup returns an object; NotExistsException and other
      // listed API errors leave it false.
      if (fs != null)
      {
        exists = true;
      }
    }
    catch (NotExistsException ne)
    {
      Trace.out(ne.getMessage());
      exists = false;
    }
    catch (AsmClusterFileSystemException afe)
    {
      Trace.out(afe.getMessage());
    } catch (SoftwareModuleException sme)
    {
      Trace.out(sme.getMessage());
    }

    return exists;
  }

  /*
   * Starts the ASM instance
   */
  public boolean start() throws NotExistsException, ASMException,
      SoftwareModuleException, AlreadyRunningException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // The method only ever returns true; an already running instance surfaces as
    // AlreadyRunningException.
    m_asm.start();
    return true;
  }

  /*
   * Starts the ASM instance on specified nodes.
   */
  public boolean start(String[] nodeList) throws NotExistsException,
      ASMException, SoftwareModuleException, AlreadyRunningException,
      CompositeOperationException, NodeException, ServerException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // As in the node-scoped stop, all names are resolved to Node objects before the start, so one
    // bad name stops the whole call.
    List nodeObjectList = new ArrayList(nodeList.length);
    for (int i = 0; i < nodeList.length; i++)
    {
      nodeObjectList.add(HAUtils.getInstance().getNode(nodeList[i]));
    }
    m_asm.start(nodeObjectList);
    return true;
  }

  /*
   * Method to check the existence of the ASM instance in Oracle Clusterware
   */
  public boolean isASMExisting() throws ASMException
  {
    boolean returnVal = false;
    try
    {
      // Refetches on every call, replacing any cached handle. NotExistsException is mapped to
      // false, while ASMException still propagates.
      m_asm = m_asmFactory.getASM();
      if (m_asm != null)
      {
        returnVal = true;
      }
    } catch (NotExistsException e)
    {
      returnVal = false;
    }
    return returnVal;
  }

  /*
   * Method to check if the ASM instance configured in Oracle Clusterware
   * is running
   */
  public boolean isASMRunning() throws NotExistsException, ASMException,
      SoftwareModuleException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    return m_asm.isRunning();
  }

  /**
   * Method to check if the ASM instance configured in Oracle Clusterware
   * is running on the given node
   */
  public boolean isASMRunning(String nodeName) throws NotExistsException, ASMException,
      ServerException, NodeException, SoftwareModuleException
  {

      if (m_asm == null)
        m_asm = m_asmFactory.getASM();

      // Resolving the node can throw ServerException or NodeException before the running state is
      // checked.
      Node node = HAUtils.getInstance().getNode(nodeName);

      return m_asm.isRunning(node);

  }
  /**
   * Method to check if ASM instance is running on all the nodes specified
   *
   */
  public boolean isASMRunning(String[] nodes) throws NotExistsException, ASMException,
        ServerException, NodeException, SoftwareModuleException, HAException
  {
      // Uses its own factory lookup and local handle rather than the cached m_asm, so it does not
      // change shared state.
      boolean isRunning = true;
      ResourceBundle utbundle = UtilResource.getUtilResource().getMessageResource();
      ASM asm = null;
      ASMFactory factory = ASMFactory.getInstance();
      asm = factory.getASM();
      Node node = null;
      String notRunningNodes = "";
      List runningNodeList = new ArrayList();

      // A null array means a cluster-wide check whose result is returned as is, with no exception
      // for a stopped instance.
      if (nodes == null)
      {
        return asm.isRunning();
      }
      // runningNodeList receives the name of each node where ASM is not running; every node is
      // checked before anything is reported.
      for (int i = 0; i < nodes.length; i++)
      {
         node = HAUtils.getInstance().getNode(nodes[i]);
         isRunning = asm.isRunning(node);
        if (!isRunning)
        {
          runningNodeList.add(node.getName());
        }

      }

      if (runningNodeList != null && runningNodeList.size() > 0)
      {
        for (int j = 0; j < runningNodeList.size(); j++)
        {
          // Builds a comma-separated string, e.g. n2 and n3 give "n2, n3".
          if (notRunningNodes.equals(""))
          {
            notRunningNodes += (String) runningNodeList.get(j);
          }
          else
          {
            notRunningNodes += ", " + (String) runningNodeList.get(j);
          }
          Trace.out("ASM resource is not running on " + notRunningNodes);
        }
        // OSM_NOT_RUNNING takes one placeholder, the joined node names.
        String msg = MessageFormat.format(utbundle
              .getString("OSM_NOT_RUNNING"), notRunningNodes);

        throw new HAException(msg);
      }
      Trace.out("asm is running on all nodes " + isRunning);

      // Reached only when no node failed, so this is true, including for an empty array where the
      // loop never runs.
      return isRunning;
  }
  /*
   * Method to remove the ASM from Oracle Clusterware
   */
  public boolean remove() throws NotExistsException, ASMException,
      AlreadyRunningException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // false requests a non-forced removal; removeForce passes true.
    m_asm.remove(false);
    return true;
  }

  /*
   * Method to force-remove the ASM from Oracle Clusterware
   */
  public boolean removeForce() throws NotExistsException, ASMException,
      AlreadyRunningException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    m_asm.remove(true);
    return true;
  }

  // Method to return all disk groups as a list of DiskGroup objects
  public List getDiskGroups() throws NotExistsException, ASMException
  {
    List lsDiskGroups = m_asmFactory.getDiskGroups();
    return lsDiskGroups;
  }

  // Method to return a list of all disk group names as a String array
  public String[] getDiskGroupNames() throws NotExistsException, ASMException
  {
    List lsDiskGroups = m_asmFactory.getDiskGroups();
    // The array is sized to the list and filled in iteration order with each group's user-assigned
    // name.
    String[] diskGroupNames = new String[lsDiskGroups.size()];
    Iterator it = lsDiskGroups.iterator();
    DiskGroup dg;
    int count = 0;
    while (it.hasNext())
    {
      dg = (DiskGroup) it.next();
      diskGroupNames[count++] = dg.getUserAssignedName();
    }
    return diskGroupNames;
  }

  // Method to return a list of all the disk groups for a list of disks
  // The leading '+' of each disk name is trimmed before the lookup
  public List getDiskGroups(List disks) throws NotExistsException, ASMException
  {
    List diskList = new ArrayList();
    if (disks != null && disks.size() > 0)
    {
      for (int i = 0; i < disks.size(); i++)
      {
        // Each element must be a String. The result keeps the input order with one entry per disk,
        // so duplicates repeat the same lookup.
        diskList.add(m_asmFactory.getDiskGroup(trimDiskName((String) disks
            .get(i))));
      }
    }
    return diskList;
  }

  /**
   * Shared lazy loader used by getInstances, getLocalInstance and setASMLisener; it leaves an
   * already cached handle untouched.
   */
  private void loadASM() throws NotExistsException, ASMException
  {
    if (m_asm == null) m_asm = m_asmFactory.getASM();
  }

  /**
   * Maps each node name to the name of an enabled, running ASM instance. It returns null, not an
   * empty map, when loading ASM or reading instances fails.
   */
  public HashMap getInstances()
  {
    HashMap instanceMap = new HashMap();
    List<ASMInstance> asmInstances;
    try
    {
      loadASM();
      asmInstances = null;
    } catch (NotExistsException e)
    {
      Trace.out(e);
      return null;
    } catch (ASMException e)
    {

      Trace.out(e);
      return null;
    }

    try
    {
      asmInstances = m_asm.instances();
    } catch (AlreadyStoppedException e)
    {
      Trace.out(e);
      return null;
    } catch (ASMException e)
    {

      Trace.out(e);
      return null;
    }

    try
    {
      for (ASMInstance asmInstance : asmInstances)
      {
        String asmInstanceName = asmInstance.getUserAssignedName();
        String nodeName = asmInstance.node().getName();
        try
        {
          // An instance whose state query throws SoftwareModuleException is skipped silently;
          // NodeException or InstanceException aborts the whole map with null.
          if (asmInstance.isEnabled()
              && asmInstance.isRunning()
              && (nodeName != null)
              && (asmInstanceName != null))
          {
            // If two instances report the same node, the later one in iteration order wins.
            instanceMap.put(nodeName,asmInstanceName);
          }
        }
        catch (SoftwareModuleException e) {}
      }
    } catch (NodeException e)
    {
      Trace.out(e);
      return null;
    } catch (InstanceException e)
    {

      Trace.out(e);
      return null;
    }

    return instanceMap;
  }

  public String getLocalInstance()
  {
    List<ASMInstance> asmInstances;
    try
    {
      loadASM();
      asmInstances = null;

    } catch (NotExistsException e)
    {
      Trace.out(e);
      return null;
    } catch (ASMException e)
    {
      Trace.out(e);
      return null;
    }

    try
    {
      asmInstances = m_asm.instances();
    } catch (AlreadyStoppedException e)
    {
      Trace.out(e);
      return null;
    } catch (ASMException e)
    {
      Trace.out(e);
      return null;
    }

    String localAsmInstance = null;
    String localNode = null;

    try
    {
      // The local node name is compared below with each instance's node, ignoring case.
      localNode = Cluster.getLocalNode();
    } catch (ClusterException e)
    {
      Trace.out(e);
      return null;
    }

    try
    {
      for (ASMInstance asmInstance : asmInstances)
      {
        String asmInstanceName = asmInstance.getUserAssignedName();
        String nodeName = asmInstance.node().getName();
        // The last matching instance wins. null is returned when no instance is on the local node.
        if(nodeName.equalsIgnoreCase(localNode))
        {
          localAsmInstance = asmInstanceName;
        }
      }
    } catch (NodeException e)
    {
      Trace.out(e);
      return null;
    } catch (InstanceException e)
    {
      Trace.out(e);
      return null;
    }

    return localAsmInstance;
  }

  /**
   * Trims surrounding whitespace and removes a single leading '+', e.g. " +DATA " becomes "DATA".
   * null comes back as null, and "++X" becomes "+X".
   */
  public static String trimDiskName(String diskName)
  {
    if (diskName != null)
    {
      diskName = diskName.trim();
      if (diskName.startsWith(ASM_PLUS))
        return diskName.substring(1, diskName.length());
    }
    return diskName;
  }

  public String getDefaultConnectString(String host)
  throws SoftwareModuleException, NotExistsException
  {
    // Fallback port used when the listener reports no ports.
    String port = "1521";
    HAListenerUtils listenerUtils = null;
    // The ports are read from the listener named "LISTENER".
    listenerUtils = new HAListenerUtils("LISTENER");
    int[] ports = listenerUtils.getListenerPort();
    if(ports != null && ports.length > 0)
    {
      // Only the first reported port is used.
      port = String.valueOf(ports[0]);
    }
    // Result has the form host:port/service, e.g. "node1:1522/+ASM".
    return host + ":" + port + "/" + ASM_SERVICE_NAME;
  }

  public String getDefaultConnectString()
  throws ClusterUtilException, SoftwareModuleException, NotExistsException
  {
    HAUtils haUtils = null;
    String localNode = null;

    haUtils = HAUtils.getInstance();
    // Builds the connect string for the node this code runs on.
    localNode = haUtils.getLocalNode();

    return getDefaultConnectString(localNode);
  }

  public boolean removeDiskGroup(String name, boolean force) throws NotExistsException, ASMException, SoftwareModuleException, AlreadyRunningException
  {
    List lsDiskGroups = m_asmFactory.getDiskGroups();
    Iterator it = lsDiskGroups.iterator();
    DiskGroup dg;
    int count = 0;
    while (it.hasNext())
    {
      dg = (DiskGroup) it.next();
      // The name is matched ignoring case and every matching group is processed. The method
      // returns true even when nothing matched.
      if (dg.getUserAssignedName().equalsIgnoreCase(name))
      {
        // A running group is stopped first with the same force flag; an already stopped group is
        // traced and removal still proceeds.
        if (dg.isRunning())
        {
          try
          {
            dg.stop(force);
          }
          catch (AlreadyStoppedException e) { Trace.out(e.getMessage());}
        }
        dg.remove(force);
      }
    }
    return true;
  }

  public boolean stop(ArrayList<StopOptions> options, boolean force)
      throws NotExistsException, ASMException, AlreadyStoppedException,
      SoftwareModuleException, CompositeOperationException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // The stop options and force flag are passed through unchanged to the API.
    m_asm.stop(options, force);
    return true;
  }

  /**
   * Stops the ASM instance
   */
  public boolean stop(boolean force) throws NotExistsException, ASMException,
      AlreadyStoppedException, SoftwareModuleException, CompositeOperationException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    // Same as the no-argument stop except that the caller picks the force flag and
    // CompositeOperationException may also surface.
    m_asm.stop(force);
    return true;
  }

  public boolean stopDiskgroup(String diskgroup, boolean force)
      throws NotExistsException, ASMException, AlreadyStoppedException,
      SoftwareModuleException
  {
    if (m_asm == null)
      m_asm = m_asmFactory.getASM();
    boolean ret = false;
    // The name is passed as given, with no '+' trimming. A null lookup result makes the method
    // return false without stopping anything.
    DiskGroup dg = m_asmFactory.getDiskGroup(diskgroup);
    if(dg != null)
    {
      dg.stop(force);
      ret = true;
    }
    return ret;
  }

  public void setASMLisener(Listener listener) throws NotExistsException,
      ASMException
  {
    // The ASM handle is loaded before the listener is assigned, so an unconfigured ASM throws
    // instead of failing on a null handle.
    loadASM();
    m_asm.setListener(listener);
  }

  public void removeAllDiskgroupResources() throws  NotExistsException, ASMException
  {
    List lsDiskGroups = m_asmFactory.getDiskGroups();
    Iterator it = lsDiskGroups.iterator();
    DiskGroup dg;
    while (it.hasNext())
    {
      dg = (DiskGroup) it.next();
      if (dg != null)
      {
        Trace.out("Remove diskgroup resource " + dg.getUserAssignedName());
        try
        {
          // Forced stop, then forced removal, for each group. Stop errors are only traced so
          // removal is still attempted; an AlreadyRunningException on removal is traced and the
          // loop moves on, while other exceptions end it.
          dg.stop(true);
        }
        catch (AlreadyStoppedException e) { Trace.out(e.getMessage());}
        catch (SoftwareModuleException e) { Trace.out(e.getMessage());}
        try
        {
          dg.remove(true);
        }
        catch (AlreadyRunningException e) { Trace.out(e.getMessage());}
      }
    }
  }

  public static boolean startACFS(String volDevice)
    throws SoftwareModuleException, NotExistsException
  {
    boolean started = false;
    ASMFactory factory = null;
    AsmClusterFileSystem acfs = null;

    factory = ASMFactory.getInstance();
    if (factory != null)
    {
      acfs = factory.getAsmClusterFileSystem(volDevice);

      if (acfs != null)
      {
        try
        {
          // An already running resource also counts as started. false comes back only when the
          // factory or the resource lookup yields null.
          acfs.start();
          started = true;
        }
        catch (AlreadyRunningException e)
        {
          Trace.out(e.getMessage());
          started = true;
        }
      }
    }
    return started;
  }

  public static boolean stopACFS(String volDevice)
    throws SoftwareModuleException, NotExistsException,
        CRSException, CompositeOperationException
  {
    boolean stopped = false;
    ASMFactory factory = null;
    AsmClusterFileSystem acfs = null;
    
    factory = ASMFactory.getInstance(); 
    if(factory != null)
    {
      acfs = factory.getAsmClusterFileSystem(volDevice);   
      // The stop targets the nodes where the ASM resource is currently running, fetched through
      // its CRS resource.
      List<Node> nodes = factory.getASM().crsResource().fetchRunningNodes();
      if(acfs != null)
      {
        try
        {
          // false requests a non-forced stop; an already stopped resource also counts as success.
          acfs.stop(nodes,false);
          stopped = true;
        }
        catch (AlreadyStoppedException e)
        {
          Trace.out(e.getMessage());
          stopped = true;
        }
      }
    }
    return stopped;
  }

  public static boolean createACFS(String volDevice, String volName, String dgName, String mountPoint)
    throws SoftwareModuleException, AlreadyExistsException,
        AsmClusterFileSystemException
  {
    boolean created = false;
    ASMFactory factory = null;

    factory = ASMFactory.getInstance();
    if(factory != null)
    {
      // Registers the resource from the volume device, volume name, disk group and mount point.
      // The result is true unless the factory is null; API errors are thrown.
      factory.createAsmClusterFileSystem(volDevice, volName, dgName, mountPoint, new Version());
      created = true;
    }
    return created;
  }

  public static boolean deleteACFS(String volDevice)
    throws SoftwareModuleException, AlreadyRunningException,
      AsmClusterFileSystemException
  {
    boolean deleted = false;
    ASMFactory factory = null;
    AsmClusterFileSystem acfs = null;

    factory = ASMFactory.getInstance();
    if(factory != null)
    {
      try
      {
        acfs = factory.getAsmClusterFileSystem(volDevice);
        // Non-forced removal, so a running resource surfaces as AlreadyRunningException.
        acfs.remove(false);
        deleted = true;
      }
      catch(NotExistsException e)
      {
        // ACFS does not exist
        deleted = true;
        // A missing resource counts as deleted, so repeated deletes of the same volume device all
        // return true.
        Trace.out("ACFS resource for volume device " +volDevice + " does not exist. "
            + e.getMessage());
      }
    }
    return deleted;
  }
}
