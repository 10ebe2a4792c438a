/*
 * Collects settings for cloning a database: flags for OMF and ASM, and choices for the RMAN copy
 * step. SID, database names, domain and Oracle home are read from and written to the
 * CommonAttributes object passed in. The init file name comes from InitParamAttributes after
 * variable substitution. The static getSpFile rewrites a server parameter file path so that its
 * Oracle home and SID parts become variable markers.
 */
package oracle.sysman.assistants.util.attributes;

import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public class CloneDatabaseAttributes
{
    private InitParamAttributes m_initParam;
    /**
     * Both collaborators are stored by reference, so setSID, setGlobalDbName and setOracleHome
     * change the same CommonAttributes object any other holder sees.
     */
    private CommonAttributes    m_commAttr;
    private boolean             m_useOMF = false;
    private boolean             m_useASM = false;
    private boolean             m_deleteOrigCopy = false;
    /**
     * Defaults to true, like m_switchToCopy, so both RMAN options are on unless a caller turns
     * them off.
     */
    private boolean             m_resetCtlFileSection = true;
    private boolean             m_switchToCopy = true;

    // database source 
    public String m_sourceDBName;
    public String m_sourceInstanceName;

    public CloneDatabaseAttributes(
            CommonAttributes commAttr,
            InitParamAttributes initParam )
    {
        m_commAttr = commAttr;
        m_initParam = initParam;
    }

    /* ----------------------------*/
    /*  setter for Oracle home     */
    /* ----------------------------*/
    public void setOracleHome( String OracleHome )
    {
        m_commAttr.setOracleHome( OracleHome );
    }

    /* ----------------------------*/
    /*  getter for init file       */
    /* ----------------------------*/
    public String getInitfile()
        throws VariableNotFoundException, VariableFormatException
    {
        // Any VariableNotFoundException or VariableFormatException raised by replaceVariables
        // passes through to the caller.
        return m_commAttr.replaceVariables( m_initParam.getInitFile() );
    }

    /* ----------------------------*/
    /*  getter/setter for SID 	   */
    /* ----------------------------*/
    public String getSID()
    {
        return m_commAttr.getSID();
    }

    public void setSID( String sid )
    {
        m_commAttr.setSID( sid );
    }

    /* ----------------------------*/
    /*  getter/setter for DB Name  */
    /* ----------------------------*/
    public String getGlobalDbName()
    {
        return m_commAttr.getGDBName();
    }

	public String getDbName()
	{
		return m_commAttr.getDBName();
	}
	
	public String getDbUniqueName()
	{
		return m_commAttr.getDBUniqueName();
	}

	public String getDomain()
	{
		return m_commAttr.getDBDomain();
	}

	public void setGlobalDbName( String name )
    {
        m_commAttr.setGDBName( name );
    }

    public boolean getUseOMF()
    {
        return m_useOMF;
    }

    public void setUseOMF( boolean flag )
    {
        m_useOMF = flag;
    }

    public boolean getUseASM()
    {
        return m_useASM;
    }

    public void setUseASM( boolean flag )
    {
        m_useASM = flag;
    }

    /**
     * Returns null for a null name or a name that is just "?". Otherwise a leading "?" becomes the
     * ORACLE_HOME marker and the first "@" becomes the SID marker; for example "?/dbs/spfile@.ora"
     * becomes ORACLE_HOME marker + "/dbs/spfile" + SID marker + ".ora". With bUseOFA, any non-null
     * result is replaced by the fixed path ORACLE_HOME marker, init directory, "spfile" + SID
     * marker + ".ora".
     */
    public static String getSpFile( String name, CommonAttributes commAttr, boolean bUseOFA )
    {
    	// Null returns null:
    	if (null == name)
    		return name;
    	
    	// Trimming first makes " ?/dbs" still count as starting with "?".
    	name = name.trim();
    	
    	// Lead question mark gets replaced by temporary $ORACLE_HOME variable;
    	// a lone question mark yields null.
    	if (name.startsWith("?"))
    	{
    		if (name.length() > 1)
    			name = CommonAttributes.getVariableWithMarkers(
    				"ORACLE_HOME") + name.substring(1);
    		else
    			name = null;
    	}
    	// Replace first @ with $SID:
    	if (null != name)
    	{
    		int nSIDMarker = name.indexOf('@');
    		if ( nSIDMarker != -1 )
        	{
    			// When "@" is the last character nothing follows it, so the SID marker is simply
    			// appended to the text before it.
    			if ( name.length()-1 != nSIDMarker )
    			{
    				name = name.substring(0, nSIDMarker)
    				+ CommonAttributes.getVariableWithMarkers("SID")
    				+ name.substring(nSIDMarker+1);
    			}
    			else
    			{
    				name = name.substring(0, nSIDMarker)
    					+ CommonAttributes.getVariableWithMarkers("SID");
    			}
        	}    		
    		// Enforce OFA file name:
    		if (bUseOFA)
    		{
    			// The default init directory name comes from the OS-specific utility object, so
    			// the OFA path differs by platform.
    			OsUtils osUtil = OsUtilsBase.getOsUtils();
    			name = CommonAttributes.getVariableWithMarkers(
    					"ORACLE_HOME") 
    					+ CommonAttributes.FILE_SEPARATOR 
    					+ osUtil.getDefaultInitDirName()
    					+ CommonAttributes.FILE_SEPARATOR
    					+ "spfile"
    					+ CommonAttributes.getVariableWithMarkers("SID")
    					+ ".ora";
    		}
    	}
    	return name;
    }

    /**
     * The RMAN copy options below are stored here and only read back through their matching
     * getters.
     */
    public void setDeleteOriginalCopyAfterRMANCopy( boolean flag )
    {
    	m_deleteOrigCopy = flag;
    }

    public boolean deleteOriginalCopyAfterRMANCopy()
    {
    	return m_deleteOrigCopy;
    }
    
	public void setResetCtlFileSectionBeforeCopyingDatafiles(boolean flag)
	{
		m_resetCtlFileSection = flag;
	}

	public boolean resetCtlFileSectionBeforeCopyingDatafiles()
	{
		return m_resetCtlFileSection;
	}
	
	public void setSwitchToCopyAfterRMANCopy(boolean flag)
	{
		m_switchToCopy = flag;
	}

	public boolean switchToCopyAfterRMANCopy()
	{
		return m_switchToCopy;
	}
}
