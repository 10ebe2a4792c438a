/*
 * Reads an Oracle table, view or materialized view definition from the data dictionary and fills
 * in three of its properties: its comment, its columns and its constraints. The database version
 * code picks the SQL text for columns and constraints, and each query binds the relation's schema
 * and the relation itself as its two owner and name parameters. Each builder runs one query
 * through a QueryWrapper and reads the rows in an anonymous QueryRunnable. Columns whose type name
 * has an owner prefix are set aside while rows are read and resolved afterwards. Constraint rows
 * are first grouped into ConstraintData objects, then turned into constraint objects.
 */
package oracle.javatools.db.ora;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.javatools.db.AbstractDBObjectBuilder;
import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.NameBasedID;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.datatypes.ComplexType;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.execute.QueryWrapper;
import oracle.javatools.db.sql.SQLFragmentExpressionBuilder;
import oracle.javatools.util.ModelUtil;

/**
 * Shared property builders for every relation kind; a subclass passes its object type string to
 * the superclass constructor and fixes the relation type T.
 */
public abstract class OracleRelationBuilder<T extends Relation> extends OracleDBObjectBuilder<T>
{
  
  protected OracleRelationBuilder(BaseOracleDatabase db, String type)
  {
    super(db, type);
  }
  
  /**
   * Fills in the comment property.
   * @param rel
   * @throws DBException 
   */
  @AbstractDBObjectBuilder.PropertyBuilder("Comment") public void fillInComment(final T rel)
    throws DBException
  {
    final QueryWrapper wrap;
    
    // Picks the dictionary view: the materialized view comment view when the provider is
    // Oracle10g, otherwise the table comment view, filtered by TABLE_TYPE "TABLE" for a
    // materialized view or by this builder's object type for anything else.
    if (rel instanceof MaterializedView && getProvider() instanceof Oracle10g)
    {
      wrap = newQueryWrapper(
        "SELECT /*OracleDictionaryQueries.ALL_MVIEW_COMMENT_QUERY*/\n"+
        "       COMMENTS FROM SYS.ALL_MVIEW_COMMENTS WHERE OWNER = ? AND MVIEW_NAME = ?"
        ,rel.getSchema(),rel);
    }
    else if(rel instanceof MaterializedView)
    {
      wrap = newQueryWrapper(
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_COMMENT_QUERY*/\n"+
          "       COMMENTS FROM SYS.ALL_TAB_COMMENTS WHERE OWNER = ? " +
          "AND TABLE_NAME = ? AND TABLE_TYPE = ?"
          ,rel.getSchema(),rel,"TABLE");
    }
    else
      wrap = newQueryWrapper(
          "SELECT /*OracleDictionaryQueries.ALL_TABLE_COMMENT_QUERY*/\n"+
          "       COMMENTS FROM SYS.ALL_TAB_COMMENTS WHERE OWNER = ? " +
          "AND TABLE_NAME = ? AND TABLE_TYPE = ?"
          ,rel.getSchema(),rel,getObjectType());
    // Only the first row is read; when no row comes back the Comment property is left untouched
    // rather than cleared.
    QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable(){
			public void processResultSet(ResultSet rs) throws DBException{
        try
        {
          if(rs.next()){
    	      String com = rs.getString(1);
            // An empty comment string is stored as null, so an empty comment and a missing comment
            // look the same to callers.
            com = ModelUtil.hasLength(com)?com:null;
            rel.setProperty("Comment", com);
            }
        }
        catch(SQLException ex)
        {
          wrap.throwDBException(rel,ex);
        }
      }
		};
    wrap.executeQuery(r);
  }
  /**
   * Fills in the columns property.
   * @param relation
   * @throws DBException 
   */
  
  
  @AbstractDBObjectBuilder.PropertyBuilder("columns") public void fillInColumns(
    final T relation) throws DBException
  {
    final BaseOracleDatabase db = getDatabase();
    
    // The version code chooses which column query runs; the column positions read below must match
    // the SELECT list of every query that getColumnQuery can return.
    final int databaseType = db.getDatabaseVersion();
    String query = getColumnQuery(databaseType);
    
    // The relation starts with an empty column array, so after the query its columns are exactly
    // the returned rows, added in COLUMN_ID order.
    relation.setColumns(new Column[0]);
    // Columns whose type name has a dot are collected here and get their data type usage only
    // after the whole result set has been read.
    final Map<Column,String> complexCols = new HashMap<Column,String>();
        QueryWrapper wrap = newQueryWrapper(query,relation.getSchema(),relation);
        
        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable(){
					public void processResultSet(ResultSet rs) throws DBException{
            try
            {
              while (rs.next())
              {
                String colName = rs.getString(1);
            		Column col = new Column(colName);
                relation.addColumn(col);
                // Qualify the type name with its owner when the query returns one
                String typeName  = rs.getString(2);
                String typeOwner = rs.getString(3);
                // wasNull refers to column 3, the type owner; the older queries select a literal
                // null there, so their type names are never qualified.
                if (! rs.wasNull())
                  typeName = typeOwner+'.'+typeName;
                // The dictionary NULLABLE value "N" means the column does not accept nulls; any
                // other value leaves it nullable.
                col.setNotNull(rs.getString(7).equals("N"));
                String defValue = rs.getString(10);
                // The default expression is trimmed because the dictionary text can carry
                // surrounding whitespace.
                if (null != defValue) defValue = defValue.trim();
                col.setDefault(defValue);
                String cmt = rs.getString(11);
            		col.setProperty("Comment", cmt);
            		// The column ID is name based and nested under the relation's ID.
            		col.setID(new NameBasedID(col, relation.getID()));
                // A dotted name such as an owner-qualified object type is deferred to
                // populateComplexColumnTypes; this loop sets no data type usage on such a column.
                if (typeName != null && typeName.indexOf('.') >= 0) {
              	  complexCols.put(col, typeName);
                  continue;
                }
                // When no data type comes back for the name, the column is kept but gets no data
                // type usage.
                DataType dataType = db.getOrCreateDataType(typeName);
                if (dataType != null)
                {
                  long length = rs.getLong(5);
                  // getLong returns 0 for a SQL null, so wasNull is checked right after it to keep
                  // a missing precision as null instead of 0.
                  Long precision = rs.wasNull()?null:new Long(length);
                  // Character types take their size from the character length column
                  length = isCharType(typeName)?rs.getLong(9):rs.getLong(4);
                  Long size = rs.wasNull()?null:new Long(length);
                  // Scale follows the same pattern: a null scale becomes null, so 0 only stays
                  // when the dictionary really holds 0.
                  Long scale = new Long(rs.getLong(6));
                  scale = rs.wasNull()?null:scale;
                  Map attributes = new HashMap();
                  attributes.put("name",typeName);
                  attributes.put("size",DataTypeHelper.
                    getAttributeValue(size,dataType,"size"));
                  attributes.put("precision",DataTypeHelper.
                    getAttributeValue(precision,dataType,"precision"));
                  attributes.put("scale",DataTypeHelper.
                    getAttributeValue(scale,dataType,"scale"));
                  // Column 12 is the length unit; only the default query fills it, decoding
                  // CHAR_USED 'B' to BYTE and 'C' to CHAR, while the other queries select null.
                  attributes.put("unit",rs.getString(12));
                  col.setDataTypeUsage(dataType.createUsage(attributes));
                }
              }
            } 
            catch (SQLException ex)
            {
              wrap.throwDBException(relation,ex);
            }
          }
				};
        wrap.executeQuery(100,r);
        
        // Populate Complex Column Types
        if (complexCols.size() > 0) populateComplexColumnTypes(relation, complexCols);
   }
  
