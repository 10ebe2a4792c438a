package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLInterface;

/**
 * The initialization parameters of a database (DBParameter objects), with
 * the name of its init file and whether it uses a server parameter file.
 * Values and file names may hold variables such as {ORACLE_BASE}; the
 * CommonAttributes made with these attributes resolve them.
 */
public class InitParamAttributes implements DBIdentificationAttributes
{
    private static final String ARCHIVE_DEST = "log_archive_dest_";
    private static final String REDO_LOG_DEST = "db_create_online_log_dest_";

    /** Number of log_archive_dest_n parameters. */
    public int m_nTotalArchiveDests = 10;

    /** Number of db_create_online_log_dest_n parameters. */
    public int m_nTotalRedoLogDests = 5;

    protected Vector m_parameterList = new Vector();
    protected Vector m_basicParameterList = new Vector();

    protected String m_spFile;
    protected String m_initFile;

    private boolean m_bUseSPFile = false;

    // the common attributes that resolve the variables of values and file names
    CommonAttributes m_commonAttr;

    /**
     * The parameters of a new database: its identity, compatibility, undo,
     * listeners, file destinations and the options' parameters.
     */
    public InitParamAttributes()
    {
        addParameter( "db_name", "", true, true );
        addParameter( "db_domain", "", false, true );
        addParameter( "db_unique_name", "", false, false );
        addParameter( "service_names", "", false, false );
        addParameter( "compatible", "11.2.0.0.0", true, true );
        addParameter( "undo_management", "AUTO", true, false );
        addParameter( "undo_tablespace", "", false, true );
        addParameter( "remote_login_passwordfile", "EXCLUSIVE", true, true );
        addParameter( "local_listener", "", false, false );
        addParameter( "dispatchers", "", false, false );
        addParameter( "db_create_file_dest", "", false, true );
        addParameter( "db_recovery_file_dest", "", false, true );
        addParameter( "java_pool_size", "0", false, false );
        addParameter( "ldap_directory_access", "NONE", true, false );
        for ( int i = 0; i < m_nTotalArchiveDests; i++ )
        {
            addParameter( getArchiveDestName( i ), "", false, false );
        }
        for ( int i = 0; i < m_nTotalRedoLogDests; i++ )
        {
            addParameter( getRedoLogDestName( i ), "", false, false );
        }

        m_initFile = CommonAttributes.getVariableWithMarkers( "ORACLE_BASE" ) + CommonAttributes.FILE_SEPARATOR
                     + "admin" + CommonAttributes.FILE_SEPARATOR
                     + CommonAttributes.getVariableWithMarkers( "DB_UNIQUE_NAME" ) + CommonAttributes.FILE_SEPARATOR
                     + "pfile" + CommonAttributes.FILE_SEPARATOR + "init.ora";
    }

    private void addParameter( String name, String value, boolean bInclude, boolean bBasic )
    {
        DBParameter param = new DBParameter( name, value, bInclude, bBasic );
        m_parameterList.addElement( param );
        if ( bBasic )
        {
            m_basicParameterList.addElement( param );
        }
    }

    /**
     * Returns the parameter set for all instances, or null.
     */
    public DBParameter getDBParameter( String name )
    {
        return getDBParameter( null, name );
    }

    /**
     * Returns the parameter set for one instance (all instances when sid is null), or null.
     */
    public DBParameter getDBParameter( String sid, String name )
    {
        for ( int i = 0; i < m_parameterList.size(); i++ )
        {
            DBParameter param = ( DBParameter )m_parameterList.elementAt( i );
            if ( param.getName().equalsIgnoreCase( name )
                 && ( sid == null ? param.m_sid == null : sid.equals( param.m_sid ) ) )
            {
                return param;
            }
        }
        return null;
    }

    public boolean isBasicParameter( String name )
    {
        for ( int i = 0; i < m_basicParameterList.size(); i++ )
        {
            if ( ( ( DBParameter )m_basicParameterList.elementAt( i ) ).getName().equalsIgnoreCase( name ) )
            {
                return true;
            }
        }
        return false;
    }

