/*
 * Holds the settings that one operation on a database carries between its steps, and turns {NAME}
 * markers in paths and parameter values into their current values. Database names are not stored
 * here but read from the initialization parameters passed in, and setGDBName writes the global
 * name back into them. Passwords sit in one table keyed by upper-cased user name. The SID, the
 * Oracle home and the parameters' names must be set before replaceVariables or getWalletFolder is
 * called, or those variables resolve to nothing. initialize clears per-operation state but keeps
 * the Oracle home and the same parameter and cluster objects.
 */
package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.util.Hashtable;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * The attributes that every operation on a database shares: its Oracle home,
 * SID and names, the users' passwords, the cluster attributes, and the
 * Enterprise Manager, backup and Database Vault settings. It resolves the
 * variables ({ORACLE_HOME}, {ORACLE_BASE}, {SID}, {DB_NAME},
 * {DB_UNIQUE_NAME}) that file names and parameter values may hold.
 */
public class CommonAttributes
{
    /**
     * Platform separator used to build the wallet path, so getWalletFolder yields backslashes on
     * Windows and slashes elsewhere.
     */
    public static final String FILE_SEPARATOR = File.separator;

    /**
     * Keys into the password table; ASMInstance reads the SYS entry as the ASM instance's
     * password.
     */
    public static final String SYSDBA_USER_NAME = "SYS";
    public static final String SYSMAN_USER_NAME = "SYSMAN";
    public static final String DBSNMP_USER_NAME = "DBSNMP";
    public static final String ASMSNMP_USER_NAME = "ASMSNMP";

    /** The database account of the Directory Integration Platform, with its default password. */
    public static final String OLS_DIP_USER_NAME = "DIP";
    public static final String OLS_DIP_USER_PASSWORD = "DIP";

    /**
     * Single-character markers around a variable name; replaceVariables rejects nested, empty or
     * unmatched markers.
     */
    private static final String VARIABLE_START = "{";
    private static final String VARIABLE_END = "}";

    /**
     * Source of {ORACLE_HOME}, the base from which {ORACLE_BASE} is derived, and the home in which
     * the default password file is looked up.
     */
    private String m_oracleHome;
    /**
     * Built on first use from m_oracleHome and dropped by setOracleHome, so it is rebuilt after
     * any change of home.
     */
    private OracleHome m_oracleHomeObj;
    /**
     * Source of every database name this class returns and of {DB_NAME} and {DB_UNIQUE_NAME}; it
     * is kept across initialize.
     */
    private DBIdentificationAttributes m_initParams;
    private CommonOPSAttributes m_opsAttr;
    private boolean m_bOPS;

    private String m_sid;
    private String m_gdbName;
    /**
     * Keys are user names in upper case; a Hashtable holds no null value, which is why setPassword
     * removes the entry instead of storing null.
     */
    private Hashtable m_passwords = new Hashtable();
    /**
     * Null means the instance's default password file, computed in getPasswordFile.
     */
    private String m_passwordFile;

    // Enterprise Manager
    private boolean m_bEMConfig;
    private boolean m_bEMCentral;
    private boolean m_bEMSwitch;
    private boolean m_bOldEMConfigured;
    private boolean m_bRemoveDBControl;
    private String m_emAgentHome;
    private String m_emCompletionMessage;
    private boolean m_bEmailNotification;
    private String m_emailAddress;
    private String m_smtpServer;
    private boolean m_bAutoBackup;
    private String m_backupUserName;
    private String m_backupPassword;
    /**
     * Backup time as set by the caller; no range is checked here, and initialize sets both to 0.
     */
    private int m_backupHour;
    private int m_backupMinute;
    /**
     * Starts true and initialize sets it back to true, so maintenance tasks stay enabled unless a
     * caller turns them off.
     */
    private boolean m_bAutoMaintenance = true;

    // upgrade and ASM
    private String m_sourceOracleHome;
    private boolean m_bASMUpgrade;
    private String m_asmPort;

    // Database Vault
    private String m_dvOwnerName;
    private String m_dvAcctMgrName;