  /**
   * Resolves each deferred column type by trying an object type in the named schema, then a
   * synonym in that schema, then a public synonym, and falls back to a plain data type under the
   * full qualified name.
   */
  private void populateComplexColumnTypes(T relation, Map<Column,String> complexCols) throws DBException
  {
    final BaseOracleDatabase db = getDatabase();
    
    for (Map.Entry<Column,String> entry : complexCols.entrySet())
    {
      Column col = entry.getKey();
      String typeName = entry.getValue();
      
      // Try to Find DataType Object to which column belongs
      Object typeObject = null;
      try
      {
        // The name is split at its first dot, so "HR.ADDRESS_T" gives schema "HR" and object
        // "ADDRESS_T".
        int split = typeName.indexOf('.');
        String schemaName = typeName.substring(0, split);
        String objName = typeName.substring(split+1, typeName.length());
        
        // Try Complex Types
        typeObject = (ComplexType) db.getObject("TYPE", new Schema(schemaName), objName);
        
      	// Try Synonyms
      	if (typeObject == null)
      	{
      	   Synonym synonym = (Synonym)db.getObject("SYNONYM", 
      	                                       new Schema(schemaName), objName);

      	   // Try public synonym
      	   if (synonym == null)
      	   {
      	     // A public synonym is only tried when the type's own schema has no synonym of that
      	     // name.
      	     synonym = (Synonym)db.getObject("SYNONYM", 
      	                                     new Schema("PUBLIC"), objName);
      	   }
      	   
       	   // Try get the referenced object
       	   if (null != synonym && null != synonym.getReference() )
       	   {
       	     // The synonym target is used only when it resolves to a DataType; a synonym for
       	     // anything else leaves the lookup empty.
       	     DBObject referenced = synonym.getReference().resolveID();

       	     // Check to make sure it's a data type
       	     if (referenced instanceof DataType )
       	     {
       	       // Set the typeObject
       	       typeObject = (DataType) referenced;
       	     }
        	} // end if synonym != null
      	} // end if typeObject == null, no complex type, checking for synonym
        
        
      } // end try to find the type
      catch (DBException dbe)
      {
        // A lookup failure is logged and not rethrown, so the column falls back to a data type
        // created from the qualified name.
        DBLog.logStackTrace(dbe);
      }
      
      // If Complex Type was not found then COL is a Standard DATATYPE
      if (typeObject == null) typeObject = db.getOrCreateDataType(typeName);
      
      
      // Retrieve a property of the column's type.
      ((DataType) typeObject).getProperty("test");
      
      // TODO: Add additional attributes and properties
      Map attributes = new HashMap();
      // Only a complex type whose collection type is "TABLE" gets the extra nested table lookup.
      if (typeObject instanceof ComplexType && 
          ((ComplexType)typeObject).getCollectionType().equals("TABLE"))
      {
        String cuQuery = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_NESTED_TAB_QUERY*/\n"+
          "       ANT.TABLE_NAME NESTED_TABLE \n,      TRIM(ANT.RETURN_TYPE) \n"+
          "FROM   ALL_NESTED_TABLES ANT \nWHERE  ANT.OWNER = ? \n"+
          "AND    ANT.PARENT_TABLE_NAME = ? \n"+
          "AND    ANT.PARENT_TABLE_COLUMN = ? \n";
        // The nested table query binds the relation's owner, the relation and the column, matching
        // the three placeholders in its WHERE clause.
        final QueryWrapper cuWrap = newQueryWrapper(cuQuery, relation.getSchema(), relation, col);
        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable(){
					public void processResultSet(ResultSet curs) throws DBException{
            try
            {
              // At most one row is read; the nested table name and its trimmed return type are
              // stored as OracleColumnProperties on the column.
              if (curs.next())
              {
                // Add Oracle Column Properties
                OracleColumnProperties ocp = new OracleColumnProperties();
                OracleNestedTableProperties ntp = new OracleNestedTableProperties();
                ntp.setTableName(curs.getString(1));
                ntp.setReturnAs(curs.getString(2));
                ocp.setNestedTableProperties(ntp);
                col.setProperty("OracleColumnProperties", ocp);
              }
            }
            catch (SQLException e) { cuWrap.throwDBException(e); }
          }
				};
        cuWrap.executeQuery(r);
      }
      // The usage is built from an empty attribute map, so deferred columns carry no size,
      // precision or scale.
      col.setDataTypeUsage(((DataType)typeObject).createUsage(attributes));
    }
 
    
  }
  
