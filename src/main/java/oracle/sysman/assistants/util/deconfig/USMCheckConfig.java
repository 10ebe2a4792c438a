/*
 * Collects the ASM configuration of an Oracle home for a deconfigure run, by probing the system,
 * reading caller properties and optionally prompting the user. checkConfig builds a fresh instance
 * and calls checkConfigInternal. That method sets up trace logging, records the ORACLE_BINARY_OK
 * flag and hands off to discoverASMConfig. discoverASMConfig decides whether ASM is in the home,
 * builds an ASMInfo through discoverASMDetails, overlays caller values with resolveASMDetails and
 * optionally prompts via confirmASMDetails. addPropertiesForASM then flattens the result into
 * m_asmParameters, which is merged back into the caller's Properties. The fields m_oracleHome,
 * m_deconfigHome, m_silentMode and m_asmParameters are set in checkConfigInternal and read by the
 * later methods, so that method must run first.
 */
package oracle.sysman.assistants.util.deconfig;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.FatalException;
import oracle.sysman.assistants.util.KfodException;
import oracle.sysman.assistants.util.KfodUtil;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/** This class discovers whether the ASM oraclehome is configured or not. It also contains methods 
 * for discovering the ASM configuration and presenting the information to the user or 
 * reading the information from the properties file for the deconfig or upgrade operation
 */

public class USMCheckConfig implements DBConstantsInterface
{

        /**
         * Set from the "silent" property in checkConfigInternal; when true, discoverASMConfig
         * skips every prompt and relies on detection plus caller properties.
         */
        private boolean m_silentMode                    = false;
        /**
         * Shared by all instances and loaded when the class initializes; a missing bundle makes
         * ResourceBundle.getBundle throw MissingResourceException, so class initialization fails.
         */
        public static ResourceBundle  msgBundle         = ResourceBundle.getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");

        protected static String ASM_CLIENTS_SQL_SIHA    = "select unique(db_name) from v$asm_client where db_name != '+ASM'";
        protected static String ASM_CLIENTS_SQL_RAC     = "select unique(db_name) from gv$asm_client where db_name != '+ASM'";
        /**
         * discoverASMInstanceDetails picks the v$ view for single-instance homes and the
         * cluster-wide gv$ view when ASMInfo reports a CRS home.
         */
        protected static String ASM_DISKGROUPS_SQL_SIHA = "select unique(name) from v$asm_diskgroup";
        protected static String ASM_DISKGROUPS_SQL_RAC  = "select unique(name) from gv$asm_diskgroup";
        /**
         * Read only when the instance is up; a null first row leaves the ASMInfo diagnostic
         * destination untouched.
         */
        protected static String ASM_DIAGNOSTIC_DEST_SQL = "select value from v$parameter where name='diagnostic_dest'";
        
        /**
         * Output bag that is recreated on each checkConfigInternal call; it reaches the caller
         * only through the putAll near the end of discoverASMConfig, so early returns there drop
         * its contents.
         */
        private Properties  m_asmParameters;
        /**
         * Taken from the caller's ORACLE_HOME property; it becomes the ASMInfo home and the home
         * used for every SQL connection.
         */
        private String      m_oracleHome;
        /**
         * Taken from the DC_HOME JVM system property; it is used for the kfod disk string lookup
         * when the ASM instance is not running.
         */
        private String      m_deconfigHome;

        
        /**
         * Discovers whether the ASM software exists or not. It also discovers the
         * following parameters for the ASM instance
         * ASM_HOME 
         * ASM_ORACLE_BASE
         * ASM_LOCAL_SID 
         * ASM_DROP_DISKGROUPS
         * ASM_DISK_GROUPS
         * ASM_DISKSTRING 
         * ASM_DIAGNOSTIC_DEST
         * ASM_SID_LIST
         * OCR_VD_DISKGROUPS
         * OCR_VOTINGDISK_IN_ASM flag
         * @param op properties passed by the user
         * @throws FatalException 
         * @return ArrayList a ArrayList object contain details of the checking.
         * @see DBConstantsInterface
         */
        public static ArrayList checkConfig(Properties op) throws FatalException
        {
            // A new instance per call keeps fields such as m_silentMode and m_asmParameters from
            // leaking between runs.
            USMCheckConfig checkConfig = new USMCheckConfig();
            return checkConfig.checkConfigInternal(op);
        }
        
