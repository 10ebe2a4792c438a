/*
 * Reads an Oracle table's definition from the data dictionary into a Table model, one property
 * group at a time, through methods tagged with PropertyBuilder and their depends lists.
 * buildBaseProperties decides the table kind (normal, index-organized, temporary, external,
 * object), its storage, compression, parallel degree and its partitioned and nested flags. The
 * partition and IOT builders read the TableType and PARTITIONED TABLE properties back and list
 * them in depends. Every query runs through newQueryWrapper with an anonymous QueryRunnable, which
 * cannot assign locals, so results return through Holder objects or maps. Queries are chosen by
 * database version code, and older dictionaries get literals in place of missing columns.
 */
package oracle.javatools.db.ora;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.javatools.db.AbstractDBObjectBuilder.PropertyBuilder;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.NameBasedID;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.ReferenceID;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.javatools.db.execute.QueryWrapper;
import oracle.javatools.db.execute.QueryWrapper.QueryRunnable;
import oracle.javatools.util.Holder;
import oracle.javatools.util.ModelUtil;

/**
 * A builder for tables, i.e. real tables, index-organized tables, etc.
 */
public class OracleTableBuilder<T extends Table> extends OracleRelationBuilder<T>
{
  /**
   * Passes TABLE as the object type to the parent builder; the two-argument constructor below
   * accepts any other type name and shares all of this builder's logic.
   */
  protected OracleTableBuilder(BaseOracleDatabase db)
  {
    this(db,"TABLE");
  } //OracleTableBuilder(BaseOracleDatabase)

  protected OracleTableBuilder(BaseOracleDatabase db, String type)
  {
    super(db,type);
  } //OracleTableBuilder(BaseOracleDatabase,String)

  /**
   * Creates a new table
   */
  @Override
  public T createObject(String name, Schema schema, DBObjectID id)
  {
    // Always builds a plain Table and stores the given ID on it unchanged; the cast to T is
    // unchecked, so whatever T is, the object returned from here is a Table.
    Table table = new Table(name,schema);
    table.setID(id);
    return (T)table;
  } //createObject(String,Schema,DBObjectID)

  /**
   * Fills in the indexes for the table
   */
  @PropertyBuilder(value="indexes",depends={"TableType","constraints"})
  public void fillInIndexes(final T table) throws DBException
  {
    // Index reading lives in the builder registered for INDEX, which this cast takes to be an
    // OracleIndexBuilder; this method only looks it up and hands it the table.
    OracleIndexBuilder ib =
        (OracleIndexBuilder)getDatabase().getBuilderForType("INDEX");
    ib.fillInIndexes(table);
  } //fillInIndexes(final Table)

  /**
   * Get top-level table properties
   */
  @PropertyBuilder(value={"TableType"
      ,"OracleStorageProperties"
      ,"OracleExternalTableProperties"
      ,"NESTED TABLE"
      ,"OBJECT TABLE"
      ,"compression"
      ,"parallel"
      ,"PARTITIONED TABLE"}, depends={"constraints"})
  public void buildBaseProperties(final T table) throws DBException
  {
    // Starts true and is cleared by the first runnable as soon as the ALL_TABLES-style query
    // returns a row; a Holder is used because the anonymous runnable cannot assign a local
    // variable of the enclosing method.
    final Holder<Boolean> tryObjectQuery = new Holder<Boolean>(true);

    // The first query comes from getTableQuery and depends on the database version; its 21 columns
    // are read by position in getBasePropertiesFromRS.
    final QueryWrapper wrap = newQueryWrapper(getTableQuery(),table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            // Only the first row is used; an empty result means the table is absent from that
            // view, which leaves tryObjectQuery true and triggers the object table attempt below.
            if (rs.next())
            {
              tryObjectQuery.set(false);
              getBasePropertiesFromRS(table,rs);
            }
          }
          catch (SQLException ex)
          {
            wrap.throwDBException(table,ex);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);

    //Now have a shot at the query for object tables
    if (tryObjectQuery.get())
    {
      // getObjectTableQuery returns null for version codes 0, 1 and 81, so there a table missing
      // from the first query gets no base properties at all.
      String query = getObjectTableQuery();
      if (query!=null)
      {
        final QueryWrapper objectWrap = newQueryWrapper(query,table.getSchema(),table);
        QueryRunnable objectRunnable = new QueryRunnable()
        {
          public void processResultSet(ResultSet rs) throws DBException
          {
            try
            {
              if (rs.next())
              {
                // The OBJECT TABLE flag is set before the row is parsed, so it stays on the table
                // even if reading the rest of the row throws.
                table.setProperty("OBJECT TABLE", Boolean.TRUE);
                getBasePropertiesFromRS(table,rs);
              }
            }
            catch (SQLException ex)
            {
              objectWrap.throwDBException(table, ex);
            }
          } //processResultSet(ResultSet)
        }; //QueryRunnable()
        objectWrap.executeQuery(objectRunnable);
      }
    }
  }

  private void getBasePropertiesFromRS(final T table,final ResultSet rs) throws SQLException, DBException
  {
    // Reads by position, matching the column order that every getTableQuery variant and the object
    // table query keep: 15 TEMPORARY, 16 DURATION, 17 IOT_TYPE, 18 PARTITIONED, 19 NESTED, 20
    // COMPRESSION, 21 DEGREE.
    boolean isNestedTable = "YES".equals(rs.getString(19));
    boolean isPartitionedTable = "YES".equals(rs.getString(18));
    OracleExternalTableProperties externalTableProperties = null;
    boolean compression = "ENABLED".equals(rs.getString(20));
    // DEGREE is normalised before use: blanks are trimmed, DEFAULT becomes 0 and 1 becomes null so
    // no parallel property is set. For example ' 4' becomes 4 and is stored as Integer 4, while '
    // 1' yields nothing; any other text goes to Integer.valueOf below and has to parse as an
    // integer.
    String degree = rs.getString(21);
    if (degree!=null)
      degree = degree.trim();
    if (degree!=null && degree.equals("DEFAULT"))
      degree = "0";
    else if ("1".equals(degree))
      degree = null;

    Table.TableType type;

    //handle IOT
    type = Table.TableType.NORMAL;
    // The kind is decided in a fixed order: IOT_TYPE IOT wins, then TEMPORARY Y, then the external
    // table lookup. Index-organized, temporary and external tables all have compression forced off
    // whatever COMPRESSION said.
    if ("IOT".equals(rs.getString(17)))
    {
      type = Table.TableType.INDEX_ORGANIZED;
      compression = false;
    } //IOT
    else if ("Y".equals(rs.getString(15)))
    {
      // DURATION picks session or transaction scope; a temporary row with any other duration keeps
      // the NORMAL type, yet still has compression cleared and gets no external lookup.
      String s = rs.getString(16);
      if ("SYS$SESSION".equals(s))
        type = Table.TableType.SESSION_TEMP;
      else if ("SYS$TRANSACTION".equals(s))
        type = Table.TableType.TRANSACTION_TEMP;
      compression = false;
    } //temporary
    else
    {
      //set properties for external tables
      externalTableProperties =
          (type==Table.TableType.NORMAL && !isNestedTable ?
           getExternalTableProperties(table) : null);
      //has extprops... external table!
      if (externalTableProperties!=null)
      {
        // A non-null result from getExternalTableProperties is the only sign of an external table;
        // it is null for nested tables, for version codes that have no external table query, and
        // when ALL_EXTERNAL_TABLES has no row.
        type = Table.TableType.EXTERNAL;
        compression = false;
      }
    }
    // TableType has to be stored before the storage branch below, because getQueryObject reads it
    // back from the table to decide whether the primary key constraint is bound instead of the
    // table.
    table.setProperty("TableType",type);
    if (compression)
      table.setProperty("compression",Boolean.TRUE);
    // Only degrees other than 1 get this far; a DEFAULT degree is stored as parallel 0.
    if (degree!=null)
      table.setProperty("parallel",Integer.valueOf(degree));
    
    //now, set the storage properties: if an IOT, set as necessary, otherwise
    // just use that guy at the top, same as with indexes.
    if (type==Table.TableType.INDEX_ORGANIZED)
    {
      // A partitioned IOT takes its storage from the partitioned index defaults in
      // all_part_indexes, bound through getQueryObject; decode turns DEFAULT extents, zero
      // freelists and NONE logging into NULL so the readers leave those values unset, and PCT_USED
      // is selected as null.
      if (isPartitionedTable)
      {
        table.setProperty("OracleStorageProperties",
                          getSegmentAttributeProperties(
                              "select /*OracleDictionaryQueries.ALL_PARTITIONED_IOT_DEFAULT_STORAGE_PROPERTIES_QUERY*/\n"+
                              "       def_tablespace_name TABLESPACE_NAME,\n"+
                              "       def_pct_free PCT_FREE, null PCT_USED,\n"+
                              "       def_ini_trans INI_TRANS, def_max_trans MAX_TRANS,\n"+
                              "       decode(def_initial_extent, 'DEFAULT', null, def_initial_extent) INITIAL_EXTENT,\n"+
                              "       decode(def_next_extent, 'DEFAULT', null, def_next_extent) NEXT_EXTENT,\n"+
                              "       decode(def_min_extents, 'DEFAULT', null, def_min_extents) MIN_EXTENTS,\n"+
                              "       decode(def_max_extents, 'DEFAULT', null, def_max_extents) MAX_EXTENTS,\n"+
                              "       decode(def_pct_increase, 'DEFAULT', null, def_pct_increase) PCT_INCREASE,\n"+
                              "       decode(def_freelists, 0, null, def_freelists) FREELISTS,\n"+
                              "       decode(def_freelist_groups, 0, null, def_freelist_groups) FREELIST_GROUPS,\n"+
                              "       decode(def_logging, 'NONE', null, def_logging) LOGGING,\n"+
                              "       def_buffer_pool BUFFER_POOL\n"+
                              "from   all_part_indexes\n"+
                              "where  owner = ?\n"+
                              "and    index_name = ?\n",
                              table,
                              getQueryObject(table).getName()));
      }
      else //non-partitioned IOT
      {
        // A non-partitioned IOT reads its storage through a separate dictionary query bound to the
        // table name rather than from the row already in hand.
        table.setProperty("OracleStorageProperties",
                          getSegmentAttributeProperties(OracleDictionaryQueries.TABLE_IOT_STORAGE_PROPERTIES_QUERY,
                                                        table,table.getName()));
      }
    }
    else if (type==Table.TableType.EXTERNAL)
      table.setProperty("OracleExternalTableProperties",externalTableProperties);
    else if (isPartitionedTable)
    {
      // External tables get only their external properties and no storage. A partitioned heap
      // table takes its storage from the partition defaults in all_part_tables, with the same NULL
      // mapping as the IOT case; only tables that are none of these use the storage columns of the
      // current row, in the else branch below.
      table.setProperty("OracleStorageProperties",
                        getSegmentAttributeProperties(
                            "select /*OracleDictionaryQueries.ALL_PARTITIONED_TABLE_DEFAULT_STORAGE_PROPERTIES_QUERY*/\n"+
                            "       def_tablespace_name TABLESPACE_NAME,\n"+
                            "       def_pct_free PCT_FREE, def_pct_used PCT_USED,\n"+
                            "       def_ini_trans INI_TRANS, def_max_trans MAX_TRANS,\n"+
                            "       decode(def_initial_extent, 'DEFAULT', null, def_initial_extent) INITIAL_EXTENT,\n"+
                            "       decode(def_next_extent, 'DEFAULT', null, def_next_extent) NEXT_EXTENT,\n"+
                            "       decode(def_min_extents, 'DEFAULT', null, def_min_extents) MIN_EXTENTS,\n"+
                            "       decode(def_max_extents, 'DEFAULT', null, def_max_extents) MAX_EXTENTS,\n"+
                            "       decode(def_pct_increase, 'DEFAULT', null, def_pct_increase) PCT_INCREASE,\n"+
                            "       decode(def_freelists, 0, null, def_freelists) FREELISTS,\n"+
                            "       decode(def_freelist_groups, 0, null, def_freelist_groups) FREELIST_GROUPS,\n"+
                            "       decode(def_logging, 'NONE', null, def_logging) LOGGING,\n"+
                            "       def_buffer_pool BUFFER_POOL\n"+
                            "from   all_part_tables\n"+
                            "where  owner = ?\n"+
                            "and    table_name = ?\n",
                            table,
                            table.getName()));
    }
    else
      table.setProperty("OracleStorageProperties",
                        getSegmentAttributeProperties(rs,getDatabase()));
    // Both flags are stored here as TRUE or null, so readers test them with Boolean.TRUE.equals,
    // as fillInTablePartitions and populateIotPropsFromAllTables do.
    table.setProperty("NESTED TABLE", isNestedTable?Boolean.TRUE:null);
    table.setProperty("PARTITIONED TABLE", isPartitionedTable?Boolean.TRUE:null);
  }

