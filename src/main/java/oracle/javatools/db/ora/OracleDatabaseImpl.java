/*
 * Connects the generic JDBC database layer to an Oracle server: it compiles PL/SQL sources, reads
 * their errors and warnings back from ALL_ERRORS, checks SQL by parsing it through DBMS_SQL, and
 * reports session features such as partitioning. Compilation runs in a fixed order:
 * setCompilerOptions first brings the session's PLSQL_DEBUG and warning settings in line with the
 * global PL/SQL compiler options, each source is then executed as CREATE OR REPLACE, and
 * getCompilationResults collects the messages for all submitted units in one union query.
 * Per-instance flags cache the partitioning answer, the last applied debug setting and whether
 * roles were looked up since the last reconnect. Static state holds built-in indextypes per
 * provider class and the API version text used to tag SQL trace output. A nested Registerer
 * supplies the Oracle data types and their synonyms.
 */
package oracle.javatools.db.ora;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import oracle.javatools.db.DBArb;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.GlobalSettings;
import oracle.javatools.db.JdbcDatabase;
import oracle.javatools.db.ReferenceID;
import oracle.javatools.db.Schema;
import oracle.javatools.db.compilation.CompilationErrorInfo;
import oracle.javatools.db.compilation.CompilationResults;
import oracle.javatools.db.datatypes.BinaryDataType;
import oracle.javatools.db.datatypes.CharacterDataType;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.javatools.db.datatypes.DateDataType;
import oracle.javatools.db.datatypes.NumericDataType;
import oracle.javatools.db.datatypes.PredefinedDataType;
import oracle.javatools.db.dictionary.DictionaryQueries;
import oracle.javatools.db.execute.PlSqlWrapper;
import oracle.javatools.db.execute.QueryWrapper;
import oracle.javatools.db.execute.StatementWrapper;
import oracle.javatools.db.plsql.PlSqlCompilerOptions;
import oracle.javatools.db.plsql.PlSqlIdentifier;
import oracle.javatools.db.plsql.PlSqlInterrogator;
import oracle.javatools.db.sql.InvalidSQLException;
import oracle.javatools.util.ModelUtil;
import oracle.jdbc.driver.OracleConnection;

/**
 * Oracle-specific database object built on BaseOracleDatabase; instances take a connection ID, a
 * display name and a JDBC connection, and each reconnect runs the optional SQL trace setup.
 */
public class OracleDatabaseImpl extends BaseOracleDatabase {

  // Schemas that own built-in indextypes.
  public static final String BUILTIN_INDEXTYPE_SCHEMA_CTXSYS = "CTXSYS";
  public static final String BUILTIN_INDEXTYPE_SCHEMA_EFXSYS = "EFXSYS";
  public static final String BUILTIN_INDEXTYPE_SCHEMA_MDSYS = "MDSYS";
  public static final String BUILTIN_INDEXTYPE_SCHEMA_ORDSYS = "ORDSYS";
  public static final String BUILTIN_INDEXTYPE_SCHEMA_SYS = "SYS";
  public static final String BUILTIN_INDEXTYPE_SCHEMA_XDB = "XDB";
  /**
   * Only these exact, case-sensitive names count as built-in indextype schemas;
   * listBuiltInIndextypes returns an empty array for any other name, even when indextypes were
   * registered under it.
   */
  public static final String[] BUILTIN_INDEXTYPE_SCHEMA_NAMES = { BUILTIN_INDEXTYPE_SCHEMA_CTXSYS,
    BUILTIN_INDEXTYPE_SCHEMA_EFXSYS, BUILTIN_INDEXTYPE_SCHEMA_MDSYS, BUILTIN_INDEXTYPE_SCHEMA_ORDSYS,
    BUILTIN_INDEXTYPE_SCHEMA_SYS, BUILTIN_INDEXTYPE_SCHEMA_XDB };
  /**
   * Outer key is a provider class name, inner key a schema name, value the indextypes registered
   * for that pair. Lookups walk the provider's class chain, so a subclass entry for a schema hides
   * its superclass's entry.
   */
  private static final Map<String, Map<String, Indextype[]>> s_builtinIndextypes = new HashMap<String, Map<String, Indextype[]>>();

