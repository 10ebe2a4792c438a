package oracle.sysman.assistants.rconfig;

import java.util.Hashtable;

public interface RConfigurable
{
  /**
   * Interface that has all operations supported by any Configuration Assistant.
   * Any CA that would like to be invoked by RCONFIG should implement this
   * interface.
   * 
   * @param ConfigParams
   *          Hashtable containing individual parameters for each operation to be
   *          done on the CA.
   * @return ConfigOpResult Returns result of the CA invocation.
   */
  public ConfigOpResult doConfig(Hashtable ConfigParams) throws RConfigException;
}