        public ArrayList checkConfigInternal(Properties op) throws FatalException
        {
            // Reset here so the ORACLE_BINARY_OK flag and ASM keys from a previous call on the
            // same instance are not merged again.
            m_asmParameters = new Properties();
            ArrayList checkSummary = new ArrayList();
            
            System.out.println(msgBundle.getString("MSG_ASM_CHECK_START"));
            DeconfigUtil.emptyLine();

            // Determine the temporary directory for logging.
            String traceDir = op.getProperty("LOGDIR", System.getProperty("java.io.tmpdir"));
            
            // Determine the file to which trace messages should be logged and start logging.
            String traceFile = "/tmp/asmcadc_check.log";
            // createTempFile gives a unique name inside traceDir; if that directory is missing or
            // unwritable, the IOException is swallowed and the fixed /tmp fallback path above is
            // kept.
            try {
                File fLog = File.createTempFile("asmcadc_check", ".log", new File(traceDir));
                traceFile = fLog.getAbsolutePath();
                }
            catch(IOException ioe)
                {}

            // Logging must be switched on before any Trace.out below, or the discovery details
            // would not reach the file.
            Trace.enableLogging(traceFile);
            Trace.traceEnabled(true);
            Trace.enableDebugTracing();
            // The user is shown the resolved log path, which is either the temp file or the
            // fallback.
            System.out.println(MessageFormat.format(msgBundle.getString("MSG_ASM_LOG_LOCATION"), traceFile));
            DeconfigUtil.emptyLine();

            try{
              m_oracleHome =   op.getProperty("ORACLE_HOME");
              // This comes from a JVM system property, not from op, so it must be set on the
              // command line that starts the JVM.
              m_deconfigHome = System.getProperty("DC_HOME");
      
              DeconfigUtil.printAllEnvs(false);
              
              Trace.out("DC home value " + m_deconfigHome + " Oracle Home "  + m_oracleHome);
              // Is this silent mode installation or interactive installation
              m_silentMode = "true".equalsIgnoreCase(op.getProperty("silent"));
              if (m_silentMode)
              {
                  Trace.out(msgBundle.getString("MSG_CHECK_SILENT_OPTION"));
              }
              
              // Without ORACLE_HOME no discovery runs: the summary stays empty, ASM_IN_HOME is
              // never set and nothing is merged into op.
              if(m_oracleHome != null)
              {
                  boolean        binOK         = true;
                    // Set the property for OK or not OK state of Oracle Home
                  binOK = DeconfigUtil.isBinaryOK(m_oracleHome);

                  // Stored as the string "true" or "false"; it only reaches op if
                  // discoverASMConfig gets to its putAll step.
                  m_asmParameters.put("ORACLE_BINARY_OK", Boolean.toString(binOK));

                   // A bad binary check is only traced in silent mode and processing continues
                   // either way.
                   if(!binOK && m_silentMode)
                   {
                       Trace.out(msgBundle.getString("MSG_BINARY_NOT_OK_SILENT"));
                   }

                   // Only IOException is caught below; a FatalException, such as databases still
                   // using ASM, propagates to the caller.
                   checkSummary =  discoverASMConfig(op);
              }
              
              
        }
        catch (IOException ioe)
        {
            // On IOException, checkSummary keeps the empty list created at the start, so the
            // caller receives no messages.
            Trace.out("IOException " + ioe);
        }
        
        if(checkSummary != null && checkSummary.size() > 0)
        {
            // Dump the contents of the check summary to the trace file.
                for(int i = 0; i < checkSummary.size(); i++)
                {
                    // Each summary message is copied into the trace file before tracing is
                    // switched off.
                    Trace.out((String)checkSummary.get(i));
                }
        }

        // Close the trace file.
	     Trace.traceEnabled(false);
              
         return checkSummary;
    }
       
