/*
 * Stand-in for the cluster entity of Oracle's oracle.cluster.common, not available here.
 * Who holds the CRS administrator role: "crsadmins" of crs/clusterware.properties (user
 * names, comma separated; * for everybody, the default).
 */
package oracle.cluster.common;

import java.util.List;

import oracle.standin.Clusterware;

public class Cluster
{
  Cluster()
  {
  }

  public boolean hasCRSAdminRole() throws ManageableEntityException
  {
    List<String> admins = Clusterware.list(Clusterware.config(), "crsadmins");
    return admins.isEmpty() || Clusterware.contains(admins, "*")
        || Clusterware.contains(admins, System.getProperty("user.name"));
  }
}