  /**
   * Lists the types whose size is read from the character length column instead of DATA_LENGTH;
   * names are compared exactly and case sensitively.
   */
  private boolean isCharType(String typeName) 
  {
    return (
      (typeName.equals("CHAR") || typeName.equals("NCHAR") 
        || typeName.equals("VARCHAR2") || typeName.equals("NVARCHAR2")));
  }
  
  /**
   * Fills in the constraints property.
   * @param relation         The relation
   * @throws DBException     
   */
  @AbstractDBObjectBuilder.PropertyBuilder(value="constraints",depends="columns")
  public void fillInConstraints(final T relation)
    throws DBException
  {
    final OracleDatabase db = getDatabase();
    
    String query = getConstraintQuery(db.getDatabaseVersion());
    // The default constraint query reads USER_ views; for a relation outside the default schema
    // both view names are rewritten to their ALL_ forms, case insensitively, so the owner filter
    // can match other schemas.
    if (!db.getDefaultSchema().equals(relation.getSchema()))
    {
      Pattern userConstraintsPattern = 
        Pattern.compile("USER_CONSTRAINTS", Pattern.CASE_INSENSITIVE);
      query = userConstraintsPattern.matcher(query).replaceAll("ALL_CONSTRAINTS");
      Pattern userConsColumnsPattern =
        Pattern.compile("USER_CONS_COLUMNS", Pattern.CASE_INSENSITIVE);
      query = userConsColumnsPattern.matcher(query).replaceAll("ALL_CONS_COLUMNS");
    }
        final QueryWrapper wrap = newQueryWrapper(query,relation.getSchema(),relation);
        
        QueryWrapper.QueryRunnable r = new QueryWrapper.QueryRunnable(){
					public void processResultSet(ResultSet rs) throws DBException{
            try
            {
              // The query returns one row per constraint column, so rows are grouped by constraint
              // name and only the first row of each name builds its ConstraintData.
              Map<String, ConstraintData> data = new HashMap<String, ConstraintData>();
              while (rs.next())
              {
                String conName = rs.getString(1);
                ConstraintData con = data.get(conName);
                if (con == null){
                  con = new ConstraintData(conName, rs);
                  data.put(conName,con);
                }
                // A foreign key whose referenced schema, relation name or relation type came back
                // null is marked ignored and never built.
                if(con.isInvisibleFK()){
                  con.m_ignore = true;
                }
                String colName = rs.getString(9);
                if(colName !=null){
                  // A column named with the SYS_NC prefix makes the whole constraint ignored, not
                  // just that column.
                  if ( colName.startsWith("SYS_NC") ){
                    con.m_ignore = true;
                    continue;
                  }
                  // Ignore compound column names.
                  if (DBUtil.isCompoundName(colName, OracleRelationBuilder.this.getDatabase().getIdentifierQuoteString()))
                  {
                    DBLog.getLogger().warning("Constraint "+relation.getName()+'.'+
                      conName+" ignored; compound column name "+colName+" not supported.");
                    con.m_ignore = true;
                    continue;
                  }
                  // Columns are appended in row order, and the query sorts by POSITION, so a
                  // constraint's columns keep their key order.
                  if(!rs.wasNull())
                    con.addColumn(colName);
                }
              }
              
              // Constraints come out in HashMap iteration order, not in query order; ignored
              // entries and null results from createConstraint are dropped.
              List cons = new ArrayList(data.size());
              for(Iterator<ConstraintData> iter = data.values().iterator(); iter.hasNext();){
                ConstraintData cd = iter.next();
                if(!cd.m_ignore){
                  Constraint con = cd.createConstraint(relation);
                  if(con != null){
                    cons.add(con);
                  }
                }
              }
              // The relation's constraints are replaced by this array, which is empty when no row
              // was returned.
              relation.setConstraints((Constraint[])cons.toArray(
                new Constraint[cons.size()]));
            }
            catch (SQLException ex)
            {
              wrap.throwDBException(relation,ex);
            }
          }
				};
        wrap.executeQuery(r);
  }
         