      /**
       * Discovers whether the ASM software exists or not. It also discovers the
	   * following parameters for the ASM instance
       * ASM_HOME 
       * ASM_ORACLE_BASE
       * ASM_LOCAL_SID 
       * ASM_DROP_DISKGROUPS
       * ASM_DISK_GROUPS
       * ASM_DISKSTRING 
       * ASM_DIAGNOSTIC_DEST
       * ASM_SID_LIST
       * OCR_VD_DISKGROUPS
       * OCR_VOTINGDISK_IN_ASM flag
       * @param op properties passed by the user
       * @throws IOException 
       * @throws FatalException 
       * @return ArrayList a ArrayList object contain details of the checking.
       * @see DBConstantsInterface
       */
     public ArrayList discoverASMConfig(Properties op) throws IOException, FatalException
     {
         // Human-readable summary lines returned to the caller; every path adds at least one.
         ArrayList strings          = new ArrayList();
         ASMInfo   asmInfo          = null;
         // The JVM property takes priority; only in silent mode does the caller's property serve
         // as a fallback, and the value is only traced.
         String    propFileName     = System.getProperty("PROP_FILE_USED");

         if(m_silentMode)
         {
             if (propFileName == null)
                 propFileName = op.getProperty("PROP_FILE_USED");
             Trace.out("Param Name PROP_FILE_USED : Param file name " + propFileName);
         }
        
        String  oHome           = op.getProperty("ORACLE_HOME");
        // Only a HOME_TYPE of "SIHA" in any case counts as an HA home; a missing or other value is
        // treated as a cluster home.
        boolean isHAHome        = "SIHA".equalsIgnoreCase(op.getProperty("HOME_TYPE"));

        String local =  op.getProperty("local");

        // With -local on a non-SIHA home, the method returns at once with ASM_IN_HOME=false. For
        // example, local="TRUE" with HOME_TYPE="CRS" returns here, while local="true" with
        // HOME_TYPE="siha" continues.
        if("true".equalsIgnoreCase(local) && !"SIHA".equalsIgnoreCase(op.getProperty("HOME_TYPE")))
        {
            strings.add("Option -local will not modify any ASM configuration.");
            op.put("ASM_IN_HOME", "false");
            return strings;
        }
        
        boolean isASM = ASMUtils.checkASMExistence(oHome, isHAHome);

        // An explicit ASM_IN_HOME value overrides the detection
        String def1 = op.getProperty("ASM_IN_HOME");
        // A non-empty ASM_IN_HOME wins over detection: "TRUE" gives true and any other text, such
        // as "no", gives false. An empty string is ignored.
        if((def1 != null) && !def1.equals(""))
            isASM = "true".equalsIgnoreCase(def1)?true:false;
        
        if (isASM == false)
        {
            if (m_silentMode == false)
            {
                String strMsg1 = MessageFormat.format(msgBundle.getString("MSG_ASM_CONFIGURED_YES_NO"), "(y|n)");
                ArrayList vals1 = new ArrayList();
                vals1.add("y");
                vals1.add("n");

                // By this point def1 cannot be "true", since that would have set isASM, so the
                // default answer offered is always "n".
                def1 =  ((def1 != null) && ("true".equalsIgnoreCase(def1)))? "y" : "n";

                String ret1 = CLIUtils.askFromUser(strMsg1, def1, false, vals1);

                // Only a "y" answer in any case turns ASM on; everything else leaves it off.
                if ("y".equalsIgnoreCase(ret1))
                {
                    isASM = true;
                }
             }

            // Both the silent and interactive "no ASM" outcomes end here: the message goes to the
            // console and the summary, op is marked false and no ASM keys are merged.
            if (isASM == false)
            {
                System.out.println(msgBundle.getString("MSG_ASM_NOT_DETECTED"));

                strings.add(msgBundle.getString("MSG_ASM_NOT_DETECTED"));

                op.put("ASM_IN_HOME", "false");

                return strings;
            }
        }

        // This is set before discovery, so op already shows true even if the client check below
        // throws.
        op.put("ASM_IN_HOME", "true");

        // Resolution has to follow discovery because it takes the discovered values alongside the
        // caller's properties.
        asmInfo = discoverASMDetails(op);

        resolveASMDetails(op, asmInfo);

        ArrayList asmClients = asmInfo.getAsmClients();
        // Client names are filled only by discoverASMClients, which runs only when the instance
        // was found started; any listed database aborts the whole check with its names in the
        // message.
        if (asmClients != null && !asmClients.isEmpty())
        {
        	String message = MessageFormat.format(msgBundle.getString("MSG_DBS_USING_ASM"),
        	                                      StringUtil.listToString(asmClients));
            Trace.out(message);
            throw new FatalException(message);
        }
     
        // This stays true unless the user declines below, so in interactive mode with ASM not
        // fully discovered, confirmASMDetails runs without a summary.
        boolean isDetails = true;
        // Do not invoke confirm ASM details in silent mode
        if (m_silentMode == false)
         {
           Trace.out("Interactive mode run");
            // The summary is printed only when the instance was up and its details were queried
            // live.
            if (asmInfo.isAsmDiscoveredFully())
            {
            	Trace.out("ASM discovered fully");
            	String pram = m_oracleHome;

                String summary1= MessageFormat.format(msgBundle.getString("MSG_ASM_DETAILS_1"), pram);
                
                System.out.println(summary1);
                
                String pram2 = asmInfo.getDiagnosticDest();

                String summary2= MessageFormat.format(msgBundle.getString("MSG_ASM_DETAILS_2"), pram2);
                
                System.out.println(summary2);
                                
                ArrayList dgList = asmInfo.getDiskGroups();
                // An empty, non-null disk group list forces the drop flag off; a null list leaves
                // the flag as resolved.
                if (dgList != null && dgList.size() == 0)
                {
                	asmInfo.setDropDiskGroups(false);
                }

                String pram3 = StringUtil.listToString(asmInfo.getDiskGroups());

                String summary3= MessageFormat.format(msgBundle.getString("MSG_ASM_DETAILS_3"), pram3);

                System.out.println(summary3);

                String summary4;

                if (asmInfo.isDropDiskGroups()) 
                {
                	summary4 = msgBundle.getString("MSG_ASM_DISKGROUP_DROPPED");
                }
                else
                {
                	summary4 = msgBundle.getString("MSG_ASM_DISKGROUP_NOT_DROPPED");
                }
                System.out.println(summary4);

                if (asmInfo.isDropDiskGroups())
                {
                    System.out.println(msgBundle.getString("MSG_ASM_DETAILS_6"));
                }                

                            String strMsg;

                            // The prompt text depends on the drop flag. An "n" answer sets
                            // isDetails false, which skips confirmASMDetails and keeps the
                            // summarized values; any other answer leads to the per-value prompts.
                            if(asmInfo.isDropDiskGroups())
                                strMsg = MessageFormat.format(msgBundle.getString("MSG_ASM_DETAILS_YES_NO"), "(y|n)");
                            else
                                strMsg = MessageFormat.format(msgBundle.getString("MSG_ASM_DETAILS_DG_NOT_DROPPED_YES_NO"), "(y|n)");

                            ArrayList vals = new ArrayList();
                            vals.add("y");
                            vals.add("n");
                            
                            String ret = CLIUtils.askFromUser(strMsg, "n", false, vals);

                            if ("n".equalsIgnoreCase(ret))
                            {
                                isDetails = false;
                            }
            }
            if(isDetails)
            	confirmASMDetails(asmInfo);
        }

        // putAll overwrites any same-named keys already in op; for example, a caller's
        // ASM_DISK_GROUPS is replaced by the resolved, possibly trimmed list.
        addPropertiesForASM(asmInfo);

        op.putAll(m_asmParameters);

        // This success message is added only on the path that merged ASM parameters into op.
        strings.add(msgBundle.getString("MSG_ASM_CREATE"));

        return strings;
    }