  /**
   * ERRORS_QUERY is the bind-parameterized version of the query on ALL_ERRORS.
   */
  private static final String ERRORS_QUERY =
    "SELECT /*OracleDatabaseImpl.ALL_ERRORS_QUERY*/\n"+
    "       A.OWNER, A.TYPE, A.NAME,        A.LINE, A.POSITION, REPLACE(A.TEXT, CHR(10), ' ') TEXT, 'ERROR' ATTRIBUTE"+
    " FROM SYS.ALL_ERRORS A"+
    " WHERE A.NAME = ? AND A.TYPE = ? AND A.OWNER = ? ";
  /**
   * Same as ERRORS_QUERY but reads ATTRIBUTE from the view instead of the constant 'ERROR', so
   * warnings can be told apart from errors.
   */
  private static final String ERRORS_QUERY_10G =
    "SELECT /*OracleDatabaseImpl.ALL_ERRORS_QUERY_10G*/\n"+
    "       A.OWNER, A.TYPE, A.NAME,        A.LINE, A.POSITION, REPLACE(A.TEXT, CHR(10), ' ') TEXT, A.ATTRIBUTE"+
    " FROM SYS.ALL_ERRORS A"+
    " WHERE A.NAME = ? AND A.TYPE = ? AND A.OWNER = ? ";
  /**
   * Three binds: warning category, value and scope; setWarningFlags always passes SESSION as the
   * scope.
   */
  private static final String SET_WARNINGS_FLAG =
    "BEGIN /*OracleDatabaseImpl.ALL_SET_WARNINGS_FLAG*/\n"+
    "       DBMS_WARNING.ADD_WARNING_SETTING_CAT( ?, ? , ? ); END;";
  /**
   * ENABLE_DEBUG and DISABLE_DEBUG switch PL/SQL debug info for units compiled later in this
   * session; generateDebugInfo picks one from m_debugInfo.
   */
  private static final String ENABLE_DEBUG =
    "ALTER /*OracleDatabaseImpl.ALL_ENABLE_DEBUG*/\n"+
    "       SESSION SET PLSQL_DEBUG = TRUE";
  private static final String DISABLE_DEBUG=
    "ALTER /*OracleDatabaseImpl.ALL_DISABLE_DEBUG*/\n"+
    "       SESSION SET PLSQL_DEBUG = FALSE";


  /**
   * Returns one row whose VALUE is parsed with Boolean.valueOf, so only the text TRUE, in any
   * case, counts as supported.
   */
  private static final String PARTITIONING_QUERY =
    "SELECT /*OracleDatabaseImpl.ALL_PARTITIONING_QUERY*/\n"+
    "       VALUE FROM V$OPTION WHERE PARAMETER='Partitioning'";
  /**
   * Parses and describes the statement bound to the first parameter with
   * DBMS_SQL. If that fails, the error position and message are returned
   * through the second and third parameters.
   * <PRE>
   * The format is like this:
   *
   *
   * DECLARE
   *   cols INTEGER;
   *   cid   INTEGER;
   *   tab DBMS_SQL.DESC_TAB;
   * BEGIN
   *   cid := DBMS_SQL.OPEN_CURSOR;
   *   DBMS_SQL.PARSE(cid,?,DBMS_SQL.NATIVE);
   *   DBMS_SQL.DESCRIBE_COLUMNS ( cid,cols,tab);
   *   DBMS_SQL.CLOSE_CURSOR(cid);
   * EXCEPTION
   * WHEN OTHERS THEN
   *   ? := DBMS_SQL.LAST_ERROR_POSITION;
   *   ? := SQLERRM;
   *   DBMS_SQL.CLOSE_CURSOR(cid);
   * END;
   * </PRE>
   */
  private static final String TEST_SQL_STMT =
    "declare cols integer; cid  integer; tab dbms_sql.desc_tab;"+
    "begin cid := dbms_sql.open_cursor; dbms_sql.parse(cid,?,dbms_sql.native);"+
    " dbms_sql.describe_columns(cid,cols,tab); dbms_sql.close_cursor(cid);"+
    "exception when others then ? := dbms_sql.last_error_position;"+
    " ? := sqlerrm; dbms_sql.close_cursor(cid);"+
    "end;";
  /**
   * Null until checkPartitioning stores an answer; after that it caches the answer for the life of
   * this object.
   */
  private Boolean m_partitioning;
  /**
   * The PLSQL_DEBUG setting last applied to the session, used to avoid
   * altering the session again when the setting has not changed.
   */
  private Boolean m_debugInfo;
  /**
   * Set once getDictionaryQueries has made its role lookup; cleared by reconnected so the lookup
   * repeats on the new connection.
   */
  private boolean m_rolesChecked;

  OracleDatabaseImpl( String dbID, String name, Connection conn ) {
    super( dbID, name, conn );
  }


 /*
  * Returns whether the exception reports a closed connection (error code 17008).
  */
  public Boolean isConnectionClosed( SQLException sqe ) {
    boolean retval = false;
    // A null exception returns false without logging; any non-null one logs an info message naming
    // this connection before its error code is checked.
    if ( sqe != null ) {
      getLogger().info( DBArb.format( 432,
            getName() ));
       retval= sqe.getErrorCode() == 17008;
    }

    return retval;
  }
  /**
   * After the base class handles the new connection, SQL trace is applied if the db-sqltrace
   * property selects it, and the role flag is cleared so the next getDictionaryQueries call
   * repeats the role lookup.
   */
  @Override
  protected void reconnected( Connection c ) {
    super.reconnected( c );
    setSQLTraceOnIfReqd( c );
    m_rolesChecked = false;
  }

  @Override
  public DictionaryQueries getDictionaryQueries() {
    // The hasRole result is discarded; the flag limits this lookup on the default schema's cached
    // roles to once per connection, before dictionary queries are handed out.
    if (!m_rolesChecked) {
      m_rolesChecked = true;
      this.hasRole("DBA"); // Recache role
    }
    return super.getDictionaryQueries();
  }

  public boolean supportsJava() {
    return false;
  }

  /**
   * Queries the server while the flag is still null; a failed query stores FALSE, so it is not
   * retried.
   */
  public boolean supportsPartitioning() {
    if ( m_partitioning == null ) {
      checkPartitioning();
    }
    return m_partitioning;
  }

