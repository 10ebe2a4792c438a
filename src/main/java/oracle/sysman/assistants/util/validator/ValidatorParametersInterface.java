/*
 * Constants shared by validators; Validator implements this interface, so its subclasses can use
 * the names without qualification. Each *_VALIDATOR value is a fully qualified class name in the
 * impl subpackage, and each of the other values equals its constant's name.
 */
package oracle.sysman.assistants.util.validator;

/**
 * Internal interface that provides the constants used by every validator class. 
 */
public interface ValidatorParametersInterface
{
  /**
   * Interface fields are implicitly public, static and final, so these are constants just like the
   * ones marked final below.
   */
  public static String ASM_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.ASMValidator";
  public static String CLUSTERWAREINTEGRITY_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.ClusterwareIntegrityValidator";
  public static String FILE_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.FileValidator";
  public static String NODEAPPS_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.NodeAppsValidator";
  public static String OFS_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.OFSValidator";
  public static String ORATAB_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.OratabValidator";
  public static String SCANENTRY_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.ScanEntryValidator";
  public static String SCAN_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.ScanValidator";
  public static String VERSION_VALIDATOR = "oracle.sysman.assistants.util.validator.impl.VersionValidator";


  public final static String ASM_PRESENT = "ASM_PRESENT";
  public final static String ASM_RUNNING = "ASM_RUNNING";
  public final static String ASM_TYPE = "ASM_TYPE";
  public final static String ORACLE_HOME = "ORACLE_HOME";
}