    /**
     * Discovers the ASM parameters based on the input whether it is crs home or siha home.
     * @param op the user parameters
     * @return ASMInfo a ASMInfo object contain the ASM parameters found from the discovery.
     */
  public ASMInfo discoverASMDetails(Properties op)
	{
		// This gives home, base, home type, drop default, host names and OCR locations; the SID,
		// clients, disk groups and disk string are filled in below.
		ASMInfo asmInfo = discoverBasicASMInfo(op);
		
		/*
		 * Discover the instance name for single instance or
		 * ASM instance for the local node in cluster
		 */
	    if(asmInfo.getLocalSid() == null)
	    {
	      Trace.out("Local ASM instance is null ");
	      if (asmInfo.isCRSHome())
	      {
	          // The node list is index-aligned with the instance numbers that follow. For example,
	          // nodes [n1,n2] with numbers ["1","2"] give SIDs [+ASM1,+ASM2].
	          String[] nodeList = (String[]) StringUtil.convertToList(op.getProperty("CLUSTER_NODES")).toArray(new String[0]);
	          
	          if(OsUtilsBase.isWindows())
	          {
	              if (nodeList != null && nodeList.length > 0)
	              {
	                  String[] instanceNumbers = HAUtils.getInstanceNumbers(nodeList);

	                  String[] instanceNames = new String[nodeList.length];
	                  for(int i = 0 ; i< nodeList.length; i++)
	                  {
	                      instanceNames[i] = "+ASM" + instanceNumbers[i];
	                      Trace.out("node:" + nodeList[i] + " instance:" + instanceNames[i]);
	                  }
	                  ArrayList sidList = new ArrayList();
	                  StringUtil.addStringArrayToList(sidList, instanceNames);
	                  asmInfo.setInstNames(sidList);
	              }
	          }
	          
	          // Cluster homes compute the local SID from node-to-instance maps; other homes use
	          // the fixed "+ASM".
	          asmInfo.setLocalSid(getLocalASMInstance(nodeList));
	      }
	      else
	        asmInfo.setLocalSid("+ASM");
	    }

	    // This connection only probes whether the instance is up and is released at once; errors
	    // from done() are ignored.
	    SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(m_oracleHome, asmInfo.getLocalSid(), "SYSASM");
	    boolean startup  = DeconfigUtil.isDBStarted(sqlEngine);
        if (sqlEngine != null)
        {
            try{sqlEngine.done();}catch (IOException ioe){}
        }
	    
		// A running instance gives full live discovery. A stopped one yields only the kfod disk
		// string from m_deconfigHome, so disk groups and diagnostic destination then come solely
		// from caller properties or prompts.
		if(startup)
		{
			asmInfo.setAsmDiscoveredFully(true);
            // Discover the ASM clients if ASM is up and running
			discoverASMClients(asmInfo);
            discoverASMInstanceDetails(asmInfo);
		}
		else
	    {
			String asmDiskString = KfodUtil.getDiskString(m_deconfigHome);
			Trace.out("ASM diskstring " + asmDiskString);
			asmInfo.setDiskString(asmDiskString);

	    }
		// addPropertiesForASM sets ASM_DISKSTRING without a null check, and Properties.setProperty
		// rejects null values, so the disk string must never be left null.
		if (asmInfo.getDiskString() == null)
			asmInfo.setDiskString("");

		return asmInfo;
	}
	
    
    public ASMInfo discoverBasicASMInfo(Properties op)
      {
        ASMInfo asmInfo = new ASMInfo();

        // Discover the oracle home
        asmInfo.setOracleHome(m_oracleHome);
        
        // Discover the Oracle base for the ASM instance
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        // An empty or missing Oracle base falls back to the home itself, so ASM_ORACLE_BASE is
        // always written.
        String oracleBase = osUtils.getOracleBase(m_oracleHome);
        
        if (oracleBase == null || oracleBase.equals(""))
        {
        	oracleBase = m_oracleHome;
        }
        asmInfo.setOracleBase(oracleBase);

        // Default value of drop-diskgroup flag
        asmInfo.setDropDiskGroups(true);

        // Determine whether the home is Siha home or Crs home
        asmInfo.setHomeType(op.getProperty("HOME_TYPE"));


        // Host names are recorded only when ASMInfo itself reports a CRS home.
        if (asmInfo.isCRSHome())
		{
			// Set the hostnames which has ASM running
			asmInfo.setHostNames(StringUtil.convertToList(op.getProperty("CLUSTER_NODES")));
        }
        
        // Discover ocr information only in case of rac home
        if(!"SIHA".equalsIgnoreCase( op.getProperty("HOME_TYPE") ))
        {
        	// This keys off HOME_TYPE not being "SIHA" rather than isCRSHome, so a missing
        	// HOME_TYPE still triggers the OCR/voting lookup.
        	Trace.out("RAC home, Discover OCR/VD locations");
            asmInfo.setOcrVotingDiskLocations(ASMUtils.getOCRVotingLocations(asmInfo.getOracleHome(), false));
        }

		return asmInfo;
      }
    
    
    /**
     * Discovers the instance specific parameters and stores them in the given ASMInfo
     * @param asmInfo ASMInfo object to update
     * @see ASMInfo
     */
   public void discoverASMInstanceDetails(ASMInfo asmInfo) {
	   // The connection uses an empty user and password with the SYSASM role.
	   SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(m_oracleHome, asmInfo.getLocalSid());
           String[]  result    = null;
           ArrayList dList     = new ArrayList();

           try
           {
               sqlEngine.connect("", "", "SYSASM");
             
               String sql = ASM_DISKGROUPS_SQL_SIHA;
             
               if(asmInfo.isCRSHome())
             	   sql = ASM_DISKGROUPS_SQL_RAC;

               result = sqlEngine.executeQuery(sql);
               
               // Each returned row is taken as one disk group name.
               if(result != null && result.length > 0)
               {
                     for(int k =0 ; k< result.length; k++)
                   	  dList.add(result[k]);
               }
               
               // Only the first row of asm_diskstring is used.
               result = sqlEngine.executeQuery("select value from v$parameter where name='asm_diskstring'");

               if(result != null && result.length > 0)
               {
                     Trace.out("asm_diskstring " + result[0]);
                   	  asmInfo.setDiskString(result[0]);
               }

               result = sqlEngine.executeQuery(ASM_DIAGNOSTIC_DEST_SQL);
               
               if(result != null && result.length > 0 && result[0] != null)
                    asmInfo.setDiagnosticDest(result[0]);
               
               // If any step throws, the later queries are skipped and only the message is traced;
               // names already gathered in dList are kept.
               if(sqlEngine != null)
                   sqlEngine.done();
           } catch(Exception e)
           {
         	  Trace.out(e.getMessage());
           }
           
           // Add the disk groups from HAASMUtils that the query did not return
           
           HAASMUtils utils = null;
           String[] dgList = null;
           try {
        	   // This is a second source for disk group names; only exact, case-sensitive
        	   // non-duplicates are appended. For example, dList [DATA] with dgList [DATA,RECO]
        	   // gives [DATA,RECO].
        	   utils = new HAASMUtils(null);
               dgList  = utils.getDiskGroupNames();
               if(dgList != null)
               {
                   for(int k =0 ; k< dgList.length; k++)
                       if(!dList.contains(dgList[k]))
                       	  dList.add(dgList[k]);
               }
           }
           catch (Exception e)
           {
               Trace.out(e.getMessage());
           }
          
          // The list is joined, passed through diskGroupNameManipulator with the true flag used
          // for every disk group list in this class, and split again, so it has the same form as
          // user-entered names.
          asmInfo.setDiskGroups(StringUtil.convertToList(StringUtil.diskGroupNameManipulator(StringUtil.listToString(dList), true)));
   }
   
