/*
 * Defines the named steps as public constants, each pairing an identifier string with the fully
 * qualified class name that StepFactory loads by reflection to build the step. The constants also
 * act as keys in StepFactory's cache, where they are matched by identity. getStepID maps a name,
 * ignoring case, back to one of the constants, and a static counter records how many instances
 * have been constructed.
 */
package oracle.sysman.assistants.util.step;

import oracle.sysman.assistants.util.UtilResource;

/**
 * 
 * Class to store information about the various steps that might be done for a DBCA/NetCA/etc
 * operation.  Mainly used by assistants to indicate which steps to
 * do for a given operation.
 */
public class StepID
{
  /**
   * Declared before the constants because static initializers run in text order; if this
   * assignment came after them, it would reset the count to zero after the 23 constants had each
   * incremented it.
   */
  private static int m_totalIDs = 0;

  /**
   * The class name strings are resolved only when StepFactory first asks for the step, so a wrong
   * name surfaces then as StepCreationException, not when this class loads.
   */
  final public static StepID JSERVER = new StepID("JSERVER",
      "oracle.sysman.assistants.util.step.dboption.JServerDBOptionStep");

  final public static StepID ORD_INST = new StepID("ORD_INST",
      "oracle.sysman.assistants.util.step.dboption.OrdInstDBOptionStep");

  final public static StepID IMEDIA = new StepID("IMEDIA",
      "oracle.sysman.assistants.util.step.dboption.IMediaDBOptionStep");

  final public static StepID ORACLE_TEXT = new StepID("ORACLE_TEXT",
      "oracle.sysman.assistants.util.step.dboption.OracleTextDBOptionStep");

  final public static StepID SPATIAL = new StepID("SPATIAL",
      "oracle.sysman.assistants.util.step.dboption.SpatialDBOptionStep"); 

  final public static StepID CWMLITE = new StepID("CWMLITE",
      "oracle.sysman.assistants.util.step.dboption.CWMLiteDBOptionStep"); 

  final public static StepID PARALLEL_SERVER = new StepID("PARALLEL_SERVER",
          "oracle.sysman.assistants.util.step.dboption.OPSDBOptionStep");
  
  final public static StepID OMS = new StepID("OMS",
          "oracle.sysman.assistants.util.step.dboption.OMSOptionStep");

  final public static StepID OLS_OID_CONFIG = new StepID("OLS_OID_CONFIG",
          "oracle.sysman.assistants.util.step.dboption.OLSOIDConfigStep");
  
  final public static StepID SAMPLE_SCHEMA = new StepID("SAMPLE_SCHEMA",
          "oracle.sysman.assistants.util.step.dboption.SampleSchemaDBOptionStep");
  
  final public static StepID CLEANUP = new StepID("CLEANUP",
          "oracle.sysman.assistants.util.step.CleanUpStep");
  
  final public static StepID UPDATE_NET_FILES = new StepID("UPDATE_NET_FILES",
          "oracle.sysman.assistants.util.step.network.NetworkUpdateStep");

  final public static StepID UPDATE_NET_FILES_OPS = new StepID("UPDATE_NET_FILES_OPS",
          "oracle.sysman.assistants.util.step.network.NetworkUpdateStepOPS"); 
    
  final public static StepID DIR_SERVICE = new StepID("DIR_SERVICE",
          "oracle.sysman.assistants.util.step.network.DirServiceStep");
  
  final public static StepID XDB_PROTOCOLS = new StepID("XDB_PROTOCOLS",
          "oracle.sysman.assistants.util.step.dboption.XDBOptionStep");

  final public static StepID CONFIGURE_SERVICES = new StepID("CONFIGURE_SERVICES",
          "oracle.sysman.assistants.util.step.network.ConfigureHAServicesStep");

  final public static StepID EM_REPOSITORY = new StepID("EM_REPOSITORY",
        "oracle.sysman.assistants.util.step.dboption.EMRepositoryOptionStep");

