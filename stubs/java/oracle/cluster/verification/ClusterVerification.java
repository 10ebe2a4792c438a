/*
 * Stand-in for Oracle's oracle.cluster.verification.ClusterVerification (the cluster
 * verification utility's checks), not available here. The nodes are this machine: a check
 * looks at this machine (its mounts, the groups of its users).
 */
package oracle.cluster.verification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.standin.Clusterware;

public class ClusterVerification
{
  private static final ClusterVerification s_instance = new ClusterVerification();

  private ClusterVerification()
  {
  }

  public static ClusterVerification getInstance() throws VerificationException
  {
    return s_instance;
  }

  public static ClusterVerification getInstance(String scratchPath, String oracleHome) throws VerificationException
  {
    return s_instance;
  }

  /** The cluster file systems (OCFS2, OCFS, NFS) mounted on this machine and shared by the nodes. */
  public SharedStorageResultSet checkSharedStorageAccessibility(String[] nodes) throws VerificationException
  {
    for (String node : nodes)
      if (Clusterware.node(node) == null)
        throw new VerificationException("PRVF-7617 : Node connectivity between this node and " + node + " failed");
    List<SharedStorageInfo> l = new ArrayList<SharedStorageInfo>();
    for (String[] mount : Clusterware.mounts())
    {
      StorageType type = "ocfs2".equals(mount[1]) ? StorageType.OCFS2 : "ocfs".equals(mount[1]) ? StorageType.OCFS
          : mount[1].startsWith("nfs") ? StorageType.NFS : null;
      if (type != null && Clusterware.isShared(mount[0]))
        l.add(new SharedStorageInfo(mount[0], type));
    }
    return new SharedStorageResultSet(l);
  }

  /** Whether the user (DOMAIN\\user or user) belongs to the operating system group. */
  public VerificationResult checkGroupMembership(String user, String group, boolean primaryOnly)
    throws VerificationException
  {
    if (user == null || group == null)
      throw new VerificationException("PRVF-4007 : User or group not given");
    String name = user.substring(user.lastIndexOf('\\') + 1);
    try
    {
      Process p = new ProcessBuilder("id", primaryOnly ? "-gn" : "-Gn", name).redirectErrorStream(true).start();
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line = r.readLine();
      r.close();
      boolean ok = p.waitFor() == 0 && line != null && Arrays.asList(line.trim().split("\\s+")).contains(group);
      return new VerificationResult(ok ? NodeResultStatus.SUCCESSFUL : NodeResultStatus.FAILED);
    }
    catch (IOException e)
    {
      throw new VerificationException("PRVF-4008 : Could not check the groups of " + name + ": " + e.getMessage());
    }
    catch (InterruptedException e)
    {
      throw new VerificationException("PRVF-4008 : Could not check the groups of " + name + ": " + e.getMessage());
    }
  }
}