	/**
	 * Updates the asmclients field of the given ASMInfo
	 * @param asmInfo
	 */
	public void discoverASMClients(ASMInfo asmInfo) {

		String oracleHome = asmInfo.getOracleHome();
		List clientsList = null;
		
		// With no home the clients stay unset and discoverASMConfig does not abort on clients.
		if(oracleHome != null)
		{
			clientsList = ASMUtils.discoverASMClients(oracleHome);
			asmInfo.setAsmClients((ArrayList) clientsList);
		}
		else
		{
			Trace.out(" could not set asm clients since oracle home value is null");
		}
	}
    /**
     * Resolve parameters from discovery  against params provided and from ui 
     * whereever applicable
     * @param op User provided params
     * @param asmInfo  ASMInfo object from discovery
     */
    
    public void resolveASMDetails(Properties op, ASMInfo asmInfo)
    {
        // Resolve the local ASM instance
    	asmInfo.setLocalSid(DeconfigUtil.resolveStringParam("ASM_LOCAL_SID", 
    	                                                    asmInfo.getLocalSid(), 
    	                                                    op.getProperty("ASM_LOCAL_SID")));

        // Resolve whether to drop the diskgroup or not
        String temp = op.getProperty("ASM_DROP_DISKGROUPS");
        // A non-blank ASM_DROP_DISKGROUPS wins and is parsed with Boolean.parseBoolean: "TRUE"
        // gives true and "yes" gives false. A blank or missing value keeps the current flag, which
        // defaults to true.
        asmInfo.setDropDiskGroups( (temp != null && ! temp.trim().equals("")) ? 
        		Boolean.parseBoolean(temp) : asmInfo.isDropDiskGroups());

        // Resolve the diskgroup list for the ASM instance		
        asmInfo.setDiskGroups(DeconfigUtil.resolveArrayParamList("ASM_DISK_GROUPS",
                                                                 asmInfo.getDiskGroups(),
                                                                 op.getProperty("ASM_DISK_GROUPS"),
                                                                 true));

        // Resolve the asm diagnostic dest
        asmInfo.setDiagnosticDest(DeconfigUtil.resolveStringParam("ASM_DIAGNOSTIC_DEST", 
                                                                   asmInfo.getDiagnosticDest(),  
                                                                   op.getProperty("ASM_DIAGNOSTIC_DEST")));

        // Resolve the OCR/VD ASM/non-ASM if this is rac home
        if(!"SIHA".equalsIgnoreCase( op.getProperty("HOME_TYPE") ))
		{
            // Resolve the list of ASM instances
            if(OsUtilsBase.isWindows())
                asmInfo.setInstNames(DeconfigUtil.resolveArrayParamList("ASM_SID_LIST", 
                		asmInfo.getInstNames(), 
                        op.getProperty("ASM_SID_LIST"),
                        true));

            boolean isOCRVotingFileInASM = "true".equalsIgnoreCase(op.getProperty("OCR_VOTINGDISK_IN_ASM"));
            
            // OCR disk groups are replaced only when the key is present; the value is normalized
            // the same way as other disk group lists before resolving.
            if(op.getProperty("OCR_VD_DISKGROUPS") != null)
            {
                asmInfo.setOcrVotingDiskLocations(DeconfigUtil.resolveArrayParamList("OCR_VD_DISKGROUPS", 
                		asmInfo.getOcrVotingDiskLocations(), 
                		StringUtil.diskGroupNameManipulator(op.getProperty("OCR_VD_DISKGROUPS"), true),
                		true));
            }
		}
    }
    