  /**
   * @deprecated Use {@link #getSessionParameterValue(String)} instead
   */
  @Deprecated
  public final String getNLSSessionValue( String parameter ) {
    return getSessionParameterValue( parameter );
  }

  /**
   * Stores the VALUE of the first row, e.g. TRUE gives true and FALSE gives false. Any
   * DBException, including an SQLException rethrown from the row reader, is logged as a warning
   * and stored as FALSE.
   */
  private void checkPartitioning() {
    QueryWrapper wrap = newQueryWrapper( PARTITIONING_QUERY );
    QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
      public void processResultSet( ResultSet rs ) throws DBException {
        try {
          if ( rs.next() ) {
            m_partitioning = Boolean.valueOf( rs.getString( 1 ) );
          }
        } catch ( SQLException ex ) {
          wrap.throwDBException( ex );
        }
      }
    };
    try {
      wrap.executeQuery( r );
    } catch ( DBException dbe ) {
      DBLog.getLogger().log( Level.WARNING,
        "Could not query whether database " + getConnectionName()
          + " supports partitioning", dbe );
      m_partitioning = Boolean.FALSE;
    }
  }

  /**
   * Base builders are registered first; this adds builders for triggers, indextypes and the three
   * PL/SQL source kinds, each PlSqlSourceBuilder given the object type name it handles.
   */
  @Override
  protected void registerBuilders() {
    super.registerBuilders(); // register all base stuff
    registerBuilder("TRIGGER", new OracleTriggerBuilder(this));
    registerBuilder("FUNCTION",new PlSqlSourceBuilder( this, "FUNCTION" ));
    registerBuilder("PROCEDURE",new PlSqlSourceBuilder( this, "PROCEDURE" ));
    registerBuilder("PACKAGE",new PlSqlSourceBuilder( this, "PACKAGE" ));
    registerBuilder("INDEXTYPE",new IndextypeBuilder( this ));
  }
  /**
   * Determines whether this user has a particular role.
   * The answer is based on the roles cached in the "USER_ROLES" property of
   * the Schema object for the current user. This method will only return true
   * if the role is cached and found in <code>getDefaultSchema()</code>.
   * If it returns false, then either the user doesn't have the role, or the
   * role metadata on the current user's schema has not yet been retrieved.
   * @param role The role in question, e.g. "DBA"
   * @return true if this user has that role
   */
  protected boolean hasRole(String role) {
    boolean retval = false;
    try {
      Schema currSchema = getDefaultSchema();
      if (currSchema != null) {
        Collection<String> cachedRoles =
          (Collection<String>)currSchema.getProperty("USER_ROLES");
        if (cachedRoles != null) 
          retval = cachedRoles.contains(role);
      }
    }
    catch (DBException dbe) {
      // A failure to get the default schema is logged and reported as false, the same answer as a
      // missing or uncached role.
      getLogger().log(Level.WARNING, 
                      "Couldn't determine user roles: " + dbe.getMessage());
    }
    return retval;
  }

  /**
   * Determines whether this user has a particular privilege.
   * The answer is based on the privileges cached in the "USER_PRIVS" property
   * of the Schema object for the current user. This method will only return true
   * if the privilege is cached and found in <code>getDefaultSchema()</code>.
   * If it returns false, then either the user doesn't have the privilege, or the
   * privilege metadata on the current user's schema has not yet been retrieved.
   * @param priv The privilege in question, e.g. "SELECT ANY TABLE"
   * @return true if this user has that privilege
   */
  protected boolean hasPrivilege(String priv) {
    boolean retval = false;
    try {
      Schema currSchema = getDefaultSchema();
      if (currSchema != null) {
        Collection<String> cachedPrivs =
          (Collection<String>)currSchema.getProperty("USER_PRIVS");
        if (cachedPrivs != null) 
          retval = cachedPrivs.contains(priv);
      }
    }
    catch (DBException dbe) {
      // As in hasRole, a lookup failure is logged and gives false rather than propagating.
      getLogger().log(Level.WARNING, 
                      "Couldn't determine user privs: " + dbe.getMessage());
    }
    return retval;
  }
  @Override
  public void close() {
    super.close();
  }

  /**
   * Wraps the single source in a one-element list; submitDatabaseSources returns one result per
   * source, so element 0 belongs to this source.
   */
  public CompilationResults submitDatabaseSource( String schemaName,
                                                  String source ) {
    ArrayList<String> sources = new ArrayList<String>();

    sources.add( source );
    return submitDatabaseSources( schemaName, sources ).get( 0 );
  }
  /**
   * Creates or replaces each source in the given schema (or the user's own
   * schema if none is given) and returns the compilation results in the
   * same order as the sources.
   */
  public List<CompilationResults> submitDatabaseSources( String schemaName,
                                                         List<String> sources ) {

    List<CompilationResults> results = new ArrayList<CompilationResults>();

    ArrayList<PlSqlIdentifier> ids = new ArrayList<PlSqlIdentifier>();

    // Indexed by source position; holds results only for sources whose CREATE statement itself
    // failed to execute.
    CompilationResults[] failedSubmits = new CompilationResults[sources.size()];


    // Options are applied before any source runs so the session's debug and warning settings
    // govern every compilation in this batch.
    setCompilerOptions();
    // The target schema defaults to the connection's user when no schema name is given or it is
    // empty.
    String requiredSchema = getUserName();
    if ( ModelUtil.hasLength( schemaName ) ) {
      requiredSchema = schemaName;
    }


    for ( int i = 0; i < sources.size(); i++ ) {

      String source = sources.get( i );
      PlSqlInterrogator pi = PlSqlInterrogator.findOrCreate( source );
      String name = getInternalName( pi.getName() );

      // Qualify when the source names a schema other than the target, or names none while the
      // target is not the user's own schema. Example: user SCOTT, target HR, source CREATE
      // PROCEDURE p gives a name of the form HR.P built from external names; the interrogator is
      // rebuilt from the renamed text so later calls see the qualified name.
      if ( ( ModelUtil.hasLength( pi.getSchemaName() ) && ModelUtil.areDifferent( requiredSchema,
                                                                                  pi.getSchemaName() ) ) ||
           ( !ModelUtil.hasLength( pi.getSchemaName() ) && ModelUtil.areDifferent( requiredSchema,
                                                                                   getUserName() ) ) ) {
        // qualify the source's name with the required schema
        name = getExternalName( requiredSchema ) + "." + getExternalName( name );
        source = pi.getRenamedSource( name, true );
        pi = PlSqlInterrogator.findOrCreate( source );

      }

      // The statement is CREATE OR REPLACE followed by the interrogator's root source, so a unit
      // that already exists is replaced rather than rejected.
      source = "CREATE OR REPLACE\n" + pi.getRoot().getSource();
      // One identifier is collected per source, in source order, even when execution later fails,
      // so the error query yields a result for every index.
      PlSqlIdentifier id = pi.getPlSqlIdentifier( requiredSchema, true );
      ids.add( id );

      try {
        StatementWrapper wrap = new StatementWrapper( this, source );
        wrap.execute();
      } catch ( DBException e ) {
        CompilationResults cr = new CompilationResults();
        cr.setSubmitFailed( true );
        cr.addError( new CompilationErrorInfo( 1, 1, e.getMessage() ) );
        failedSubmits[i] = cr;

      }

    }

    // getCompilationResults returns one entry per identifier in the same order, which lets index i
    // below refer to source i.
    results = getCompilationResults( ids );

    // Each failed submit replaces the queried result at its index, so the caller sees the
    // execution error instead of whatever the error view reports for that unit.
    for ( int i = 0; i < sources.size(); i++ ) {
      if ( failedSubmits[i] != null ) {
        results.remove( i );
        results.add( i, failedSubmits[i] );
      }
    }

    return results;
  }


  public void setCompilerOptions() {
    GlobalSettings settings = GlobalSettings.getInstance();

    PlSqlCompilerOptions opts =
      settings == null ? null : settings.getPlSqlCompilerOptions();
    /*
     * Without compiler options, debug info is not generated.
     */
    Boolean debugInfo =
      opts == null ? Boolean.FALSE : Boolean.valueOf( opts.isGeneratePlSqlDebugInfo() );

    // m_debugInfo starts null, so the first call always alters the session; after that it runs
    // only when the option flips. The new value is recorded before the ALTER, so a failed ALTER is
    // not repeated until the option changes.
    if ( ModelUtil.areDifferent( m_debugInfo, debugInfo ) ) {
      m_debugInfo = debugInfo;
      generateDebugInfo();
    }
    // Warning settings are not cached and are sent again on every call.
    setWarningFlags( opts );
  }

  /**
   * Holds the connection's monitor so the ALTER SESSION does not interleave with other code
   * synchronizing on the same connection. Each SQLException in the chain is logged and swallowed,
   * other exceptions are logged with their stack trace, and the statement is always closed.
   */
  private void generateDebugInfo() {

    Connection conn = getConnection();
    synchronized ( conn ) {
      Statement stmt = null;
      try {
        stmt = conn.createStatement();
        stmt.executeUpdate( m_debugInfo? ENABLE_DEBUG: DISABLE_DEBUG );
      } catch ( SQLException e ) {
        //eat
        for ( SQLException sqlEx = e; sqlEx != null; sqlEx =
          sqlEx.getNextException() ) {
          DBLog.log( sqlEx.getLocalizedMessage() );
        }
      } catch ( Exception ex ) {
        DBLog.logStackTrace( ex );
      } finally {
        try {
          if ( stmt != null ) {
            stmt.close();
          }
        } catch (Exception ex) {
          // ignore
        }

      }
    }
  }

  private void setWarningFlags( PlSqlCompilerOptions opts ) {
    // Runs only for database versions of 100 and above, the same threshold getErrorQuery uses, and
    // only when options exist. One prepared call is reused: for each warning category with a
    // non-null value it binds the category name, the value name and SESSION, then executes.
    if ( getDatabaseVersion() >= 100 && opts != null ) {

      Connection conn = getConnection();
      synchronized ( conn ) {
        CallableStatement stmt = null;
        try {
          stmt = conn.prepareCall( SET_WARNINGS_FLAG );
          for ( PlSqlCompilerOptions.WarningCategory category :
                PlSqlCompilerOptions.WarningCategory.values() ) {
            PlSqlCompilerOptions.WarningValue value =
              opts.getWarningValue( category );

            if ( value != null ) {

              stmt.setString( 1, category.name() );
              stmt.setString( 2, value.name() );
              stmt.setString( 3, "SESSION" );
              // An SQLException here ends the loop, so categories after the failing one are left
              // unset; the catch below logs the whole chain.
              stmt.execute();

            }
          }

        } catch ( SQLException e ) {
          //eat
          for ( SQLException sqlEx = e; sqlEx != null; sqlEx =
            sqlEx.getNextException() ) {
            DBLog.log( sqlEx.getLocalizedMessage() );
          }
        } finally {
          try {
            if ( stmt != null ) {
              stmt.close();
            }
          } catch ( Exception ex ) {
            // eat
          }
        }
      }

    }
  }

  /**
   * Return the query to be used by getCompilationResults based on the version
   * of the database. From 10g on, the query reads whether the problem is an
   * error or warning from the ALL_ERRORS view; before that every entry is
   * reported as an ERROR.
   *
   * @return The query text.
   */
  private String getErrorQuery() {
    return ( getDatabaseVersion() >= 100 ) ? ERRORS_QUERY_10G : ERRORS_QUERY;
  }
  /**
   * Checks the given SQL by parsing and describing it with DBMS_SQL.
   *
   * @param sql the SQL statement to check
   *
   * @throws InvalidSQLException if the statement fails to parse, carrying
   * the error message and position
   */
  public void testSQLStatement( String sql ) throws DBException {

    PlSqlWrapper wrap =
      new PlSqlWrapper( this, TEST_SQL_STMT, new Object[] { sql } );
    wrap.executePlSql( new PlSqlWrapper.PlSqlRunnable() {
        public void prepareCall( CallableStatement cs ) throws SQLException,
                                                               DBException {
          cs.registerOutParameter( 2, Types.INTEGER ); // error position
          cs.registerOutParameter( 3, Types.VARCHAR ); // error message
        }

        public void processCall( CallableStatement cs ) throws SQLException,
                                                               DBException {
          // When parse and describe succeed the exception block never assigns the outputs, so
          // getInt reads SQL NULL as 0 and nothing is thrown; a failure reported at position 5,
          // say, throws InvalidSQLException carrying the SQL, the message and 5.
          int errorPosition = cs.getInt( 2 );
          String errorMessage = cs.getString( 3 );
          if ( errorPosition > 0 ) {
            throw new InvalidSQLException( sql, errorMessage, errorPosition );
          }
        }
    } );
  }

  /**
   * Builds one ALL_ERRORS query per identifier, binding name, type text (null when the identifier
   * has no type) and schema, and unions them into one round trip. Rows reach a result through a
   * HashMap keyed by PlSqlIdentifier, so a row lands only where the rebuilt identifier equals the
   * submitted one. The list has one entry per input, in input order; an empty input returns an
   * empty list without querying.
   */
  public List<CompilationResults> getCompilationResults( List<PlSqlIdentifier> plsqlIds ) {
    List<CompilationResults> retval = new ArrayList<CompilationResults>();
    HashMap<PlSqlIdentifier,CompilationResults> map =
      new HashMap<PlSqlIdentifier,CompilationResults>();

    ArrayList<QueryWrapper> wrappers = new ArrayList<QueryWrapper>();

    for ( PlSqlIdentifier plsqlID : plsqlIds ) {
      QueryWrapper wrap =
        new QueryWrapper( this, getErrorQuery(), plsqlID.getName(),
                          plsqlID.getPlsqlType() == null? null: plsqlID.getPlsqlType().toString(),
                          plsqlID.getSchemaName() );
      wrappers.add( wrap );
      map.put( plsqlID, new CompilationResults() );
    }
    try {
      if ( wrappers.size() > 0 ) {
        // The union wrapper both runs the combined query and converts SQLExceptions raised while
        // reading its rows.
        final QueryWrapper wrap =
          QueryWrapper.union( wrappers.toArray( new QueryWrapper[wrappers.size()] ) );

        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
          public void processResultSet( ResultSet rs ) throws DBException {
            try {
              while ( rs.next() ) {
                String schema = rs.getString( "OWNER" );
                String type = rs.getString( "TYPE" );
                String name = rs.getString( "NAME" );
                // The view reports multi-word types with spaces while the enum constants use
                // underscores, so a type such as PACKAGE BODY is looked up as PACKAGE_BODY.
                PlSqlIdentifier id =
                  new PlSqlIdentifier( name, schema, PlSqlIdentifier.PlSqlType.valueOf( type.replaceAll( " ",
                                                                                                         "_" ) ) );

                CompilationResults cr = map.get( id );
                // An ATTRIBUTE of WARNING marks a warning; the pre-10g query always returns ERROR,
                // so there every row counts as an error.
                CompilationErrorInfo info =
                  new CompilationErrorInfo( rs.getInt( "LINE" ), rs.getInt( "POSITION" ),
                                            rs.getString( "TEXT" ), "WARNING".equals( rs.getString( "ATTRIBUTE" ) ) );

                cr.addError( info );
              }
            } catch ( SQLException ex ) {
              wrap.throwDBException( ex );
            }
          }
        };

        wrap.executeQuery( r );

        // Results follow input order, not row order; an identifier with no rows yields an empty
        // CompilationResults.
        for ( PlSqlIdentifier plsqlID : plsqlIds ) {
          retval.add( map.get( plsqlID ) );
        }
      }

    } catch ( DBException e ) {
      DBLog.getLogger().log( Level.WARNING,
        "Could not query compilation errors on " + getConnectionName(), e );
      // On failure every identifier's result gets the exception message at position (1, 1), after
      // any rows already read, and the list still has one entry per input.
      for ( PlSqlIdentifier plsqlID : plsqlIds ) {
        CompilationResults cr = map.get( plsqlID );
        cr.addError( new CompilationErrorInfo( 1, 1, e.getMessage() ) );
        retval.add( cr );
      }
    }
    return retval;
  }
  /**
   * Registers Oracle's built-in data types under OracleDatabaseImpl, linking most to an ANSI type,
   * then registers synonyms. Synonyms given as a bare name reuse the target type; INT, INTEGER,
   * SMALLINT, REAL and DOUBLE PRECISION each get their own NumericDataType carrying a value range
   * and then point at NUMBER or FLOAT.
   */
  static class Registerer extends DataTypeRegistry.Registerer {
    public void registerDataTypes( DataTypeRegistry dtr ) {

      // Bounds shared by FLOAT, REAL and DOUBLE PRECISION; MIN_MAX_INT below is shared by the
      // three integer synonyms.
      NumericDataType.MinMaxValue MIN_MAX_FLOAT = new NumericDataType.MinMaxValue( "1.0e-130",
        "9.9999999999999999999999999999999999999e+125",
        2 );

      NumericDataType.MinMaxValue MIN_MAX_INT = new NumericDataType.MinMaxValue( "-99999999999999999999999999999999999999",
          "99999999999999999999999999999999999999",
          0 );
      DataType DATATYPE_NUMBER =
        new OracleNumberDataType( 1 );
      DataType DATATYPE_FLOAT =
        new NumericDataType( 1, "FLOAT", "FLOAT[(<precision>)]",
                             1L, 126L,
                             Long.valueOf( 126L ), false, null, MIN_MAX_FLOAT );

      DataType DATATYPE_VARCHAR2 =
        new CharacterDataType( 1,
                               "VARCHAR2","VARCHAR2(<size>)",
                               1L, 4000L, 20L, true, null );
      DataType DATATYPE_CHAR =
        new CharacterDataType( 1, "CHAR",
                               "CHAR[(<size>)]",
                                                       1L, 2000L, 1L, false, null );
      DataType DATATYPE_LONG =
        new CharacterDataType( 1,"LONG", 1L,
                               2147483647L );

      DataType DATATYPE_RAW =
        new BinaryDataType( 1, "RAW", "RAW(<size>)",
               1L,2000L, 20L,true, null );

      DataType DATATYPE_LONG_RAW =
        new BinaryDataType( 1,
               "LONG RAW",1L, 2147483647L);

      DataType DATATYPE_ROWID =
        new PredefinedDataType( 1, "ROWID");

      DataType DATATYPE_DATE =
        new DateDataType( 1,"DATE");

      // register Oracle data types and associate them with ANSI types
      dtr.registerDataType( DATATYPE_CHAR, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_CHARACTER );
      dtr.registerDataType( DATATYPE_DATE, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_DATE );
      dtr.registerDataType( DATATYPE_FLOAT, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_FLOAT );
      dtr.registerDataType( DATATYPE_LONG, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_CHARACTER );
      // LONG RAW and RAW are registered without an ANSI counterpart.
      dtr.registerDataType( DATATYPE_LONG_RAW, OracleDatabaseImpl.class );
      dtr.registerDataType( DATATYPE_NUMBER, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_NUMERIC );
      dtr.registerDataType( DATATYPE_RAW, OracleDatabaseImpl.class);
      dtr.registerDataType( DATATYPE_ROWID, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_REAL );
      dtr.registerDataType( DATATYPE_VARCHAR2, OracleDatabaseImpl.class,
                            JdbcDatabase.ANSI_CHARACTER_VARYING );

      // register synonyms for Oracle data types
      dtr.registerSynonym( "CHARACTER", DATATYPE_CHAR, OracleDatabaseImpl.class );
      dtr.registerSynonym( "CHAR VARYING", DATATYPE_VARCHAR2, OracleDatabaseImpl.class );
      dtr.registerSynonym( "CHARACTER VARYING", DATATYPE_VARCHAR2, OracleDatabaseImpl.class );
      dtr.registerSynonym( "LONG VARCHAR", DATATYPE_LONG, OracleDatabaseImpl.class );
      dtr.registerSynonym( "VARCHAR", DATATYPE_VARCHAR2, OracleDatabaseImpl.class );
      dtr.registerSynonym( "DEC", DATATYPE_NUMBER, OracleDatabaseImpl.class );
      dtr.registerSynonym( "DECIMAL", DATATYPE_NUMBER, OracleDatabaseImpl.class );
      dtr.registerSynonym( "NUMERIC", DATATYPE_NUMBER, OracleDatabaseImpl.class );

      // register synonyms that are mapped to NUMBER or FLOAT
      DataType SYNONYM_INT =
        new NumericDataType( 1, "INT", MIN_MAX_INT );
      DataType SYNONYM_INTEGER =
        new NumericDataType( 1, "INTEGER", MIN_MAX_INT );
      DataType SYNONYM_SMALLINT =
        new NumericDataType( 1, "SMALLINT", MIN_MAX_INT );
      DataType SYNONYM_REAL =
        new NumericDataType( 1, "REAL",MIN_MAX_FLOAT );
      DataType SYNONYM_DOUBLE_PRECISION =
        new NumericDataType( 1, "DOUBLE PRECISION",
                             MIN_MAX_FLOAT );

      dtr.registerSynonym( SYNONYM_INT, DATATYPE_NUMBER, OracleDatabaseImpl.class );
      dtr.registerSynonym( SYNONYM_INTEGER, DATATYPE_NUMBER, OracleDatabaseImpl.class );
      dtr.registerSynonym( SYNONYM_SMALLINT, DATATYPE_NUMBER, OracleDatabaseImpl.class );
      dtr.registerSynonym( SYNONYM_REAL, DATATYPE_FLOAT, OracleDatabaseImpl.class );
      dtr.registerSynonym( SYNONYM_DOUBLE_PRECISION, DATATYPE_FLOAT, OracleDatabaseImpl.class );
    }
  }


    /**
   * Returns the names of builtin indextype schemas
   *
   * @return the schema names registered for the provider class and its superclasses
   */
  public static String[] listBuiltInIndextypeSchemas( Class providerClass ) {
    // Walks from the given class up to, but not including, Object, collecting schema names from
    // every level; the set drops names registered at more than one level. A null class gives an
    // empty array.
    final Set<String> schemas = new HashSet<String>();
    while ( providerClass != null && !providerClass.equals( Object.class ) ) {
      final Map indextypeMap =
        s_builtinIndextypes.get( providerClass.getName() );
      if ( indextypeMap != null ) {
        schemas.addAll( indextypeMap.keySet() );
      }
      providerClass = providerClass.getSuperclass();
    }
    return schemas.toArray( new String[schemas.size()] );
  }

  /**
   * Returns all builtin indextypes in the passed schema
   *
   * @param schemaName the schema owning the indextypes
   *
   * @return the indextypes, or an empty array if none are registered
   */
  public static Indextype[] listBuiltInIndextypes( Class providerClass, String schemaName ) {
    Indextype[] indextypes;
    // Names outside BUILTIN_INDEXTYPE_SCHEMA_NAMES return an empty array without a lookup.
    // Otherwise the nearest class in the chain with an entry for this schema wins, so a subclass's
    // registration hides its superclass's.
    if ( isBuiltInIndextypeSchema( schemaName ) ) {
      while ( providerClass != null && !providerClass.equals( Object.class ) ) {
        final Map indextypeMap =
          s_builtinIndextypes.get( providerClass.getName() );
        if ( indextypeMap != null ) {
          indextypes =
            (Indextype[])indextypeMap.get( schemaName );
          if ( indextypes != null ) {
            return indextypes;
          }
        }
        providerClass = providerClass.getSuperclass();
      }
    }
    return new Indextype[0];
  }

  /**
   * Creates one Indextype per name, all owned by a single new Schema object, each with a
   * ReferenceID built from itself. The array is stored under the provider class name and schema,
   * replacing any earlier array for that pair while other schemas of the same class are kept.
   */
  protected static void registerBuiltInIndextypes( Class providerClass, String schemaName,
                                                   String[] indextypeNames ) {
    Indextype[] its = new Indextype[indextypeNames.length];
    Schema schema = new Schema( schemaName );
    for ( int i = 0; i < indextypeNames.length; i++ ) {
      its[i] = new Indextype( indextypeNames[i], schema );
      its[i].setID( new ReferenceID( its[i] ) );
    }
    Map<String,Indextype[]> indextypeMap =
      s_builtinIndextypes.get( providerClass.getName() );
    if ( indextypeMap == null ) {
      indextypeMap = new HashMap<String, Indextype[]>();
      s_builtinIndextypes.put( providerClass.getName(), indextypeMap );
    }
    indextypeMap.put( schemaName, its );
  }

  private static boolean isBuiltInIndextypeSchema( String schemaName ) {
    for ( String name : BUILTIN_INDEXTYPE_SCHEMA_NAMES ) {
      if ( name.equals( schemaName ) )
        return true;
    }
    return false;
  }

  /**
   * Cached version text for trace tags; null until read from ade_info.vmd or set through
   * setAPIVersionForSQLTrace.
   */
  private static String s_api_version = null;

  /**
   * Computes the text only while the cache is null, so an unset ADE_VIEW_ROOT or a missing file is
   * checked again on the next call. VIEW_LABEL sets the text after its first space;
   * VIEW_TRANS_NAME then appends a slash and its own value unless that value is NONE, and ends the
   * scan. Example: VIEW_LABEL L1 then VIEW_TRANS_NAME t2 gives L1/t2.
   */
  public static String getAPIVersionForSQLTrace() {
    if ( s_api_version == null ) {
      String ade_view_root = System.getenv( "ADE_VIEW_ROOT" );
      if ( ModelUtil.hasLength( ade_view_root ) ) {
        FileReader fr = null;
        try {
          fr = new FileReader( ade_view_root + "/ade_info.vmd" );
        } catch (FileNotFoundException e) {
          return null; // can't do anything without file
        }
        BufferedReader br = new BufferedReader( fr );
        String record = null;
        try {
          while ( ( record = br.readLine() ) != null ) {
            if ( record.startsWith( "VIEW_LABEL" ) ) {
              s_api_version = record.substring( record.indexOf( " " ) ).trim();
            }
            if ( record.startsWith( "VIEW_TRANS_NAME" ) ) {
              String txn = record.substring( record.indexOf( " " ) ).trim();
              if ( ModelUtil.areDifferent( txn, "NONE" ) )
                s_api_version = s_api_version + "/" + txn;
              break;
            }
          }
        } catch (IOException e) {
          // ignore
        }
      }
    }
    return s_api_version;
  }

  /**
   * Replaces the cached value; setting null makes the next get read the file again.
   */
  public static void setAPIVersionForSQLTrace( String v ) {
    s_api_version = v;
  }

  /**
   * Turns on SQL trace for this session when the db-sqltrace system property selects this
   * connection, then runs a marker query whose comment carries the user, activity and API version.
   * Without the property nothing happens, and failures of either statement are ignored.
   */
  private void setSQLTraceOnIfReqd( final Connection c ) {
    String dbSqlTraceProp = System.getProperty( "db-sqltrace" );

    if ( ModelUtil.hasLength( dbSqlTraceProp ) ) {
      String[] actualConnParts = new String[0];

      // Actual parts come from the database value, a colon and the lowercased user, split on
      // colons; for a connection that is not an OracleConnection the array stays empty, so the
      // first entry matches.
      if ( c instanceof OracleConnection ) {
        Properties p = ( (OracleConnection)c ).getProperties();
        String s =
          (String)p.get( "database" ) + ":" + ( (String)p.get( "user" ) ).toLowerCase();
        actualConnParts = s.split( ":" );
      }

      // Each comma-separated entry is activity followed by up to four
      // colon-separated connection parts; 0 - database, 1 - user
      String[] propParts = dbSqlTraceProp.split( "," );
      boolean doThisConnection = false;
      String activity = null;
      for ( int i = 0;
            i < propParts.length && !doThisConnection; i++ ) {
        // Entry act:db1:scott gives activity act and parts db1, scott and two empty parts; parts
        // beyond four are dropped. The scan stops at the first matching entry, so activity is
        // taken from that entry.
        String[] propSubParts = propParts[i].split( ":" );
        activity = propSubParts[0];
        String[] propConnParts = new String[4];
        int j = 0;
        for ( ; j < propSubParts.length - 1 && j < propConnParts.length; j++ ) {
          propConnParts[j] = propSubParts[j + 1];
        }
        for ( ; j < 4; j++ ) {
          propConnParts[j] = "";
        }
        // Only the fourth part is lowercased, to compare with the lowercased user; it lines up
        // with the user when the database value splits into three parts.
        propConnParts[3] = propConnParts[3].toLowerCase();

        doThisConnection = true;
        for ( j = 0; j < actualConnParts.length && j < 4; j++ ) {
          // An empty part acts as a wildcard, and actual parts beyond the fourth are never
          // compared.
          if ( propConnParts[j].equals( "" ) )
            continue;
          // The database part matches when one name with a dot appended is a prefix of the other
          // with a dot appended: db1 matches db1.dom, but db matches neither db1 nor db1.dom.
          if ( j == 0 ) {

            String shorter =
              propConnParts[j].length() > actualConnParts[j].length() ? actualConnParts[j] :
              propConnParts[j];
            String longer =
              propConnParts[j].length() > actualConnParts[j].length() ? propConnParts[j] :
              actualConnParts[j];
            shorter = shorter + '.';
            longer = longer + '.';

            if ( !longer.startsWith( shorter ) ) {
              doThisConnection = false;
              break;
            }
          } else if (!propConnParts[j].equals(actualConnParts[j]) ) {
            doThisConnection = false;
            break;
          }

        }
      }

      if ( doThisConnection ) {
        StatementWrapper x =
          new StatementWrapper( this, "ALTER SESSION SET SQL_TRACE=TRUE" );

        // A failure to enable trace is ignored and the marker query still runs.
        try {
          x.execute();
        } catch (DBException e) {
        }

        String query =
          new StringBuilder().append( "SELECT /* :DB-API:" ).append( getUserName() ).append( ":" ).append( activity ).append( ":" ).append( getAPIVersionForSQLTrace() ).append( ":" ).append( " */ 1 FROM DUAL" ).toString();

        QueryWrapper y = new QueryWrapper( this, query );
        try {

          QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
              public void processResultSet( ResultSet rs ) throws DBException {

              }

          };
          // The rows are ignored; the query runs only so its tagged text is executed in the traced
          // session.
          y.executeQuery( r );

        } catch (DBException e) {

        }

      }
    }


  }

}