    /**
     * @param oracleHome the Oracle home of the database
     * @param initParams its initialization parameters, whose variables these attributes resolve
     */
    public CommonAttributes( String oracleHome, DBIdentificationAttributes initParams )
    {
        m_oracleHome = oracleHome;
        m_initParams = initParams;
        // Only an InitParamAttributes gets a reference back to these attributes; other kinds of
        // DBIdentificationAttributes are used as they are.
        if ( initParams instanceof InitParamAttributes )
        {
            ( ( InitParamAttributes )initParams ).m_commonAttr = this;
        }
        // The cluster attributes start with the same Oracle home; setOracleHome keeps them in
        // step, and initialize reinitializes this same object in place.
        m_opsAttr = new CommonOPSAttributes( oracleHome );
    }

    /**
     * Forgets what an operation has set, keeping the Oracle home.
     */
    public void initialize()
    {
        // m_oracleHome, m_initParams and the cached OracleHome are left as they are, so the
        // attributes can serve a new operation on the same home.
        m_sid = null;
        m_gdbName = null;
        m_passwords.clear();
        m_passwordFile = null;
        m_bOPS = false;
        m_opsAttr.reInitialize();
        m_bEMConfig = false;
        m_bEMCentral = false;
        m_bEMSwitch = false;
        m_bOldEMConfigured = false;
        m_bRemoveDBControl = false;
        m_emAgentHome = null;
        m_emCompletionMessage = null;
        m_bEmailNotification = false;
        m_emailAddress = null;
        m_smtpServer = null;
        m_bAutoBackup = false;
        m_backupUserName = null;
        m_backupPassword = null;
        m_backupHour = 0;
        m_backupMinute = 0;
        m_bAutoMaintenance = true;
        m_sourceOracleHome = null;
        m_bASMUpgrade = false;
        m_asmPort = null;
        m_dvOwnerName = null;
        m_dvAcctMgrName = null;
    }

    /**
     * Returns a variable's name with its markers, e.g. {ORACLE_BASE}.
     */
    public static String getVariableWithMarkers( String name )
    {
        // For example getVariableWithMarkers("SID") returns {SID}; no check is made that the name
        // is one getVariableValue knows.
        return VARIABLE_START + name + VARIABLE_END;
    }