  /**
   * Reads by label, so any result set passed here must carry INITIAL_EXTENT, NEXT_EXTENT,
   * MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE, FREELISTS, FREELIST_GROUPS and BUFFER_POOL. Each
   * getInt is followed by wasNull because getInt returns 0 for SQL NULL; a NULL becomes a null
   * property while a real 0 is kept.
   */
  static private OracleStorageProperties getStorageProperties(ResultSet rs) throws SQLException
  {
    OracleStorageProperties properties = new OracleStorageProperties();
    Integer i;
    int n = rs.getInt("INITIAL_EXTENT");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setInitialExtent(i);
    n = rs.getInt("NEXT_EXTENT");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setNextExtent(i);
    n = rs.getInt("MIN_EXTENTS");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setMinExtent(i);
    n = rs.getInt("MAX_EXTENTS");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setMaxExtent(i);
    n = rs.getInt("PCT_INCREASE");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setPercentIncrease(i);
    n = rs.getInt("FREELISTS");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setFreelists(i);
    n = rs.getInt("FREELIST_GROUPS");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setFreelistGroups(i);
    // A non-empty BUFFER_POOL must equal a BufferModes constant name exactly, since Enum.valueOf
    // throws IllegalArgumentException for any other text; null or empty text leaves the mode
    // unset.
    String s = rs.getString("BUFFER_POOL");
    properties.setBufferMode(ModelUtil.hasLength(s)
                             ? OracleStorageProperties.BufferModes.valueOf(s)
                             : null);
    return properties;
  } //getStorageProperties(ResultSet)