    /**
     * This writes into m_asmParameters, which exists only after checkConfigInternal has run.
     */
    public void addPropertiesForASM(ASMInfo asmInfo)
    {
        if(asmInfo.getOracleHome() != null)
           m_asmParameters.setProperty("ASM_HOME", asmInfo.getOracleHome());
        if(asmInfo.getOracleBase() != null)
           m_asmParameters.setProperty("ASM_ORACLE_BASE", asmInfo.getOracleBase());
        
        if(asmInfo.getLocalSid() != null)
           m_asmParameters.setProperty("ASM_LOCAL_SID", asmInfo.getLocalSid());
        
        // Written unconditionally, relying on discoverASMDetails having replaced a null disk
        // string with "".
        m_asmParameters.setProperty("ASM_DISKSTRING", asmInfo.getDiskString());
        
        // For non-SIHA homes, the OCR/voting disk groups are removed from the general list so they
        // are reported separately. For example, groups [DATA,OCRDG,RECO] with OCR [OCRDG] leave
        // [DATA,RECO]; remove(Object) drops only the first exact match.
        if(!"SIHA".equalsIgnoreCase(asmInfo.getHomeType()))  // Not for Siha oracle home
        {
            if (asmInfo.isOcrVotingDiskInASM())
            {
            	Trace.out("OCR/VD in ASM");
            	ArrayList ocrList = asmInfo.getOcrVotingDiskLocations();
            	if(ocrList != null && ocrList.size() > 0)
            	{
	            	ArrayList fullList = StringUtil.convertToList(
	                                             StringUtil.diskGroupNameManipulator(StringUtil.listToString(asmInfo.getDiskGroups()), true));
	            	Trace.out("Full list size " + fullList.size());
	            	for(int i = 0; i <ocrList.size() ; i++)
	            	{
	            		fullList.remove(ocrList.get(i));
	            		Trace.out("Removed ocr disk " + ocrList.get(i));
	            	}
	            	Trace.out("Full list size after removal " + fullList.size());
	            	asmInfo.setDiskGroups(fullList);
	            	m_asmParameters.setProperty("OCR_VD_DISKGROUPS", StringUtil.listToString(ocrList));
            	}
            }
            // The flag is written for every non-SIHA home, even when no OCR disk groups were
            // listed.
            m_asmParameters.setProperty("OCR_VOTINGDISK_IN_ASM", Boolean.valueOf(asmInfo.isOcrVotingDiskInASM()).toString());
        }
            
         // The Windows SID list is written only when it is non-empty.
         if(OsUtilsBase.isWindows())
         {
             if(asmInfo.getInstNames() != null)
                 if(asmInfo.getInstNames().size() > 0)
                     m_asmParameters.setProperty("ASM_SID_LIST", StringUtil.listToString(asmInfo.getInstNames()));
         }
         
       if(asmInfo.getDiagnosticDest() != null)
          m_asmParameters.setProperty("ASM_DIAGNOSTIC_DEST", asmInfo.getDiagnosticDest());
       
       // The drop flag can only be true alongside a non-empty list. For example, groups [DATA]
       // with drop=true keep true, while no groups store "" and false.
       if(asmInfo.getDiskGroups() != null && asmInfo.getDiskGroups().size() > 0)
       {
           m_asmParameters.setProperty("ASM_DISK_GROUPS",
                  StringUtil.listToString(asmInfo.getDiskGroups()));
           m_asmParameters.setProperty("ASM_DROP_DISKGROUPS", Boolean.valueOf(asmInfo.isDropDiskGroups()).toString());
       }
       else
       {
           m_asmParameters.setProperty("ASM_DISK_GROUPS", "");
           m_asmParameters.setProperty("ASM_DROP_DISKGROUPS", Boolean.valueOf(false).toString());           
       }
    }