    /**
     * Replaces each variable of the string by its value.
     * @throws VariableFormatException if the markers do not pair up
     * @throws VariableNotFoundException if a variable is unknown or has no value
     */
    public String replaceVariables( String str )
        throws VariableNotFoundException, VariableFormatException
    {
        // A null input passes through as null rather than raising an exception.
        if ( str == null )
        {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int pos = 0;
        int start;
        // Worked example with base /u01/app and unique name orcl: for
        // "{ORACLE_BASE}/admin/{DB_UNIQUE_NAME}" the first pass finds start 0, end 12 and empty
        // text, appends /u01/app and moves pos to 13; the second finds start 20, text "/admin/"
        // and end 35, appends "/admin/orcl" and moves pos to 36, where no '{' remains.
        while ( ( start = str.indexOf( VARIABLE_START, pos ) ) != -1 )
        {
            int end = str.indexOf( VARIABLE_END, start + 1 );
            String text = str.substring( pos, start );
            // Rejected as a format error: no closing marker after the opening one; a stray '}' in
            // the literal text before it, as in "a}{SID}"; a '{' inside the name, as in "{A{SID}";
            // and an empty name "{}".
            if ( end == -1 || text.indexOf( VARIABLE_END ) != -1
                 || str.substring( start + 1, end ).indexOf( VARIABLE_START ) != -1 || end == start + 1 )
            {
                throw new VariableFormatException();
            }
            String name = str.substring( start + 1, end );
            // Names match exactly and case-sensitively, so "{sid}" is unknown.
            String value = getVariableValue( name );
            // An empty value counts as missing, so a variable never silently expands to nothing;
            // the exception carries the variable's name.
            if ( value == null || value.length() == 0 )
            {
                throw new VariableNotFoundException( name );
            }
            result.append( text ).append( value );
            pos = end + 1;
        }
        // A '}' after the last variable, as in "{SID}x}", has no opening marker and is a format
        // error.
        if ( str.indexOf( VARIABLE_END, pos ) != -1 )
        {
            throw new VariableFormatException();
        }
        // Text after the last variable is copied unchanged; a string without markers comes back
        // with the same content.
        return result.append( str.substring( pos ) ).toString();
    }

    /**
     * Resolves only the five known names and returns null for any other; ORACLE_BASE is asked of
     * the OS utilities on every call, and the three database variables read the current SID and
     * parameters.
     */
    private String getVariableValue( String name )
    {
        if ( name.equals( "ORACLE_HOME" ) )
        {
            return m_oracleHome;
        }
        if ( name.equals( "ORACLE_BASE" ) )
        {
            return OsUtilsBase.getOsUtils().getOracleBase( m_oracleHome );
        }
        if ( name.equals( "SID" ) )
        {
            return getSID();
        }
        if ( name.equals( "DB_NAME" ) )
        {
            return getDBName();
        }
        if ( name.equals( "DB_UNIQUE_NAME" ) )
        {
            return getDBUniqueName();
        }
        return null;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public void setOracleHome( String oracleHome )
    {
        m_oracleHome = oracleHome;
        // Dropping the cached OracleHome makes getOracleHomeObject build one for the new path on
        // next use.
        m_oracleHomeObj = null;
        m_opsAttr.setOracleHome( oracleHome );
    }

    public OracleHome getOracleHomeObject()
    {
        if ( m_oracleHomeObj == null )
        {
            m_oracleHomeObj = new OracleHome( m_oracleHome );
        }
        return m_oracleHomeObj;
    }

    public String getSourceOracleHome()
    {
        return m_sourceOracleHome;
    }

    public void setSourceOracleHome( String oracleHome )
    {
        m_sourceOracleHome = oracleHome;
    }

    public String getSID()
    {
        return m_sid;
    }

    public void setSID( String sid )
    {
        m_sid = sid;
    }

    public String getGDBName()
    {
        return m_gdbName;
    }

    public void setGDBName( String gdbName )
    {
        m_gdbName = gdbName;
        // Written through so that the parameters, from which getDBName and the other name getters
        // read, follow the new global name.
        m_initParams.setGlobalDBName( gdbName );
    }

    public String getDBName()
    {
        return m_initParams.getDBName();
    }

    /**
     * Returns the database domain, or null when the database has none.
     */
    public String getDBDomain()
    {
        return m_initParams.getDBDomain();
    }

    public String getDBUniqueName()
    {
        return m_initParams.getDBUniqueName();
    }

    public String getGlobalDBUniqueName()
    {
        return m_initParams.getGlobalDBUniqueName();
    }

    public String getDBServiceName()
    {
        return m_initParams.getDBServiceName();
    }

    /**
     * Returns the password given for a database user, or null.
     */
    public String getPassword( String userName )
    {
        // Upper-casing makes "sys" and "SYS" the same entry; a null user name throws
        // NullPointerException.
        return ( String )m_passwords.get( userName.toUpperCase() );
    }

    public void setPassword( String userName, String password )
    {
        if ( password == null )
        {
            m_passwords.remove( userName.toUpperCase() );
        }
        else
        {
            m_passwords.put( userName.toUpperCase(), password );
        }
    }

    public String getASMSNMPPassword()
    {
        return getPassword( ASMSNMP_USER_NAME );
    }

    /**
     * Returns the password file; by default the instance's file in the Oracle home.
     */
    public String getPasswordFile()
    {
        if ( m_passwordFile == null )
        {
            // Not cached: the default is worked out on each call from the current Oracle home and
            // SID.
            return InstanceEntryManager.getInstanceEntryManipulator( m_oracleHome ).getPasswordFile( getSID() );
        }
        return m_passwordFile;
    }

    public void setPasswordFile( String passwordFile )
    {
        m_passwordFile = passwordFile;
    }

    /**
     * Returns the folder of the database's wallet, {ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/wallet,
     * or null when its variables have no value.
     */
    public String getWalletFolder()
    {
        try
        {
            // Example on Unix with base /u01/app and unique name orcl:
            // "/u01/app/admin/orcl/wallet".
            return replaceVariables( getVariableWithMarkers( "ORACLE_BASE" ) + FILE_SEPARATOR + "admin" + FILE_SEPARATOR
                                     + getVariableWithMarkers( "DB_UNIQUE_NAME" ) + FILE_SEPARATOR + "wallet" );
        }
        catch ( VariableNotFoundException e )
        {
            // Either failure is only traced, and the method falls through to return null.
            Trace.out( e.getMessage() );
        }
        catch ( VariableFormatException e )
        {
            Trace.out( e.getMessage() );
        }
        return null;
    }

    public boolean isOPS()
    {
        return m_bOPS;
    }

    public void setOPS( boolean bOPS )
    {
        m_bOPS = bOPS;
    }

    public CommonOPSAttributes getOPSAttributes()
    {
        return m_opsAttr;
    }

    public boolean isEMConfigSelected()
    {
        return m_bEMConfig;
    }

    public void setEMConfigSelected( boolean bSelected )
    {
        m_bEMConfig = bSelected;
    }

    /**
     * Whether the database is managed by Grid Control's central agent instead of Database Control.
     */
    public boolean isEMCentralMode()
    {
        return m_bEMCentral;
    }

    public void setEMCentralMode( boolean bCentral )
    {
        m_bEMCentral = bCentral;
    }

    public boolean isEMSwitchEnabled()
    {
        return m_bEMSwitch;
    }

    public void setEMSwitchEnabled( boolean bEnabled )
    {
        m_bEMSwitch = bEnabled;
    }

    public boolean isOldEMConfigured()
    {
        return m_bOldEMConfigured;
    }

    public void setOldEMConfigured( boolean bConfigured )
    {
        m_bOldEMConfigured = bConfigured;
    }

    public boolean isRemoveDBControl()
    {
        return m_bRemoveDBControl;
    }

    public void setRemoveDBControl( boolean bRemove )
    {
        m_bRemoveDBControl = bRemove;
    }

    public String getEMAgentHome()
    {
        return m_emAgentHome;
    }

    public void setEMAgentHome( String agentHome )
    {
        m_emAgentHome = agentHome;
    }

    public String getEMCompletionMessage()
    {
        return m_emCompletionMessage;
    }

    public void setEMCompletionMessage( String message )
    {
        m_emCompletionMessage = message;
    }

    public boolean isEmailNotificationSelected()
    {
        return m_bEmailNotification;
    }

    public void setEmailNotificationSelected( boolean bSelected )
    {
        m_bEmailNotification = bSelected;
    }

    public String getEmailAddress()
    {
        return m_emailAddress;
    }

    public void setEmailAddress( String address )
    {
        m_emailAddress = address;
    }

    public String getSMTPServer()
    {
        return m_smtpServer;
    }

    public void setSMTPServer( String server )
    {
        m_smtpServer = server;
    }

    public boolean isAutomaticBackupSelected()
    {
        return m_bAutoBackup;
    }

    public void setAutomaticBackupSelected( boolean bSelected )
    {
        m_bAutoBackup = bSelected;
    }

    public String getBackupUserName()
    {
        return m_backupUserName;
    }

    public void setBackupUserName( String userName )
    {
        m_backupUserName = userName;
    }

    public String getBackupPassword()
    {
        return m_backupPassword;
    }

    public void setBackupPassword( String password )
    {
        m_backupPassword = password;
    }

    public int getBackupHour()
    {
        return m_backupHour;
    }

    public void setBackupHour( int hour )
    {
        m_backupHour = hour;
    }

    public int getBackupMinute()
    {
        return m_backupMinute;
    }

    public void setBackupMinute( int minute )
    {
        m_backupMinute = minute;
    }

    public boolean isAutoMaintenance()
    {
        return m_bAutoMaintenance;
    }

    public void setAutoMaintenance( boolean bAutoMaintenance )
    {
        m_bAutoMaintenance = bAutoMaintenance;
    }

    public boolean isASMUpgrade()
    {
        return m_bASMUpgrade;
    }

    public void setASMUpgrade( boolean bUpgrade )
    {
        m_bASMUpgrade = bUpgrade;
    }

    /**
     * Returns the port of the listener ASM registers with, or null to use the default listener's.
     */
    public String getASMPort()
    {
        return m_asmPort;
    }

    public void setASMPort( String port )
    {
        m_asmPort = port;
    }

    public String getDVOwnerName()
    {
        return m_dvOwnerName;
    }

    public void setDVOwnerName( String name )
    {
        m_dvOwnerName = name;
    }

    /**
     * The Database Vault owner's password, given with setPassword for the owner.
     */
    public String getDVOwnerPassword()
    {
        // Checking the name first avoids calling getPassword with null, which would fail on
        // toUpperCase.
        return ( m_dvOwnerName == null ) ? null : getPassword( m_dvOwnerName );
    }

    public String getDVAcctMgrName()
    {
        return m_dvAcctMgrName;
    }

    public void setDVAcctMgrName( String name )
    {
        m_dvAcctMgrName = name;
    }

    /**
     * The Database Vault account manager's password, given with setPassword for the manager.
     */
    public String getDVAcctMgrPassword()
    {
        // Same null check as for the owner; both names share the one password table with every
        // other user.
        return ( m_dvAcctMgrName == null ) ? null : getPassword( m_dvAcctMgrName );
    }
}
