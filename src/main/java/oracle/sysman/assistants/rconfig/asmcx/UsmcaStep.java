/*
 * Collects the ASM settings from an XML input through SAX-style callbacks: the target home, init
 * parameters, two credential sets and a list of disk groups with their disks, then hands them to
 * an assistant class loaded by reflection. startChild and endChild are called in document order.
 * Elements such as DgName, Redundancy, Disk and DiskGroupParam act on the most recently added disk
 * group, and DiskPath and DiskParam act on its last disk, so a DiskGroup must open before its
 * children and a Disk before its own. runStep reads this gathered state after parsing, checks the
 * home, and passes everything to doConfig in one Hashtable.
 */
package oracle.sysman.assistants.rconfig.asmcx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigurable;
import oracle.sysman.assistants.rconfig.engine.Step;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.xml.sax.Attributes;

public class UsmcaStep extends Step
{

  private String asmHome = null;
  
  /**
   * Maps each Param name to its trimmed value, and a later Param with the same name overwrites an
   * earlier one.
   */
  private Hashtable initParams = new Hashtable();

  private ASMCredentials sysasmCreds = null;
  
  private ASMCredentials asmMonCreds = null;
  
  /**
   * Holds DiskGroup objects in the order their elements appear; the last entry is the group that
   * later child elements fill in.
   */
  private ArrayList diskGroups = new ArrayList();
  
  public UsmcaStep(String name)
  {
    // The superclass always receives the fixed name CreateASM, whatever argument is passed.
    super("CreateASM");
    // Both credential objects exist before parsing starts, so startChild can return them as
    // handlers when their elements arrive.
    this.setSysasmCreds(new ASMCredentials());
    this.setAsmMonCreds(new ASMCredentials());
  }

  /**
   * 
   * 
   * @return the last member disk added to the current disk group.
   */
  private MemberDisk getCurrentDisk()
  {
    // Yields null if there is no group or the last group has no disks. With groups [A, B] where B
    // holds [d1, d2], the result is d2, even if A has more disks.
    MemberDisk disk = null;
    if (this.getCurrentDiskGroup() != null &&
        this.getCurrentDiskGroup().getMemberDisks().size() > 0)
    {

      disk = (MemberDisk)this.getCurrentDiskGroup()
                             .getMemberDisks()
                             .get(this.getCurrentDiskGroup()
                                      .getMemberDisks()
                                      .size() - 1);
    }
    return disk;
  }
  
  /**
   * 
   * 
   * @return DiskGroup for which the member disks have to be added.
   */
  private DiskGroup getCurrentDiskGroup()
  {
    // Yields null when no DiskGroup element has been seen yet.
    DiskGroup diskGroup = null;
    if (this.getDiskGroups().size() > 0)
    {

      diskGroup = (DiskGroup)this.getDiskGroups().get(this.getDiskGroups().size() - 1);
    }
    return diskGroup;
  }