  // Maps a dictionary DELETE_RULE to a delete mode: 0 none, 1 cascade, 2 set null
  private static int _translateDeleteAction(String action)
  {
    // Any value other than CASCADE or SET NULL, including null or NO ACTION, gives 0.
    int result = 0;
    if ("CASCADE".equals(action))
      result = 1;
    else if ("SET NULL".equals(action))
      result = 2;
    return result;
  }
  
  /**
   * Every variant returns the same twelve positions: name, type, type owner, length, precision,
   * scale, nullable, default length, character length, default, comment and unit; only the source
   * of some positions differs.
   */
  private static String getColumnQuery(int type)
  {
    String query = null;
    switch(type)
    {
      // Inner join to the comment view, with null type owner and unit and DATA_LENGTH repeated in
      // position 9.
      case 0:
        query = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_ORACLE7_QUERY*/\n"+
      "       C.COLUMN_NAME, DATA_TYPE, null,        DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE,"+
      "        DEFAULT_LENGTH, DATA_LENGTH, DATA_DEFAULT, COMMENTS, null"+
      " FROM SYS.ALL_TAB_COLUMNS C, SYS.ALL_COL_COMMENTS CMT \n" +
      "WHERE C.OWNER = ? \n" +
      "AND   C.TABLE_NAME = ? \n" +
      "AND   C.OWNER = CMT.OWNER \n"+
      "AND   C.TABLE_NAME = CMT.TABLE_NAME \n"+
      "AND   C.COLUMN_NAME = CMT.COLUMN_NAME \n"+
      "ORDER BY COLUMN_ID \n";
      break;
      // Same layout as the previous case, but with an outer join to the comment view.
      case 1:
        query = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_OLITE_QUERY*/\n"+
        "       C.COLUMN_NAME, DATA_TYPE, null, \n"+
        "       DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, \n"+
        "       DEFAULT_LENGTH, DATA_LENGTH, DATA_DEFAULT, COMMENTS, null \n"+
        "FROM SYS.ALL_TAB_COLUMNS C, SYS.ALL_COL_COMMENTS CMT \n"+
        "WHERE C.OWNER = ? \n"+
        "AND   C.TABLE_NAME = ? \n"+
        "AND   C.OWNER = CMT.OWNER(+) \n"+
        "AND   C.TABLE_NAME = CMT.TABLE_NAME(+) \n"+
        "AND   C.COLUMN_NAME = CMT.COLUMN_NAME(+) \n"+
        "ORDER BY COLUMN_ID \n";
        break;
        // Selects DATA_TYPE_OWNER, so object types can be qualified, and still repeats DATA_LENGTH
        // in position 9.
        case 81:
          query = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_ORACLE8_QUERY*/\n"+
          "       C.COLUMN_NAME, DATA_TYPE, DATA_TYPE_OWNER, \n"+
          "       DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, \n"+
          "       DEFAULT_LENGTH, DATA_LENGTH, DATA_DEFAULT, COMMENTS, null \n"+
          "FROM SYS.ALL_TAB_COLUMNS C, SYS.ALL_COL_COMMENTS CMT \n"+
          "WHERE C.OWNER = ? \n"+
          "AND   C.TABLE_NAME = ? \n"+
          "AND   C.OWNER = CMT.OWNER \n"+
          "AND   C.TABLE_NAME = CMT.TABLE_NAME \n"+
          "AND   C.COLUMN_NAME = CMT.COLUMN_NAME \n"+
          "ORDER BY COLUMN_ID \n";
          break;
          
        // Position 9 holds CHAR_COL_DECL_LENGTH, used as the size of character columns.
        case 82:
        	query = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_ORACLE8i_QUERY*/\n"+
          "       C.COLUMN_NAME, DATA_TYPE, DATA_TYPE_OWNER, \n"+
          "       DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, \n"+
          "       DEFAULT_LENGTH, CHAR_COL_DECL_LENGTH, DATA_DEFAULT, COMMENTS, null \n"+
          "FROM SYS.ALL_TAB_COLUMNS C, SYS.ALL_COL_COMMENTS CMT \n"+
          "WHERE C.OWNER = ? AND C.TABLE_NAME = ? \n"+
          "AND   C.OWNER = CMT.OWNER \n"+
          "AND   C.TABLE_NAME = CMT.TABLE_NAME \n"+
          "AND   C.COLUMN_NAME = CMT.COLUMN_NAME \n"+
          "ORDER BY COLUMN_ID \n";
        	break;
          
          
        // Any other code, including versions not listed, uses CHAR_LENGTH in position 9 and
        // decodes the unit in position 12.
        default:
          query = "SELECT /*OracleDictionaryQueries.ALL_COLUMN_QUERY*/\n"+
          "       C.COLUMN_NAME, DATA_TYPE, DATA_TYPE_OWNER, \n"+
          "       DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, \n"+
          "       DEFAULT_LENGTH, CHAR_LENGTH, DATA_DEFAULT, COMMENTS \n"+
          "    , decode(CHAR_USED, 'B', 'BYTE', 'C', 'CHAR', null) \n"+
          "FROM SYS.ALL_TAB_COLUMNS C, SYS.ALL_COL_COMMENTS CMT \n"+
          "WHERE C.OWNER = ? AND C.TABLE_NAME = ? \n"+
          "AND   C.OWNER = CMT.OWNER \n"+
          "AND   C.TABLE_NAME = CMT.TABLE_NAME \n"+
          "AND   C.COLUMN_NAME = CMT.COLUMN_NAME \n"+
          "ORDER BY COLUMN_ID\n";
    }
    return query;
  }
  
  
  
  
  
