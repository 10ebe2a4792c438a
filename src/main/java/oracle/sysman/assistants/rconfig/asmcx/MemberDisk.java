package oracle.sysman.assistants.rconfig.asmcx;

import java.util.Hashtable;

public class MemberDisk
{
  private String diskPath = null;

  private Hashtable diskParameters = new Hashtable();
  
  

  public MemberDisk()
  {
  }

  /**
   * @return Returns the diskPath.
   */
  public String getDiskPath()
  {
    return diskPath;
  }

  /**
   * @param diskPath The diskPath to set.
   */
  public void setDiskPath(String diskPath)
  {
    this.diskPath = diskPath;
  }

  /**
   * @return Returns the diskParameters.
   */
  public Hashtable getDiskParameters()
  {
    return diskParameters;
  }

  /**
   * @param diskParameters The diskParameters to set.
   */
  public void setDiskParameters(Hashtable diskParameters)
  {
    this.diskParameters = diskParameters;
  }

}
