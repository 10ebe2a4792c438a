/*
 * Finds the local ASM instance (its home, SID, listener port and host) and runs SQL against it
 * through SQLPlusEngine sessions. Through these sessions it loads disk groups, picks the one with
 * the most free space, fetches templates, lists client databases and drops files or directories.
 * getASMUtils creates one shared instance and initializes it once. validateASMInstance or
 * loadDiskGroups must run before getDGMap, getTemplates, getFreeDiskSpace and getBestDiskgroup,
 * because those read the list, map and best group that loading fills. Each SQL method opens its
 * own session, connects and closes it in a finally block. Static helpers need no instance state:
 * they gather OCR and voting-disk paths, check whether ASM is configured, and clear disk headers
 * with the kfed tool.
 */
package oracle.sysman.assistants.util.asm;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.cluster.OCRInfo;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.cluster.VoteDiskInfo;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

/**
 * Instance fields hold the discovered ASM location plus the disk groups loaded from the instance,
 * so results depend on which loading method ran last.
 */
public class ASMUtils
{
    /**
     * The clusterware home on a cluster, otherwise the HA services home; initialize sets it, and
     * every SQLPlusEngine built here is given it.
     */
    private String m_oracleHome;

    /**
     * The single shared instance; it is only assigned inside the synchronized getASMUtils.
     */
    private static ASMUtils m_instance;

    /**
     * The local ASM instance name from HAUtils; it stays null when initialize fails before that
     * step, and validateASMInstance reports that case.
     */
    private String m_sid = null;

    /**
     * The port from the default listener properties, or "1521" when the PORT key is absent; only
     * validateASMSNMP and getASMPort read it.
     */
    private String m_asmPort = null;

    /**
     * The host used for the network connection in validateASMSNMP: the cluster's local node name,
     * or the machine's host name otherwise.
     */
    private String m_asmHost = null;

    public static final String ASM_PREFIX = "+";

    public static final String ASM_SEPERATOR = "/";

    /**
     * Both this and ASM_SID_PREFIX evaluate to "+ASM".
     */
    public static final String ASM_SERVICE = ASM_PREFIX + "ASM";

    public static final String ASM_SID_PREFIX = ASM_PREFIX + "ASM";

    /**
     * Only the getter and setter pair below touches this value; no query here reads it.
     */
    private String m_currentDGName = null;

    /**
     * Set by setBestDiskGroup from the map. loadDiskGroups does not clear it, so it keeps the
     * earlier object when a later best-name query returns no rows.
     */
    private DiskGroup m_bestDiskgroup = null;

    /**
     * File name of the ASM password file.
     */
    public static final String PASSWDFILE = "orapw+ASM";
	/**
	 * Client database names, excluding the ASM instance itself; the gv$ form in the next line
	 * covers all cluster instances, and discoverASMClients picks between them with isCluster.
	 */
	public static String ASM_CLIENTS_SQL_SIHA = "select unique(db_name) from v$asm_client where db_name != '+ASM'"; 
	public static String ASM_CLIENTS_SQL_RAC = "select unique(db_name) from gv$asm_client where db_name != '+ASM'"; 

    //our sql used all over:
    public static final String getDiskgroupTemplates = "select t1.name from v$asm_template t1, v$asm_diskgroup t2 where t1.group_number=t2.group_number and t2.name='%s'";

    /**
     * Each row comes back as one string, NAME|TOTAL|USABLE|TYPE|STATE, for example
     * "DATA|10240|4096|EXTERNAL|MOUNTED". nvl turns a null TYPE into the DBCA_NULL marker because
     * StringTokenizer skips empty fields, and the row would then have only four tokens.
     */
    public static final String sListDiskGroups = "select NAME||'|'||round(TOTAL_MB)||'|'||round(USABLE_FILE_MB)||'|'||nvl(TYPE, 'DBCA_NULL')||'|'||STATE from v$asm_diskgroup order by NAME";
    /**
     * Compares free_mb, not the USABLE_FILE_MB value stored as a group's free size; on a tie
     * several rows come back and setBestDiskGroup takes the first.
     */
    public static final String getBestDiskgroupName = "select name from v$asm_diskgroup where free_mb= (select max(free_mb) from v$asm_diskgroup)";
    /**
     * Disk groups in which the named database appears as a client; the %s is the database name.
     */
    public static final String getDBDiskgroups = "select distinct dg.name from v$asm_diskgroup dg, v$asm_client c "
                    + " where dg.group_number = c.group_number "
                    + " and c.db_name='%s' ";