  /**
   * Both variants return the constraint name first and the column name ninth, and label the other
   * values so ConstraintData can read them by name.
   */
  private static String getConstraintQuery(int type)
  {
    final String query;
    // Version 1 reads ALL_ views, marks every constraint as a generated name and selects a null
    // referenced object ID; it inner joins constraint columns, so a constraint without columns
    // returns no row.
    if (type == 1)
      query = 
        "SELECT /*OracleDictionaryQueries.ALL_CONSTRAINT_OLITE_QUERY*/\n"+
        "        A.CONSTRAINT_NAME, A.CONSTRAINT_TYPE, A.SEARCH_CONDITION, A.R_OWNER, \n"+
        "        A.R_CONSTRAINT_NAME, A.DELETE_RULE, A.STATUS, 'GENERATED NAME' GENERATED, \n"+
        "        B.COLUMN_NAME,  \n"+                                   
        "        ( SELECT D.CONSTRAINT_TYPE  \n"+                       
        "          FROM SYS.ALL_CONSTRAINTS D  \n"+                     
        "          WHERE D.OWNER = A.R_OWNER  \n"+                     
        "          AND   D.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME  ) ref_constraint_type, \n"+
        "        null                                               ref_relation_object_id, \n"+
        "        ( SELECT 'TABLE' \n"+ 
        "          FROM SYS.ALL_CONSTRAINTS AA \n"+
        "             , SYS.ALL_TABLES      BB \n"+  
        "          WHERE AA.OWNER = A.R_OWNER  \n"+ 
        "          AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME \n"+
        "          AND   AA.OWNER = BB.OWNER  \n"+ 
        "          AND   AA.TABLE_NAME = BB.TABLE_NAME \n"+
        "         UNION\n" +    
        "          SELECT 'VIEW' \n"+ 
        "          FROM SYS.ALL_CONSTRAINTS AA \n"+
        "             , SYS.ALL_VIEWS       BB \n"+  
        "          WHERE AA.OWNER = A.R_OWNER  \n"+ 
        "          AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME \n"+
        "          AND   AA.OWNER = BB.OWNER  \n"+ 
        "          AND   AA.TABLE_NAME = BB.VIEW_NAME           ) ref_relation_type,\n"+  
        "        ( SELECT AA.TABLE_NAME \n"+ 
        "          FROM SYS.ALL_CONSTRAINTS AA \n"+
        "             , SYS.ALL_TABLES     BB \n"+
        "          WHERE AA.OWNER = A.R_OWNER  \n"+
        "          AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME \n"+
        "          AND   AA.OWNER = BB.OWNER  \n"+ 
        "          AND   AA.TABLE_NAME = BB.TABLE_NAME \n"+    
        "         UNION\n" +          
        "          SELECT AA.TABLE_NAME \n"+   
        "          FROM SYS.ALL_CONSTRAINTS AA \n"+
        "             , SYS.ALL_VIEWS       BB \n"+  
        "          WHERE AA.OWNER = A.R_OWNER  \n"+ 
        "          AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME \n"+
        "          AND   AA.OWNER = BB.OWNER  \n"+ 
        "          AND   AA.TABLE_NAME = BB.VIEW_NAME           ) ref_relation_name\n"+
        "FROM SYS.ALL_CONSTRAINTS  A,  \n"+
        "     SYS.ALL_CONS_COLUMNS B  \n"+
        "WHERE A.OWNER           = ?  \n"+
        "AND   A.TABLE_NAME      = ?  \n"+
        "AND   A.OWNER           = B.OWNER  \n"+
        "AND   A.CONSTRAINT_NAME = B.CONSTRAINT_NAME  \n"+
        "ORDER BY B.POSITION \n";
    else
      query = 
      "SELECT /*OracleDictionaryQueries.ALL_CONSTRAINT_ENTERPRISE_QUERY*/\n"+
      "        CONSTRAINT_NAME, A.CONSTRAINT_TYPE, A.SEARCH_CONDITION, A.R_OWNER,  \n"+
      "       A.R_CONSTRAINT_NAME, A.DELETE_RULE, A.STATUS, A.GENERATED, B.COLUMN_NAME, \n"+
      "       ( SELECT D.CONSTRAINT_TYPE \n"+
      "         FROM  SYS.ALL_CONSTRAINTS D \n"+
      "         WHERE D.OWNER = A.R_OWNER \n"+
      "         AND   D.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME ) ref_constraint_type, \n"+
      "       ( SELECT D.TABLE_NAME \n"+
      "         FROM  SYS.ALL_CONSTRAINTS D \n"+
      "         WHERE D.OWNER = A.R_OWNER \n"+
      "         AND   D.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME ) ref_relation_name, \n"+
      "       ( SELECT (SELECT BB.OBJECT_ID \n"+
      "                 FROM SYS.ALL_OBJECTS BB \n"+
      "                 WHERE AA.OWNER = BB.OWNER \n"+
      "                 AND   AA.TABLE_NAME = BB.OBJECT_NAME \n"+
      "                 AND   BB.OBJECT_TYPE IN ('TABLE', 'VIEW') ) \n"+
      "         FROM SYS.ALL_CONSTRAINTS AA \n"+
      "         WHERE AA.OWNER = A.R_OWNER \n"+
      "         AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME ) ref_relation_object_id, \n"+
      "       ( SELECT (SELECT BB.OBJECT_TYPE \n"+
      "                 FROM SYS.ALL_OBJECTS BB \n"+
      "                 WHERE AA.OWNER = BB.OWNER \n"+
      "                 AND   AA.TABLE_NAME = BB.OBJECT_NAME \n"+
      "                 AND   BB.OBJECT_TYPE IN ('TABLE', 'VIEW') ) \n"+
      "         FROM SYS.ALL_CONSTRAINTS AA \n"+
      "         WHERE AA.OWNER = A.R_OWNER \n"+
      "         AND   AA.CONSTRAINT_NAME = A.R_CONSTRAINT_NAME)  ref_relation_type \n"+
      "FROM SYS.USER_CONSTRAINTS  A LEFT OUTER JOIN \n"+
      "     SYS.USER_CONS_COLUMNS B USING ( OWNER, CONSTRAINT_NAME ) \n"+
      "WHERE   OWNER           = ? \n"+
      "AND     A.TABLE_NAME      = ? \n"+
      "ORDER BY B.POSITION  \n";
    return query;
  }
  