    public static String getArchiveDestName( int index )
    {
        return ARCHIVE_DEST + ( index + 1 );
    }

    public static String getRedoLogDestName( int index )
    {
        return REDO_LOG_DEST + ( index + 1 );
    }

    /**
     * Returns the directory of an archive destination value such as
     * 'LOCATION=/u01/arch'.
     */
    public static String getArchDestinationFromParam( String value )
    {
        String dest = value.trim();
        if ( dest.startsWith( "'" ) || dest.startsWith( "\"" ) )
        {
            dest = dest.substring( 1 );
        }
        if ( dest.endsWith( "'" ) || dest.endsWith( "\"" ) )
        {
            dest = dest.substring( 0, dest.length() - 1 );
        }
        dest = dest.trim();
        if ( dest.toUpperCase().startsWith( "LOCATION=" ) )
        {
            dest = dest.substring( "LOCATION=".length() ).trim();
        }
        return dest;
    }

    /**
     * The database's unique name: db_unique_name when set, else db_name.
     */
    public String getDBUniqueName()
    {
        DBParameter param = getDBParameter( "db_unique_name" );
        if ( isSet( param ) )
        {
            return param.getStringValue().trim();
        }
        param = getDBParameter( "db_name" );
        return ( param == null || param.getStringValue() == null ) ? null : param.getStringValue().trim();
    }

    /**
     * The database's service: the first of service_names when set, else its
     * unique name with its domain.
     */
    public String getDBServiceName()
    {
        DBParameter param = getDBParameter( "service_names" );
        if ( isSet( param ) )
        {
            return new StringTokenizer( param.getStringValue(), ", " ).nextToken();
        }
        String name = getDBUniqueName();
        param = getDBParameter( "db_domain" );
        if ( name != null && isSet( param ) )
        {
            name = name + "." + param.getStringValue().trim();
        }
        return name;
    }

    public String getSid()
    {
        DBParameter param = getDBParameter( SID );
        return isSet( param ) ? param.getStringValue().trim() : null;
    }

    public String getDBName()
    {
        DBParameter param = getDBParameter( DB_NAME );
        return ( param == null || param.isCommented() ) ? null : param.getStringValue().trim();
    }

    /**
     * Returns the database domain, or null when the database has none.
     */
    public String getDBDomain()
    {
        DBParameter param = getDBParameter( DB_DOMAIN );
        return isSet( param ) ? param.getStringValue().trim() : null;
    }

    /**
     * Returns the unique name with the domain, e.g. orcl.example.com.
     */
    public String getGlobalDBUniqueName()
    {
        String domain = getDBDomain();
        return ( domain == null ) ? getDBUniqueName() : getDBUniqueName() + "." + domain;
    }

    public String getGlobalDBName()
    {
        String domain = getDBDomain();
        return ( domain == null ) ? getDBName() : getDBName() + "." + domain;
    }

    public void setSid( String sid )
    {
        setParameter( SID, sid, true );
    }

    public void setDBUniqueName( String dbUniqueName )
    {
        setParameter( DB_UNIQUE_NAME, dbUniqueName, true );
    }

    public void setDBName( String dbName )
    {
        setParameter( DB_NAME, dbName, true );
    }

    public void setDBDomain( String dbDomain )
    {
        setParameter( DB_DOMAIN, dbDomain, dbDomain.length() > 0 );
    }

    /**
     * Sets the global database name: its parts before and after the first dot
     * become the db_name and db_domain parameters.
     */
    public void setGlobalDBName( String globalDbName )
    {
        int dot = globalDbName.indexOf( '.' );
        setDBName( dot == -1 ? globalDbName : globalDbName.substring( 0, dot ) );
        setDBDomain( dot == -1 ? "" : globalDbName.substring( dot + 1 ) );
    }

    public String getInitFile()
    {
        return m_initFile;
    }

    public boolean useSPFile()
    {
        return m_bUseSPFile;
    }

