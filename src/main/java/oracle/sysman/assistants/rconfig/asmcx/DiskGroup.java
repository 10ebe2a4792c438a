package oracle.sysman.assistants.rconfig.asmcx;

import java.util.ArrayList;
import java.util.Hashtable;

public class DiskGroup
{
  private String diskGroupName = null;

  private String    redundancy = null;

  private ArrayList memberDisks = new ArrayList();

  private Hashtable diskGroupParameters = new Hashtable();
  
  

  public DiskGroup()
  {
  }

  /**
   * @return Returns the diskGroupName.
   */
  public String getDiskGroupName()
  {
    return diskGroupName;
  }

  /**
   * @param diskGroupName
   *          The diskGroupName to set.
   */
  public void setDiskGroupName(String diskGroupName)
  {
    this.diskGroupName = diskGroupName;
  }

  /**
   * @return Returns the redundancy.
   */
  public String getRedundancy()
  {
    return redundancy;
  }

  /**
   * @param redundancy
   *          The redundancy to set.
   */
  public void setRedundancy(String redundancy)
  {
    this.redundancy = redundancy;
  }

  /**
   * @return Returns the memberDisks.
   */
  public ArrayList getMemberDisks()
  {
    return memberDisks;
  }

  /**
   * @param memberDisks
   *          The memberDisks to set.
   */
  public void setMemberDisks(ArrayList memberDisks)
  {
    this.memberDisks = memberDisks;
  }

  /**
   * @return Returns the diskGroupParameters.
   */
  public Hashtable getDiskGroupParameters()
  {
    return diskGroupParameters;
  }

  /**
   * @param diskGroupParameters The diskGroupParameters to set.
   */
  public void setDiskGroupParameters(Hashtable diskGroupParameters)
  {
    this.diskGroupParameters = diskGroupParameters;
  }
}
