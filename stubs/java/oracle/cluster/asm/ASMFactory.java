/*
 * Stand-in for Oracle's oracle.cluster.asm.ASMFactory (finds and registers ASM, its disk
 * groups and ACFS file systems with the clusterware), not available here. State:
 * crs/asm/asm.properties (see ASM), crs/diskgroup/<name>.properties (see DiskGroup),
 * crs/acfs/<volume device>.properties (see AsmClusterFileSystem).
 */
package oracle.cluster.asm;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.standin.Clusterware;

public class ASMFactory
{
  private static final ASMFactory s_instance = new ASMFactory();

  private ASMFactory()
  {
  }

  public static ASMFactory getInstance() throws SoftwareModuleException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new SoftwareModuleException(why);
    return s_instance;
  }

  public ASM getASM() throws NotExistsException, ASMException
  {
    if (!Clusterware.exists(Clusterware.ASM, ASM.NAME))
      throw new NotExistsException("PRCA-1002 : ASM is not registered with the clusterware");
    return new ASM();
  }

  /** Registers ASM: an instance on each node (+ASM1, +ASM2, ...; +ASM on Oracle Restart). */
  public ASM createASM(Version version) throws AlreadyExistsException, NetworkException, ASMException
  {
    if (Clusterware.exists(Clusterware.ASM, ASM.NAME))
      throw new AlreadyExistsException("PRCA-1004 : ASM is already registered with the clusterware");
    Properties p = new Properties();
    List<String> nodes = Clusterware.nodes();
    for (int i = 0; i < nodes.size(); i++)
      p.setProperty("instance." + nodes.get(i), Clusterware.isCluster() ? "+ASM" + (i + 1) : "+ASM");
    p.setProperty("enabled", "true");
    p.setProperty("running", "");
    p.setProperty("version", version.toString());
    if (Clusterware.home(null) != null)
      p.setProperty("oraclehome", Clusterware.home(null));
    if (Clusterware.exists(Clusterware.LISTENER, "LISTENER"))
      p.setProperty("listener", "LISTENER");
    // Unlike Oracle's factory, which registers an ASM resource with the clusterware, this stub
    // starts nothing and only writes the properties file.
    Clusterware.save(Clusterware.ASM, ASM.NAME, p);
    return new ASM();
  }

  public DiskGroup getDiskGroup(String name) throws NotExistsException, ASMException
  {
    Properties p = Clusterware.load(Clusterware.DISKGROUP, name);
    if (p == null)
      throw new NotExistsException("PRCA-1000 : ASM Disk Group " + name + " does not exist");
    return new DiskGroup(p.getProperty("name"));
  }

  public List<DiskGroup> getDiskGroups() throws NotExistsException, ASMException
  {
    List<DiskGroup> l = new ArrayList<DiskGroup>();
    for (String name : Clusterware.names(Clusterware.DISKGROUP))
      l.add(new DiskGroup(name));
    return l;
  }

  public AsmClusterFileSystem getAsmClusterFileSystem(String volumeDevice)
    throws NotExistsException, AsmClusterFileSystemException
  {
    Properties p = Clusterware.load(Clusterware.ACFS, volumeDevice);
    if (p == null)
      throw new NotExistsException("PRCA-1070 : No ACFS file system is registered for volume device " + volumeDevice);
    return new AsmClusterFileSystem(p.getProperty("name"));
  }

  /** Registers an ACFS file system: a volume of a disk group mounted at a mount point. */
  public AsmClusterFileSystem createAsmClusterFileSystem(String volumeDevice, String volumeName, String diskGroup,
                                                         String mountPoint, Version version)
    throws AlreadyExistsException, AsmClusterFileSystemException
  {
    if (Clusterware.exists(Clusterware.ACFS, volumeDevice))
      throw new AlreadyExistsException("PRCA-1071 : An ACFS file system is already registered for " + volumeDevice);
    if (!Clusterware.exists(Clusterware.DISKGROUP, diskGroup))
      throw new AsmClusterFileSystemException("PRCA-1000 : ASM Disk Group " + diskGroup + " does not exist");
    Properties p = new Properties();
    p.setProperty("volume", volumeName);
    p.setProperty("diskgroup", diskGroup);
    p.setProperty("mountpoint", mountPoint);
    p.setProperty("enabled", "true");
    p.setProperty("running", "");
    // The version argument is ignored. The file system is only recorded in a properties file,
    // whereas Oracle's factory registers an ACFS resource with the clusterware.
    Clusterware.save(Clusterware.ACFS, volumeDevice, p);
    return new AsmClusterFileSystem(volumeDevice);
  }
}
