package oracle.javatools.db.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import oracle.javatools.db.AbstractBuildableObject;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObjectBuilder;
import oracle.javatools.db.DBObjectCriteria;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DatabaseDescriptor;
import oracle.javatools.db.JdbcDatabase;
import oracle.javatools.db.NameBasedID;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SystemObject;
import oracle.javatools.db.TemplateExpander;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.javatools.db.ddl.DDLDatabase;
import oracle.javatools.util.ModelUtil;

/**
 * Database access class implementation for JDBC databases.
 * Provides necessary JDBC <code>DatabaseMetaData</code> database
 * access for other base JDBC database classes.
 */
public class JdbcDDLDatabase extends DDLDatabase
  implements JdbcDatabase
{
  static {
    // The class registers with the data type registry when it is loaded.
    DataTypeRegistry.registerGenericJdbcClass(JdbcDDLDatabase.class);
  }
  /**
   * SQL state reported when a driver function is not implemented.
   */
  static private final String ODBC_NOT_IMPLEMENTED="IM001";
  private static final String SYSTEM_TABLE = "SYSTEM TABLE";
  
  /**
   * Key to store the JDBC schema object that will provide a schema value for DatabaseMetaData
   * calls based on a particular schema object. This allows normalising between possible
   * catalogue and schema names.
   */
  public static final String DMD_SCHEMA_NAME = "DMD_SCHEMA_NAME";
  /**
   * Key to store the JDBC schema object that will provide a catalogue value for DatabaseMetaData
   * calls based on a particular schema object. This allows normalising between possible
   * catalogue and schema names.
   */
  public static final String DMD_CATALOG_NAME = "DMD_CATALOG_NAME";

  /**
   * This is a marker for schemas the driver reports without a name. It lets them be keyed in the
   * schema map.
   */
  protected final static String DMD_NULL_SCHEMA = "<null>";

  private Map<String,Schema> m_dmdSchemas;
  private boolean m_supportsSchemas;
  
  private String m_catalog;
  private String m_quoteString;
  private boolean m_useSystemTable; 
  
  public JdbcDDLDatabase(String connStore, String connName, Connection conn)
  {
    super(connStore,connName,conn);
  }
  
  protected String getCatalog()
  {
    if (m_catalog == null)
    {
      try
      {
        Connection conn = getConnection();
        m_catalog = conn.getCatalog();
        // An empty string records that the connection has no catalog, so the driver is not asked
        // again. Null means the catalog is still unknown.
        if (m_catalog == null)
          m_catalog = ""; //don't check again
      }
      catch (SQLException ex)
      {
        if (!isUnsupportedOperation(ex))
        {
          DBLog.getLogger().log(Level.WARNING,"Error accessing jdbc database metadata",ex);
          // Leaving the value null makes the next call try the driver again.
          m_catalog = null; //check again
        }
      } 
    }
    return m_catalog;
  }
  
  @Override
  public Schema getSchema(String name) throws DBException {
    // For jdbc we accept a null name for the current schema.
    if (!ModelUtil.hasLength(name))
      name = getDefaultSchemaName();
    return super.getSchema(name);
  }

  @Override
  protected Schema findSchema(String name) throws DBException {
    // For jdbc we accept an empty name for the current schema.
    if (!ModelUtil.hasLength(name))
      name = getDefaultSchemaName();
    return super.findSchema(name);
  }

  /**
   * Overridden to use JDBC to actually load the tables.
   */
  @Override
  protected <T extends SystemObject> Collection<T> listObjectsImpl(DBObjectCriteria<T> criteria)
      throws DBException
  {
    // If this is a SCHEMA query then handle it here.
    if (criteria.getTypes().contains("SCHEMA"))
    {
      // Schemas and schema objects come from different driver calls, so one query cannot mix them.
      if (criteria.getTypes().size() > 1)
        throw new IllegalStateException("Cannot list schemas and schema objects at the same time!");
      Collection<T> retval = new ArrayList<T>();
      for (Schema schema : loadSchemasImpl().values())
      {
        if (criteria.accept(schema))
          ((Collection) retval).add(schema);
      }
      return retval;
    }

    Schema schema = findSchema(criteria.getSchemaName());
    Collection<T> list = new ArrayList<T>();
    String[] objectTypes = criteria.getTypeArray();
    String ref = criteria.getNameLike();
    boolean moreRows = false;
    ResultSet rs = null;
    DatabaseMetaData dmd = null;
    String schemaName = null;

    String catalogName = null;

    // Schema and catalog filters are only applied when the database uses schemas. Otherwise both
    // stay null and the driver is not filtered by them.
    if (isUseSchema() && schema != null)
    {
      schemaName = (String) schema.getProperty(DMD_SCHEMA_NAME);
      // Schemas the driver reported without a name carry the marker. It is turned back into null
      // so the driver does not filter on the literal "<null>".
      if (DMD_NULL_SCHEMA.equals(schemaName))
        schemaName = null;

      catalogName = (String) schema.getProperty(DMD_CATALOG_NAME);
      // Schemas without a stored catalog fall back to the connection catalog.
      if (catalogName == null)
        catalogName = getCatalog();
    }
    String tableName = getNameForDriver(ref);
    
    try
    {
      dmd = getConnection().getMetaData();

      String dbProductName = dmd.getDatabaseProductName();
      /*
       * For EXCEL do not ask for particular object types; ask for everything,
       * and for a "%" name pattern pass no name at all.
       */
      if ("EXCEL".equals(dbProductName))
      {
        objectTypes = null;
        if ("%".equals(ref))
          tableName = null;
      }


      /*
       * When the driver only reports the "SYSTEM TABLE" type, ask for that instead of TABLE.
       */
      if (m_useSystemTable && objectTypes != null)
      {
        for (int i = 0; i < objectTypes.length; i++){
          if (objectTypes[i].equals("TABLE"))
            objectTypes[i] = SYSTEM_TABLE;
        }
      }
      String schemaNameForDriver = getNameForDriver(schemaName);
      rs = getTables(dmd, catalogName, schemaNameForDriver, objectTypes, tableName);

      /*
       * Main loop that finds the list of tables. For each table found, decide if found table
       * definitely satisfies the conditions, and if so, then create a DBObject of correct type for
       * it
       */
      moreRows = rs != null;// first row always exists if rs is not null
      while (moreRows)
      {
        T object = null;
        String rsCat = rs.getString(1);
        // When catalogs are treated as schemas, the catalog column supplies the schema name.
        String rsSchema = catalogIsSchema() ? rsCat : rs.getString(2);
        String rsName = rs.getString(3);
        String rsType = rs.getString(4);

        // workaround: Convert system tables to regular tables...
        if (SYSTEM_TABLE.equals(rsType))
          rsType = "TABLE";

        // The driver's rows are filtered again here. The fallback query in getTables drops the
        // schema and returns objects from every schema, and a row counts only if its catalog,
        // schema and name all match.
        if (catalogMatches(catalogName, rsCat) && schemaMatches(schemaName, rsSchema)
            && tableMatches(ref, rsName))
        {
          DBObjectBuilder<T> builder = getBuilderForType(rsType);
          if (builder != null)
          {
            Schema objSchema;
            // Rows with no schema belong to the schema that was requested.
            if (rsSchema == null)
              objSchema = schema;
            else
              objSchema = findSchema(rsSchema);
            DBObjectID id = new NameBasedID(rsType, convertObject(objSchema), rsName, this);
            object = (T) builder.createObject(rsName, objSchema, id);
          }
        }
        if (object != null)
        {
          // Get comment if any
          if (rs.getMetaData().getColumnCount() > 4){
            String comment = rs.getString(5);
            if (ModelUtil.hasLength(comment))
            {
              object.setProperty("Comment", comment);
            }
          }
          // The object is registered in the cache before it is returned. Its details load lazily
          // on first use.
          markForLazyInit((AbstractBuildableObject) object);
          cacheObject(object, true);
          list.add(object);
        }
        moreRows = rs.next();
      }
    }
    catch (SQLException ex)
    {
      throw new DBException(ex);
    }
    finally
    {
      close(rs);
    }

    return list;
  }

  /**
   * Work around differences in use in the parameters to getTables.
   * @param dmd the driver metadata
   * @param catalogName as qualified in the dictionary, as opposed to how it should be passed to the driver
   * @param schemaNameForDriver as qualified in the dictionary, as opposed to how it should be passed to the driver
   * @param objectTypes TABLE, VIEW etc.
   * @param nameRef between match string
   * @return result set with table descriptions, positioned on its first row, or null if there are no rows
   * @throws SQLException
   */
  private ResultSet getTables(DatabaseMetaData dmd, String catalogName, String schemaNameForDriver,
      String[] objectTypes, String nameRef) throws SQLException
  {
    // The first query is qualified by schema. If it fails or returns no rows, a second query is
    // sent with a null schema pattern. Either way the result set is returned positioned on its
    // first row, or null when both attempts found nothing.
    ResultSet rs = getTablesImpl(dmd, catalogName, schemaNameForDriver, objectTypes, nameRef);
    // If the schema qualified query returns no rows, retry without the schema name.
    if (rs != null && !rs.next())
      {
        close(rs);
        rs = null; // no rows, flag that you found nothing.
      }
    if (rs == null)
    {
      rs = getTablesImpl(dmd, catalogName, null, objectTypes, nameRef);
      if (rs != null && !rs.next())
      {
        close(rs);
        rs = null; // no rows, flag that you found nothing.
      }
    }
    return rs;
  }
  
  private ResultSet getTablesImpl(DatabaseMetaData dmd, String catalogName, String schemaNameForDriver,
      String[] objectTypes, String nameRef) throws SQLException
    {
      ResultSet rs = null;
      try
      {
        // The argument order is catalog, schema pattern, table name pattern, types.
        rs = dmd.getTables(catalogName, schemaNameForDriver, nameRef, objectTypes);
      }
      catch(SQLException ex) 
      {
        // Unsupported operations are rethrown; other failures give no result
        if (isUnsupportedOperation(ex))
          throw ex;
        close(rs);
        rs = null;
      }
      return rs;
    }
  
  /**
   * Close one or more SQL objects (without propagating exceptions)
   * @param rss the result sets to close
   */
  protected void close(ResultSet... rss)
  {
    if (rss != null){
      for(ResultSet rs: rss)
      {
        if (rs != null)
        {
          try
          {
            rs.close();
          }
          catch(SQLException sqe){};
        }
      }
    }
  }
  
  /**
   * @throws DBException  
   * @return the user name logged in or null if it cannot be determined
   */
  public String getUserName() throws DBException {
    String name = null;
    try {
      DatabaseMetaData dmd =getConnection().getMetaData();
      name = dmd.getUserName();
    } catch (SQLException ex) {
      throw new DBException(ex);
    }
    return name;
  }

  /**
   * Overriden to load from JDBC when no DatabaseDescriptor available
   */
  @Override
  public String getIdentifierQuoteString()
  {
    DatabaseDescriptor desc = getDescriptor();
    if (desc == null){
      if (m_quoteString == null){
        try
          {
            DatabaseMetaData dmd = getConnection().getMetaData();
            m_quoteString = dmd.getIdentifierQuoteString();
          }
        catch(SQLException sqe)
        {
          // On failure the empty string is cached, so there is no retry, and identifiers are not
          // quoted.
          m_quoteString = "";
        }
      }
      return m_quoteString;
    }
    else
    {
      return super.getIdentifierQuoteString();
    }
  }

  @Override
  protected void registerExpanders()
  {
    registerSchemaObjectExpander(new TemplateExpander(this));
  }
  
  /**
   * Register builders for the database schema objects. builders must be valid for the current
   * connection, ie determined from the database connection.
   */
  @Override
  protected void registerBuilders()
  {
    Collection<String> types = new HashSet<String>();
    ResultSet rs = null;
    try
    {
      // Tri-state flag. FALSE means no table type is seen yet, TRUE means only "SYSTEM TABLE" is
      // seen, and null means a plain TABLE type was reported, after which it stays null. For
      // example, {SYSTEM TABLE, VIEW} sets m_useSystemTable, but {TABLE, SYSTEM TABLE} does not.
      Boolean sysOnlyUsed = Boolean.FALSE;
      DatabaseMetaData dmd = getConnection().getMetaData();
      rs = dmd.getTableTypes();
      while (rs.next())
      {

        // Values are trimmed so that padded type names still compare equal to the constants.
        String type = rs.getString(1).trim();
        if (type.equals(SYSTEM_TABLE))
        {
          if (sysOnlyUsed != null)
            sysOnlyUsed = Boolean.TRUE;
          type = "TABLE";
        }
        else if (type.equals("TABLE"))
          sysOnlyUsed = null;
        types.add(type);
      }
      if (sysOnlyUsed != null && sysOnlyUsed)
        m_useSystemTable = true;
    }
    catch (SQLException ex)
    {
      // Fall back to tables only
      types.clear();
      types.add("TABLE");
    }
    finally
    {
      close(rs);
    }
    String catalog = getCatalog(); 
    registerBuilders(types,catalog);
  }

  /**
   * Registers Jdbc builders for specified types.
   * 
   * @param types the object types reported by the driver
   * @param catalog needed for table builds to allow lookup of identifier
   */
  protected void registerBuilders(Collection<String>types, String catalog){
    // Builders are registered only for the types the driver reported. Other types get no builder,
    // and listObjectsImpl skips their rows.
    if (types.contains("TABLE"))
      registerBuilder("TABLE", new JdbcTableBuilder<>(this,catalog));
    if (types.contains("VIEW"))
      registerBuilder("VIEW", new JdbcViewBuilder(this,catalog));
    if (types.contains("SYNONYM"))
      registerBuilder("SYNONYM", new JdbcSynonymBuilder(this,catalog));
  }
  
  /**
   * Allow a specific database to 'normalise' a default value.
   * 
   * @param type the data type of the value
   * @param value the default value
   * @return a normalised value
   */
  public String normaliseDefaultValue(DataType type, String value){
    return value;
  }

  /**
   * Normalise a data type name that returned by the meta data query.
   * This removes any size info incorrectly appended to the data type name.
   * 
   * Subclasses should override to normalise more complex cases for a specific database.
   */
  public String normaliseDataTypeName(String name){
    // We have to handle the case where big numbers such as the max long are defined for
    // precision but the digits are interpreted as part of the datatype.
    String testName = name;
    // Trailing digits are stripped one at a time. For example, "NUMBER19" becomes "NUMBER", which
    // is used only if that data type can be found or created. An all-digit name strips to empty
    // and is returned unchanged.
    while (ModelUtil.hasLength(testName) && Character.isDigit(testName.charAt(testName.length()-1)))
      testName = testName.substring(0, testName.length()-1);

    if (ModelUtil.hasLength(testName) && !testName.equals(name))
    {
      if (getOrCreateDataType(testName) != null)
        return testName;
    }

    return name;
  }
  
  /**
   * Subclasses which support schemas may override.
   * 
   * @return true if the jdbc database uses schemas rather than catalogs.
   */
  public boolean isUseSchema()
  {
    try
    {
      // Loading schemas sets m_supportsSchemas. A failure here is ignored, and the flag keeps the
      // value set before the failure.
      loadSchemasImpl();
    }
    catch(DBException dbe){}
    return m_supportsSchemas;
  }

  /**
   * Whether the catalog of a schema is taken from the schema metadata rather than
   * from the connection catalog.
   * Subclasses should override if this is not the case.
   * @return true to read the catalog from the schema metadata.
   */
  protected boolean useCatalogFromSchema(){
    return true;
  }
  
  /**
   * The default is to stick to using the case in which the name is defined. 
   * Subclasses may override to transliterate to lower or upper case before use with 
   * the driver.
   * Do NOT change the name itself, this method is only for the purpose of interacting with 
   * the JDBC driver.
   * 
   * @return schema name for use with the jdbc driver. 
   */
  public String getNameForDriver(String name){
    return name;
  }
  
  /**
   * Subclasses which support schemas should override. By default return true for the
   * default JDBC implementation which uses catalog names for schema. 
   * If this method returns true then you should emulate by returning true from isUseSchema.
   * @return true when catalogs are treated as schemas
   */
  public boolean catalogIsSchema()
  {
    return true;
  }

  @Override
  final public Schema[] listSchemas(boolean showAll) throws DBException
  {
    Collection<Schema> list = loadSchemasImpl().values();
    return list.toArray(new Schema[list.size()]);
  }

  protected Map<String, Schema> loadSchemasImpl() throws DBException
  {
    if (m_dmdSchemas == null)
    {
      // Schemas count as supported until loading finishes with an empty map.
      m_supportsSchemas = true;
      m_dmdSchemas = new TreeMap<String, Schema>();
      ResultSet crs = null;
      try
      {
        populateSchemas();
        if (catalogIsSchema())
        {
          DatabaseMetaData dmd = getConnection().getMetaData();
          crs = dmd.getCatalogs();
          while (crs.next())
          {
            String name = crs.getString(1);
            if (ModelUtil.hasLength(name))
              createAndCacheSchema(name, name, DMD_NULL_SCHEMA);
          }
        }
      }
      catch (SQLException ex)
      {
        // Unsupported-operation errors keep whatever schemas were collected so far. Any other
        // error clears the map so the next call reloads from the driver.
        if (!isUnsupportedOperation(ex))
        {
          m_dmdSchemas = null;
          throw new DBException(ex);
        }
      }
      finally
      {
        close(crs);
      }
      // When the driver reports no schemas, the database is treated as schema-less. A default
      // schema is still added so that lookups by the default name succeed.
      if (m_dmdSchemas.size() == 0 || alwaysIncludeDefaultSchema())
      {
        if (m_dmdSchemas.size() == 0)
          m_supportsSchemas = false;
        String cat = getDefaultSchemaName();
        // A schema the driver already reported under the default name is kept, not replaced.
        if (!m_dmdSchemas.containsKey(cat))
        {
          Schema defaultSchema = createSchema(cat);
          
          defaultSchema.setProperty("isDefaultSchema", Boolean.TRUE);

          // For the default schema set the DMD_SCHEMA name to be the schema name to
          // ensure the correct value gets passed to the JDBC driver.
          defaultSchema.setProperty(DMD_SCHEMA_NAME,defaultSchema.getName());
          
          m_dmdSchemas.put(cat, defaultSchema);
        }
      }
    }
    return m_dmdSchemas;
  }

  /**
   * Whether to always cache the default schema name, 
   * even if you have discovered that this DB does not implement schemas properly.
   * 
   *  @return false
   */
  protected boolean alwaysIncludeDefaultSchema(){
    return false;
  }
  
  /**
   * Worker method for loading schemas from the driver metadata.
   * 
   * Contract requires populating the m_dmdSchemas map!
   * @throws SQLException
   */
  protected void populateSchemas() throws SQLException{
    ResultSet srs = null;
    try
    {
      DatabaseMetaData dmd = getConnection().getMetaData();
      srs = dmd.getSchemas();
      while (srs.next())
      {
      // First column is TABLE_SCHEM.
        String name = srs.getString(1);
        String schemaName;
        if (ModelUtil.hasLength(name))
          schemaName=name;
        else
          schemaName = DMD_NULL_SCHEMA;
        String catalogName = null;
        if (useCatalogFromSchema())
        {
          // The second column is TABLE_CATALOG. It is only read when the driver returns more than
          // one column.
          if (srs.getMetaData().getColumnCount() > 1)
            catalogName = srs.getString(2);
        }
        else
          catalogName = getCatalog();
        createAndCacheSchema(schemaName,catalogName,name);
      }
    }
    catch(SQLException sqle)
    {
      throw sqle;
    }
    finally{
      close(srs);
    }
  }
  
  protected void createAndCacheSchema(String name, String catalogName, String dmdSchemaName)
  {
    if (m_dmdSchemas == null)
    {
      m_dmdSchemas = new TreeMap<String,Schema>();
    }
    // When names repeat, the first entry wins. The map is a TreeMap, so schemas list in
    // case-sensitive name order.
    if (!m_dmdSchemas.containsKey(name))
    {
      Schema s = createSchema(name);
      s.setProperty(DMD_SCHEMA_NAME,dmdSchemaName);
      s.setProperty(DMD_CATALOG_NAME, catalogName);
      m_dmdSchemas.put(name, s);
    }
  }
  
  /**
   * Get the default schema for this connection. This will return the catalog
   * by default, unless overridden by a sub class.
   * This method should only be used as a fall back when the default schema
   * cannot be determined more exactly, such as by calling <code>setDefaultSchema</code>.
   * Subclasses should override to call this method only as a last resort,
   * since it may be the case that no dictionary tables are accessible by the default schema name.
   * @return the catalog, else the user name, else the null schema marker
   */
  protected String getDefaultSchemaName(){
    // The lookup order is the catalog, then the user name, then the null marker. The result is
    // never null or empty.
    String name = getCatalog();
    if (!ModelUtil.hasLength(name)){
      // NOTE: getUserName can be expensive.
      try
      {
        name = getConnection().getMetaData().getUserName();
      }
      catch (SQLException e)
      {
        DBLog.getLogger().log(Level.FINE,"Couldn't get user name: "+e.getMessage());
      }
    }
    return ModelUtil.hasLength(name)?name:DMD_NULL_SCHEMA;
  }
  
  @Override
  public Schema getDefaultSchema() throws DBException {
    Schema def = super.getDefaultSchema();
    // If exactly one schema is cached, it is used as the default.
    if ((def==null) && (m_dmdSchemas.size()==1)){
      def = m_dmdSchemas.values().iterator().next();
    }
    if (def==null){
      def = findSchema(getDefaultSchemaName());
    }
    return def;
  }

  /**
   * Allow for the situation where default catalog matches but no explicit catalog data returned
   * @param requestedCatalog
   * @param returnedCatalog
   * @return <code>true</code> if names match within case policy rules, or simply there is no return value.
   */
  private boolean catalogMatches(String requestedCatalog, String returnedCatalog)
  {
    // A missing catalog on either side counts as a match.
    return (!ModelUtil.hasLength(requestedCatalog)
            || !ModelUtil.hasLength(returnedCatalog)
            || nameMatches(requestedCatalog,returnedCatalog));
  }
  
  /**
   * Determine whether this schema matches the criteria required for listing objects.
   * If no schema name is specified then all will match.
   * @param requestedSchema
   * @param returnedSchema
   * @return <code>true</code> if not using schemas, schema empty, schema returned empty, or names match within case policy rules
   */
  private boolean schemaMatches(String requestedSchema, String returnedSchema)
  {
    try
    {
      loadSchemasImpl();
    }
    catch(DBException dbe){}

    // Without schemas, any returned schema is accepted.
    if (!m_supportsSchemas)
    {
      return true;
    }
    return (!ModelUtil.hasLength(requestedSchema)
            || !ModelUtil.hasLength(returnedSchema)
            || nameMatches(requestedSchema,returnedSchema));
  }
  /**
   * Handles case for default and quoted identifiers.
   * @param requestedName
   * @param returnedName
   * @return true when both names exist and match within case policy rules
   */
  private boolean nameMatches(String requestedName, String returnedName)
  {
    if (ModelUtil.hasLength(returnedName) && ModelUtil.hasLength(requestedName))
    {
      // case policy 3 compares names exactly
      if (getCasePolicy() == 3
          || getQuotedNameCasePolicy() == 3)
        return ModelUtil.areEqual(requestedName, returnedName);
      else
        return ModelUtil.areEqual(requestedName.toLowerCase(), returnedName.toLowerCase());
    }
    // An empty name on either side never matches.
    return false;
  }
    
  /**
   * Match table name supporting JDBC wildcards
   * @param ref requested table name
   * @param rsName actual table name
   * @return true when the actual name matches the requested name or pattern
   */
  protected boolean tableMatches(String ref, String rsName)
  {
    // Only "%" becomes ".*", so "EMP%" matches "EMPLOYEES". A null reference matches every name.
    String regEx = (ref==null)?".*":ref.replaceAll("%", ".*");
    // nameMatches covers case-insensitive equality, and the pattern match is case-sensitive.
    return nameMatches(ref,rsName) || rsName.matches(regEx);
  }

  /**
   * If this is not an 'as yet' unsupported functionality or database,
   * throw the exception. Otherwise do nothing
   * @param ex
   * @throws SQLException
   */
  static void checkUnsupportedOperation(SQLException ex) throws SQLException
  {
    if (!isUnsupportedOperation(ex))
      throw ex;
  }

  /**
   * Return true is an exception indicates that an operation is 'as yet'
   * unsupported. This occurs when either the database or JDBC driver just
   * doesn't support a particular feature.
   * 
   * Besides SQLFeatureNotSupportedException, known SQL states are also checked.
   * 
   * @param ex the SQL exception
   */
  public static boolean isUnsupportedOperation(SQLException ex)
  {
    // Driver-specific states are checked as well as the standard exception type.
    if (ex instanceof SQLFeatureNotSupportedException)
      return true;
    String state = ex.getSQLState();
    if (ModelUtil.areEqual(state, "S1C00")
        || ModelUtil.areEqual(state, ODBC_NOT_IMPLEMENTED))
      return true;
    /* Handle the sqlite metadata, which reports "not yet implemented" for
     * unsupported operations.
     */
    if ("org.sqlite.MetaData".equals(ex.getStackTrace()[0].getClassName())
        && "not yet implemented".equals(ex.getMessage()))
      return true;
    return false;
  }

  @Override
  public void close() {
    super.close();
    // Cached driver state is cleared so that a later use reloads it from the connection.
    m_dmdSchemas = null;
    m_catalog = null;
    m_quoteString = null;
  }
  
}