  // from  ConfigElement Interface
  public ConfigElement startChild(String uri, String localName, String qName, 
                                  Attributes atts, String chData)
  {
    
    // The flag is reset on every call, so only the element names handled here mark the child as
    // parsed; anything else falls through to the superclass.
    _isParsed = false;
    
    if (localName.equals("TargetASMHome"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("InitParams"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("Param"))
    {
      _isParsed = true;

      // Attributes are read by position, not by name: the first is taken as the parameter name and
      // the second as its value, which is trimmed.
      String name = atts.getValue(0);
      String value = atts.getValue(1).trim();

      if (name != null)
      {
        this.getInitParams().put(name, value); // responsibility of ASMCA
                                                // recipe to handle null values
      }
      return null;
    }
    else if (localName.equals("DiskGroup"))
    {
      _isParsed = true;
      // The new group becomes the target for DgName, Redundancy, Disk and DiskGroupParam until the
      // next DiskGroup element appears.
      this.getDiskGroups().add(new DiskGroup());
      return this;
    }
    else if (localName.equals("DgName"))
    {
      _isParsed = true;
      return this;
    }

    else if (localName.equals("Redundancy"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("Disk"))
    {
      _isParsed = true;
      // Appends to the last group, so a Disk element depends on an earlier DiskGroup; with none,
      // getCurrentDiskGroup returns null.
      this.getCurrentDiskGroup().getMemberDisks().add(new MemberDisk());
      return this;
    }
    else if (localName.equals("DiskPath"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("FailGroup"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("DiskParameters"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("DiskParam"))
    {
      _isParsed = true;
      // The parameter lands on the last disk of the last group, following the same positional
      // attribute rule as Param.
      MemberDisk disk = this.getCurrentDisk();
      Hashtable diskParams = disk.getDiskParameters();

      String name = atts.getValue(0);
      String value = atts.getValue(1).trim();

      if (name != null)
        diskParams.put(name, value); // responsibility of ASMCA
                                      // recipe to handle null values

      return this;
    }
    else if (localName.equals("DiskGroupParameters"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("DiskGroupParam"))
    {
      _isParsed = true;
      Hashtable diskGroupParams = this.getCurrentDiskGroup()
                                      .getDiskGroupParameters();

      String name = atts.getValue(0);
      String value = atts.getValue(1).trim();

      if (name != null)
        diskGroupParams.put(name, value); // responsibility of ASMCA
                                           // recipe to handle null values

      return this;
    }
    else if (localName.equals("SysasmCredentials"))
    {
      // Parsing of the credential children is delegated to the ASMCredentials object; _isParsed
      // stays false here from the reset above.
      return this.getSysasmCreds();
    }
    else if (localName.equals("AsmsnmpCredentials"))
    {
      return this.getAsmMonCreds();
    }
    else
    {
      // for all other child elements
      return super.startChild(uri, localName, qName, atts, chData);
    }
  }

  // from  ConfigElement Interface
  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("TargetASMHome"))
    {
      // endChild receives the element's collected text, so values are stored when the element
      // closes rather than when it opens.
      this.setAsmHome(chData);
    }

    else if (localName.equals("DgName"))
    {
      this.getCurrentDiskGroup().setDiskGroupName(chData);
    }
    else if (localName.equals("Redundancy"))
    {
      this.getCurrentDiskGroup().setRedundancy(chData);
    }

    else if (localName.equals("DiskPath"))
    {
      // The path is set on the last disk of the last group, which the preceding Disk element
      // created.
      this.getCurrentDisk().setDiskPath(chData);
    }
    // for all other child elements
    else
      super.endChild(uri, localName, name, chData);
  }
  
  /**
   * The home must equal either the CRS home or the HAS home reported by HAUtils; otherwise a
   * localized message is returned in place of SUCCESS and no exception is thrown.
   */
  protected String runStep (List warnings) throws Exception
  {
    // The Oracle Home specified by the user is either Oracle restart or CRS home.
      if(!this.getAsmHome().equals(HAUtils.getInstance().getCRSHome()) &&
       !this.getAsmHome().equals(HAUtils.getInstance().getHASHome())
      )
    {
      Trace.out("Oracle Home "+this.getAsmHome()+" is neither a SIHA nor a CRS home ");
      return RConfigResource.getString("NEITHER_SIHA_NOR_CRS_HOME", 
                                       new String[]{ this.getAsmHome() });
    }
    
    
    Trace.out("Preparing parameters before calling asmca");
    
    Hashtable params = new Hashtable();
    
    // The init parameter table and the disk group list go in as the same objects this step holds,
    // not copies.
    params.put(UsmcaConstants.ASM_HOME, this.getAsmHome());
    params.put(UsmcaConstants.INIT_PARAMS, this.getInitParams());
    params.put(UsmcaConstants.SYSASM_PWD, sysasmCreds.getPassword());
    params.put(UsmcaConstants.ASMSNMP_PWD, asmMonCreds.getPassword());
    params.put(UsmcaConstants.DISKGROUPS, this.getDiskGroups());
    
    // The class is named by a string and built through its no-argument constructor; the result of
    // doConfig is discarded and any exception propagates out of runStep.
    RConfigurable asmca = (RConfigurable)Class.forName("oracle.sysman.assistants.rconfig.asmcx.RConfigurableUsmca").newInstance();
    asmca.doConfig(params);
    
    return SUCCESS;
  }

  //method is not needed.
  protected String returnValueInXML() throws Exception
  {
    // This step produces no XML return value.
    return null;
  }

  public String getAsmHome()
  {
    return asmHome;
  }

  /**
   * @param asmHome
   *          The asmHome to set.
   */
  public void setAsmHome(String asmHome)
  {
    this.asmHome = asmHome;
  }

  /**
   * @return Returns the initParams.
   */
  public Hashtable getInitParams()
  {
    return initParams;
  }

  /**
   * @param initParams
   *          The initParams to set.
   */
  public void setInitParams(Hashtable initParams)
  {
    this.initParams = initParams;
  }

  /**
   * @param sysasmCreds
   *          The sysasmCreds to set.
   */
  public void setSysasmCreds(ASMCredentials sysasmCreds)
  {
    this.sysasmCreds = sysasmCreds;
  }

  /**
   * @return Returns the asmMonCreds.
   */
  public ASMCredentials getAsmMonCreds()
  {
    return asmMonCreds;
  }

  /**
   * @param asmMonCreds
   *          The asmMonCreds to set.
   */
  public void setAsmMonCreds(ASMCredentials asmMonCreds)
  {
    this.asmMonCreds = asmMonCreds;
  }

  /**
   * @return Returns the sysasmCreds.
   */
  public ASMCredentials getSysasmCreds()
  {
    return sysasmCreds;
  }

  /**
   * @return Returns the diskGroups.
   */
  public ArrayList getDiskGroups()
  {
    return diskGroups;
  }

  /**
   * @param diskGroups The diskGroups to set.
   */
  public void setDiskGroups(ArrayList diskGroups)
  {
    this.diskGroups = diskGroups;
  }
}
