package oracle.javatools.db.ora;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.db.CascadeRequiredException;
import oracle.javatools.db.ColumnSequenceExpander;
import oracle.javatools.db.DBArb;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectBuilder;
import oracle.javatools.db.DBObjectCriteria;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.NameInUseException;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SourceObject;
import oracle.javatools.db.SpecPlSql;
import oracle.javatools.db.SystemObject;
import oracle.javatools.db.Trigger;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.ddl.DDL;
import oracle.javatools.db.ddl.DDLGenerator;
import oracle.javatools.db.ddl.DDLOptions;
import oracle.javatools.db.dictionary.DictionaryDatabase;
import oracle.javatools.db.dictionary.DictionaryQueries;
import oracle.javatools.db.diff.DiffEngine;
import oracle.javatools.db.execute.QueryWrapper;
import oracle.javatools.db.execute.StatementWrapper;
import oracle.javatools.db.property.Metadata;
import oracle.javatools.parser.Lexer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.plsql.PlsqlParser;
import oracle.javatools.util.Holder;
import oracle.javatools.util.ModelUtil;
import oracle.jdbc.OracleConnection;

/**
 * The base class for Oracle workspaces
 */
public abstract class BaseOracleDatabase extends DictionaryDatabase 
                                         implements OracleDatabase
{
  /**
   * The name of the Oracle "public schema"
   */
  private static final String PUBLIC_NAME = "PUBLIC";
  
  /**
   * The transaction test query.
   */
  private static final String LOCAL_TRANSACTION_QUERY = 
    "SELECT dbms_transaction.local_transaction_id FROM DUAL";
  /**
   * Tablespace query - the permanent tablespaces of the current user.
   */
  private static final String QUERY_TABLESPACES = 
    "SELECT /*BaseOracleDatabase.ALL_QUERY_TABLESPACES*/ TABLESPACE_NAME FROM SYS.USER_TABLESPACES WHERE CONTENTS = 'PERMANENT'";
  private static final String QUERY_GLOBAL_NAME   = 
    "SELECT /*BaseOracleDatabase.QUERY_GLOBAL_NAME*/ GLOBAL_NAME FROM GLOBAL_NAME ";
  /**
   * JDBC-compliant query to get the user name current tablespace
   * settings.
   */
  private static final String CURR_USER_QUERY =
    "SELECT /*BaseOracleDatabase.ALL_CURR_USER_QUERY*/ \n"
  + "       USERNAME\n"
  + ",      DEFAULT_TABLESPACE\n"
  + ",      TEMPORARY_TABLESPACE\n"
  + "FROM   SYS.USER_USERS\n"
  + "UNION ALL\n"
  + "SELECT USER, NULL, NULL\n"
  + "FROM   DUAL\n"
  + "WHERE  NOT EXISTS (SELECT 1 FROM SYS.USER_USERS)";

  /**
   * JDBC compliant queries to retrieve the NLS parameters for a session.
   * <br>The nls session parameters query. 
   */
  protected static final String NLS_SESSION_PARAMS_QUERY =
    "select /*BaseOracleDatabase.NLS_SESSION_PARAMS_QUERY*/\n"
  + "       s.parameter, s.value \n"
  + "from  nls_session_parameters s";

  /**
   * <br>The nls database character set query. 
   */
  protected static final String NLS_CHARACTERSET_QUERY =
    "select /*BaseOracleDatabase.NLS_CHARACTERSET_QUERY*/\n"
  + "       d.parameter, d.value \n"
  + "from  nls_database_parameters d \n"
  + "where d.parameter = 'NLS_CHARACTERSET'";

  /**
   * <br>The nls database character set id query. 
   */
  protected static final String NLS_CHARSET_ID_QUERY =
    "select /*BaseOracleDatabase.NLS_CHARSET_ID_QUERY*/\n"
  + "     'NLS_CHARSET_ID' parameter, to_char(NLS_CHARSET_ID(charset.value)) value\n"
  + "from (select value\n"
  + "      from nls_database_parameters\n"
  + "      where parameter = 'NLS_CHARACTERSET') charset \n";

  /**
   * <br>The nls database parameters query. 
   */
  protected static final String NLS_OTHER_DATABASE_PARAMS_QUERY =
    "select /*BaseOracleDatabase.NLS_OTHER_DATABASE_PARAMS_QUERY*/\n"
  + "       d.parameter, d.value \n"
  + "from  nls_database_parameters d \n"
  + "where not exists (select 1 from nls_session_parameters s2 \n"
  + "                  where   s2.parameter = d.parameter) \n"
  + "and   d.parameter != 'NLS_CHARACTERSET'";

  /**
   * JDBC compliant queries to retrieve the timezone parameter values.
   * <br>The database timezone query.
   */
  protected static final String DB_TIMEZONE_QUERY =
    "select /*BaseOracleDatabase.DB_TIMEZONE_QUERY*/\n"
  + "       'DB_TIMEZONE' parameter,  DBTIMEZONE value \n"
  + "from  dual";

  /**
   * <br>The SESSION_TIMEZONE query.
   */
  protected static final String SESSION_TIMEZONE_QUERY =
    "select /*BaseOracleDatabase.SESSION_TIMEZONE_QUERY*/\n"
  + "       'SESSION_TIMEZONE' parameter,  SESSIONTIMEZONE value \n"
  + "from  dual";  

  /**
   * SESSION_TIMEZONE offset query. 
   */
  protected static final String SESSION_TIMEZONE_OFFSET_QUERY =
    "select /*BaseOracleDatabase.SESSION_TIMEZONE_OFFSET_QUERY*/\n"
  + "       'SESSION_TIMEZONE_OFFSET' parameter,  TZ_OFFSET(SESSIONTIMEZONE) value \n"
  + "from  dual";
  
  /**
   * The OracleDictionaryQueries are a customization around
   * Oracle's dictionary tables for obtaining system object 
   * information.
   */
  private final OracleDictionaryQueries m_dictionary = 
      new OracleDictionaryQueries(this);


  /**
   * The session parameter queries.
   */
  private SessionParameterQueryMap m_nlsParamQueries = null;

  /**
   * Constructs a database for the given connection.
   */
  BaseOracleDatabase(String storeName, String connName, Connection conn)
  {
    super(storeName, connName, conn);
  }


  // Access to dictionary
  public DictionaryQueries getDictionaryQueries() {
    return m_dictionary;
  }

  public void disableDBAViews() {
    m_dictionary.disableDBAViews();
  }

  /**
   * Gets the Oracle version of the database.
   * @return integer identifier of the current version
   */
  @Deprecated
  public int getOracleDatabaseType() {
    return getDatabaseVersion();
  }


  protected QueryWrapper newQueryWrapper(String query, List params) {
    return new OracleQueryWrapper(this, query, params);
  }

  /**
   * Answers whether schema is the database "PUBLIC" schema.
   * @param schema The schema to test
   * @return true if it is the "PUBLIC" schema
   */
  protected final boolean isPublicSchema(Schema schema) {
    return schema != null && PUBLIC_NAME.equals(schema.getName());
  }
  
  /**
   * Answers whether the schema is the schema of the current user.
   * @param schema
   * @return true if it is current user schema
   */
  protected final boolean isCurrentUser(Schema schema) {
    return schema != null && ModelUtil.areEqual(getUserName(), schema.getName());
  }

  /**
   * Override JDBC implementation to use Oracle's ping.
   * {@inheritDoc}
   */
  @Override
  protected boolean isConnectionAlive(Connection conn)
  {
    boolean retval;
    if(conn instanceof OracleConnection)
    {
      try
      {
        int ping = ((OracleConnection)conn).pingDatabase();
        retval = (ping == 0);
      }
      catch(SQLException sqe)
      {
        retval = false;        
      }
    }
    else
    {
      retval = super.isConnectionAlive(conn);
    }
    
    return retval;
  }
  
  @Override
  protected String getTransactionTestQuery()
  {
    return LOCAL_TRANSACTION_QUERY;
  }

  @Override
  protected void registerBuilders() {
    registerBuilder("SCHEMA",  new OracleSchemaBuilder(this));
    registerBuilder("SYNONYM",  new OracleSynonymBuilder(this));
    registerBuilder("SEQUENCE", new OracleSequenceBuilder(this));
    registerBuilder("TABLE", new OracleTableBuilder<>(this));
    registerBuilder("INDEX", new OracleIndexBuilder(this));
    registerBuilder("VIEW", new OracleViewBuilder(this));
  }

  @Override
  protected void registerExpanders() {
    super.registerExpanders();

    if (getDescriptor().supportsFeature("COLUMN SEQUENCES")) {
      registerSchemaObjectExpander(new ColumnSequenceExpander(this));
    }
  }
  
  public boolean supportsDebugging() {
    return false;
  }

  @Override
  protected DBObjectBuilder getBuilderForType(String type) {
    return super.getBuilderForType(type);
  }

  @Override
  protected final SystemObject findObject(String type, Schema schema, String name) {
    return super.findObject(type, schema, name);
  }

  @Override
  protected void cacheObject(SystemObject object, boolean loadOperation) {
    super.cacheObject(object, loadOperation);
  }

  @Override
  protected DBObject findByID(DBObjectID id) throws DBException{
    return super.findByID(id);
  }

  /**
   * Refines implementation to report no privilege for CREATE.
   */
  @Override
  public boolean hasPriviledge(String type, Schema schema, String priv) {
    if (!ModelUtil.areEqual("CREATE", priv)) {
      return super.hasPriviledge(type, schema, priv);
    } else {
      return false;
    }
  }

  /**
   * Refines implementation to special-case uniqueness for "schema object" types in Oracle.
   * @param type The object type
   * @param contextObject  The object creation context
   * @param name The object name
   * @throws NameInUseException
   */
  @Override
  public void validateUniqueName(String type, DBObject contextObject, String name) 
      throws NameInUseException
  {
    if (ModelUtil.hasLength(name)) {
      if (contextObject instanceof Schema) {
        Schema schema = (Schema)contextObject;
        if ("DATABASE LINK".equals(type)) 
        {
          NameInUseException nameInUseException = null;
          String suffix = getDatabaseLinkNameSuffix(schema);
          try  {
            Collection<String> existing = listObjects("DATABASE LINK", schema, name);
              for (String dbLinkName : existing) {
                // compare sans or with suffix
                if (dbLinkName.equals(name) || dbLinkName.equals(name + suffix)) {
                  nameInUseException = new NameInUseException(name, dbLinkName, "DATABASE LINK");
                }
              }
          } catch (DBException dbException) {
            // Ignore
          }
          if (nameInUseException != null) {
            throw nameInUseException;
          }
        } else {
           type = normaliseType(type);
          final Holder<String[]> found = new Holder<String[]>();
          String query = m_dictionary.getValidateNamespaceQuery(type);
          final QueryWrapper wrap = newQueryWrapper(
              query, 
              getParameters(m_dictionary.getValidateNamespaceQueryParams(type), 
                            convertObject(schema), name, new String[] {type}));
          QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
            public void processResultSet(ResultSet rs) throws DBException {
              try {
                if (rs.next()) {
                  found.set(new String[] {rs.getString(1), rs.getString(2)});
                }
              } catch (SQLException sqe) {
                wrap.throwDBException(contextObject, sqe);
              }
            }
  
          };
          try {
            wrap.executeQuery(r);
          } catch (DBException dbe) {
            getLogger().log(Level.WARNING, DBArb.format(378, dbe.getMessage()));
          }
          String[] existing = found.get();
          if (existing != null) {
            throw new NameInUseException(name, existing[0], existing[1]);
          }
        }
      } else {
        super.validateUniqueName(type, contextObject, name);
      }
    }
  }

  /**
   * Refines implementation to special-case uniqueness for "schema object" types in Oracle.
   * @param type The object type
   * @param contextObject  The object creation context
   * @param baseName The based name to use while constructing a unique name
   * @return A name based on baseName which is guaranteed to be unique.
   */
  @Override
  public String getUniqueName(String type, DBObject contextObject, String baseName) {
    if (contextObject instanceof Schema)  {
        Schema schema = (Schema)contextObject;
        // database links are only checked against other database links
        if ("DATABASE LINK".equals(type)) {
          if (!ModelUtil.hasLength(baseName)) {
            baseName = "DBLINK";
          }
          try {
            /*
             * The suggested name is kept if no existing link has it (with or
             * without the global name suffix). Otherwise only the part before
             * the first '.' is made unique and the rest of the name is kept.
             */
            String suffix = getDatabaseLinkNameSuffix(schema);
            String namePart1 = baseName.split("\\.")[0];
            String namePart2 = baseName.substring(namePart1.length());
            Set<String> names = new HashSet<String>();
            boolean nameSeen = false;
            Collection<String> objectNames = listObjects("DATABASE LINK", schema);
            for (String dbLinkName : objectNames) {
              // compare sans or with suffix
              if (dbLinkName.equals(baseName) || dbLinkName.equals(baseName + suffix)) {
                nameSeen = true;
              }
              names.add(dbLinkName.split("\\.")[0]);
            }
            return nameSeen ? DBUtil.getUniqueName(names, namePart1) + namePart2 : baseName;
          } catch (DBException dbn) {
            // drop into the generic single name space approach
          }
        }

        Set<String> names = new HashSet<String>();
        type = normaliseType(type);
        if (!ModelUtil.hasLength(baseName)) {
          baseName = type + (long)1;
        }
        
        String objectNameLike = baseName.replaceAll("\\d*$", "") + '%';
        
        String query = m_dictionary.getNamespaceQuery(type);
        List params = getParameters(m_dictionary.getNamespaceQueryParams(type), 
                                    convertObject(schema), objectNameLike, new String[] {type});
        
        final QueryWrapper wrap = newQueryWrapper(query, params);
        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
          public void processResultSet(ResultSet rs) throws DBException {
            try {
              while (rs.next()) {
                names.add(rs.getString(1));
              }
            } catch (SQLException sqe) {
              wrap.throwDBException(sqe);
            }
          }
   
        };
        try {
          wrap.executeQuery(r);
        } catch (DBException dbe) {
          getLogger().log(Level.WARNING, DBArb.format(378, dbe.getMessage()));
        }
        
        return DBUtil.getUniqueName(names, baseName);
    } else {
      return super.getUniqueName(type, contextObject, baseName);
    }
  }
    
  /**
   * Overrides implementation to special-case formatted timestamps and intervals.
   * {@inheritDoc}
   */
  @Override
  public DataType getOrCreateDataType(String typeName) {
    typeName = typeName.trim();
    
    if (typeName.startsWith("TIMESTAMP")) {
      typeName = "TIMESTAMP";
    } else if (typeName.startsWith("INTERVAL YEAR")) {
      typeName = "INTERVAL YEAR";
    } else if (typeName.startsWith("INTERVAL DAY")) {
      typeName = "INTERVAL DAY";
    }
    
    return super.getOrCreateDataType(typeName.toUpperCase().trim());
  }

  public boolean canRestrictSchemaList() {
    return true;
  }
  
  @Override
  protected <T extends SystemObject> Collection<T> listObjectsImpl(DBObjectCriteria<T> criteria)
      throws DBException {
    Collection<T> retval = super.listObjectsImpl(criteria);

    if(criteria.isAllowedType("SCHEMA") 
      && criteria.isAllowedName(PUBLIC_NAME))
    {
      Schema pubSchema = (Schema)findObject("SCHEMA", null, PUBLIC_NAME);

      if(pubSchema == null)
      {
        pubSchema = new Schema(PUBLIC_NAME);
        pubSchema.setID(createID(null, PUBLIC_NAME, "SCHEMA", null));
      }

      retval.add((T)pubSchema);      
    }

    return retval;
  }

  /**
   * Refines implementation to handle PUBLIC and current user schemas
   */
  @Override
  protected SystemObject createObjectImpl(String type, Schema schema, String name)
      throws DBException {
    if ("SCHEMA".equals(type) && (PUBLIC_NAME.equals(name)
        || ModelUtil.areEqual(getUserName(), name))) {
      Schema s = new Schema(name);
      s.setID(createID(schema, name, type, null));
      markForLazyInit(s);
      return s;
    } else {
      return super.createObjectImpl(type, schema, name);
    }
  }

  @Override
  public boolean supportsTimestamps(String objectType)
  {
    boolean retval;
    if("DATABASE LINK".equals(objectType)
    || "XML SCHEMA".equals(objectType)
    || !Metadata.getInstance().isTypeOf(SchemaObject.class, objectType))
    {
      retval = false;
    }
    else
    {
      retval = super.supportsTimestamps(objectType);
    }

    return retval;
  }

  @Override
  protected <T extends SystemObject> T checkCachedObject(T object) throws DBException
  {
    T retval;

    // userSchema and pubSchema are always lazy-initialized
    if (object instanceof Schema && (isCurrentUser((Schema) object) || isPublicSchema((Schema) object))) {
      retval = object;
    } else {
      retval = super.checkCachedObject(object); 
    }
    
    return retval;
  }

  @Deprecated
  public final String[] listTablespaces()
  {
     final List<String> list = new ArrayList<String>();
     final QueryWrapper wrap = newQueryWrapper(QUERY_TABLESPACES, new Object[0]);
     QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable()
     {
       public void processResultSet(ResultSet rs) throws DBException
       {
         try
         {
           while(rs.next())
           {
              list.add(rs.getString(1));
           }
         }
         catch(SQLException sqe)
         {
           wrap.throwDBException(sqe);
         }        
       }

     };

     try
     {
       wrap.executeQuery(r);
     }
     catch(DBException dbe)
     {
       DBLog.getLogger().log(Level.WARNING, "could not query tablespaces from " + getConnectionName(), dbe);
     }
     return list.toArray(new String[list.size()]);
  }

  @Override
  public DiffEngine getDiffEngine() {
    return super.getDiffEngine();
  }
  
  protected boolean isCauseNameInUse(DBException dbe) {
    Throwable cause = dbe.getCause();
    if (cause instanceof SQLException) {
      int errorCode = ((SQLException)cause).getErrorCode();
      // ORA-00955, ORA-12000, ORA-12006: an object of that name already exists
      if (errorCode == 955 || errorCode == 12000 || errorCode == 12006) {
        return true;
      }
    }
    return false;
  }

  protected void processDeleteException(DBException dbe, SystemObject obj) throws DBException {
    Throwable cause = dbe.getCause();
    if (cause instanceof SQLException) {
      int code = ((SQLException)cause).getErrorCode();
      if (code == 2441 || code == 2442 || code == 2443) {
        // the constraint to drop doesn't exist
        return;
      } else if (code == 2449) {
        // keys referenced by foreign keys; a cascade is required
        throw new CascadeRequiredException(obj, ((SQLException)cause).getMessage());
      }
    }

    throw dbe;
  }


  public String getDatabaseSource(String objectType, Schema schema, String objectName, String sourceType) throws DBException {
    SchemaObject object = getObject(objectType, schema, objectName);
    String source = null;
    if (object instanceof Trigger) {
      source = getTriggerSource((Trigger)object);
    } else if (object instanceof SpecPlSql) {
      if ("Spec".equals(sourceType)) {
        source = ((SpecPlSql)object).getSource();
      } else if ("Body".equals(sourceType)) {
        source = ((SpecPlSql)object).getBodySource();
      }
    } else if (object instanceof SourceObject) {
      source = ((SourceObject)object).getSource();
    }

    if (source == null) {
      return null;
    } else if (source.indexOf("CREATE OR REPLACE") == 0) {
      return source;
    } else {
      return "CREATE OR REPLACE \n" + source;
    }
  }

  public String getDatabaseSource(String objectType, Schema schema, String objectName) throws DBException {
    return getDatabaseSource(objectType, schema, objectName, null);
  }

  private String getTriggerSource(Trigger trigger) {
    String src = null;
    DDLGenerator gen = getDDLGenerator();
    DDL ddl = gen.getCreateDDL(new DDLOptions(false, false), new DBObject[] {trigger});
    if (ddl != null && ddl.size() > 0) {
        src = ddl.toString();
        if (ModelUtil.hasLength(src)) {
            // keep the text from the first token of type 1112 onwards
            Lexer lexer = PlsqlParser.createSqlLexer();
            ReadTextBuffer buf = TextBufferFactory.createReadTextBuffer(src);
            lexer.setTextBuffer(buf);
            LexerToken token = lexer.createLexerToken();
            int start = 0;
            for (;;) {
              int tk = lexer.lex(token);
              if (tk == 1112) {
                start = token.getStartOffset();
                break;
              } else if (tk == 0) {
                // end of input: keep the whole text
                break;
              }
            }
            src = buf.getString(start, buf.getLength() - start);
        }
    }
    return src;
  }

  /**
   * Refines implementation to allow database to decide the actual 
   * name assigned to the object.  
   * @param type The expected type of the object
   * @param schema The schema assigned to the object. 
   * @param name The name assigned to the object
   * @return a <code>SystemObject</code> representing the object, or
   * null if no object could be found.
   */
  @Override
  protected SystemObject getCreatedObject(String type, Schema schema, String name)
  throws DBException {
    // oracle dblinks may get the global domain name added on create
    SystemObject retval = super.getCreatedObject(type, schema, name);
    if (retval == null && type.equals("DATABASE LINK")) {
      Collection<SystemObject> possibles = listObjectsImpl(
          new String[] {"DATABASE LINK"}, 
          schema, name + getDatabaseLinkNameSuffix(schema));
      if (possibles != null & possibles.size() == 1) {
        retval = possibles.iterator().next();
      }
    }
    return retval;
  }

  
  protected Schema createSchema(Connection conn) {
    final Holder<Schema> holder = new Holder<Schema>();
    final QueryWrapper wrap = new QueryWrapper(this, CURR_USER_QUERY);
 
    QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() 
    {
      public void processResultSet(ResultSet rs) throws DBException
      {
        try
        {
          if(rs.next())
          {
            Schema currSchema = BaseOracleDatabase.this.createSchema(rs.getString(1));
            OracleSchemaProperties props = new OracleSchemaProperties();
            props.setDefaultTablespace(rs.getString(2));
            props.setTemporaryTablespace(rs.getString(3));
            currSchema.setProperty("OracleSchemaProperties", props);
            holder.set(currSchema);
          }
        }
        catch(SQLException ex)
        {
          wrap.throwDBException(ex);
        }
      }
    };

    Schema currSchema = null;
    
    try
    {
      wrap.executeQuery(r);
      currSchema = holder.get();
    }
    catch(DBException dbe)
    {
      try
      {
        DatabaseMetaData dbmd = conn.getMetaData();
        String userName = dbmd.getUserName();
        currSchema = createSchema(userName); 
      }
      catch (SQLException x)
      {
        // ignore
      }
    }
    
    return currSchema;
  }

  @Override
  protected boolean isRequestedObject(SystemObject object, String type, Schema schema, String name)  {
    boolean matches = super.isRequestedObject(object, type, schema, name);
    
    // allow for post-decorated dblink
    if (!matches && "DATABASE LINK".equals(type)) {
       if ("DATABASE LINK".equals(object.getType())) {
         Schema objSchema = ((SchemaObject)object).getSchema();
         if (objSchema != null && ModelUtil.areEqual(objSchema.getName(), schema.getName())) {
           matches = object.getName().equals(name + getDatabaseLinkNameSuffix(schema));
         }
       }
    }
    return matches;
  }
  
  
  private synchronized String getDatabaseLinkNameSuffix(Schema schema) {
    if (m_databaseLinkNameSuffix== null) {
      final Holder<String> holder = new Holder<String>();
      final OracleQueryWrapper wrap = new OracleQueryWrapper(this, QUERY_GLOBAL_NAME);
   
      QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() 
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            if(rs.next())
            {
              holder.set(rs.getString(1));
            }
          }
          catch(SQLException ex)
          {
            wrap.throwDBException(ex);
          }
        }
      };

      m_databaseLinkNameSuffix = "";
      try {
        wrap.executeQuery(r);
        String globalName = holder.get();
        if (globalName != null && globalName.indexOf(".") != -1) {
          m_databaseLinkNameSuffix = globalName.substring(globalName.indexOf("."), globalName.length()); 
        }
      } catch (DBException dbe) {
        // fall back to an empty suffix
      }
    }
    return m_databaseLinkNameSuffix;
  }
  private String m_databaseLinkNameSuffix;

  public final String getSessionParameterValue(String parameter) {
    return getSessionQueriesImpl().getValue(parameter);
  }

  public final void alterSessionParameterValue(String parameter, String value) throws DBException {
    getSessionQueriesImpl().setValue(parameter, value);
  }

  /**
   * Marks this set of parameters as changed and dirty - forcing a refresh next time it is used.
   */
  public final void markSessionParametersDirty() {
    getSessionQueriesImpl().markAsDirty();
  }
  
  /**
   * Return map of session parameter queries for database 
   * - keyed on session parameter name.
   * @return map of NLS session parameter query statements
   */
  public final Map<String, String> getSessionParameterQueries() {
    return getSessionQueriesImpl();
  }
  
  private SessionParameterQueryMap getSessionQueriesImpl() {
    if (m_nlsParamQueries == null) {
      m_nlsParamQueries = new SessionParameterQueryMap(this);
      initSessionParameterQueryMap(m_nlsParamQueries);
    }
    return m_nlsParamQueries;
  }
  
  /**
   * Initialize instance content (see overrides) with various nls specific 
   * queries across possible sessions for all instance parameters.
   *
   * @param map parameter/value map
   */
  protected void initSessionParameterQueryMap(Map<String, String> map) {
    if (map == null) {
      throw new IllegalArgumentException("map is null");
    }

    map.put("NLS_SESSION_PARAMS", NLS_SESSION_PARAMS_QUERY);
    map.put("NLS_CHARACTERSET", NLS_CHARACTERSET_QUERY);
    map.put("NLS_CHARSET_ID", NLS_CHARSET_ID_QUERY);    
    map.put("NLS_OTHER_DATABASE_PARAMS", NLS_OTHER_DATABASE_PARAMS_QUERY);
    map.put("DB_TIMEZONE", DB_TIMEZONE_QUERY);
    map.put("SESSION_TIMEZONE", SESSION_TIMEZONE_QUERY);
    map.put("SESSION_TIMEZONE_OFFSET", SESSION_TIMEZONE_OFFSET_QUERY);
  }

  private static class SessionParameterQueryMap extends HashMap<String, String> {
    private final Map<String, String> m_cache;
    private final BaseOracleDatabase m_db;
    /** Monolithic query combining all parameter queries. */
    private String m_query;
    
    SessionParameterQueryMap(BaseOracleDatabase db) {
      m_db = db;
      m_cache = new HashMap<String, String>();
      m_query = null;
    }
    
    String getValue(String parameter) {
      if (m_query == null && this.size() > 0) {
        // build the combined query lazily and cache its results
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // hashing means keys are not necessarily stable; get and sort them
        List<String> keys = new ArrayList<String>();
        keys.addAll(this.keySet());
        Collections.sort(keys);
        for (String key : keys) {
          String val = this.get(key);
          if (val != null && val.length() > 0) {
            if (!first) {
              sb.append("\nunion all\n");
            }
            sb.append(val);
            first = false;
          }
        }
        m_query = sb.toString();
        final QueryWrapper wrap = new QueryWrapper(m_db, m_query);
        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable() {
          public void processResultSet(ResultSet rs) throws DBException {
            try {
              while (rs.next()) {
                m_cache.put(rs.getString(1), rs.getString(2));
              }
            } catch (SQLException sqe) {
              wrap.throwDBException(sqe);
            }
          }

        };
        try {
          wrap.executeQuery(r);
        } catch (DBException dbe) {
          DBLog.getLogger().log(Level.WARNING, DBArb.format(381, m_db.getConnectionName(), dbe.getMessage()));
        }
      }
      return (String) m_cache.get(parameter);
    }

    void setValue(String parameter,String value)  throws DBException {
      DBException ex = null;
      try {
        setValueImpl(parameter, value, false);
      } catch (DBException dbe) {
        if (value.startsWith("'")) {
          throw dbe;
        }
        // retry with quotes
        setValueImpl(parameter, value, true);
      }
      markAsDirty();
    }
      
    void setValueImpl(String parameter, String value, boolean quote)  throws DBException {
      StringBuilder sb = new StringBuilder("ALTER SESSION SET ");
      sb.append(parameter);
      sb.append(" = ");
      if (quote) {
        sb.append("'");
      }
      // quotes inside a quoted value are doubled so they stay part of the literal
      sb.append(quote ? value.replace("'", "''") : value);
      if (quote) {
        sb.append("'");
      }

      StatementWrapper wrap = new StatementWrapper(this.m_db, new String[] {sb.toString()});
      wrap.execute();

    }
    
    /**
     * This map is marked dirty after an alter session set to force refresh.
     */
    void markAsDirty() {
      m_query = null;
      m_cache.clear();
    }

    /** Clears cache and calls super. */
    public void clear() {markAsDirty(); super.clear();}
    /** Clears cache and calls super. */
    public String put(String key, String value) {markAsDirty(); return super.put(key, value);}
    /** Clears cache and calls super. */
    public void putAll(Map<? extends String,? extends String> m) {markAsDirty(); super.putAll(m);}
    /** Clears cache and calls super. */
    public String remove(Object key) {markAsDirty(); return super.remove(key);}
  }
  
  static final Long LONG_0 = new Long(0);
  static final Long LONG_1 = new Long(1);
  static final Long LONG_2 = new Long(2);
  static final Long LONG_6 = new Long(6);
  static final Long LONG_9 = new Long(9);
  static final Long LONG_4000 = new Long(4000);
  static final Long LONG_2000 = new Long(2000);

  
}
