/*
 * Keys of the parameter table that UsmcaStep fills and RConfigurableUsmca reads;
 * SPFILEDG_DISC_PATH holds the parameter name asm_diskstring rather than a table key.
 */
package oracle.sysman.assistants.rconfig.asmcx;

public class UsmcaConstants
{
  public static final String ASM_HOME = "ASM_HOME";
  
  public static final String INIT_PARAMS = "INIT_PARAMS";
  
  public static final String SPFILEONDG = "SPFILEONDG";
  
  public static final String DISKGROUPS = "DISKGROUPS";
  
  public static final String SPFILEDG_DISC_PATH = "asm_diskstring";
  
  public static final String SYSASM_PWD = "SYSASM_PWD";
  
  public static final String ASMSNMP_PWD = "ASMSNMP_PWD";
}