    public void setUseSPFile( boolean bUseSPFile )
    {
        m_bUseSPFile = bUseSPFile;
    }

    /**
     * Returns the init file: read when it exists, else made of the included parameters.
     */
    public InitParameterFile getInitParameterFile() throws IOException
    {
        String fileName = resolve( m_initFile );
        if ( new File( fileName ).exists() )
        {
            return new InitParameterFile( fileName, false );
        }
        InitParameterFile initFile = new InitParameterFile( fileName, true );
        for ( int i = 0; i < m_parameterList.size(); i++ )
        {
            DBParameter param = ( DBParameter )m_parameterList.elementAt( i );
            if ( param.isInclude() && !param.isCommented() )
            {
                initFile.addParameter( param.m_sid, param.getName(), resolve( param.getStringValue() ) );
            }
        }
        return initFile;
    }

    /**
     * Whether the database runs shared servers: dispatchers are set and
     * shared_servers, if set, is not 0.
     */
    public boolean isMTSConfigured()
    {
        DBParameter servers = getDBParameter( "shared_servers" );
        return isSet( getDBParameter( "dispatchers" ) )
               && !( isSet( servers ) && servers.getLongValue() == 0 );
    }

    /**
     * Returns the listener alias the dispatchers name, e.g. (LISTENER=alias), or null.
     */
    public String getMtsServerAlias()
    {
        DBParameter param = getDBParameter( "dispatchers" );
        if ( !isSet( param ) )
        {
            return null;
        }
        String value = param.getStringValue();
        int index = value.toUpperCase().indexOf( "LISTENER=" );
        if ( index == -1 )
        {
            return null;
        }
        String alias = value.substring( index + "LISTENER=".length() );
        int end = alias.indexOf( ')' );
        return ( end == -1 ? alias : alias.substring( 0, end ) ).trim();
    }

    public String getUndoTablespace()
    {
        DBParameter param = getDBParameter( "undo_tablespace" );
        return isSet( param ) ? param.getStringValue().trim() : "";
    }

    /**
     * Makes the given tablespace the undo tablespace; null leaves the database without one.
     */
    public void setUndoTablespaceParams( String tablespace )
    {
        setParameter( "undo_tablespace", tablespace == null ? "" : tablespace, tablespace != null );
        if ( tablespace != null )
        {
            setParameter( "undo_management", "AUTO", true );
        }
    }

    public boolean isCompatible10gOrHigher()
    {
        DBParameter param = getDBParameter( "compatible" );
        if ( !isSet( param ) )
        {
            return false;
        }
        try
        {
            return Integer.parseInt( new StringTokenizer( param.getStringValue().trim(), "." ).nextToken() ) >= 10;
        }
        catch ( NumberFormatException e )
        {
            Trace.out( "Invalid compatible value: " + param.getStringValue() );
            return false;
        }
    }

    /**
     * Includes or leaves out the local listener of the instance.
     */
    public void setLocalListenerEntry( boolean include )
    {
        setParameter( "local_listener",
                      include ? NetworkUtils.getLocalListenerEntryName( CommonAttributes.getVariableWithMarkers( "SID" ) ) : "",
                      include );
    }

    /**
     * Includes or leaves out a local listener for each of the given instances.
     */
    public void setLocalListenerEntry( boolean include, String[] instanceNames )
    {
        DBParameter param = getDBParameter( "local_listener" );
        if ( param != null )
        {
            param.setInclude( false );
        }
        for ( int i = 0; instanceNames != null && i < instanceNames.length; i++ )
        {
            String value = include ? NetworkUtils.getLocalListenerEntryName( instanceNames[i] ) : "";
            param = getDBParameter( instanceNames[i], "local_listener" );
            if ( param == null )
            {
                m_parameterList.addElement( new DBParameter( "local_listener", value, instanceNames[i], include ) );
            }
            else
            {
                param.setValue( value, include );
            }
        }
    }