    /**
     * The first %s is the disk group name and the second is the quoted file path;
     * dropFileOnDiskGroup binds them in that order.
     */
    public static final String sDROP_DISKGROUP_FILE = "alter diskgroup %s drop file '%s'";
    public static final String sDROP_DISKGROUP_DIR = "alter diskgroup %s drop directory '%s'";

    /**
     * Rows in query order, which is sorted by name; loadDiskGroups refills this together with the
     * map.
     */
    private List m_diskGroupList = new ArrayList();

    /**
     * Maps a disk group name, exactly as the query returned it, to its DiskGroup; lookups are
     * case-sensitive.
     */
    private HashMap m_diskGroupMap = new HashMap();

    public ASMUtils()
    {
        super();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. An
     * InstanceAccessException from initialize is swallowed and never retried: fields set before
     * the failure keep their values, and the rest stay null.
     */
    public synchronized static ASMUtils getASMUtils()
    {
        if (m_instance == null)
        {
            m_instance = new ASMUtils();
            try
            {
                m_instance.initialize();
            }
            catch (InstanceAccessException ie)
            {
            }
        }

        return m_instance;
    }

    /**
     * Home, SID, port and host are resolved in that order. Any exception is logged and rethrown as
     * InstanceAccessException carrying its message, which leaves the later fields unset.
     */
    public void initialize() throws InstanceAccessException
    {
        // find the ASM Home and store it. Also find the ASM_SID, ASM_PORT.
        try
        {
            HAUtils haUtils = HAUtils.getInstance();

            if (haUtils.isCluster())
            {
                m_oracleHome = haUtils.getCRSHome();
            }
            else
            {
                m_oracleHome = haUtils.getHASHome();
            }
            Trace.out("ASMHome: " + m_oracleHome);

            m_sid = haUtils.getLocalASMInstanceName();
            Trace.out("ASM SID: " + m_sid);

            HashMap map = haUtils.getDefaultListenerProperties();
            m_asmPort = (String) map.get("PORT");
            if (null == m_asmPort)
            {
                m_asmPort = "1521";
            }
            Trace.out("ASM Listener Port: " + m_asmPort);

            if (haUtils.isCluster())
            {
                m_asmHost = haUtils.getLocalNode();
            }
            else
            {
                m_asmHost = InetAddress.getLocalHost().getHostName();
            }

            Trace.out("ASM Local Node: " + m_asmHost);
        }
        catch (Exception e)
        {
            Trace.out("Error initializing ASMUtils: " + e.getMessage());
            Trace.out(e);
            throw (new InstanceAccessException(e.getMessage()));
        }
    }

    public HashMap getDGMap()
    {
        return m_diskGroupMap;
    }

    /* *****************************************************************************
     * As the asmsnmp password is not constant we have given to option to the user to choose asmsnmp password or some other valid password for
     * validation
     * *****************************************************************************/
    public void validateASMSNMP(String password) throws SQLFatalErrorException
    {
    	SQLPlusEngine sqlEngine = null;
		try
        {
			// Connects over the network with host, port and the "+ASM" service rather than the
			// local SID, as the ASMSNMP user with the sysdba role. Validation succeeds when
			// connect returns without throwing.
			sqlEngine  = (SQLPlusEngine)SQLPlusEngine.getSQLEngine(m_oracleHome, m_asmHost, m_asmPort, ASM_PREFIX+"ASM");
			sqlEngine.connect(CommonAttributes.ASMSNMP_USER_NAME, password, "sysdba");
			
            Trace.out("connected as asmsnmp");
        }
        catch (final IOException ie)
        {
        	Trace.out("can not connect as asmsnmp " + ie.getMessage());
            // Both an IOException and an interruption surface as SQLFatalErrorException, so a
            // caller cannot tell a connection failure from an interrupt by type.
            throw new SQLFatalErrorException(ie.getMessage());
        }
        catch (final InterruptedException iee)
        {
        	Trace.out("can not connect as asmsnmp " + iee.getMessage());
            throw new SQLFatalErrorException(iee.getMessage());
        }
        finally{
			// close the sql engine.
			try{
				// Failures while closing are ignored, so they never replace the result or the
				// exception from the try block.
				if(sqlEngine!=null)
					sqlEngine.done();
			}
			catch(Exception e)
			{
				// sliently ignore.
			}
		}

    }

    /******************************************************************************
     * To validate ASM instance running on node
     * 
     * @throws InstanceAccessException
     *****************************************************************************/
    public void validateASMInstance() throws InstanceAccessException
    {
        // Checks the home first and then the SID, then reloads the disk groups. loadDiskGroups
        // only logs its own failures, so this method throws only for a missing home or SID.
        ResourceBundle uBundle = UtilResource.getUtilResource().getMessageResource();
        if (m_oracleHome == null)
        {
            Trace.out("clusterware/siha home not found");
            throw (new InstanceAccessException(uBundle.getString("ASM_HOME_NOT_FOUND")));
        }
        if (null == m_sid)
        {
            Trace.out("Local ASM Not found");
            Object[] args =
            { m_oracleHome };
            throw (new InstanceAccessException(MessageFormat.format(uBundle.getString("LOCAL_ASM_NOT_FOUND"), args)));
        }

        loadDiskGroups();
    }

    @SuppressWarnings("deprecation")
	public void dropFileOnDiskGroup(String dgName, String file) throws SQLFatalErrorException, InterruptedException
    {
        // The order of the bindings matches the two placeholders in sDROP_DISKGROUP_FILE.
        String[] bindings =
        { dgName, file };

        SQLPlusEngine sqlEngine = null;
		try
        {
			// Local connection through the SID and home with empty credentials and the SYSDBA
			// role; the same pattern is used by every instance query below.
			sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(m_oracleHome));
			sqlEngine.connect("", "", "SYSDBA");
			sqlEngine.executeSql(SQLEngine.doSQLSubstitution(sDROP_DISKGROUP_FILE, bindings));
			Trace.out("drop file on diskgroup");
		}
		catch (final IOException ie)
		{
			Trace.out("can not connect  " + ie.getMessage());
			throw new SQLFatalErrorException(ie.getMessage());
		}
		catch (final InterruptedException iee)
		{
			Trace.out("can not connect " + iee.getMessage());
			// An interruption is rethrown unchanged, while an IOException is wrapped in
			// SQLFatalErrorException.
			throw iee;
		}
		finally{
			// close the sql engine.
			try{
				if(sqlEngine!=null)
					sqlEngine.done();
			}
			catch(Exception e)
			{
				// sliently ignore.
			}
		}
    }

