/*
 * Turns a parameter table into an asmca command line and runs it through Usmca. The arguments are
 * built in a fixed order: silent configure flags and the two passwords; then, for each disk group,
 * its name, redundancy and parameters, followed by each member disk with its parameters; and
 * finally every init parameter as -param key=value. Any failure from Usmca is wrapped in
 * RConfigException.
 */
package oracle.sysman.assistants.rconfig.asmcx;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.assistants.rconfig.ConfigOpResult;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.RConfigurable;
import oracle.sysman.assistants.usmca.Usmca;

public class RConfigurableUsmca implements RConfigurable
{

  /*
   * Returns a String with hyphen appended in the beginning
   */
  private String getHyphenatedParamName(String paramName)
  {
    // A null or blank name gives null; "size" becomes "-size", and "-size" is returned unchanged.
    String hyphenatedStr = null;
    
    if(paramName != null && !paramName.trim().equals(""))
    {
      if(paramName.startsWith("-"))
      {
        hyphenatedStr = paramName;
      }
      else
      {
        hyphenatedStr = "-"+paramName;
      }
    }
    
    return hyphenatedStr;
  }
  
  public ConfigOpResult doConfig(Hashtable params) throws RConfigException
  {
    // The Oracle home comes from the ORACLE_HOME system property, not from the ASM_HOME entry in
    // params.
    Usmca usmca = new Usmca(System.getProperty("ORACLE_HOME"));

    // INIT_PARAMS and DISKGROUPS must be present in params, because both are iterated below.
    Hashtable initParams = (Hashtable)params.get(UsmcaConstants.INIT_PARAMS);

    List paramList = new ArrayList();
    paramList.add("-silent");
    paramList.add("-configureASM");
    paramList.add("-sysAsmPassword");
    paramList.add(params.get(UsmcaConstants.SYSASM_PWD));
    paramList.add("-asmMonitorPassword");
    paramList.add(params.get(UsmcaConstants.ASMSNMP_PWD));
    
    ArrayList diskGroups = (ArrayList)params.get(UsmcaConstants.DISKGROUPS);

    for (int dg = 0; dg < diskGroups.size(); dg++)
    {
      DiskGroup diskGroup = (DiskGroup)diskGroups.get(dg);
      paramList.add("-diskGroupName");
      paramList.add(diskGroup.getDiskGroupName());
      paramList.add("-redundancy");
      paramList.add(diskGroup.getRedundancy());

      // add Diskgroup parameters
      Hashtable dgParams = diskGroup.getDiskGroupParameters();
      // Hashtable enumeration order is not defined, so the order of these parameters on the
      // command line may vary between runs.
      for (Enumeration e = dgParams.keys(); e.hasMoreElements();)
      {
        String name = (String) e.nextElement();
        String value = (String) dgParams.get(name);
        paramList.add(this.getHyphenatedParamName(name));

        // A blank value adds only the flag; for example, name "force" with value "" contributes
        // just "-force".
        if (value != null && !value.trim().equals(""))
        {
          paramList.add(value); // some parameters are boolean and does not
          // have an argument after it.
        }
      }

      // add disks
      ArrayList disks = diskGroup.getMemberDisks();
      for (int i = 0; i < disks.size(); i++)
      {
        MemberDisk disk = (MemberDisk)disks.get(i);
        paramList.add("-disk");
        paramList.add(disk.getDiskPath());

        // get the disk parameters
        Hashtable diskParams = disk.getDiskParameters();
        for (Enumeration e = diskParams.keys(); e.hasMoreElements();)
        {
          String name = (String) e.nextElement();
          String value = (String) diskParams.get(name);
          paramList.add(this.getHyphenatedParamName(name));
          
          if (value != null && !value.trim().equals(""))
          {
            paramList.add(value); // some parameters are boolean and does not
                                  // have an argument after it.
          }
        }
      }// for end
    }// for end

    // Add initParams
    for (Enumeration keys = initParams.keys(); keys.hasMoreElements();)
    {
      String key = (String)keys.nextElement();
      String value = (String)initParams.get(key);
      paramList.add("-param");
      // For example, key "processes" with value "100" adds "-param" followed by "processes=100".
      paramList.add(key + "=" + value);
    }

    String[] argList = new String[paramList.size()];
    paramList.toArray(argList);

    // The result is returned without a message.
    ConfigOpResult result = new ConfigOpResult();

    try
    {
      // Usmca receives the array in exactly the order it was built.
      usmca.execute(argList);
    }
    catch (Exception e)
    {
      throw new RConfigException(e);
    }

    return result;
  }
}