    /**
     * Returns the listener aliases of a cluster database: first the alias of
     * all its listeners (LISTENERS_<db>), then each instance's local listener.
     */
    public String[] getListenerAliases( String[] instanceNames )
    {
        Vector aliases = new Vector();
        aliases.addElement( "LISTENERS_" + getDBUniqueName().toUpperCase() );
        DBParameter param;
        for ( int i = 0; instanceNames != null && i < instanceNames.length; i++ )
        {
            param = getDBParameter( instanceNames[i], "local_listener" );
            aliases.addElement( isSet( param ) ? param.getStringValue().trim()
                                               : NetworkUtils.getLocalListenerEntryName( instanceNames[i] ) );
        }
        String[] result = new String[aliases.size()];
        aliases.copyInto( result );
        return result;
    }

    /**
     * Loads the parameters a running database has set: from v$spparameter
     * (all instances and each instance) for a cluster database, else from
     * v$parameter. A database started with a server parameter file uses it.
     */
    public void loadDBParams( SQLInterface engine, boolean bRAC )
        throws SQLFatalErrorException, InterruptedException
    {
        String[] spfile = engine.executeQuery( "select value from v$parameter where name='spfile'" );
        m_bUseSPFile = spfile != null && spfile.length > 0 && spfile[0] != null && spfile[0].trim().length() > 0;
        if ( m_bUseSPFile )
        {
            m_spFile = spfile[0].trim();
        }

        String[][] rows;
        if ( bRAC )
        {
            rows = engine.getResultFromQuery( "select sid, name, value from v$spparameter where isspecified='TRUE'", 3 );
        }
        else
        {
            rows = engine.getResultFromQuery( "select name, value from v$parameter where isdefault='FALSE'", 2 );
        }

        // values of multi-valued parameters come in several rows
        Hashtable loaded = new Hashtable();
        for ( int i = 0; rows != null && i < rows.length; i++ )
        {
            int col = bRAC ? 1 : 0;
            if ( rows[i] == null || rows[i].length <= col || rows[i][col] == null )
            {
                continue;
            }
            String sid = bRAC ? rows[i][0] : null;
            if ( sid != null && ( sid.trim().length() == 0 || sid.trim().equals( "*" ) ) )
            {
                sid = null;
            }
            String name = rows[i][col].trim().toLowerCase();
            String value = ( rows[i].length > col + 1 && rows[i][col + 1] != null ) ? rows[i][col + 1].trim() : "";
            String key = ( sid == null ? "*" : sid.trim() ) + "." + name;

            DBParameter param = getDBParameter( sid == null ? null : sid.trim(), name );
            if ( param == null )
            {
                param = ( sid == null ) ? new DBParameter( name, value, true, isBasicParameter( name ) )
                                        : new DBParameter( name, value, sid.trim(), true );
                m_parameterList.addElement( param );
            }
            else
            {
                param.setValue( loaded.containsKey( key ) ? param.getStringValue() + ", " + value : value, true );
            }
            loaded.put( key, param );
        }
        Trace.out( "Loaded " + loaded.size() + " parameters, spfile used: " + m_bUseSPFile );
    }

    // sets the value of a parameter for all instances, adding it if needed
    void setParameter( String name, String value, boolean bInclude )
    {
        DBParameter param = getDBParameter( name );
        if ( param == null )
        {
            m_parameterList.addElement( new DBParameter( name, value, bInclude ) );
        }
        else
        {
            param.setValue( value, bInclude );
        }
    }

    private static boolean isSet( DBParameter param )
    {
        return param != null && param.isInclude() && !param.isCommented();
    }

    // resolves the variables of a value, leaving it as it is when they can't be
    private String resolve( String value )
    {
        if ( m_commonAttr == null || value == null )
        {
            return value;
        }
        try
        {
            return m_commonAttr.replaceVariables( value );
        }
        catch ( VariableNotFoundException e )
        {
            Trace.out( e.getMessage() );
        }
        catch ( VariableFormatException e )
        {
            Trace.out( e.getMessage() );
        }
        return value;
    }
}