  /**
   * Two forms of the single column NOT NULL condition; with MessageFormat and column SAL they give
   * "\"SAL\" IS NOT NULL" and "SAL IS NOT NULL".
   */
  private static final String ORACLE8i_NOT_NULL_COND ="\"{0}\" IS NOT NULL";
  private static final String ORACLE7_NOT_NULL_COND = "{0} IS NOT NULL";
  /**
   * Version codes 0, 1 and 81 compare against the unquoted form, every other code against the
   * quoted one.
   */
  private static String getNotNullText(int type)
  {
  	 switch(type)
     {
       case 0:
       case 1:
       case 81:
        return ORACLE7_NOT_NULL_COND;
       default: return ORACLE8i_NOT_NULL_COND;
     }
  	 
  }
  
  


  /**
   * The dictionary's CONSTRAINT_TYPE letters for primary key, foreign key, unique and check
   * constraints.
   */
  private static final char PK_TYPE     = 'P';
  private static final char FK_TYPE     = 'R';
  private static final char UNIQUE_TYPE = 'U';
  private static final char CHECK_TYPE  = 'C';

  /**
   * Collects one constraint's dictionary data across all its rows and later builds the matching
   * constraint object for the relation.
   */
  private class ConstraintData
  {
    private String m_cName;
    private char   m_cType;
    private String m_cond;