  final public static StepID EM_CONFIG = new StepID("EM_CONFIG",
      "oracle.sysman.assistants.util.em.EMConfigStep");
  
  final public static StepID APEX = new StepID("APEX",
      "oracle.sysman.assistants.util.step.dboption.HTMLDBOptionStep");

  final public static StepID OWB = new StepID("OWB",
  "oracle.sysman.assistants.util.step.dboption.OWBOptionStep");

  final public static StepID DV = new StepID("DV",
  "oracle.sysman.assistants.util.step.dboption.DataVaultOptionStep");

  final public static StepID NET_EXTENSIONS = new StepID("NET_EXTENSIONS",
  "oracle.sysman.assistants.util.step.dboption.NETExtensionsOptionStep");
  
  final public static StepID HA_REGISTRATION_SIDB = new StepID( "HA_REGISTRATION_SIDB",
          "oracle.sysman.assistants.util.step.hasi.HASIDBRegistrationStep" );

  /**
   * Identifier returned by toString and compared by getStepID.
   */
  private String m_id;
  private String m_implClass;

  public StepID(String id, String implClass)
  {
    m_id = id;
    m_implClass = implClass;
    // Incremented for every instance, including any created through this public constructor
    // outside the constants, so the count only grows.
    m_totalIDs++;
  }

  public String toString()
  {
    return m_id;
  }

  public String getStepClass()
  {
    return m_implClass;
  }

  /**
   * After class initialization this is 23 for the constants alone, plus one for each StepID built
   * elsewhere.
   */
  public static int getTotalIDs()
  {
    return m_totalIDs;
  }

  /**
   * Method to return the String value for a StepID
   */
  public static String getString(String id)
  {
    // Resolves the given key through the shared utility string resource; it does not look up or
    // return a StepID.
    return UtilResource.getUtilResource().getStringResource().getString(id);
  }

  /**
   * Given a String, returns the corresponding StepID
   */
  public static StepID getStepID(String id)
  {
    // Matching ignores case, so "jserver" returns JSERVER. Only 14 of the constants can be reached
    // here; names such as ORD_INST, CLEANUP or PARALLEL_SERVER fall through to null. A null id
    // throws NullPointerException at this first comparison.
    if (id.equalsIgnoreCase("JSERVER"))
    {
      return JSERVER;
    }
    else if (id.equalsIgnoreCase("IMEDIA"))
    {
      return IMEDIA;
    }
    else if (id.equalsIgnoreCase("SPATIAL"))
    {
      return SPATIAL;
    }
    else if( id.equalsIgnoreCase("DV"))
    {
	return DV;
    } 
    else if (id.equalsIgnoreCase("XDB_PROTOCOLS"))
    {
      return XDB_PROTOCOLS;
    }
    else if (id.equalsIgnoreCase("ORACLE_TEXT"))
    {
      return ORACLE_TEXT;
    }
    else if( id.equalsIgnoreCase("CWMLITE"))
    {
      return CWMLITE; 
    }
    else if( id.equalsIgnoreCase("OMS"))
    {
      return OMS; 
    }
    else if( id.equalsIgnoreCase("SAMPLE_SCHEMA"))
    {
      return SAMPLE_SCHEMA; 
    }    
    else if( id.equalsIgnoreCase(EM_REPOSITORY.toString()))
    {
      return EM_REPOSITORY; 
    }
    else if( id.equalsIgnoreCase(EM_CONFIG.toString()))
    {
      return EM_CONFIG; 
    }    
    else if( id.equalsIgnoreCase(APEX.toString()))
    {
      return APEX; 
    }
    else if (id.equalsIgnoreCase( OWB.toString() ) )
    {
    	return OWB;
    }
    else if ( id.equalsIgnoreCase (NET_EXTENSIONS.toString()))
    {
    	return NET_EXTENSIONS;
    }
    else
      return null;
  }

}
