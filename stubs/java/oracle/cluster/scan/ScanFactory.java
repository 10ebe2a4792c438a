/*
 * Stand-in for Oracle's oracle.cluster.scan.ScanFactory (finds the SCAN and its listeners),
 * not available here. See Scan and ScanListener for their state files.
 */
package oracle.cluster.scan;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.standin.Clusterware;

public class ScanFactory
{
  private static final ScanFactory s_instance = new ScanFactory();

  private ScanFactory()
  {
  }

  public static ScanFactory getInstance() throws SoftwareModuleException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new SoftwareModuleException(why);
    return s_instance;
  }

  public Scan getScan() throws NotExistsException
  {
    List<String> names = Clusterware.names(Clusterware.SCAN);
    if (names.isEmpty())
      throw new NotExistsException("PRCS-1027 : No SCAN is registered with the clusterware");
    return new Scan(names.get(0));
  }

  public List<ScanListener> getScanListeners() throws NotExistsException
  {
    List<ScanListener> l = new ArrayList<ScanListener>();
    for (String name : Clusterware.names(Clusterware.SCAN_LISTENER))
      l.add(new ScanListener(name));
    if (l.isEmpty())
      throw new NotExistsException("PRCS-1028 : No SCAN listener is registered with the clusterware");
    return l;
  }
}
