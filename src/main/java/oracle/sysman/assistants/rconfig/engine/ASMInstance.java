/*
 * Models an ASM instance as an Instance labelled "ASMInstance" whose SID and home can be resolved
 * from the node. initialize fills in a missing SID from the node's first reported ASM instance,
 * and then a missing home from that SID. getSID and getASMHome therefore return constructor values
 * or the values set by initialize. The class also answers free-space and disk group mount queries
 * through ASM utility classes.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.asm.ASM;
import oracle.ops.mgmt.asm.ASMConfigurationException;
import oracle.ops.mgmt.asm.ASMInstanceNotExistException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAASMUtils;

public class ASMInstance extends Instance implements Cloneable
{
  public static final String ASM_SID = "+ASM";

  public ASMInstance(String name, OraHome orahome)
  {
    this(name, orahome, null);
  }

  public ASMInstance(String name, OraHome orahome, Credentials creds)
  {
    super(name, orahome, "ASMInstance", creds);
  }

  public String getASMHome()
  {
    return _orahome.getHome();
  }

  /**
   * Only missing values are filled in, and a preset SID is kept. A null or empty instance list
   * raises ASM_INSTANCE_NOT_EXIST naming the node. The home lookup uses the SID chosen just
   * before, so the SID must be resolved first.
   */
  public void initialize(String localnode) throws
  ASMInstanceNotExistException, ASMConfigurationException,
  InvalidConfigurationException
  {
    Version version = new Version();
    if (_sid == null)
    {
      String[] instances = ASM.getInstances(localnode, version);

      if (instances == null || instances.length == 0)
      {
        String[] values =
        { localnode };
        throw new InvalidConfigurationException(RConfigResource.getString(
            "ASM_INSTANCE_NOT_EXIST", values));
      }

      _sid = instances[0];

      Trace.out("All asm instances on this node=" + instances.toString());
    }
    Trace.out("_orahome=" + _orahome);
    if (_orahome == null)
    {
      _orahome = new OraHome(ASM.getOracleHome(_sid, localnode, version));
    }
  }

  public String getSID()
  {
    return _sid;
  }

  public long getFreeDiskSpace(String location) throws
  InvalidConfigurationException
  {
    // The disk group is extracted from the location string, and the free space of that group is
    // returned.
    return (ASMUtils.getASMUtils()).getFreeDiskSpace(Storage.extractDiskGroup(
        location, false));
  }

  /**
   * Returns "TRUE" when the group is mounted on the given nodes; otherwise it returns the group
   * name followed by the localized not-mounted text. If the check throws, the exception is logged
   * and "TRUE" is returned.
   */
  public String isDiskGroupMountedOnAllNodes(String diskgroup, String[] nodeList) throws   ASMConfigurationException
  {    
    Trace.out("Checking isDiskGroupMountedOnAllNodes, diskgroup=" + diskgroup);
    boolean diskgroupMounted = false;
    try
    {
      HAASMUtils haAsmUtils = new HAASMUtils(null);
      diskgroupMounted = haAsmUtils.isDiskGroupMounted(diskgroup, nodeList);
      if (!diskgroupMounted)
      {
        return "" + diskgroup + " "  + RConfigResource.getString("DISKGROUP_NOT_MOUNTED");
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return "TRUE";
  }
}