    @SuppressWarnings("deprecation")
	public void dropDirOnDiskGroup(String dgName, String dir) throws SQLFatalErrorException, InterruptedException
    {
        // Same flow as dropFileOnDiskGroup, with the directory path in the second placeholder of
        // sDROP_DISKGROUP_DIR.
        String[] bindings =
        { dgName, dir };

        SQLPlusEngine sqlEngine = null;
		try
		{
			sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(m_oracleHome));
			sqlEngine.connect("", "", "SYSDBA");
			sqlEngine.executeSql(SQLEngine.doSQLSubstitution(sDROP_DISKGROUP_DIR, bindings));
			Trace.out("drop dir on diskgroup");
		}
		catch (final IOException ie)
		{
			Trace.out("can not connect  " + ie.getMessage());
			throw new SQLFatalErrorException(ie.getMessage());
		}
		catch (final InterruptedException iee)
		{
			Trace.out("can not connect " + iee.getMessage());
			throw iee;
		}
		finally{
			// close the sql engine.
			try{
				if(sqlEngine!=null)
					sqlEngine.done();
			}
			catch(Exception e)
			{
				// sliently ignore.
			}
		}
    }

    /***************************************************************************************************************
     * populate the OCR Locations and voting locations
     * 
     *@param oracleHome -- clusterware home used for the voting disk lookup
     *@param getVotingInfo -- whether voting disk locations are added too
     *@return ArrayList -- list of locations of OCR & Voting files
     **************************************************************************************************************/
    public static ArrayList getOCRVotingLocations(String oracleHome, boolean getVotingInfo)
    {
        // The OCR disk comes first, upper-cased; voting disk paths follow as given. Each discovery
        // failure is only logged, so the list may be empty or hold only the OCR entry.
        OCRInfo ocrInfo = null;
        ArrayList locations = new ArrayList();

        try
        {
            ocrInfo = ClusterInfo.getOCRLocations(new Version());

            if (ocrInfo != null)
            {
                String ocrDisk = ocrInfo.getDisk();
                if (ocrDisk != null)
                {
                    Trace.out("OCR Location " + ocrDisk);
                    locations.add(ocrDisk.toUpperCase());
                }
            }
        }
        catch (ClusterInfoException ex)
        {
            Trace.out("OCR Location discovery issue " + ex.getMessage());
        }

        if (getVotingInfo)
        {
            ClusterInfo clusterInfo = null;
            try
            {
                // If ClusterInfo cannot be built, clusterInfo stays null and the voting-disk
                // lookup is skipped.
                clusterInfo = new ClusterInfo(oracleHome, new Version());
            }
            catch (final NoSuchExecutableException ex)
            {
                Trace.out("Voting disk Location discovery issue " + ex.getMessage());
            }
            catch (final NoSuchCRSHomeException ex)
            {
                Trace.out("Voting disk Location discovery issue " + ex.getMessage());
            }
            catch (final ClusterInfoException ex)
            {
                Trace.out("Voting disk Location discovery issue " + ex.getMessage());
            }
            if (clusterInfo != null)
            {
                VoteDiskInfo[] voteDiskInfo = null;
                try
                {
                    voteDiskInfo = clusterInfo.getVoteDiskLocations();
                }
                catch (final ClusterInfoException ex)
                {
                    Trace.out("Voting disk Location discovery issue " + ex.getMessage());
                }
                if (voteDiskInfo != null && voteDiskInfo.length > 0)
                {
                    for (int i = 0; i < voteDiskInfo.length; i++)
                    {
                        // Null entries and entries with a null path are skipped instead of being
                        // added.
                        if (voteDiskInfo[i] != null && voteDiskInfo[i].getPath() != null)
                        {
                            locations.add(voteDiskInfo[i].getPath());
                        }
                    }
                }

            }
        }

        return locations;
    }

    public static List discoverASMClients(String oracleHome)
    {
        // Finds the local ASM SID, queries client database names as SYSASM, and returns them
        // without duplicates or empty strings; every failure is logged and yields fewer names.
        String asmInstance = null;

        boolean isCRSHome = false;

        HAUtils haUtils = HAUtils.getInstance();

        isCRSHome = haUtils.isCluster();

        // get the local ASM sid.
        try
        {
            HAASMUtils haASMUtils= new HAASMUtils(oracleHome);
            // If this lookup fails, asmInstance stays null and is still passed to the
            // SQLPlusEngine constructor below.
            asmInstance = haASMUtils.getLocalInstance();
        } catch(SoftwareModuleException e){
            Trace.out("SoftwareModuleException "
                     + " while getting local ASM sid : " + e.getMessage());
        }

        // create the generic support util object : sqlengine.

        boolean isOk = false;
        SQLEngine sqlEngine = null;
        String[] dbs = null;
        try{
            sqlEngine = new SQLPlusEngine(asmInstance, new OracleHome(
            oracleHome));
            // isOk becomes true only after the engine is built, so a constructor failure skips
            // connect and the query.
            isOk = true;
            } catch (final IOException e) {
            Trace.out("IOException while creating sqlengine : "
                     + e.getMessage());
        }

        if (isOk) {

            try
            {
                sqlEngine.connect("", "", "SYSASM");

                String sql = ASMUtils.ASM_CLIENTS_SQL_SIHA;
                // On a cluster the gv$ view is used so that clients on every instance are listed.
                if (isCRSHome)
                {
                    sql = ASMUtils.ASM_CLIENTS_SQL_RAC;
                }

                dbs = sqlEngine.executeQuery(sql);

            } catch (final SQLFatalErrorException e) {
                Trace.out("SQFatalErrorException while retrieving ASM clients : " + e.getMessage());
            } catch (final InterruptedException e) {
                Trace.out("InterruptedException while retrieving ASM clients : " + e.getMessage());
            } finally{
                // done with using the sqlengine:
                if (null != sqlEngine) {
                    try{
                        sqlEngine.done();
                    } catch (IOException e) {
                        Trace.out(e.getMessage());
                    }
                }
            }
        }

        // Always returns a list, empty when the query failed or returned no rows.
        ArrayList dbs1 = new ArrayList();
        if (null != dbs && dbs.length > 0)
        {
            addStringArrayToList(dbs1, dbs);

        }

        return dbs1;

    }

    /**
     * Appends each non-null, non-empty value not already in the list, keeping first occurrences in
     * order. For example, ["A", "", "B", "A"] added to an empty list gives [A, B]. The contains
     * check scans the list for each value.
     */
    public static void addStringArrayToList(ArrayList list, String[] values)
    {
        if (values != null && values.length > 0)
        {
            for (int j = 0; j < values.length; j++)
            {
                if (values[j] != null && values[j].length() > 0)
                {
                    if (!list.contains(values[j]))
                    {
                        list.add(values[j]);
                    }
                }
            }
        }
    }

    public static boolean checkASMExistence(String oracleHome,boolean checkOratab)
    {
    	// ASM counts as present when the clusterware or HA stack is configured and running, the
    	// ASM resource exists, and either the +ASM password file exists or at least one disk group
    	// is listed.
    	String methodName="checkASMExistence";
    	Trace.out(" entering method " + methodName);
        boolean isPresent=false;
        try
        {
            HAUtils haUtils = HAUtils.getInstance(oracleHome);
            boolean isASMResourceExisting=false;
            if((haUtils.isCRSConfigured() && haUtils.isCRSRunning()) || (haUtils.isHASConfigured() && haUtils.isHASRunning()))
            {
                try
                {
                    HAASMUtils asmUtils= new HAASMUtils(oracleHome);
                    isASMResourceExisting=asmUtils.isASMExisting();
                    if(isASMResourceExisting)
                    {
                    	InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
                    	// Looks up the password file path for the "+ASM" instance entry of the
                    	// given home.
                    	String passwordFile = instanceEntryObj.getPasswordFile(ASM_PREFIX + "ASM");
                        File pwFile = new File(passwordFile);
                        List dgList=null;
                        try{
                        	dgList=asmUtils.getDiskGroups();
                        } catch (Exception e) {
                        	// A failure to list disk groups is only logged; the password file
                        	// check alone can still decide the result.
                        	Trace.out("Exception in method: methodNam" + e.getMessage());
                        }
                        if ( pwFile.exists()||( ((dgList != null) && (dgList.size() > 0))) ) 
                        {
                            isPresent=true;
                        }
                    }
                }
                catch(SoftwareModuleException ex)
                {
                	Trace.out("Exception in method:" + methodName + ex.getMessage());
                }
            }
        }
        catch(InstallException ex){
        	Trace.out("Exception in method:" + methodName+ ex.getMessage());
        }
        // The oratab check runs even when the first check already succeeded; it can only set the
        // result to true, never reset it.
        if(checkOratab){
        	OsUtils osUtils = OsUtilsBase.getOsUtils();
        	// Only on Unix; on other platforms checkOratab has no effect.
        	if (OsUtilsBase.isUnix())
        	{
        		String[] sids = osUtils.enumerateASMSIDs();
        		for (int i = 0; i < sids.length; i++){
        			String oracleHome1 = osUtils.getOracleHome(sids[i]);
        			// The home must match by exact string comparison, so the same directory
        			// written differently, for example with a trailing separator, does not count.
        			if (oracleHome1 != null && oracleHome1.equals(oracleHome) && sids[i].startsWith("+"))
        			{
        				isPresent=true;	
        			}
        		}
        	}
        }
        return isPresent;
    }
    
    public int getNumberOfDiskGroups()
    {
        // Returns 0 until loadDiskGroups has filled the list.
        int num = 0;
        if (m_diskGroupList != null)
        {
            num = m_diskGroupList.size();
        }
        return num;
    }

    public String getCurrentDiskGroupName()
    {
        return m_currentDGName;
    }

    public void setCurrentDiskGroupName(String name)
    {
        m_currentDGName = name;
    }

    public void loadDiskGroups()
    {
        // Both collections are cleared first, so a failed load leaves them empty or holding only
        // the rows parsed before the failure.
        m_diskGroupList.clear();
        m_diskGroupMap.clear();

        try
        {
            String sql;
            sql = sListDiskGroups;

            Trace.out("sql to be executed:=" + sql + " using sqlengine ");

            // create the generic support util object : sqlengine.
			@SuppressWarnings("deprecation")
			SQLPlusEngine sqlEngine = null;
			String[] diskGroups = null ;
			try{
				sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(
				m_oracleHome));
				sqlEngine.connect("", "", "SYSDBA");
				diskGroups = sqlEngine.executeQuery(sql);
				Trace.out("diskgroups loaded using the sql");
			}
			catch (final IOException ie)
			{
				Trace.out("can not connect  " + ie.getMessage());
				new SQLFatalErrorException(ie.getMessage());
			}
			catch (final InterruptedException iee)
			{
				Trace.out("can not connect " + iee.getMessage());
				// The rethrown interruption reaches the outer catch of this method, which only
				// logs it, so callers never see it.
				throw iee;
			}
			finally{
				// close the sql engine.
				try{
					if(sqlEngine!=null)
						sqlEngine.done();
				}
				catch(Exception e)
				{
					// sliently ignore.
				}
			}

			Trace.out("Loading  the diskgroups...");

			DiskGroup diskGroup = null;

			// With no rows, setBestDiskGroup is not called and the earlier best group, if any,
			// remains.
			if (diskGroups != null && diskGroups.length > 0)
			{
				for (int i = 0; i < diskGroups.length; i++)
				{
					Trace.out("diskgroup: " + diskGroups[i]);
					StringTokenizer strTok = new StringTokenizer(
						diskGroups[i], "|");

					// Each pass reads the five fields of one row. A row with fewer fields makes
					// nextToken throw, and the outer catch ends the load with the rows added so
					// far.
					while (strTok.hasMoreTokens())
					{
						String diskGroupName = strTok.nextToken().trim();
						String size = strTok.nextToken().trim();
						String freeSize = strTok.nextToken().trim();
						String type = strTok.nextToken().trim();
						String state = strTok.nextToken().trim();
						// Turns the DBCA_NULL marker from the query back into an empty type.
						if (type.equals("DBCA_NULL"))
						{
							type = "";
						}

						diskGroup = new DiskGroup(diskGroupName, size, freeSize,
							type, state);

					}
					// The map key is the name as the query returned it; validateDiskGroup
					// upper-cases prefixed names to match it.
					m_diskGroupList.add(diskGroup);
					m_diskGroupMap.put(diskGroup.getDiskGroupName(), diskGroup);
				}
				// there is some diskgroup.. find the best diskgroup:
				setBestDiskGroup();
			}
			else
				Trace.out("COULD NOT FIND ANY DISKGROUPS");

        }
        catch (final Exception e)
        {
            Trace.out(e.getMessage());
        }

    }

    // list of the loaded diskgroups.
    public List getDiskgroups()
    {
        return m_diskGroupList;
    }

    public List getTemplates()
    {
        // Uses the best disk group; it returns null when none was set or its name is not in the
        // map, and each call re-queries the templates.
        Trace.out("getBestDiskgroup() " + getBestDiskgroup());
        return getTemplates((DiskGroup) m_diskGroupMap.get(getBestDiskgroup()));
    }

    public void setTemplates(DiskGroup dg)
    {
        // A null group returns at once, which happens when setBestDiskGroup found no best group.
        if (dg == null)
            return;

        try
        {
            String[] dgName =
            {dg.getDiskGroupName() };
            // The group's name fills the %s in getDiskgroupTemplates.
            String sql = SQLEngine.doSQLSubstitution(getDiskgroupTemplates, dgName);

            Trace.out("sql to be executed:=" + sql);

            // create the generic support util object : sqlengine.
			@SuppressWarnings("deprecation")
			SQLPlusEngine sqlEngine = null ;
			String[] diskGroups = null ;
			String[] templates = null;
			try{
				sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(
				m_oracleHome));
				sqlEngine.connect("", "", "SYSDBA");
				templates = sqlEngine.executeQuery(sql);
				Trace.out("templates loaded using the sql");
			}
			catch (final IOException ie)
			{
				Trace.out("can not connect  " + ie.getMessage());
				new SQLFatalErrorException(ie.getMessage());
			}
			catch (final InterruptedException iee)
			{
				Trace.out("can not connect " + iee.getMessage());
				throw iee;
			}
			finally{
				// close the sql engine.
				try{
					if(sqlEngine!=null)
						sqlEngine.done();
				}
				catch(Exception e)
				{
					// sliently ignore.
				}
			}

			Trace.out("Getting templates for diskgroup: " + dg);

			List templateList = new ArrayList();

			// The list on the group is replaced only when rows come back; otherwise the group
			// keeps any templates set earlier.
			if (templates != null && templates.length > 0)
			{
				for (int i = 0; i < templates.length; i++)
				{
					Trace.out("template: " + templates[i]);

					templateList.add(templates[i]);
				}
				dg.setTemplates(templateList);
			}
			else
				Trace.out("COULD NOT FIND ANY TEMPLATES");
        }
        catch (final Exception e)
        {
            // Every failure, including an interruption, is only logged here.
            Trace.out(e.getMessage());
        }
    }

    // return the templates of the diskgroup with the given name.
    public List getTemplates(String dgName)
    {
        // Looks the name up in the loaded map, so an unknown or differently cased name returns
        // null.
        return getTemplates((DiskGroup) m_diskGroupMap.get(dgName));
    }

    public List getTemplates(DiskGroup dg)
    {
        if (dg != null)
        {
            // Re-queries the instance on every call, then returns whatever list the group holds.
            setTemplates(dg);
            return dg.getTemplates();
        }
        return null;
    }

    public String getBestDiskgroup()
    {
        if (m_bestDiskgroup != null)
        {
            // Returns the name of the stored group, or null before any successful load.
            return m_bestDiskgroup.getDiskGroupName();
        }
        return null;
    }

    private void setBestDiskGroup()
    {
        // Runs after each non-empty load: it queries the name with the most free_mb, looks it up
        // in the map, then loads that group's templates in another session.
        try
        {
            String sql;

            sql = getBestDiskgroupName;

            Trace.out("sql to be executed:=" + sql);

            // create the generic support util object : sqlengine.
			@SuppressWarnings("deprecation")
			SQLPlusEngine sqlEngine = null ;
			String[] dgName = null;
			try{
				sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(
				m_oracleHome));
				sqlEngine.connect("", "", "SYSDBA");
				dgName = sqlEngine.executeQuery(sql);
				Trace.out("diskgroups loaded using the sql");
			}
			catch (final IOException ie)
			{
				Trace.out("can not connect  " + ie.getMessage());
				new SQLFatalErrorException(ie.getMessage());
			}
			catch (final InterruptedException iee)
			{
				Trace.out("can not connect " + iee.getMessage());
				throw iee;
			}
			finally{
				// close the sql engine.
				try{
					if(sqlEngine!=null)
						sqlEngine.done();
				}
				catch(Exception e)
				{
					// sliently ignore.
				}
			}

			Trace.out("Setting best diskgroup....");

			if (dgName != null && dgName.length > 0)
			{
				Trace.out("Setting best diskgroup...." + dgName[0]);
				// The first row wins; a name missing from the map leaves the best group null, and
				// setTemplates then returns at once.
				m_bestDiskgroup = (DiskGroup) m_diskGroupMap.get(dgName[0]);

			}
			//setup the best diskgroup templates.
			setTemplates(m_bestDiskgroup);

        }
        catch (final Exception e)
        {
            Trace.out(e.getMessage());
        }

    }

    /**
     * Null when initialize did not reach the SID lookup.
     */
    public String getSID()
    {
        return m_sid;
    }

    public String getASMOracleHome()
    {
        return m_oracleHome;
    }

    public String getASMPort()
    {
        return m_asmPort;
    }

    public List getDataBaseDiskGroups(String dbName) throws NotExistsException, SoftwareModuleException

    {
        // Queries the disk group names in which dbName is a client, then hands them to HAASMUtils
        // to build the result. Query failures are only logged, so an empty name list is passed on;
        // exceptions from HAASMUtils propagate to the caller.
        String[] dbNames = null;
        String[] dbdgs = null;

        ArrayList dgList = new ArrayList();
        // create the generic support util object : sqlengine.
        @SuppressWarnings("deprecation")
		SQLPlusEngine sqlEngine = null;
		
		try{
		    sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(
                m_oracleHome));
            sqlEngine.connect("", "", "SYSDBA");

            dbNames = new String[1];
            dbNames[0] = dbName;
            // dbName is the only binding and fills the %s in getDBDiskgroups.
            String sql = SQLEngine.doSQLSubstitution(ASMUtils.getDBDiskgroups, dbNames);
            Trace.out("sql to be executed:=" + sql);

            dbdgs = sqlEngine.executeQuery(sql);
            Trace.out("Getting diskgroups for db: " + dbName);

            if (dbdgs.length > 0)
            {
                for (int i = 0; i < dbdgs.length; i++)
                {
                    Trace.out("dg: " + dbdgs[i]);
                    dgList.add(dbdgs[i]);
                }
            }
            else
                Trace.out("COULD NOT FIND ANY Diskgroup for db");
        }
        catch (Exception e)
        {
            Trace.out(e.getMessage());
        }
        finally{
			// close the sql engine.
			try{
				if(sqlEngine!=null)
					sqlEngine.done();
			}
			catch(Exception e)
			{
				// sliently ignore.
			}
		}
        // HAASMUtils is built with a null home here; getDiskGroups turns the collected names into
        // its own disk group objects.
        HAASMUtils utils = new HAASMUtils(null);
        return utils.getDiskGroups(dgList);

    }


    public long getFreeDiskSpace(String diskGroup)
    {
        // Reads the free size the loaded map holds, taken from the rounded USABLE_FILE_MB column.
        long availableSpace = 0;

        // The name is looked up exactly as given, with no prefix stripping. A group that is not
        // loaded returns 0, the same as a full group.
        DiskGroup dg = (DiskGroup) getDGMap().get(diskGroup);
        Trace.out("Diskgroup for space check " + dg);
        if (dg != null)
        {
            availableSpace = dg.getFreeSize().longValue();
            Trace.out("availableSpace " + availableSpace);

        }

        return availableSpace;

    }

    /*******************************************************************************
     * Validates the diskgroup
     * 
     * @throws InstanceAccessException
     ******************************************************************************/
    public void validateDiskGroup(String name) throws InstanceAccessException
    {
        // An empty map triggers validateASMInstance, which checks home and SID and loads the disk
        // groups before the lookup.
        if (m_diskGroupMap.size() == 0)
        {
            validateASMInstance();
        }
        String dgName = name;
        ResourceBundle uBundle = UtilResource.getUtilResource().getMessageResource();

        // A leading "+" is stripped and the rest upper-cased, so "+data" is looked up as "DATA". A
        // name without the prefix is used as given, so its case must match the map key.
        if (dgName != null && dgName.startsWith(ASMUtils.ASM_PREFIX))
        {
            dgName = dgName.substring(ASMUtils.ASM_PREFIX.length()).toUpperCase();
        }

        String[] value =
        { dgName };
        DiskGroup dg = (DiskGroup) m_diskGroupMap.get(dgName);

        // The group must be loaded and its state must equal MOUNTED, ignoring case; otherwise the
        // message is formatted with the looked-up name.
        if (dg == null || !"MOUNTED".equalsIgnoreCase(dg.getState()))
        {
            throw (new InstanceAccessException(MessageFormat.format(uBundle
                .getString("OSM_DG_NOT_MOUNTED_SI"), (Object[]) value)));
        }

    }

    /*******************************************************************************
     * Uses kfed util to clear the disk header
     * 
     *@param diskList
     *            -- list of ASM disk used
     *@param asmLib
     *            -- Type of ASM library used
     *@return true if the drop command successful otherwise false
     ******************************************************************************/

    public static boolean dropDisksByKfed( String oracleHome,ArrayList<String> diskList,String asmLib)
    {
        /* Using kfed, clear the disk header of the chosen candidates */

        boolean isError = false;

        // Runs "kfed merge <disk>" once per disk, feeding the same merge input each time. Every
        // disk is tried even after one fails, and the method returns false if any run threw an
        // IOException. An empty list returns true.
        String KFED = "kfed";
        // The tool is looked for under the given home's bin directory first, with ".exe" appended
        // on Windows.
        String cmd1 = oracleHome + File.separator + "bin" + File.separator + KFED;

        // The text passed to execProg as input for every merge run.
        String[] mergeParams = new String[]
                                          { "kfdhdb.hdrsts:  4" };

        if (OsUtilsBase.isWindows())
            cmd1 = cmd1 + ".exe";

        // When the tool is not under the home, the SRCHOME environment value is used to build the
        // path under rdbms/bin. That second path is used without checking that it exists.
        if (!(new File(cmd1).exists()))
        {
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            String srcHome = osUtils.getEnvironmentValue("SRCHOME");
            String cmd2 = srcHome + File.separator + "rdbms" + File.separator + "bin"
                + File.separator + KFED;
            if (OsUtilsBase.isWindows())
                cmd2 = cmd2 + ".exe";

            cmd1 = cmd2;

        }
        String disk;

        // Disks are processed in the list's order, one process run per disk.
        Iterator<String> it = diskList.iterator();
        while (it.hasNext())
        {
            disk = (String) it.next();
            Trace.out("Clearing disk header for disk " + disk);
            String[] tmpcmds =
            { cmd1, "merge", disk };

            OsUtils osUtils = OsUtilsBase.getOsUtils();
            try
            {
                osUtils.execProg(tmpcmds, null, mergeParams);

            }
            catch (IOException e)
            {
                Trace.out(e.getMessage());
                isError = true;

            }

        }
        return !isError;

    }
}