    private String m_rSchemaName;
    private String m_rConstraintName;
    private String m_rRelationType;
    private String m_rRelationName;
    private Object m_rRelationObjectID;

    private int     m_dRule;
    private boolean m_status;
    private boolean m_generated;
    /**
     * Column names in key order; empty when the constraint's only row had a null column name.
     */
    private List<String> m_cols = new ArrayList<String>();
    /**
     * Set while reading rows; an ignored constraint is skipped when the constraint array is built.
     */
    private boolean m_ignore = false;

    /**
     * Reads by column label from the current row, so it must be called while the result set sits
     * on the constraint's first row.
     */
    ConstraintData(
      String name,
      ResultSet rs) throws SQLException
    {
      m_cName = name;
      String cType = rs.getString("CONSTRAINT_TYPE");
      // An empty or null type becomes 0, and any letter other than the four known ones is reset to
      // 0 below; such a constraint builds to null.
      m_cType = ModelUtil.hasLength(cType)?cType.charAt(0):0;

      switch(m_cType)
      {
        case CHECK_TYPE:
            m_cond = rs.getString("SEARCH_CONDITION");
            break;
        case PK_TYPE:
        case UNIQUE_TYPE:
            break;
        case FK_TYPE:
            m_rSchemaName        = rs.getString("R_OWNER");
            m_rConstraintName    = rs.getString("R_CONSTRAINT_NAME");
            m_rRelationObjectID  = rs.getObject("ref_relation_object_id");
            m_rRelationType      = rs.getString("ref_relation_type");
            m_rRelationName      = rs.getString("ref_relation_name");
            m_dRule              = _translateDeleteAction(rs.getString("DELETE_RULE"));
            break;
        default:
            m_cType = 0;
            break;
      }
      
      // Only the exact values ENABLED and GENERATED NAME count as true.
      String enabled = rs.getString("STATUS");
      m_status = "ENABLED".equals(enabled);
      String generated = rs.getString("GENERATED");
      m_generated = "GENERATED NAME".equals(generated);
    }
    
    /**
     * A foreign key counts as invisible when any part of its reference is missing, which happens
     * when the dictionary subqueries find no referenced constraint.
     */
    private boolean isInvisibleFK(){
      return m_cType == FK_TYPE && !isVisibleFK();
    }
    