  /**
   * Runs a query whose owner and name placeholders are given the table's schema and objectName,
   * which need not be the table's own name, for example an overflow table or the primary key
   * constraint. Only the first row is read; with no row the Holder stays empty and null is
   * returned.
   */
  private OracleStorageProperties getSegmentAttributeProperties(String query, final T table, String objectName) throws DBException
  {
    final Holder<OracleStorageProperties> osp = new Holder<OracleStorageProperties>();
    final QueryWrapper wrap = newQueryWrapper(query,table.getSchema(),objectName);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            if (rs.next())
            {
              osp.set(getSegmentAttributeProperties(rs,getDatabase()));
            }
          }
          catch (SQLException ex)
          {
            wrap.throwDBException(table,ex);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);
    return osp.get();
  }

  /**
   * Adds block and transaction settings to the storage built by getStorageProperties, again
   * reading by label, so callers alias their columns to PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,
   * TABLESPACE_NAME and LOGGING. It is public and static and needs only the row and the database.
   */
  static public OracleStorageProperties getSegmentAttributeProperties(ResultSet rs, BaseOracleDatabase db) throws SQLException
  {
    OracleStorageProperties properties = getStorageProperties(rs);
    Integer i;
    //grab items out of the basic DBA_TABLES-type query
    int n = rs.getInt("PCT_FREE");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setPercentFree(i);
    n = rs.getInt("PCT_USED");
    i = rs.wasNull() ? null : new Integer(n);
    properties.setPercentUsed(i);
    // An INI_TRANS of 0 is treated like NULL, so only positive values reach the model; MAX_TRANS
    // below follows the same rule.
    n = rs.getInt("INI_TRANS");
    i = rs.wasNull() || n==0 ? null : new Integer(n);
    properties.setInitrans(i);
    //MAX_TRANS is only read for 9.2
    if (db.getDatabaseVersion()==92)
    {
      n = rs.getInt("MAX_TRANS");
      i = rs.wasNull() || n==0 ? null : new Integer(n);
      properties.setMaxtrans(i);
    }
    // A non-empty tablespace name is turned into a tablespace ID through OracleTablespaceUtil; a
    // null or empty name leaves the ID unset.
    String tablespaceName = rs.getString("TABLESPACE_NAME");
    if (ModelUtil.hasLength(tablespaceName))
    {
      properties.setTablespaceID(OracleTablespaceUtil.getTablespaceID
          (db,tablespaceName));
    } //has tablespace
    // LOGGING YES in any letter case gives TRUE and any other non-null text, such as NO, gives
    // FALSE; NULL leaves logging unset, and since the partition default queries decode NONE to
    // NULL, NONE ends up unset too.
    String s = rs.getString("LOGGING");
    if (!rs.wasNull() &&
        s!=null)
      properties.setLogging("YES".equalsIgnoreCase(s)?Boolean.TRUE:Boolean.FALSE);

    return properties;
  } //getSegmentAttributeProperties(ResultSet)


  /**
   * Builds table parameters for an IOT.
   */
  @PropertyBuilder(value="OracleIndexOrganizedTableProperties", depends={"columns","constraints","TableType"})
  public void fillInIOTProperties(final T table) throws DBException
  {
    // The property is only filled for index-organized tables and left unset for every other
    // TableType; columns and constraints are in depends because the IOT reads use the column array
    // and the primary key constraint through getQueryObject.
    if (table.getProperty("TableType")==Table.TableType.INDEX_ORGANIZED)
      table.setProperty("OracleIndexOrganizedTableProperties",getIotProperties(table));
  }
  /**
   * Get partition parameters
   */
  @PropertyBuilder(value="OracleTablePartitions",depends={"columns","constraints","TableType","PARTITIONED TABLE"})
  public void fillInTablePartitions(final T table)
      throws DBException
  {
    // External tables are skipped even when flagged as partitioned, so no partition model is built
    // for them.
    boolean isExternal = table.getProperty("TableType")==Table.TableType.EXTERNAL;
    boolean isPartitionedTable =
        Boolean.TRUE.equals(table.getProperty("PARTITIONED TABLE"));
    if (isPartitionedTable && !isExternal)
      table.setProperty("OracleTablePartitions",getOracleTablePartitions(table));
  }
    
    
  /**
   * Fill in the column LOB properties
   */
  @Override
  @PropertyBuilder("columns")
  public void fillInColumns(final T table) throws DBException
  {
    // The base columns are built first because both passes below inspect each column's type and
    // attach OracleColumnProperties to the Column objects the parent created.
    super.fillInColumns(table);

    boolean getLobParameters = false;
    // Version code 1 skips the LOB query entirely; otherwise the loop stops at the first LOB or
    // VARRAY column, since a single query fetches the settings for all of them.
    if (getDatabase().getDatabaseVersion()!=1)
    {
      for(Column col:table.getColumns())
      {
        if (LOBDescriptor.isLOBColumn(col)
            || LOBDescriptor.isVARRAYColumn(col))
        {
          getLobParameters = true;
          break;
        }
      }
    }
    // The four bind arguments fill, in order, the USER and UL.TABLE_NAME placeholders of the
    // inline segment view and then AL.OWNER and AL.TABLE_NAME. The outer join on SEGMENT_NAME
    // keeps LOB rows with no matching USER_SEGMENTS entry, their PS storage columns then being
    // NULL, and T.PARTITIONED = NO limits this to non-partitioned tables.
    if (getLobParameters)
    {
      // return LOB segment name
      QueryWrapper wrap = newQueryWrapper
          (getLobParametersQuery(getDatabase().getDatabaseVersion()),
           table.getSchema(), table,
           table.getSchema(),table);
      QueryRunnable r = new QueryRunnable()
        {
          @Override
          public void processResultSet(ResultSet rs) throws DBException
          {
            try
            {
              // Each row describes one LOB or VARRAY column; rows whose COLUMN_NAME is not found
              // on the table are read but dropped.
              while (rs.next())
              {
                LOBDescriptor lobDescriptor = new LOBDescriptor();
                int chunk = rs.getInt("CHUNK");
                lobDescriptor.setChunk(rs.wasNull()?null
                                       :Integer.valueOf(chunk));
                lobDescriptor.setLOBSegName(rs.getString("SEGMENT_NAME"));
                int pctVersion = rs.getInt("PCTVERSION");
                lobDescriptor.setPctVersion(
                    rs.wasNull() ? null : Integer.valueOf(pctVersion));
                lobDescriptor.setStorageEnabledInRow(
                    "YES".equalsIgnoreCase(rs.getString("IN_ROW")));
                int freepools = rs.getInt("FREEPOOLS");
                lobDescriptor.setFreepools(
                    rs.wasNull() ? null : Integer.valueOf(freepools));
                // RETENTION is consulted only when PCTVERSION is NULL, and retention is then true
                // exactly when RETENTION is not NULL; for version codes up to 82 the query selects
                // null RETENTION, so retention stays false there.
                if (lobDescriptor.getPctVersion()==null)
                {
                  //read only so that wasNull() reports on RETENTION
                  rs.getInt("RETENTION");
                  lobDescriptor.setRetention(!rs.wasNull());
                }
                // The dictionary CACHE text maps to DDL wording: YES to CACHE, NO to NOCACHE,
                // CACHEREADS to CACHE READS; any other non-null text sets the cache to null.
                String cache = rs.getString("CACHE");
                if (!rs.wasNull() && cache!=null)
                  lobDescriptor.setCache(cache.equals("YES") ? "CACHE" :
                                         cache.equals("NO") ? "NOCACHE" :
                                         cache.equals("CACHEREADS") ? "CACHE READS" :
                                         null);
                // The segment storage comes from the PS columns by label, with tablespace and
                // logging added afterwards; LOGGING here comes from ALL_LOBS, not from the segment
                // view.
                OracleStorageProperties storage = getStorageProperties(rs);
                lobDescriptor.setStorage(storage);
                String tablespaceName = rs.getString("TABLESPACE_NAME");
                if (ModelUtil.hasLength(tablespaceName))
                {
                  storage.setTablespaceID(OracleTablespaceUtil.
                    getTablespaceID(getDatabase(), tablespaceName));
                } //has tablespace
                String logging = rs.getString("LOGGING");
                if (!rs.wasNull() && logging!=null)
                  storage.setLogging("YES".equalsIgnoreCase(logging)?Boolean.TRUE:Boolean.FALSE);

                // A new OracleColumnProperties replaces whatever the column already had, so this
                // LOB pass must run before the XMLType pass, which extends the existing object. A
                // matched column that is neither LOB nor VARRAY still receives an empty properties
                // object.
                OracleColumnProperties ocp = new OracleColumnProperties();
                Column col = table.getColumn(rs.getString("COLUMN_NAME"));
                if (col!=null)
                {
                  if (LOBDescriptor.isLOBColumn(col))
                    ocp.setLOBProperties(lobDescriptor);
                  else if (LOBDescriptor.isVARRAYColumn(col))
                    ocp.setVAProperties(lobDescriptor);
                  col.setProperty("OracleColumnProperties",ocp);
                }
              }
            }
            catch (SQLException ex)
            {
              wrap.throwDBException(table,ex);
            }
          } //processResultSet(ResultSet)
        }; //QueryRunnable()
      wrap.executeQuery(r);
    }
    
    boolean getXMLTypeColumnProps = false;
    // XMLType settings are fetched only when the database descriptor reports the XMLTYPE COLUMN
    // STORAGE PROPERTIES feature and at least one column resolves to an XMLType; a column whose
    // data type ID fails to resolve is passed over instead of failing the build.
    if (getDatabase().getDescriptor().supportsFeature("XMLTYPE COLUMN STORAGE PROPERTIES"))
    {
      for(Column col:table.getColumns())
      {
        DataTypeUsage dtu = col.getDataTypeUsage();
        if (dtu!=null)
        {
          DataType dt = null;
          try
          {
            dt = (DataType)dtu.getDataTypeID().resolveID();
            if (DataTypeHelper.isXMLType(dt))
            {
              getXMLTypeColumnProps = true;
              break;
            }
          }
          catch (DBException e)
          {
            // don't care
          }
        }
      }
    }
    if (getXMLTypeColumnProps)
    {
      // return XMLType column properties for this table
      QueryWrapper wrap = newQueryWrapper(
          "SELECT /*OracleDictionaryQueries.ALL_XMLTYPE_COLUMN_PROPERTIES_QUERY*/ \n"+
          "       XTC.COLUMN_NAME, XTC.SCHEMA_OWNER, XTC.XMLSCHEMA, XTC.ELEMENT_NAME \n"+
          ",      XTC.STORAGE_TYPE, XTC.ANYSCHEMA, XTC.NONSCHEMA \n"+
          "FROM   ALL_XML_TAB_COLS XTC \n"+
          "WHERE  XTC.OWNER = ? \n"+
          "AND    XTC.TABLE_NAME = ?",
          table.getSchema(), table);
      QueryRunnable r = new QueryRunnable()
        {
          @Override
          public void processResultSet(ResultSet rs)
            throws DBException
          {
            try
            {
              while (rs.next())
              {
                XMLTypeColumnProperties props = new XMLTypeColumnProperties();
                XMLTypeColumnProperties.StoreAs storeAs = null;
                String storeAsStr = rs.getString("STORAGE_TYPE");
                // STORAGE_TYPE is mapped by hand for the two values whose dictionary spelling
                // differs from the enum names; any other value goes to StoreAs.valueOf and must
                // equal a constant name exactly, otherwise valueOf throws.
                if ("BINARY".equals(storeAsStr))
                  storeAs = XMLTypeColumnProperties.StoreAs.BINARY_XML;
                else if ("OBJECT-RELATIONAL".equals(storeAsStr))
                  storeAs = XMLTypeColumnProperties.StoreAs.OBJECT_RELATIONAL;
                else
                  storeAs = XMLTypeColumnProperties.StoreAs.valueOf(storeAsStr);
                props.setStoreAs(storeAs);
                String element = rs.getString("ELEMENT_NAME");
                // An element name links the column to an element of a registered XML schema: the
                // schema is fetched through the provider by owner and name, and the element ID is
                // a name-based ID of type XMLSchemaElement nested under that schema's ID. Without
                // an element name the element ID is cleared.
                if (ModelUtil.hasLength(element))
                {
                  String xmlschemaOwner = rs.getString("SCHEMA_OWNER");
                  String xmlschemaName = rs.getString("XMLSCHEMA");
                  XMLSchema xmlschema =
                    (XMLSchema)getProvider().getObject
                      ("XML SCHEMA", getSchema(xmlschemaOwner), xmlschemaName);
                  NameBasedID elemntid = new NameBasedID
                    ("XMLSchemaElement",element,xmlschema.getID());
                  props.setElementID(elemntid);
                } else {
                  props.setElementID(null);
                }
                props.setAllowAnySchema("YES".equals(rs.getString("ANYSCHEMA")));
                props.setAllowNonSchema("YES".equals(rs.getString("NONSCHEMA")));
                // set for column
                Column col = table.getColumn(rs.getString("COLUMN_NAME"));
                // Column properties left by the LOB pass are kept and extended; a column without
                // any gets a new OracleColumnProperties holding only the XMLType settings.
                if (col!=null)
                {
                  LOBDescriptor ld = null;
                  OracleColumnProperties ocp2 = (OracleColumnProperties)
                    col.getProperty("OracleColumnProperties");
                  if (ocp2==null) {
                    ocp2 = new OracleColumnProperties();
                    col.setProperty("OracleColumnProperties",ocp2);
                  }
                  ocp2.setXMLTypeColumnProperties(props);
                }
              }
            } catch (SQLException ex) {
              wrap.throwDBException(table,ex);
            }
          }
        };
      wrap.executeQuery(r);
    }
  }

  /**
   * Builds the partitions for an Oracle table
   */
  protected OracleTablePartitions getOracleTablePartitions(final T table) throws DBException
  {
    // Holds the partition model; it stays empty, and the method returns null, when no partitioning
    // row comes back or the partitioning type is not HASH, LIST or RANGE.
    final Holder<OracleTablePartitions> holder = new Holder<OracleTablePartitions>();

    //query partition type, subpartition type and partition key columns
    // build up PartitionedTable with the column lists, etc.
    final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_PARTITIONS_TYPE_QUERY*/\n"+
        "       apt.partitioning_type, apt.subpartitioning_type, apkc.column_name\n"+
        "from   all_part_tables apt, all_part_key_columns apkc\n"+
        "where  apt.owner = ?\n"+
        "and    apt.table_name = ?\n"+
        "and    apkc.owner = apt.owner\n"+
        "and    apkc.name  = apt.table_name\n"+
        "and    apkc.object_type = 'TABLE'\n"+
        "order by apkc.column_position",
        table.getSchema(),table);
    // The join yields one row per partition key column in key position order; for example a RANGE
    // table keyed on two columns with HASH subpartitions gives two rows. Only the first row
    // creates the model and its optional subpartition model, while every row, the first included,
    // appends its key column.
    QueryRunnable r =
        new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            while (rs.next())
            { //build partitions from schemas encountered
              OracleTablePartitions partitions = holder.get();
              if (partitions==null)
              {
                String partitionType = rs.getString(1);
                String subpartitionType = rs.getString(2);
                // Only HASH, LIST and RANGE map onto PartitionType here; for any other type
                // partitions stays null, later rows fail the same test, and no columns are added.
                // The subpartition model exists only for HASH or LIST subpartitioning, and its ID
                // nests under the partition model's ID, which nests under the table's.
                if ("HASH".equals(partitionType) ||
                    "LIST".equals(partitionType) ||
                    "RANGE".equals(partitionType))
                {
                  partitions = new OracleTablePartitions
                      (OracleTablePartitions.PartitionType.valueOf(partitionType),
                       OracleTablePartitions.ObjectType.PARTITION);
                  holder.set(partitions);
                  DBObjectID parid = new NameBasedID(partitions,table.getID());
                  partitions.setID(parid);
                  if ("HASH".equals(subpartitionType) ||
                      "LIST".equals(subpartitionType))
                  {
                    OracleTablePartitions subpartitionModel =
                        new OracleTablePartitions(OracleTablePartitions.PartitionType.valueOf(subpartitionType),
                                                  OracleTablePartitions.ObjectType.SUBPARTITION);
                    subpartitionModel.setID(new NameBasedID(subpartitionModel,parid));
                    partitions.setSubpartitionModel(subpartitionModel);
                  }//subpartitions
                } //supported partition type
              } //new partition
              if (partitions!=null)
              { //add column to partition column list
                // A key column name that is not found on the table is skipped, leaving a shorter
                // partition column list.
                Column col = table.getColumn(rs.getString(3));
                if (col!=null)
                {
                  partitions.addPartitionColumn(col.getID());
                }
              } //partition exists
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table, sqe);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);

    // Everything below runs only when a model was built. The LOB map and the partition-level
    // subpartition map are fetched before the partition query because initialisePartition consumes
    // both row by row.
    final OracleTablePartitions partitions = holder.get();
    if(partitions != null)
    {
      final OracleTablePartitions subpartitionModel =
          partitions.getSubpartitionModel();


      // return all LOB segment names for the partition
      String query =
        "select /*OracleDictionaryQueries.ALL_TABLE_LOB_PARTITIONS_QUERY*/\n"+
        "       COLUMN_NAME, PARTITION_NAME NAME, LOB_PARTITION_NAME LOB_SEGMENT_NAME, CHUNK,\n"+
        "       PCTVERSION, CACHE, IN_ROW, TABLESPACE_NAME, LOGGING, BUFFER_POOL,\n"+
        "       decode(INITIAL_EXTENT, 'DEFAULT', null, INITIAL_EXTENT) INITIAL_EXTENT,\n"+
        "       decode(NEXT_EXTENT, 'DEFAULT', null, NEXT_EXTENT) NEXT_EXTENT,\n"+
        "       decode(MIN_EXTENTS, 'DEFAULT', null, MIN_EXTENTS) MIN_EXTENTS,\n"+
        "       decode(MAX_EXTENTS, 'DEFAULT', null, MAX_EXTENTS) MAX_EXTENTS,\n"+
        "       decode(PCT_INCREASE, 'DEFAULT', null, PCT_INCREASE) PCT_INCREASE,\n"+
        "       decode(FREELISTS, 'DEFAULT', null, FREELISTS) FREELISTS,\n"+
        "       decode(FREELIST_GROUPS, 'DEFAULT', null, FREELIST_GROUPS) FREELIST_GROUPS\n"+
        "from   ALL_LOB_PARTITIONS\n"+
        "where  TABLE_OWNER = ?\n"+
        "and    TABLE_NAME  = ?\n"+
        "order by PARTITION_POSITION, COLUMN_NAME";

      // build a map of all the lobs for partition, where the list is
      // a list of lobs
      final Map<String, List<LOBDescriptor>> lobPartitions = getPartitionLOBs(table, query);

      // Partition-level subpartitions are looked up only when a subpartition model exists, and
      // they take that model's partition type.
      final Map<String, OracleTablePartitions> partitionLevelSubpartitions =
          (subpartitionModel != null ? getPartitionLevelSubpartitions(table, subpartitionModel.getPartitionType()) : null);


      // An IOT's partitions are read from all_ind_partitions, bound through getQueryObject, and a
      // heap table's from all_tab_partitions. Both alias their columns to the labels that
      // getSegmentAttributeProperties reads, the IOT form selecting PCT_USED as null, and both
      // order by partition position, which fixes the order createPartition is called in.
      String partitionQuery =
        (Table.TableType.INDEX_ORGANIZED == table.getProperty("TableType")) ?
          "select /*OracleDictionaryQueries.ALL_INDEX_PARTITIONS_QUERY*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, null PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENT min_extents, MAX_EXTENT max_extents,\n"+
          "       PCT_INCREASE, FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL,\n"+
          "       COMPRESSION, PARTITION_NAME, HIGH_VALUE, PARAMETERS\n"+
          "from   all_ind_partitions aip\n"+
          "where  aip.index_owner = ?\n"+
          "and    aip.index_name  = ?\n"+
          "order by aip.partition_position" :
          "select /*OracleDictionaryQueries.ALL_TABLE_PARTITIONS_QUERY*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, min_extent MIN_EXTENTS, max_extent MAX_EXTENTS,\n"+
          "       PCT_INCREASE, FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL,\n"+
          "       COMPRESSION, PARTITION_NAME, HIGH_VALUE\n"+
          "from   all_tab_partitions atp\n"+
          "where  atp.table_owner = ?\n"+
          "and    atp.table_name  = ?\n"+
          "order by atp.partition_position";

      final QueryWrapper partitionWrap = newQueryWrapper(partitionQuery, table.getSchema(), getQueryObject(table));
      QueryRunnable partitionRunnable = new QueryRunnable()
        {
          public void processResultSet(ResultSet rs) throws DBException
          {
            try
            {
              while (rs.next())
              {
                // The ID has to be set before initialisePartition, which nests LOB and
                // subpartition IDs under it.
                TablePartition partition = partitions.createPartition(rs.getString("PARTITION_NAME"));
                partition.setID(new NameBasedID(partition, partitions.getID()));
                initialisePartition(partition, rs, lobPartitions, partitionLevelSubpartitions);
              }
            }
            catch(SQLException sqe)
            {
              partitionWrap.throwDBException(table, sqe);
            }
          } //processResultSet(ResultSet)
        }; //QueryRunnable()
      partitionWrap.executeQuery(partitionRunnable);

      // Subpartition key columns and templates are filled in only after all partitions exist, on
      // the single subpartition model shared by the table.
      if (subpartitionModel!=null)
      {
        getSubpartitionColumns(table, subpartitionModel);
        getSubpartitionTemplates(table, subpartitionModel);
      } //subpartitions
    } // partitions
    return partitions;
  }

  /**
   * For an index-organized table the first PKConstraint is returned, so queries that filter on an
   * index name are handed the constraint; any other table, or an IOT without such a constraint,
   * gets the table itself. It reads TableType, so it only switches once that property is set.
   */
  private DBObject getQueryObject(T table)
  {
    if (Table.TableType.INDEX_ORGANIZED == table.getProperty("TableType"))
    {
      for (Constraint constraint : table.getConstraints())
      {
        if (constraint instanceof PKConstraint)
          return constraint;
      }
    }
    return table;
  }

  /**
   * Returns a map of objects keyed off the partition name
   * whose values are lists of LOBDescriptor
   */
  private Map<String, List<LOBDescriptor>> getPartitionLOBs(
      final T table, String query) throws DBException
  {
    // keyed by partition name
    final Map<String, List<LOBDescriptor>> lobPartitions = new HashMap<String, List<LOBDescriptor>>();
    // Fills a map keyed by the NAME column, a partition name here or a subpartition name for
    // getPartitionLevelSubpartitions. Each row whose column exists adds one LOBDescriptor to that
    // name's list, so a partition P1 with two LOB columns maps to two descriptors in query order.
    // Storage is read by label, so the query must supply the extent, freelist, buffer pool,
    // tablespace and logging columns.
    final QueryWrapper wrap = newQueryWrapper(query, table.getSchema(), table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            while (rs.next())
            {
              Column col = table.getColumn(rs.getString("COLUMN_NAME"));
              if (col!=null)
              {
                List<LOBDescriptor> lobItems;

                String partitionName = rs.getString("NAME");

                // A list is created the first time a name is seen; later rows with the same name
                // append to it.
                if (!lobPartitions.containsKey(partitionName))
                {
                  lobItems = new ArrayList<LOBDescriptor>();
                  lobPartitions.put(partitionName, lobItems);
                } else
                  lobItems = lobPartitions.get(partitionName);

                LOBDescriptor lobDescriptor = new LOBDescriptor();
                lobItems.add(lobDescriptor);
                lobDescriptor.addColumn(col.getID());
                // set storage parameters for partition lob
                int chunk = rs.getInt("CHUNK");
                // CHUNK, PCTVERSION and IN_ROW get the same NULL handling as in the table-level
                // LOB pass; no RETENTION or FREEPOOLS are read for partitions.
                lobDescriptor.setChunk(rs.wasNull()?null
                                       :Integer.valueOf(chunk));
                lobDescriptor.setLOBSegName(rs.getString("LOB_SEGMENT_NAME"));
                int pctVersion = rs.getInt("PCTVERSION");
                lobDescriptor.setPctVersion(
                    rs.wasNull() ? null : Integer.valueOf(pctVersion));
                lobDescriptor.setStorageEnabledInRow(
                    "YES".equalsIgnoreCase(rs.getString("IN_ROW")));
                String cache = rs.getString("CACHE");
                if (!rs.wasNull() && cache!=null)
                {
                  lobDescriptor.setCache(cache.equals("YES") ? "CACHE" :
                                         cache.equals("NO") ? "NOCACHE" :
                                         cache.equals("CACHEREADS") ? "CACHE READS" :
                                         null);
                }
                OracleStorageProperties storage = getStorageProperties(rs);
                lobDescriptor.setStorage(storage);
                String tablespaceName = rs.getString("TABLESPACE_NAME");
                if (ModelUtil.hasLength(tablespaceName))
                {
                  storage.setTablespaceID(OracleTablespaceUtil.
                    getTablespaceID(getDatabase(), tablespaceName));
                } //has tablespace
                String logging = rs.getString("LOGGING");
                if (!rs.wasNull() && logging!=null)
                  storage.setLogging("YES".equalsIgnoreCase(logging)?Boolean.TRUE:Boolean.FALSE);
              } //col!=null
            } //while(rs.next())
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table, sqe);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);
    return lobPartitions;
  }

  /**
   * Initialises a partition from the current row of {@code rs}
   * @param partition
   * @param rs
   * @param lobPartitions
   * @param partitionLevelSubpartitions
   * @throws SQLException
   */
  private void initialisePartition(
      TablePartition partition, ResultSet rs,
      Map<String, List<LOBDescriptor>> lobPartitions, Map<String, OracleTablePartitions> partitionLevelSubpartitions)
      throws SQLException
  {
    // With assertions disabled the guard below takes over, so a null partition or one without a
    // type is ignored instead of failing.
    assert partition != null && partition.getPartitionType() != null;

    if(partition != null && partition.getPartitionType() != null)
    {
      // Hash partitions take only a tablespace and LOB segment names; every other type reads
      // bounds, compression and full segment attributes from the row.
      if(partition.getPartitionType() == OracleTablePartitions.PartitionType.HASH)
        initialiseHashPartition(partition, rs.getString("TABLESPACE_NAME"), lobPartitions);
      else
      {
        // HIGH_VALUE is stored as the partition's bound text. COMPRESSION ENABLED maps to
        // COMPRESS, DISABLED or NONE to NOCOMPRESS, and anything else, NULL included, leaves
        // compression unchanged.
        partition.setValues(rs.getString("HIGH_VALUE"));
        String compression = rs.getString("COMPRESSION");
        if("ENABLED".equals(compression))
          partition.setCompression("COMPRESS");
        else if("DISABLED".equals(compression) || "NONE".equals(compression))
          partition.setCompression("NOCOMPRESS");

        partition.setSegmentAttributes(getSegmentAttributeProperties(rs, getDatabase()));

        // now set the lob descriptor details for the partition if any exist
        if(lobPartitions != null && lobPartitions.containsKey(partition.getName()))
        {
          // The descriptors built by getPartitionLOBs are given IDs nested under the partition's
          // ID and attached to the partition, unlike the hash case, which builds fresh
          // descriptors.
          List<LOBDescriptor> lobDescriptors = lobPartitions.get(partition.getName());
          if(lobDescriptors != null)
          {
            for(LOBDescriptor lob : lobDescriptors)
            {
              lob.setID(new NameBasedID(lob, partition.getID()));
              partition.addLOBDescriptor(lob);
            }
          }
        }
        // Partition-level subpartitions are attached only to RANGE partitions. IDs are assigned
        // top down, the list under the partition, each subpartition under the list and each of its
        // LOBs under the subpartition, because getPartitionLevelSubpartitions left them all
        // without IDs.
        if(partition.getPartitionType() == OracleTablePartitions.PartitionType.RANGE && 
           partitionLevelSubpartitions != null &&
           partitionLevelSubpartitions.containsKey(partition.getName()))
        {
          OracleTablePartitions plSubpartitions = partitionLevelSubpartitions.get(partition.getName());
          if(plSubpartitions != null)
          {
            DBObjectID plsID = new NameBasedID(plSubpartitions, partition.getID());
            plSubpartitions.setID(plsID);
            for(TablePartition subpartition : plSubpartitions.getPartitions())
            {
              DBObjectID subpartid = new NameBasedID(subpartition, plsID);
              subpartition.setID(subpartid);
              LOBDescriptor[] lobDescriptors = subpartition.getLOBDescriptors();
              if(lobDescriptors != null)
              {
                for(LOBDescriptor lob : lobDescriptors)
                {
                  DBObjectID id = new NameBasedID(lob, subpartid);
                  lob.setID(id);
                }
              }
            }
            partition.setPartitionLevelSubpartitions(plSubpartitions);
          }
        }
      }
    }
  }


  /**
   * Initialises a hash partition object tied to a given lob partitions
   * @param partition
   * @param tsName
   * @param lobPartitions
   */
  private void initialiseHashPartition(TablePartition partition, String tsName,
      Map<String, List<LOBDescriptor>> lobPartitions)
  {
    // The tablespace is recorded in segment attributes that are created on demand.
    addTablespace(partition, tsName);
    // now set the lob descriptor details for the partition if any exist
    if(lobPartitions != null && lobPartitions.containsKey(partition.getName()))
    {
      List<LOBDescriptor> lobDescriptors = lobPartitions.get(partition.getName());
      for(int i = 0; i < lobDescriptors.size(); i++)
      {
        // For each LOB in this partition's list a new descriptor is built carrying only the
        // columns, segment name and tablespace; chunk, cache and the other storage values of the
        // source are not carried over. Its ID is built from the source descriptor under the
        // partition's ID.
        LOBDescriptor partitionStorageLOB = new LOBDescriptor();
        partition.addLOBDescriptor(partitionStorageLOB);

        LOBDescriptor lob = lobDescriptors.get(i);
        DBObjectID id = new NameBasedID(lob, partition.getID());
        partitionStorageLOB.setID(id);
        partitionStorageLOB.setColumns(lob.getColumns());
        partitionStorageLOB.setLOBSegName(lob.getLOBSegName());
        if(lob.getStorage() != null && ModelUtil.hasLength(lob.getStorage().getTablespace()))
          addTablespace(partitionStorageLOB, lob.getStorage().getTablespace());
      }
    }
  }

  /**
   * Populates the columnList of {@code subpartitions} based on the results
   * of all_subpart_key_columns for {@code table}
   * @param table
   * @param subpartitions
   * @throws DBException
   */
  private void getSubpartitionColumns(final T table, OracleTablePartitions subpartitions) throws DBException
  {
    // Binds the table's schema and name; key columns come in COLUMN_POSITION order and names not
    // found on the table are skipped.
    final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_SUBPARTITION_COLUMNS_QUERY*/\n"+
        "       COLUMN_NAME\n"+
        "from   ALL_SUBPART_KEY_COLUMNS\n"+
        "where  OWNER = ?\n"+
        "and    NAME  = ?\n"+
        "order by COLUMN_POSITION",
        table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            while (rs.next())
            { //add subpartitioning column list
              Column col = table.getColumn(rs.getString(1));
              if (col!=null)
              {
                subpartitions.addPartitionColumn(col.getID());
              }
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table,sqe);
          }
        }
      };
    wrap.executeQuery(r);
  }
  /**
   * Retrieves information about subpartition templates and stores
   * it in the partition model
   */
  private void getSubpartitionTemplates(final T table,final OracleTablePartitions subpartitions) throws DBException
  {
    // Each template row switches the subpartition model's object type to SUBPARTITION_TEMPLATE, so
    // a table with no template rows keeps the SUBPARTITION type set in getOracleTablePartitions.
    // Templates are created in SUBPARTITION_POSITION order with IDs nested under the model's ID.
    final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_SUBPARTITION_TEMPLATES_QUERY*/\n"+
        "       SUBPARTITION_NAME, TABLESPACE_NAME, HIGH_BOUND\n"+
        "from   ALL_SUBPARTITION_TEMPLATES\n"+
        "where  USER_NAME  = ?\n"+
        "and    TABLE_NAME = ?\n"+
        "order by SUBPARTITION_POSITION",
        table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            while (rs.next())
            { //note new subpartition
              subpartitions.setObjectType(OracleTablePartitions.ObjectType.SUBPARTITION_TEMPLATE);
              String name = rs.getString("SUBPARTITION_NAME");
              TablePartition template = subpartitions.createPartition(name);
              template.setID(new NameBasedID(template,subpartitions.getID()));

              String values = rs.getString("HIGH_BOUND");
              // HIGH_BOUND and TABLESPACE_NAME are optional per template; a null leaves the bound
              // or tablespace unset.
              if (values!=null && !rs.wasNull())
              {
                template.setValues(values);
              } //value set
              String tablespaceName = rs.getString("TABLESPACE_NAME");
              if (tablespaceName!=null && !rs.wasNull())
              {
                addTablespace(template, tablespaceName);
              } //tablespace set
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table,sqe);
          }
        }
      };
    // The LOB template pass runs only after this one because it finds templates by name among the
    // partitions the model now holds.
    wrap.executeQuery(r);
    //now fill in LOB subpartition template information
    getSubpartitionLOBTemplates(table,subpartitions.getPartitions());
  }
  /**
   * Populates the subpartition templates with LOB information
   * @param table the table being examined
   * @param subpartitionTemplates the subpartition templates in effect
   */
  private void getSubpartitionLOBTemplates(final T table,
                                           final TablePartition[] subpartitionTemplates) throws DBException
  {
    //No need to do this if there are no subpartition templates
    if (subpartitionTemplates.length>0)
    {
      // Rows are distinct and ordered by template name; each attaches a LOBDescriptor, with its ID
      // nested under the template's ID, to the template named by SUBPARTITION_NAME, carrying the
      // LOB column, segment name and an optional tablespace.
      final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_LOB_TEMPLATES_QUERY*/\n"+
        "       distinct SUBPARTITION_NAME, LOB_SEGMENT_NAME, TABLESPACE_NAME, LOB_COL_NAME\n"+
        "from   ALL_LOB_TEMPLATES\n"+
        "where  USER_NAME  = ?\n"+
        "and    TABLE_NAME = ?\n"+
        "order by SUBPARTITION_NAME",
        table.getSchema(),table);
      QueryRunnable r = new QueryRunnable()
        {
          public void processResultSet(ResultSet rs) throws DBException
          {
            try
            {
              while (rs.next())
              { //add LOB to appropriate subpartition
                // findSubpartitionTemplate scans linearly, so each row costs one pass over the
                // templates.
                TablePartition template = findSubpartitionTemplate(
                    rs.getString("SUBPARTITION_NAME"), subpartitionTemplates);
                assert template!=null;
                if (template!=null)
                { //make LOB descriptor
                  LOBDescriptor lobDescriptor = new LOBDescriptor();
                  template.addLOBDescriptor(lobDescriptor);
                  lobDescriptor.setID(new NameBasedID(lobDescriptor,template.getID()));
                  //add column
                  lobDescriptor.addColumn(
                      table.getColumn(rs.getString("LOB_COL_NAME")).getID());
                  //set segment name
                  lobDescriptor.setLOBSegName(rs.getString("LOB_SEGMENT_NAME"));
                  String tablespaceName = rs.getString("TABLESPACE_NAME");
                  if (tablespaceName!=null && !rs.wasNull())
                  {
                    addTablespace(lobDescriptor, tablespaceName);
                  } //tablespace set
                } //subpartition found
              } //while
            }
            catch (SQLException sqe)
            {
              wrap.throwDBException(table,sqe);
            } //try/catch
          } //processResultSet
        }; //QueryRunnable
      wrap.executeQuery(r);
    } //subpartitions
  }

  /**
   * Locates a subpartition template with a given name
   * @param name the name of the subpartition template being sought
   * @param subpartitions the partitions to search
   * @return the matching partition, if any
   */
  private TablePartition findSubpartitionTemplate(String name,
                                         TablePartition[] subpartitions)
  {
    // Uses exact, case-sensitive comparison; the first template with the name wins and null means
    // none matched.
    for (int i=0;i<subpartitions.length;i++)
    { if (subpartitions[i].getName().equals(name))
      { return subpartitions[i];
      } //match
    } //for subpartitions
    return null;
  }
  /**
   * Constructs a map of subpartition lists keyed off the partition the
   * subpartitions belong to; each subpartition carries its LOB descriptors
   * @param table the table in question
   * @param partitionType the partition type to be given to the subpartitions
   * within the lists
   * @return a map of subpartition lists
   * @throws DBException
   */
  private Map<String, OracleTablePartitions> getPartitionLevelSubpartitions(
      final T table, final OracleTablePartitions.PartitionType partitionType) throws DBException
  {
    // Maps each partition name to its own OracleTablePartitions of type
    // PARTITION_LEVEL_SUBPARTITION. Subpartition LOBs are fetched first, keyed by subpartition
    // name, so they can be attached as each subpartition is created.
    final Map<String, OracleTablePartitions> subpartitionMap = new HashMap<String, OracleTablePartitions>();

    // get all LOB segment information for the sub-partitions
    final Map<String, List<LOBDescriptor>> lobSubpartitionMap =
        getPartitionLOBs(table,
                         "select /*OracleDictionaryQueries.ALL_TABLE_PARTITION_LEVEL_SUBPARTITION_LOBS_QUERY*/\n"+
                         "       LS.COLUMN_NAME\n"+
                         ",      LS.SUBPARTITION_NAME NAME\n"+
                         ",      LS.LOB_SUBPARTITION_NAME LOB_SEGMENT_NAME\n"+
                         ",      LS.CHUNK\n"+
                         ",      LS.PCTVERSION\n"+
                         ",      LS.CACHE\n"+
                         ",      LS.IN_ROW\n"+
                         ",      LS.TABLESPACE_NAME\n"+
                         ",      LS.LOGGING\n"+
                         ",      LS.BUFFER_POOL\n"+
                         ",      LS.INITIAL_EXTENT\n"+
                         ",      LS.NEXT_EXTENT\n"+
                         ",      LS.MIN_EXTENTS\n"+
                         ",      LS.MAX_EXTENTS\n"+
                         ",      LS.PCT_INCREASE\n"+
                         ",      LS.FREELISTS\n"+
                         ",      LS.FREELIST_GROUPS\n"+
                         "from   ALL_LOB_SUBPARTITIONS LS\n"+
                         ",      ALL_LOBS L\n"+
                         "where  LS.TABLE_OWNER = :1\n"+
                         "and    LS.TABLE_NAME  = :2\n"+
                         "and    LS.TABLE_OWNER = L.OWNER\n"+
                         "and    LS.TABLE_NAME = L.TABLE_NAME\n"+
                         "and    LS.COLUMN_NAME = L.COLUMN_NAME\n"+
                         "order by LS.SUBPARTITION_NAME"
                         );

    // Ordered by PARTITION_NAME then SUBPARTITION_POSITION, so all rows of one partition arrive
    // together.
    final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_PARTITION_LEVEL_SUBPARTITIONS_QUERY*/\n"+
        "       PARTITION_NAME, SUBPARTITION_NAME, TABLESPACE_NAME, HIGH_VALUE\n"+
        "from   ALL_TAB_SUBPARTITIONS\n"+
        "where  TABLE_OWNER = ?\n"+
        "and    TABLE_NAME  = ?\n"+
        "order by PARTITION_NAME, SUBPARTITION_POSITION",
        table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            // Holds the group being filled; because rows come grouped by partition name, the group
            // created when a name first appears receives every following row until the name
            // changes. Rows (P1,S1), (P1,S2), (P2,S3) leave P1 mapped to S1 and S2 and P2 mapped
            // to S3.
            OracleTablePartitions subpartitions = null;
            while (rs.next())
            { //set subpartition info
              String partitionName = rs.getString("PARTITION_NAME");
              if(!subpartitionMap.containsKey(partitionName))
              {
                subpartitions = new OracleTablePartitions(partitionType,
                                                          OracleTablePartitions.ObjectType.PARTITION_LEVEL_SUBPARTITION);
                subpartitionMap.put(partitionName, subpartitions);
              }
              String subpartitionName = rs.getString("SUBPARTITION_NAME");
              TablePartition subpartition = subpartitions.createPartition(subpartitionName);
              subpartition.setValues(rs.getString("HIGH_VALUE"));
              String tablespaceName = rs.getString("TABLESPACE_NAME");
              if (tablespaceName!=null && !rs.wasNull())
              {
                addTablespace(subpartition, tablespaceName);
              } //tablespace set
              // LOBs are matched by subpartition name alone, and the list is turned into an array
              // on the subpartition; their IDs are set later in initialisePartition.
              if(lobSubpartitionMap != null && lobSubpartitionMap.containsKey(subpartitionName))
              {
                List<LOBDescriptor> lobDescriptors = lobSubpartitionMap.get(subpartitionName);
                if(lobDescriptors != null)
                  subpartition.setLOBDescriptors(lobDescriptors.toArray(new LOBDescriptor[lobDescriptors.size()]));
              }
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table,sqe);
          }
        }
      };
    wrap.executeQuery(r);

    return subpartitionMap;
  }

  /**
   * Builds a map from subpartition name to a list of LOB descriptors drawn from
   * ALL_LOB_SUBPARTITIONS, each carrying its LOB column, segment name and tablespace.
   */
  private Map<String, List<LOBDescriptor>> getPartitionLevelSubpartitionLOBs(final T table) throws DBException
  {
    final Map<String, List<LOBDescriptor>> lobDescriptorsMap = new HashMap<String, List<LOBDescriptor>>();
    // return all lob subpartition details including size properties
    final QueryWrapper wrap = newQueryWrapper(
        "select /*OracleDictionaryQueries.ALL_TABLE_PARTITION_LEVEL_SUBPARTITION_LOBS_QUERY*/\n"+
        "       LS.COLUMN_NAME\n"+
        ",      LS.SUBPARTITION_NAME NAME\n"+
        ",      LS.LOB_SUBPARTITION_NAME LOB_SEGMENT_NAME\n"+
        ",      LS.CHUNK\n"+
        ",      LS.PCTVERSION\n"+
        ",      LS.CACHE\n"+
        ",      LS.IN_ROW\n"+
        ",      LS.TABLESPACE_NAME\n"+
        ",      LS.LOGGING\n"+
        ",      LS.BUFFER_POOL\n"+
        ",      LS.INITIAL_EXTENT\n"+
        ",      LS.NEXT_EXTENT\n"+
        ",      LS.MIN_EXTENTS\n"+
        ",      LS.MAX_EXTENTS\n"+
        ",      LS.PCT_INCREASE\n"+
        ",      LS.FREELISTS\n"+
        ",      LS.FREELIST_GROUPS\n"+
        "from   ALL_LOB_SUBPARTITIONS LS\n"+
        ",      ALL_LOBS L\n"+
        "where  LS.TABLE_OWNER = :1\n"+
        "and    LS.TABLE_NAME  = :2\n"+
        "and    LS.TABLE_OWNER = L.OWNER\n"+
        "and    LS.TABLE_NAME = L.TABLE_NAME\n"+
        "and    LS.COLUMN_NAME = L.COLUMN_NAME\n"+
        "order by LS.SUBPARTITION_NAME",
        table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            List lobDescriptors = null;
            while (rs.next())
            { //set lob info
              String subpartitionName = rs.getString("SUBPARTITION_NAME");
              if (!lobDescriptorsMap.containsKey(subpartitionName))
              {
                lobDescriptors = new ArrayList<LOBDescriptor>();
                lobDescriptorsMap.put(subpartitionName, lobDescriptors);
              }
              LOBDescriptor lob = new LOBDescriptor();
              lobDescriptors.add(lob);
              lob.addColumn(table.getColumn(rs.getString("COLUMN_NAME")).getID());
              lob.setLOBSegName(rs.getString("LOB_SUBPARTITION_NAME"));
              addTablespace(lob, rs.getString("TABLESPACE_NAME"));
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table,sqe);
          }
        }
      };
    wrap.executeQuery(r);
    return lobDescriptorsMap;
  }

  /**
   * Adds a tablespace to the TablePartition through its SegmentAttributes.
   * @param partition
   * @param tablespaceName
   */
  private void addTablespace(TablePartition partition, String tablespaceName)
  {
    // Segment attributes are created on the partition when absent, so a tablespace can be recorded
    // on a partition that had none.
    OracleStorageProperties segmentAttributes = getSegmentAttributes(partition);
    segmentAttributes.setTablespaceID(OracleTablespaceUtil.getTablespaceID(getDatabase(), tablespaceName));
  }

  /**
   * Adds a tablespace to the LOB descriptor.
   * @param descriptor
   * @param tablespaceName
   */
  private void addTablespace(LOBDescriptor descriptor, String tablespaceName)
  {
    // Storage is created lazily in the same way for a LOB descriptor before the tablespace ID is
    // set.
    OracleStorageProperties storage = descriptor.getStorage();
    if(storage == null)
    {
      storage = new OracleStorageProperties();
      descriptor.setStorage(storage);
    }
    storage.setTablespaceID(OracleTablespaceUtil.getTablespaceID(getDatabase(), tablespaceName));
  }

  /**
   * Obtains the segment attributes from a partition object, lazily creating
   * new segment attributes if they do not already exist.
   * @param partition
   * @return the segment attributes
   */
  private OracleStorageProperties getSegmentAttributes(TablePartition partition)
  {
    // The existing object is returned, so later setters change the partition's own attributes.
    OracleStorageProperties segmentAttributes = partition.getSegmentAttributes();
    if(segmentAttributes == null)
    {
      segmentAttributes = new OracleStorageProperties();
      partition.setSegmentAttributes(segmentAttributes);
    }
    return segmentAttributes;
  }

  private OracleIndexOrganizedTableProperties getIotProperties(final T table) throws DBException
  {
    OracleIndexOrganizedTableProperties properties =
        new OracleIndexOrganizedTableProperties();
    // The ID nests under the table's ID; the index pass runs before the mapping and overflow pass,
    // and the two set different fields.
    properties.setID(new NameBasedID(properties,table.getID()));
    //first, populate iot properties from the index information
    populateIotPropsFromAllIndexes(table,properties);
    //then, populate iot properties from the mapping and overflow tables
    populateIotPropsFromAllTables(table,properties);
    return properties;
  } //getIotProperties(Table)

  // populate iot properties from the index information
  private void populateIotPropsFromAllIndexes(final T table,final OracleIndexOrganizedTableProperties properties)
      throws DBException
  {
    final QueryWrapper wrap = newQueryWrapper(
      OracleDictionaryQueries.TABLE_IOT_INDEX_QUERY, table.getSchema(),getQueryObject(table));
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            if (rs.next())
            {
              // Only the first row is read, by position: 1 feeds PctThreshold, 2 KeyCompression,
              // and 3 the 1-based position of the include column, each NULL leaving its value
              // unset.
              int pctThreshold = rs.getInt(1);
              properties.setPctThreshold(rs.wasNull()?null
                                         :new Integer(pctThreshold));
              int compression = rs.getInt(2);
              properties.setKeyCompression(rs.wasNull()?null
                                           :new Integer(compression));
              int includeColumnId = rs.getInt(3);
              Column includeColumn = null;
              if (!rs.wasNull())
              {
                // The position is 1-based against the position-ordered column array, so 3 in a
                // five-column table picks columns[2]; 0 or anything past the end gives no include
                // column.
                Column[] columns = table.getColumns();//this is ordered by position
                includeColumn = (includeColumnId>0 && includeColumnId<=columns.length)
                                ? columns[includeColumnId-1] : null;
              }
              if (includeColumn!=null)
                properties.setIncludeColumn(includeColumn.getID());
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(sqe);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);
  } //populateIotPropsFromAllIndexes(Table, OracleIndexOrganizedTableProperties)


  // populate iot properties from the mapping and overflow tables
  private void populateIotPropsFromAllTables(final T table,final OracleIndexOrganizedTableProperties properties)
      throws DBException
  {
    final QueryWrapper wrap = newQueryWrapper(
        OracleDictionaryQueries.TABLE_IOT_MAPPING_AND_OVERFLOW_QUERY,
        table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            // One row per secondary table of the IOT: an IOT_OVERFLOW row marks the table
            // overflowable and sets overflow storage, and a row of any other IOT_TYPE marks it
            // mapped.
            while (rs.next())
            {
              if ((rs.getString("IOT_TYPE")).equals("IOT_OVERFLOW"))
              {
                properties.setOverflowable(true);
                //partitioned: use the overflow table's default storage
                if (Boolean.TRUE.equals(table.getProperty("PARTITIONED TABLE")))
                {
                  // For a partitioned table the overflow storage comes from the overflow table's
                  // partition defaults in all_part_tables, run as a second query while this result
                  // set is still open; a non-partitioned overflow takes storage from the current
                  // row's labelled columns.
                  String overflowTableName = rs.getString("TABLE_NAME");
                  properties.setOverflowProperties
                  (
                    getSegmentAttributeProperties
                      (
                        "select /*OracleDictionaryQueries.ALL_PARTITIONED_TABLE_DEFAULT_STORAGE_PROPERTIES_QUERY*/\n"+
                        "       def_tablespace_name TABLESPACE_NAME,\n"+
                        "       def_pct_free PCT_FREE, def_pct_used PCT_USED,\n"+
                        "       def_ini_trans INI_TRANS, def_max_trans MAX_TRANS,\n"+
                        "       decode(def_initial_extent, 'DEFAULT', null, def_initial_extent) INITIAL_EXTENT,\n"+
                        "       decode(def_next_extent, 'DEFAULT', null, def_next_extent) NEXT_EXTENT,\n"+
                        "       decode(def_min_extents, 'DEFAULT', null, def_min_extents) MIN_EXTENTS,\n"+
                        "       decode(def_max_extents, 'DEFAULT', null, def_max_extents) MAX_EXTENTS,\n"+
                        "       decode(def_pct_increase, 'DEFAULT', null, def_pct_increase) PCT_INCREASE,\n"+
                        "       decode(def_freelists, 0, null, def_freelists) FREELISTS,\n"+
                        "       decode(def_freelist_groups, 0, null, def_freelist_groups) FREELIST_GROUPS,\n"+
                        "       decode(def_logging, 'NONE', null, def_logging) LOGGING,\n"+
                        "       def_buffer_pool BUFFER_POOL\n"+
                        "from   all_part_tables\n"+
                        "where  owner = ?\n"+
                        "and    table_name = ?\n",
                        table,
                        overflowTableName
                      )
                  ); //getSegmentAttributeProperties
                } //partitioned
                else
                  properties.setOverflowProperties
                    (getSegmentAttributeProperties(rs, getDatabase()));
              } //OVERFLOW
              else
                properties.setMapped(true);
            } // while
          } // try
          catch (SQLException x)
          {
            wrap.throwDBException(table, x);
          }
        } //processResultSet(ResultSet)
      }; //QueryRunnable()
    wrap.executeQuery(r);
  } //populateIotPropsFromAllTables(Table, OracleIndexOrganizedTableProperties)

  /**
   * Returns the external table properties for the given external table.
   */

  private OracleExternalTableProperties getExternalTableProperties(final T table)
      throws DBException
  {
    final Holder<OracleExternalTableProperties> holder = new Holder<OracleExternalTableProperties>();
    // Version codes 1, 0, 81 and 82 have no external table query, so for them every table reads as
    // non-external.
    BaseOracleDatabase db = getDatabase();
    int dbType = db.getDatabaseVersion();
    String query = getExternalTableQuery(dbType);
    if (query != null)
    {
      final QueryWrapper wrap = newQueryWrapper(query, table.getSchema(),table);
      QueryRunnable r = new QueryRunnable()
        {
          public void processResultSet(ResultSet rs) throws DBException
          {
            try
            {
              if (rs.next())
              {
                OracleExternalTableProperties properties;
                properties = new OracleExternalTableProperties();
                // Reads by position: 1 access driver type, 2 reject limit, 4 access parameters,
                // trimmed, 5 project column, 6 and 7 default directory owner and name; column 3,
                // ACCESS_TYPE, is not read.
                properties.setAccessDriverType(rs.getString(1));
                properties.setRejectLimit(rs.getString(2));
                if (rs.getString(4) != null)
                  properties.setAccessParameters(rs.getString(4).trim());
                String pc = rs.getString(5);
                // The text null is treated like SQL NULL; the query for codes 91 and 92 selects
                // null in column 5, so no project column is set there, and any other value must be
                // a ProjectColumn constant name.
                if (pc != null && !pc.equals("null"))
                {
                  properties.setProjectColumn(OracleExternalTableProperties.ProjectColumn.valueOf(pc));
                }
                properties.setDefaultDirectory(getDirectory(rs.getString(6),
                                                            rs.getString(7)));
                holder.set(properties);
              } // if
            }
            catch (SQLException sqe)
            {
              wrap.throwDBException(table, sqe);
            }
          } //processResultSet(ResultSet)
        }; //QueryRunnable()
      wrap.executeQuery(r);
      // grab the external table locations and directories
      OracleExternalTableProperties properties = holder.get();
      // Locations are queried only once a row has shown the table to be external; the Holder is
      // read again at return, giving null when no row came back.
      if (properties!=null)
        populateLocAndDir(table,properties);
    }
    return holder.get();
  }

  /**
   * Populates the file and Directory lists based on all_external_locations
   * @param table
   * @param properties
   * @throws DBException
   */
  private void populateLocAndDir(final T table,final OracleExternalTableProperties properties)
      throws DBException
  {
    // Each location row adds the file name with a directory reference built from its owner and
    // name, in the order rows come back, since no ORDER BY is given.
    final QueryWrapper wrap = newQueryWrapper(
      "select /*OracleDictionaryQueries.ALL_TABLE_EXT_LOCATIONS_QUERY*/\n"+
      "       LOCATION, DIRECTORY_OWNER, DIRECTORY_NAME \n"+
      "from   SYS.ALL_EXTERNAL_LOCATIONS \n"+
      "where  OWNER = ?\n"+
      "and    TABLE_NAME = ?\n",
      table.getSchema(),table);
    QueryRunnable r = new QueryRunnable()
      {
        public void processResultSet(ResultSet rs) throws DBException
        {
          try
          {
            while (rs.next())
            { //add each location with its directory
              properties.addLocationSpecifier(
                  getDirectory(rs.getString(2),rs.getString(3)),
                  rs.getString(1));
            }
          }
          catch (SQLException sqe)
          {
            wrap.throwDBException(table,sqe);
          }
        }
      };
    wrap.executeQuery(r);
  }
  /**
   * Returns a directory reference given the owner and name
   * @param owner
   * @param name
   * @return a ReferenceID or null if no name specified.
   */
  private DBObjectID getDirectory(String owner, String name) {
    // A missing or empty directory name gives null; the owner is passed through as it is, even
    // when null.
    if (ModelUtil.hasLength(name))
      return new ReferenceID("DIRECTORY",owner,name);
    return null;
  }

  /**
   * Version codes 1, 0, 81 and 82 get null; 91 and 92 get a query selecting null in place of
   * PROPERTY; every other code gets the full query. Both queries keep seven columns in the order
   * getExternalTableProperties reads.
   */
  private static String getExternalTableQuery(int databaseType)
  {
    switch (databaseType)
    {
      case 1:
      case 0:
      case 81:
      case 82:
        return null; //no external tables/contents here
      case 91:
      case 92:
        return "select /*OracleDictionaryQueries.ALL_TABLE_EXTERNAL_TAB_ORACLE9i_QUERY*/\n"+
           "       TYPE_NAME, REJECT_LIMIT, ACCESS_TYPE, ACCESS_PARAMETERS, null, \n"+
           "       DEFAULT_DIRECTORY_OWNER, DEFAULT_DIRECTORY_NAME \n"+
           "from   SYS.ALL_EXTERNAL_TABLES \n"+
           "where  OWNER = ? \n"+
           "and    TABLE_NAME = ? \n";
      default:
        return "select /*OracleDictionaryQueries.ALL_TABLE_EXTERNAL_TAB_QUERY*/\n"+
           "       TYPE_NAME, REJECT_LIMIT, ACCESS_TYPE, ACCESS_PARAMETERS, PROPERTY, \n"+
           "       DEFAULT_DIRECTORY_OWNER, DEFAULT_DIRECTORY_NAME \n"+
           "from   SYS.ALL_EXTERNAL_TABLES \n"+
           "where  OWNER = ? \n"+
           "and    TABLE_NAME = ? \n";
    }
  }

  /**
   * All five variants return the same 21 columns in the same order, because
   * getBasePropertiesFromRS reads by position; columns an older dictionary lacks are filled with
   * literals, so 'N' TEMPORARY and 'NO' NESTED make such tables normal and non-nested, and code
   * 0's 1 DEGREE sets no parallel property. Unlisted codes fall to the default query that reads
   * COMPRESSION.
   */
  protected String getTableQuery()
  {
    String query = null;
    switch (getDatabase().getDatabaseVersion())
    {
      case 0:
        query =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_ORACLE7_QUERY*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       FREELISTS, FREELIST_GROUPS, null LOGGING, null BUFFER_POOL,\n"+
          "       'N' TEMPORARY, null DURATION,\n"+
          "       null IOT_TYPE, null PARTITIONED, 'NO' NESTED, null COMPRESSION, 1 DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
        break;
      case 1:
        query =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_OLITE_QUERY*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       null FREELISTS, null FREELIST_GROUPS, null LOGGING,\n"+
          "       null BUFFER_POOL, 'N' TEMPORARY, null DURATION,\n"+
          "       null IOT_TYPE, null PARTITIONED, 'NO' NESTED\n, null COMPRESSION, null DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
        break;
      case 81:
      case 82:
        query =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_ORACLE8_QUERY*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL,\n"+
          "       'N' TEMPORARY, null DURATION,\n"+
          "       IOT_TYPE, PARTITIONED, NESTED, null COMPRESSION, DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
        break;
      case 91:
      case 92:
        query =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_ORACLE9_QUERY(ALL_TABLES)*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL, TEMPORARY, DURATION,\n"+
          "       IOT_TYPE, PARTITIONED, NESTED, null COMPRESSION, DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
        break;
      default:
        query =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_QUERY(ALL_TABLES)*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL, TEMPORARY, DURATION,\n"+
          "       IOT_TYPE, PARTITIONED, NESTED, COMPRESSION, DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
    }
    return query;
  }

  private String getObjectTableQuery()
  {
    String query = null;
    switch (getDatabase().getDatabaseVersion())
    {
      case 0:
      case 1:
      case 81:
        query = null;
        break;
      default:
        // The text is built with the same column layout as getTableQuery uses for this version,
        // then every case-insensitive ALL_TABLES is rewritten to ALL_OBJECT_TABLES. That changes
        // SYS.ALL_TABLES in the FROM clause and the hint text, but not ALL_TABLE_PROPERTIES, which
        // lacks the final S; code 82, for example, keeps 'N' TEMPORARY and null COMPRESSION as in
        // its plain-table query.
        Pattern pattern = Pattern.compile
          ("ALL_TABLES",Pattern.CASE_INSENSITIVE);
        int version = getDatabase().getDatabaseVersion();
        String tableQuery =
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_PROPERTIES_QUERY(ALL_TABLES)*/\n"+
          "       TABLESPACE_NAME, PCT_FREE, PCT_USED, INI_TRANS, MAX_TRANS,\n"+
          "       INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE,\n"+
          "       FREELISTS, FREELIST_GROUPS, LOGGING, BUFFER_POOL, "+
          (version==82 ? "'N' TEMPORARY, null DURATION" : "TEMPORARY, DURATION")+",\n"+
          "       IOT_TYPE, PARTITIONED, NESTED, "+
          (version==82 || version==91 || version==92 ? "null COMPRESSION" : "COMPRESSION")+", DEGREE\n"+
          "FROM  SYS.ALL_TABLES\n"+
          "WHERE OWNER = ? AND TABLE_NAME = ?";
        query = pattern.matcher(tableQuery).replaceAll
            ("ALL_OBJECT_TABLES");
        break;
    }
    return query;
  }

  static private String getLobParametersQuery(int databaseType)
  {
    // Column labels matter: fillInColumns reads COLUMN_NAME, SEGMENT_NAME, PCTVERSION, IN_ROW,
    // CHUNK, FREEPOOLS, RETENTION, TABLESPACE_NAME, CACHE and LOGGING, and getStorageProperties
    // reads the PS extent columns and BUFFER_POOL. The four placeholders take schema, table,
    // schema, table in that order.
    String query =
        "SELECT /*OracleDictionaryQueries.ALL_TABLE_LOB_PARMATERS_QUERY*/ \n"+
        "       AL.COLUMN_NAME\n"+
        ",      AL.SEGMENT_NAME\n"+
        ",      AL.PCTVERSION\n"+
        ",      AL.IN_ROW\n"+
        ",      AL.CHUNK\n"+
        ",      AL.FREEPOOLS\n"+
        ",      AL.RETENTION\n"+
        ",      PS.TABLESPACE_NAME\n"+
        ",      AL.CACHE\n"+
        ",      AL.LOGGING\n"+
        ",      PS.INITIAL_EXTENT\n"+
        ",      PS.NEXT_EXTENT\n"+
        ",      PS.MIN_EXTENTS\n"+
        ",      PS.MAX_EXTENTS\n"+
        ",      PS.PCT_INCREASE\n"+
        ",      PS.FREELISTS\n"+
        ",      PS.FREELIST_GROUPS\n"+
        ",      PS.BUFFER_POOL\n"+
        "FROM   ALL_LOBS AL\n"+
        ",      ALL_TABLES T\n"+
        ",     (SELECT US.SEGMENT_NAME\n"+
        "       ,      US.TABLESPACE_NAME\n"+
        "       ,      US.INITIAL_EXTENT\n"+
        "       ,      US.NEXT_EXTENT\n"+
        "       ,      US.MIN_EXTENTS\n"+
        "       ,      US.MAX_EXTENTS\n"+
        "       ,      US.PCT_INCREASE\n"+
        "       ,      US.FREELISTS\n"+
        "       ,      US.FREELIST_GROUPS\n"+
        "       ,      US.BUFFER_POOL\n"+
        "       ,      US.PARTITION_NAME\n"+
        "       FROM   USER_SEGMENTS US\n"+
        "       ,      USER_LOBS UL\n"+
        "       WHERE  US.SEGMENT_NAME = UL.SEGMENT_NAME\n"+
        "       AND    US.PARTITION_NAME IS NULL\n"+
        "       AND    US.SEGMENT_TYPE = 'LOBSEGMENT'\n"+
        "       AND    USER = ?\n"+
        "       AND    UL.TABLE_NAME = ?\n"+
        "      ) PS\n"+
        "WHERE AL.OWNER = ?\n"+
        "AND   AL.TABLE_NAME = ?\n"+
        "AND   AL.OWNER = T.OWNER\n"+
        "AND   AL.TABLE_NAME = T.TABLE_NAME\n"+
        "AND   T.PARTITIONED = 'NO'\n"+
        "AND   AL.SEGMENT_NAME = PS.SEGMENT_NAME (+)";
    // Codes above 82 get the query unchanged; for the rest replaceFirst swaps the first
    // AL.FREEPOOLS and AL.RETENTION for null literals under the same labels, so the by-label reads
    // in fillInColumns still find both columns. Code 1 never reaches this, because fillInColumns
    // skips the LOB query for it.
    if (databaseType>82)
    {
      return query;
    }
    else
    {
      //select null in place of FREEPOOLS and RETENTION
      return query.replaceFirst("AL.FREEPOOLS", "null FREEPOOLS")
                  .replaceFirst("AL.RETENTION", "null RETENTION");
    } //8.2 or earlier
  } //getLobParametersQuery()

  /**
   * Always returns true.
   */
  protected boolean canBuildComponents()
  {
    return true;
  }
}
