/*
 * Stand-in for Oracle's oracle.cluster.common.CommonFactory (gives the cluster as an
 * entity), not available here.
 */
package oracle.cluster.common;

import oracle.standin.Clusterware;

public class CommonFactory
{
  private static final CommonFactory s_instance = new CommonFactory();

  private CommonFactory()
  {
  }

  public static CommonFactory getInstance() throws ManageableEntityException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new ManageableEntityException(why);
    return s_instance;
  }

  public Cluster getCluster()
  {
    return new Cluster();
  }
}