    private boolean isVisibleFK(){
      return m_rSchemaName != null
          && m_rRelationName != null
          && m_rRelationType != null;
    }
    
    private void addColumn(String cName){
      m_cols.add(cName);
    }
    
    /**
     * Builds the typed constraint and, when one was built, gives it a name based ID under the
     * relation and its enabled status.
     */
    private Constraint createConstraint(T relation) throws SQLException, DBException{
      Constraint con;
      switch(m_cType)
      {
        case CHECK_TYPE:  con = createCheckConstraint(relation); break;
        case UNIQUE_TYPE:
        case PK_TYPE:     con = createUniqueConstraint(relation); break;
        case FK_TYPE:     con = createFK(relation); break;
        default:          con = null;
      }
      if(con != null){
        getDatabase();
        con.setID(new NameBasedID(con, relation.getID()));
        con.setEnabled(m_status);
      }
      return con;
    }
    
    /**
     * Returns null when there is no condition text or when the constraint only repeats a column's
     * NOT NULL flag.
     */
    private CheckConstraint createCheckConstraint(T relation){
      if(m_cond == null)
        return null;
      m_cond = m_cond.trim();
      // Example: a generated check on the single NOT NULL column SAL, with the trimmed condition
      // "\"SAL\" IS NOT NULL" on a version using the quoted form, matches and is skipped.
      if(m_generated && m_cols.size() == 1){
        String colName = (String)m_cols.get(0);
        Column col = relation.getColumn(colName);
        if(col != null && col.isNotNull() && 
            MessageFormat.format(getNotNullText(getDatabase().getDatabaseVersion()),colName).equals(m_cond)){
          // A generated constraint that only restates the NOT NULL of its
          // single column is skipped, since the column definition already
          // carries the NOT NULL condition.
          return null;
        }
      }
      CheckConstraint con = new CheckConstraint(m_cName, relation);
      con.setCheckConditionFragment(
        SQLFragmentExpressionBuilder.getExpression(getProvider(), relation,
          SQLFragmentExpressionBuilder.ExpressionType.CONDITION, m_cond));
      return con;
    }
    
    /**
     * Without a relation ID the columns are resolved by name on the relation; with one, column IDs
     * are built from names alone without checking that the columns exist.
     */
    private void setConstraintColumns(ColumnConstraint con, T relation){
      DBObjectID relID = relation.getID();
      if(relID == null){
        String[] colNames = (String[])m_cols.toArray(new String[m_cols.size()]);
        int count = 0;
        Column[] cols = new Column[colNames.length];
        for(int i = 0; i < colNames.length; i++){
          Column col = relation.getColumn(colNames[i]);
          if(col != null){
            cols[count++] = col;
          }
        }
        // Names not found on the relation are dropped and the array shrunk: for names A, B, C with
        // B missing, count is 2 and the result holds A and C.
        if(count < cols.length){
          Column[] tmp = cols;
          cols = new Column[count];
          System.arraycopy(tmp,0,cols,0,count);
        }
        con.setColumns(cols);
      } else {
        DBObjectID[] ids = new DBObjectID[m_cols.size()];
        for(int i = 0; i < ids.length; i++){
          ids[i] = new NameBasedID("COLUMN",m_cols.get(i),relID);
        }
        con.setColumnIDs(ids);
      }
    }
    
    /**
     * The type letter picks PKConstraint for 'P' and UniqueConstraint otherwise; both get their
     * columns the same way.
     */
    private UniqueConstraint createUniqueConstraint(T relation){
      UniqueConstraint con;
      con = m_cType == PK_TYPE
          ? new PKConstraint(m_cName,relation)
          : new UniqueConstraint(m_cName,relation);
      setConstraintColumns(con,relation);
      return con;
    }
    
    private FKConstraint createFK(T relation) throws SQLException, DBException {
      FKConstraint fk = new FKConstraint(m_cName,relation);
      setConstraintColumns(fk,relation);
      fk.setDeleteMode(m_dRule);
      // From fillInConstraints only visible foreign keys reach here, since invisible ones are
      // ignored; the reference ID is a constraint name nested under an ID for the referenced
      // relation, built from its schema, name, type and object ID.
      if(isVisibleFK()){
        Schema refSchema = getSchema(m_rSchemaName);
        DBObjectID refRelationID = getDatabase().createID(refSchema,
                                          m_rRelationName, m_rRelationType,
                                          m_rRelationObjectID);
        DBObjectID refConstraintID = new NameBasedID("CONSTRAINT",
                                           m_rConstraintName,refRelationID);
        fk.setReferenceID(refConstraintID);
      }
      return fk;
    }
  }
}