    /**
     * Prompt the user to confirm or change the property values
     * @param asmInfo
     * @throws FatalException 
     */
    public void confirmASMDetails(ASMInfo asmInfo) throws FatalException
    {
        // This delegates to the creation prompts; confirmUpgradeASMDetails is a separate entry
        // point.
        confirmCreationASMDetails(asmInfo);
    }
    /**
     * Prompt the user to confirm or change the prpoerty values
     * @param asmInfo ASMInfo object containing the ASM parameters
     */
    public void confirmCreationASMDetails(ASMInfo asmInfo) throws FatalException
    {   
        // This empty list is passed as the allowed-answers argument for the yes/no prompts below.
        ArrayList              valSet = new ArrayList();
        
        try {
            if(!("SIHA".equalsIgnoreCase(asmInfo.getHomeType())))
            {
                // The OCR question is asked only for non-SIHA homes whose OCR/voting information
                // was not discovered; a "y" answer then prompts for the disk groups, using the
                // current list as the default and normalizing the answer.
                if(!asmInfo.isOcrVotingInfoDiscovered())
                {	                
                    String defaultPrompt = (asmInfo.isOcrVotingDiskInASM())? "y" : "n";

                    String ocrvdASM = 
                        CLIUtils.askFromUser(MessageFormat.format(msgBundle.getString("MSG_OCR_VD_IN_ASM"), "y|n"), 
                        		defaultPrompt, false, valSet);
                    DeconfigUtil.emptyLine();

                    if ("y".equalsIgnoreCase(ocrvdASM))
                    {
                        asmInfo.setOcrVotingDiskLocations(
                                StringUtil.convertToList(
                                		StringUtil.diskGroupNameManipulator(
                                        CLIUtils.askFromUser(msgBundle.getString("MSG_OCR_DISKGROUPS"), 
                                                	StringUtil.listToString(asmInfo.getOcrVotingDiskLocations()), 
                                                	true, 
                                                    null),
                                                    true)));
                    }
                }
            }
            // Asm diagnostic dest - All
            asmInfo.setDiagnosticDest(
                  CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_DIAGNOSTIC_DEST"), 
                                               asmInfo.getDiagnosticDest(), true, null));

            // The current groups are normalized so the default shown matches the form the answer
            // is stored in.
            String discoveredDG = 
              StringUtil.diskGroupNameManipulator(StringUtil.listToString(asmInfo.getDiskGroups()), true);

            String asmDiskGroups = 
                    CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_DISKGROUPS"), discoveredDG, true, null);

            // A blank answer keeps the existing list rather than clearing it.
            if (asmDiskGroups != null && !asmDiskGroups.trim().equals(""))
                asmInfo.setDiskGroups(
                		StringUtil.convertToList(StringUtil.diskGroupNameManipulator(asmDiskGroups, true)));
            
            DeconfigUtil.emptyLine();
            // The drop question appears only when groups exist: "n" in any case clears the flag
            // and any other answer sets it.
            if(asmInfo.getDiskGroups() != null && asmInfo.getDiskGroups().size() > 0)
            {
	            String defaultPrompt = (asmInfo.isDropDiskGroups())? "y" : "n";
	            
	            String dropDG = 
	                    CLIUtils.askFromUser(MessageFormat.format(msgBundle.getString("MSG_ASM_DISKGROUPS_WARN"), "y|n"), defaultPrompt, false, valSet);
	            DeconfigUtil.emptyLine();
	
	            if ("n".equalsIgnoreCase(dropDG))
	                asmInfo.setDropDiskGroups(false);
	            else
	                asmInfo.setDropDiskGroups(true);
            } 
            else
            {
            	// With no groups left, dropping is forced off to match addPropertiesForASM.
            	asmInfo.setDropDiskGroups(false);
            }
        } catch (IOException ioe)
        {}
    }
    
    /**
     * Prompts for upgrade details
     * 
     * @param asmInfo ASMInfo object containing the ASM parameters
     */
    
    public void confirmUpgradeASMDetails(ASMInfo asmInfo)
    {
        try {
            boolean done = false;
            
            // The prompt repeats until the answer names an existing directory; there is no retry
            // limit.
            do
            {
                // Oracle Home and version Check
                asmInfo.setOldOracleHome(CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_OLDOH"), asmInfo.getOldOracleHome()));
                
                File f = new File(asmInfo.getOldOracleHome());

                if (f.isDirectory() == false)
                {
                    System.out.println(MessageFormat.format(msgBundle.getString("MSG_DIR_NOTEXIST"), asmInfo.getOldOracleHome()));
                }
                else
                    done = true;
            }while(!done);

            // Spfile and listener prompts apply only to CRS homes.
            if(asmInfo.isCRSHome())
            {
                asmInfo.setSpfile(askAsmSPFileLocation(asmInfo.getSpfile()));

                asmInfo.setLocalListeners(
                        StringUtil.convertToList(
                                CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_LOCALLSNR"), 
                                		StringUtil.listToString(asmInfo.getLocalListeners()), true, null)));
                
                asmInfo.setRemoteListener(
                        CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_REMOTELSNR"), asmInfo.getRemoteListener(), true, null));
            }
        } catch (IOException ioe)
        {}
    }
    
    /**
     * The user is prompted only when currentSpFile is empty; otherwise it is returned unchanged.
     */
    public String askAsmSPFileLocation(String currentSpFile)
    {
        boolean done = false;
        String spfile = null;

	if (StringUtil.isEmpty(currentSpFile))
        {
            do
            {
                try {
				    spfile = CLIUtils.askFromUser(msgBundle.getString("MSG_ASM_SPFILE"), currentSpFile, true, null);
                } catch (IOException ioe)
                {}
                    
                // The loop ends unless a non-blank, non-"." answer fails to name an existing file.
                // An IOException leaves spfile as it was, null on the first pass, and also ends
                // the loop.
                done = true;
                    
                if (spfile != null && spfile.trim().equals("") == false)
                {
                    // "." means no spfile
                    if (spfile.equalsIgnoreCase(".") == false)
                    {
                        // A blank answer is accepted as typed, "." becomes "", and any other path
                        // must be an existing regular file.
                        File f = new File(spfile);
					    if (f.isFile() == false)
    					{
                            done = false;
			    	        System.out.println(MessageFormat.format(msgBundle.getString("MSG_FILE_NOTEXIST"), spfile));
                        }
                    }
    					else
                    {
    					spfile = "";
    				}
                }
                }while(!done);

		    return spfile;
	    }
    
        return currentSpFile;
    }

    
    public String getLocalASMInstance(String[] nodeList)
    {
    	HashMap kfodInstanceMap  = null;
    	String localNode         = null;
    	String localAsmInstance  = null;
    	
        // The local node comes from HAUtils first, then falls back to the local host name; both
        // failures only trace, leaving localNode possibly null.
        HAUtils haUtils = HAUtils.getInstance(m_oracleHome);

        try {
            localNode = haUtils.getLocalNode();
            Trace.out("LocalNode " + localNode);
        }
        catch (ClusterUtilException cue)
        {
            Trace.out("Null Local Node " + cue.getMessage());
        }

        if(localNode == null)
            try {
		        	localNode = InetAddress.getLocalHost().getHostName();
                Trace.out("LocalNode " + localNode);
		        	
	        } catch (UnknownHostException uhe)
	        {}
      
      // The kfod node-to-instance map is tried first, using the DC_HOME system property, and only
      // when nodes are given.
      if (nodeList != null && nodeList.length > 0)
       {
   			String dcHome = System.getProperty("DC_HOME");
   			try {
   	          kfodInstanceMap = KfodUtil.getInstances(dcHome, nodeList);
   			} catch (KfodException ke)
   			{
   				Trace.out(ke);
   				Trace.out(ke.getMessage());
   			}
        }
        
       // If kfod gave no map, the instance map from HAASMUtils is used instead; a
       // SoftwareModuleException leaves it null.
       if(kfodInstanceMap == null)
        {
        	   HAASMUtils utils = null;
        	try {
        		utils = new HAASMUtils(m_oracleHome);
 				kfodInstanceMap = utils.getInstances();
			    }    	
 	            catch (SoftwareModuleException sme) {
    
 	                  Trace.out(sme.getMessage());
 	            }
        }
       
                		
        // With no instance information at all, the first cluster SID "+ASM1" is assumed.
        if(kfodInstanceMap == null || kfodInstanceMap.size() <= 0)
        {
    		Trace.out("No ASM instance from kfod");
        	localAsmInstance = "+ASM1";
        }
    	else
    	{
    		// The lookup is an exact key match, so a node name in a different form than the map
    		// keys falls through to the computed name below.
    		localAsmInstance = (String)kfodInstanceMap.get(localNode);
    		Trace.out("localAsmInstance " + localAsmInstance);

    		Collection insts = kfodInstanceMap.values();
    		Iterator insts1 = insts.iterator();
    		while (insts1.hasNext()) {
    			Trace.out("Kfod Insts " + insts1.next());
    		}
    		// Pick the first +ASMn name not used by another node
    		int i = 1;
    		// The smallest +ASMn not already used by any node is chosen. For example, values
    		// {+ASM1,+ASM3} give +ASM2; the loop ends because the value set is finite.
    		while(localAsmInstance == null)
    		{
    			String instance = "+ASM" + Integer.toString(i);
    			Trace.out("Computed localAsmInstance " + instance);

    			if(!insts.contains(instance))
    			{
    				Trace.out("Selected localAsmInstance " + instance);
    				localAsmInstance = instance;
    				break;
    			}
    			i++;
    		}
    	}
		Trace.out("localAsmInstance " + localAsmInstance);

    	return localAsmInstance;
        
    }
}
