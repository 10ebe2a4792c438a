/*
 * Supplies Oracle-specific pieces for token-based DDL generation: it chooses which DDL property
 * bundles apply to a given Oracle database class, reads the plain drop text from the base bundle,
 * and registers named token generators that DDL templates can call. Each generator works on the
 * object held by a TokenContext, either appending text to the context in generateToken or
 * answering a condition in evaluateToken. The alter-oriented generators compare old and new
 * property values through the Difference carried by the context. getInstance caches one instance
 * in DBCore, and its private constructor fills the generator map exactly once, which
 * getGlobalTokenGenerators then exposes read-only.
 */
package oracle.javatools.db.ora.ddl;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;

import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBCore;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.DatabaseDescriptor;
import oracle.javatools.db.DatabaseFactory;
import oracle.javatools.db.FileSpecification;
import oracle.javatools.db.Index;
import oracle.javatools.db.PlSql;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.Trigger;
import oracle.javatools.db.datatypes.ComplexType;
import oracle.javatools.db.ddl.TokenContext;
import oracle.javatools.db.ddl.TokenDDLGenerator;
import oracle.javatools.db.ddl.TokenGenerator;
import oracle.javatools.db.diff.Difference;
import oracle.javatools.db.diff.DifferenceFilter;
import oracle.javatools.db.ora.DatabaseLink;
import oracle.javatools.db.ora.LOBDescriptor;
import oracle.javatools.db.ora.MaterializedView;
import oracle.javatools.db.ora.MaterializedViewLog;
import oracle.javatools.db.ora.Oracle10g;
import oracle.javatools.db.ora.Oracle10gR2;
import oracle.javatools.db.ora.Oracle10gR2XE;
import oracle.javatools.db.ora.Oracle11g;
import oracle.javatools.db.ora.Oracle11gR2;
import oracle.javatools.db.ora.Oracle9iR2;
import oracle.javatools.db.ora.OracleColumnProperties;
import oracle.javatools.db.ora.OracleDatabase;
import oracle.javatools.db.ora.OracleLite;
import oracle.javatools.db.ora.OracleTablePartitions;
import oracle.javatools.db.ora.XMLSchema;
import oracle.javatools.db.plsql.PlSqlFragment;
import oracle.javatools.db.plsql.PlSqlInterrogator;
import oracle.javatools.db.plsql.PlSqlToken;
import oracle.javatools.db.property.MissingPropertyException;
import oracle.javatools.db.property.Property;
import oracle.javatools.db.property.PropertyHelper;
import oracle.javatools.util.ModelUtil;

/**
 *
 * This class provides method to support DDL generation for Oracle Databases.
 */
public class OracleDDLSupport {


    /**
     * Classpath resource folder for the DDL bundles; each bundle constant below appends a file
     * name to it, so all bundles must sit in this one package directory.
     */
    private static final String BASE = "/oracle/javatools/db/ora/ddl/";
    private static final String ORACLE_DDL = BASE + "OracleDDL.properties";
    private static final String ORACLE_DDL_BASE = BASE + "OracleBaseDDL.properties";
    private static final String ORACLE_LITE_DDL = BASE + "OracleLiteDDL.properties";
    private static final String ORACLE_10g_DDL = BASE + "Oracle10gDDL.properties";
    private static final String ORACLE_10gR2_DDL = BASE + "Oracle10gR2DDL.properties";
    private static final String ORACLE_10gR2XE_DDL = BASE + "Oracle10gR2XEDDL.properties";
    private static final String ORACLE_9iR2_DDL = BASE + "Oracle9iDDL.properties";
    private static final String ORACLE_11g_DDL = BASE + "Oracle11gDDL.properties";
    private static final String ORACLE_11gR2_DDL = BASE + "Oracle11gR2DDL.properties";


    /**
     * Builds the list of bundle paths for a database class, base bundle first and then one bundle
     * for every version class that clz is or extends, in the order of the checks below. A class
     * that is a subtype of several version classes therefore gets several bundles. The result is
     * never empty, since either the base bundle or the lite bundle is always present.
     */
    String[] getBundles(Class<? extends OracleDatabase>clz) {
        Collection<String> retval = new ArrayList<String>();
        // The base bundle is added unconditionally so every non-lite database starts from the
        // shared definitions before any version bundle is added.
        retval.add(ORACLE_DDL_BASE);
        if (OracleLite.class.isAssignableFrom(clz)) {
            // For lite databases the lite bundle takes the base bundle's place at the head of the
            // list rather than being added alongside it.
            retval.remove(ORACLE_DDL_BASE);
            retval.add(ORACLE_LITE_DDL);
        }
        if (Oracle9iR2.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_9iR2_DDL);
        }
        if (Oracle10g.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_10g_DDL);
        }
        if (Oracle10gR2.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_10gR2_DDL);
        }
        if (Oracle10gR2XE.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_10gR2XE_DDL);
        }
        if (Oracle11g.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_11g_DDL);
        }
        if (Oracle11gR2.class.isAssignableFrom(clz)) {
            retval.add(ORACLE_11gR2_DDL);
        }
        // Returns a fresh array sized to the list, so callers may change it without affecting
        // later calls.
        return retval.toArray(new String[retval.size()]);
    }

    /**
     * Includes the Oracle DDL syntax for the given type in the generator.
     *
     * @param gen generator to use
     * @param type type to include
     * @param includeAlter <code>true</code> to include alters <code>false</code> otherwise
     */
    public void includeOracleSyntax(TokenDDLGenerator gen, String type, boolean includeAlter) {
        // The syntax is always taken from the Oracle11g descriptor, whatever database the
        // generator itself targets; only the type name and the alter flag vary per call.
        DatabaseDescriptor dd=DatabaseFactory.getDatabaseDescriptor(Oracle11g.class);
        gen.includeSyntax(dd, type, includeAlter);
    }


    /**
     * Cached drop text; it stays null until a load succeeds and finds the SIMPLE_DROP key.
     */
    private String m_simpleDrop;
    /**
     * Retrieve the DDL text that indicates a simple drop of an object
     * with no additional options (CASCADE or otherwise).
     *
     * Read this from the properties file.
     * @return the DDL text that indicates a simple drop of an object
     *   with no additional options (CASCADE or otherwise).
     */
    public String getSimpleDropDDL() {
        // Lazy load: the properties are read only on the first call that finds the cache empty, so
        // a failed load or a missing key leads to another load attempt on the next call.
        if (m_simpleDrop==null) {
            try {
                Properties props = new Properties();
                // Only the base bundle is read here; the version and lite bundles are not
                // consulted for this key.
                props.load(getClass().getResourceAsStream(ORACLE_DDL_BASE));
                m_simpleDrop = props.getProperty("SIMPLE_DROP");
            } catch (IOException ioe) {
                // A read failure is logged at SEVERE and the method then returns null instead of
                // throwing.
                DBLog.getLogger(this).log(Level.SEVERE,"Couldn't open ddl properties: "+ioe.getMessage());
            }
        }
        return m_simpleDrop;
    }


    /**
     * Generator map keyed by the token name used in templates; the TreeMap keeps the names in
     * sorted order, and the map is written only by the constructor.
     */
    private final Map<String,TokenGenerator> m_globals = new TreeMap<String,TokenGenerator>();

    /**
     * Get a map of additional defined globals to be used when generating Oracle DDL
     * @return immutable map of additional global token generators
     */
    public Map<String,TokenGenerator> getGlobalTokenGenerators() {
        // The wrapper blocks callers from adding or removing generators, but it is a live view of
        // this instance's map, not a copy.
        return Collections.unmodifiableMap(m_globals);
    }

    /**
     * Registers every generator under its template token name. Each key here equals the TOKEN
     * constant of its class, but the registration uses the literal, so renaming a token means
     * changing both places. Because getInstance keeps a single cached instance, each generator
     * object, including any state it caches, is shared by every caller.
     */
    private OracleDDLSupport() {
        m_globals.put("islobcol",new IsLOBColumnGenerator());
        m_globals.put("varraydef",new VarrayDefinitionGenerator());
        m_globals.put("lobdef",new LOBDefinitionGenerator());
        m_globals.put("lobcoldef",new PartitionLOBGenerator());
        m_globals.put("partitionsnotempty",new PartitionsNotEmptyGenerator());
        m_globals.put("hastablespaces", new HasTablespacesGenerator());
        m_globals.put("hasPartitions", new HasPartitionsGenerator());
        m_globals.put("needOSPAlter", new NeedOSPAlterTokenGenerator());
        m_globals.put("needOSPMove", new NeedOSPMoveTokenGenerator());
        m_globals.put("needIPMod", new NeedIndexPartitionModTokenGenerator());
        m_globals.put("formatLastDate", new MatViewLastDateGenerator());
        m_globals.put("changedValues", new PartitionValuesChangedTokenGenerator());
        m_globals.put("handleWiths", new MatViewLogWithsGenerator());
        m_globals.put("handleAddWiths", new MatViewLogAddWithsGenerator());
        m_globals.put("handleTrgEvents", new TriggerEventsListGenerator());
        m_globals.put("getSyntaxFromSource", new SyntaxFromSourceGenerator());
        m_globals.put("codeExists", new CodeExistsTokenGenerator());
        m_globals.put("refOldAsExists", new TrgOldAsExistsTokenGenerator());
        m_globals.put("refNewAsExists", new TrgNewAsExistsTokenGenerator());
        m_globals.put("getBodySource", new BodySourceTokenGenerator());
        m_globals.put("hostExists", new DBLinkHostExistsTokenGenerator());
        m_globals.put("schemaText", new XMLSchemaTextTokenGenerator());
        m_globals.put("triggerKeyWord", new TriggerKeyWordGenerator());
        m_globals.put("needsRebuildIndexes", new NeedsRebuildIndexesModTokenGenerator());
        m_globals.put("needDropAndRecreateConstraint", new DropAndRecreateConTokenGenerator());
        m_globals.put("quotedComment", new QuotedCommentGenerator());
        m_globals.put("filePath", new FileSpecPathGenerator());
        m_globals.put("originalFilePath", new OldFileSpecPathGenerator());
        m_globals.put("pathDiffers", new FileDiffersTokenGenerator());
    }

    /**
     * Abstract superclass for Generators that handle LOB definitions
     *
     */
    private static abstract class LOBTokenGenerator extends TokenGenerator {
        /**
         * Appends one storage clause on a new line, indented two spaces when addIncr is true. For
         * column C and segment S the LOB form is "LOB (C) STORE AS S" and the VARRAY form is
         * "VARRAY C STORE AS LOB S". With a null segment the clause ends right after "STORE AS "
         * or "STORE AS LOB ".
         */
        void addLOBDefinition(TokenContext context, String LOBColumn,
                              String LOBSegment, boolean isVarray, boolean addIncr) {
            if (isVarray) {
                context.append("\n");
                if (addIncr)
                    context.append("  ");
                context.append("VARRAY ");
            } else {
                context.append("\n");
                if (addIncr)
                    context.append("  ");
                context.append("LOB (");
            }
            context.append(LOBColumn);
            if (!isVarray) {
                context.append(")");
            }
            context.append(" STORE AS ");
            if (isVarray)
                context.append("LOB ");
            if (LOBSegment != null)
                context.append(LOBSegment);

        }
    }

    /**
     * Abstract superclass for Generators that handle Alter syntax
     *
     */
    private static abstract class AlterTokenGenerator extends TokenGenerator {
        /**
         * Answers whether the property at propPath differs between original and updated objects.
         * It finds the child Difference for the path and returns false when the context carries no
         * Difference, when the path is missing (the MissingPropertyException is logged at FINER
         * and swallowed), or when no child difference exists. Otherwise the result is the negation
         * of isSame.
         */
        protected boolean propHasChanged(final TokenContext context,
                                      final String propPath) {
            Difference propDiff = null;
            //Get the difference
            try {
                PropertyHelper ph = new PropertyHelper();
                Difference rs = context.getDifference();
                if (rs == null) {
                    return false;
                } else {
                    propDiff = ph.getChildDifference(rs, propPath);
                }
            } catch (MissingPropertyException e) {
                DBLog.getLogger(this).log(Level.FINER, e.getMessage());
            }
            return (propDiff == null) ? false : !propDiff.isSame();
        }

        /**
         * True only when the property changed and its value on the updated object equals value.
         * For example, newValues changing from false to true gives true for value true and false
         * for value false. The context must carry a Difference, because the updated object is read
         * from it before propHasChanged is called.
         */
        protected boolean propHasChangedToValue(final TokenContext context,
                                                final String propPath,
                                                final Object value) {
            PropertyHelper ph = new PropertyHelper();
            Difference rs = context.getDifference();
            Object newVal = ph.getPropertyValue(rs.getUpdatedObject(),
                                              propPath);
            return (propHasChanged(context,
                                   propPath) && newVal != null && newVal.equals(value));
        }

        /**
         * Arrays are compared element by element with Arrays.equals, and other values with equals.
         * Exactly one null side counts as a change; both null counts as unchanged. The array cast
         * assumes the old value is an array whenever the new value is one.
         */
        private boolean hasPropChanged(Object oldVal, Object newVal) {
            if (newVal != null && oldVal != null) {
                if (newVal instanceof Object[]) {
                    return !Arrays.equals((Object[])oldVal,
                                          (Object[])newVal);
                } else {
                    return !newVal.equals(oldVal);
                }
            } else if ((oldVal == null && newVal != null) ||
                       (oldVal != null && newVal == null)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Token generator to handle the syntactic requirements of a VARRAY column definition
     *
     */
    private final static class VarrayDefinitionGenerator extends LOBTokenGenerator {

        /**
         * Template name for this generator, matching its key in the global map.
         */
        public static final String TOKEN = "varraydef";

        private VarrayDefinitionGenerator(){
        }

        /**
         * Writes the VARRAY storage clause for a single column, using the name of the
         * column-properties parent as the column name. The clause is written only when the VARRAY
         * descriptor lists no columns; a descriptor that names columns produces no output here.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof OracleColumnProperties) {
                OracleColumnProperties ocp = (OracleColumnProperties)context.getObject();
                LOBDescriptor lob = ocp.getVAProperties();
                DBObjectID[] cols = lob.getColumns();
                if (cols == null || cols.length == 0)
                    addLOBDefinition(context,ocp.getParent().getName(),lob.getLOBSegName(),true,false);
            }
        }

        /**
         * Always true, so a template condition on this token always passes and generateToken alone
         * decides whether any text appears.
         */
        public Object evaluateToken(TokenContext context) {
            return true;
        }

        /**
         * Tells the generator framework that the VAProperties property is covered by this token.
         */
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("VAProperties");
        }
    }

    /**
     * Token generator to handle the syntactic requirements of a LOB column definition
     *
     */
    private final static class LOBDefinitionGenerator extends LOBTokenGenerator {

        public static final String TOKEN = "lobdef";

        private LOBDefinitionGenerator(){
        }

        /**
         * Same as the VARRAY case, but reads the LOB descriptor and writes the "LOB (col) STORE
         * AS" form; nothing is written when the descriptor already lists columns.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof OracleColumnProperties) {
                OracleColumnProperties ocp = (OracleColumnProperties)context.getObject();
                LOBDescriptor lob = ocp.getLOBProperties();
                DBObjectID[] cols = lob.getColumns();
                if (cols == null || cols.length == 0)
                    addLOBDefinition(context,ocp.getParent().getName(),lob.getLOBSegName(),false,false);
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }

        /**
         * Marks LOBProperties as covered by this token.
         */
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("LOBProperties");
        }
    }

    /**
     * Token generator to handle the syntactic requirements of a LOB column STORAGE definition
     *
     */
    private final static class PartitionLOBGenerator extends LOBTokenGenerator {

        public static final String TOKEN = "lobcoldef";

        private PartitionLOBGenerator(){
        }

        /**
         * Writes one indented clause per column listed on the LOB descriptor, all sharing its
         * segment name, and picks the VARRAY or LOB form per column. For columns A (LOB) and B
         * (VARRAY) with segment S the output is "\n  LOB (A) STORE AS S\n  VARRAY B STORE AS LOB
         * S". A column whose ID fails to resolve is skipped silently.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof LOBDescriptor) {
                LOBDescriptor lob = (LOBDescriptor)context.getObject();
                DBObjectID[] cols = lob.getColumns();
                for (DBObjectID colID : cols) {
                    try {
                        addLOBDefinition(context,
                                         colID.resolveID().getName(),
                                         lob.getLOBSegName(),
                                         LOBDescriptor.isVARRAYColumn(colID),true);
                    } catch (DBException e) {
                        //do nothing
                    }
                }
            }
        }

        /**
         * True only when the descriptor lists at least one column. The object is cast without an
         * instanceof check, so this token must only be evaluated against a LOBDescriptor.
         */
        public Object evaluateToken(TokenContext context) {
            LOBDescriptor lob = (LOBDescriptor)context.getObject();
            DBObjectID[] cols = lob.getColumns();
            return (cols != null && cols.length > 0);
        }
    }

    private final static class IsLOBColumnGenerator extends TokenGenerator {

        public static final String TOKEN = "islobcol";

        public void generateToken(TokenContext context) {

        }

        /**
         * Returns true as soon as any listed column is a LOB column; non-descriptor objects, or
         * descriptors whose columns are not LOB columns, give false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof LOBDescriptor) {
                LOBDescriptor lob = (LOBDescriptor)context.getObject();
                DBObjectID[] cols = lob.getColumns();
                for (DBObjectID colID : cols) {
                    if (LOBDescriptor.isLOBColumn(colID))
                        return true;
                }
            }
            return false;
        }
    }

    private final static class PartitionsNotEmptyGenerator extends TokenGenerator {

        public static final String TOKEN = "partitionsnotempty";

        public void generateToken(TokenContext context) {

        }

        /**
         * True when the partition definition holds at least one partition; any other object type
         * gives false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof OracleTablePartitions) {
                OracleTablePartitions otp = (OracleTablePartitions)context.getObject();
                return (otp != null && otp.getPartitions().length > 0);
            }
            return false;
        }
    }

    private final static class HasTablespacesGenerator extends TokenGenerator {

        public static final String TOKEN = "hastablespaces";

        public void generateToken(TokenContext context) {

        }

        /**
         * True when at least one tablespace is listed for hash partition quantities; any other
         * object gives false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof OracleTablePartitions) {
                OracleTablePartitions otp = (OracleTablePartitions)context.getObject();
                return (otp != null && otp.getHashQuantityTablespaces().length > 0);
            }
            return false;
        }
    }

    private final static class HasPartitionsGenerator extends TokenGenerator {

        public static final String TOKEN = "hasPartitions";

        public void generateToken(TokenContext context) {

        }

        /**
         * Reads the table's "OracleTablePartitions" property; a missing property or an empty
         * partition array gives false, as does any object that is not a Table.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Table) {
                OracleTablePartitions otp = (OracleTablePartitions)((Table)context.getObject()).getProperty("OracleTablePartitions");
                return (otp != null && otp.getPartitions().length > 0);
            }
            return false;
        }
    }


    private final static class NeedOSPAlterTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "needOSPAlter";

        private NeedOSPAlterTokenGenerator(){
        }

        public void generateToken(TokenContext context) {

        }

        /**
         * Decides whether the attributes that can be altered in place changed. For a table, any
         * change to logging, percentUsed, initrans, maxtrans or bufferMode counts, and so does a
         * percentFree change unless the table is index-organized. For an index the same six
         * properties count with no type check. Any other object gives false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Table) {
                PropertyHelper ph = new PropertyHelper();
                // Table type is read from the current object; thanks to short-circuit evaluation
                // it is only used when percentFree actually changed.
                Object tableType = ph.getPropertyValue(context.getObject(),
                                                       "properties/TableType");
                return (propHasChanged(context,
                                      "properties/OracleStorageProperties/logging") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/percentUsed") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/initrans") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/maxtrans") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/bufferMode") ||
                       (propHasChanged(context,
                                       "properties/OracleStorageProperties/percentFree") &&
                       !tableType.toString().equals("INDEX_ORGANIZED")));
            } else if (context.getObject() instanceof Index) {
                return (propHasChanged(context,
                                      "properties/OracleStorageProperties/logging") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/percentUsed") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/initrans") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/maxtrans") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/bufferMode") ||
                       propHasChanged(context,
                                      "properties/OracleStorageProperties/percentFree"));

            }
            return false;
        }
    }

    private final static class NeedOSPMoveTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "needOSPMove";
        /**
         * Lazily built set of property paths reported as altered; it is filled once and then
         * reused by every call on the shared instance.
         */
        private TreeSet<String> m_props;

        private NeedOSPMoveTokenGenerator(){
        }

        public void generateToken(TokenContext context) {

        }

        /**
         * True when an extent or freelist property changed, since those need a move instead of an
         * in-place alter. For tables, a percentFree change also counts when the table is
         * index-organized. A heap table with only percentFree changed therefore gets false here
         * and true from needOSPAlter, while an index-organized table gets the reverse.
         */
        public Object evaluateToken(TokenContext context) {
            boolean needsMove =
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                            "initialExtent")) ||
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                     "nextExtent")) ||
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                     "maxExtent")) ||
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                     "percentIncrease")) ||
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                    "freelists")) ||
                propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                    "freelistGroups"));
            if (context.getObject() instanceof Table) {
                PropertyHelper ph = new PropertyHelper();
                // The type is built from the TableType enum's string form, whereas needOSPAlter
                // compares against a string literal.
                Object tableType = ph.getPropertyValue(context.getObject(),
                                                       Property.createPath("properties", "TableType"));
                return (needsMove ||
                        (propHasChanged(context, Property.createPath("properties", "OracleStorageProperties",
                                                                     "percentFree")) &&
                        tableType.toString().equals(Table.TableType.INDEX_ORGANIZED.toString())));
            } else {
                return needsMove;
            }
        }
        
        /**
         * Lists the six extent and freelist paths; percentFree is not among them even though
         * evaluateToken can answer true for it. The returned set is the cached TreeSet itself.
         */
        public Collection<String> getPropertiesAltered(String type, DBObjectProvider pro) {
        if (m_props==null) {
            m_props=new TreeSet<String>();
            m_props.add(Property.createPath("properties", "OracleStorageProperties","initialExtent"));
            m_props.add(Property.createPath("properties", "OracleStorageProperties","nextExtent"));
            m_props.add(Property.createPath("properties", "OracleStorageProperties","maxExtent"));
            m_props.add(Property.createPath("properties", "OracleStorageProperties","percentIncrease"));
            m_props.add(Property.createPath("properties", "OracleStorageProperties","freelists"));
            m_props.add(Property.createPath("properties", "OracleStorageProperties","freelistGroups"));
        }
        return m_props;
    }

    }

    private final static class NeedIndexPartitionModTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "needIPMod";

        private NeedIndexPartitionModTokenGenerator(){
        }

        public void generateToken(TokenContext context) {

        }

        /**
         * Checks index partition attributes with paths relative to the partition object, without a
         * "properties/" prefix. Any changed segment attribute from logging through freelistGroups,
         * including minExtent, or a keyCompression change, makes this true.
         */
        public Object evaluateToken(TokenContext context) {
            return (propHasChanged(context,
                                   "segmentAttributes/logging") ||
                                       propHasChanged(context,
                                                      "segmentAttributes/initrans") ||
                    propHasChanged(context,
                                   "segmentAttributes/initialExtent") ||
                    propHasChanged(context,
                                   "segmentAttributes/nextExtent") ||
                    propHasChanged(context,
                                   "segmentAttributes/minExtent") ||
                    propHasChanged(context,
                                   "segmentAttributes/maxExtent") ||
                    propHasChanged(context,
                                   "segmentAttributes/percentIncrease") ||
                    propHasChanged(context,
                                   "segmentAttributes/freelists") ||
                    propHasChanged(context,
                                   "keyCompression") ||
                    propHasChanged(context,
                                   "segmentAttributes/freelistGroups"));
        }
    }

    private final static class NeedsRebuildIndexesModTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "needsRebuildIndexes";

        private NeedsRebuildIndexesModTokenGenerator(){
        }


        public void generateToken(TokenContext context) {

        }

        /**
         * True when logging, initrans or bufferMode changed under segmentAttributes, or when the
         * top-level percentFree, percentUsed or compression changed.
         */
        public Object evaluateToken(TokenContext context) {
            return propHasChanged(context, Property.createPath("segmentAttributes", "logging")) ||
                    propHasChanged(context, Property.createPath("segmentAttributes", "initrans")) ||
                    propHasChanged(context, Property.createPath("segmentAttributes", "bufferMode")) ||
                    propHasChanged(context, "percentFree") ||
                    propHasChanged(context, "percentUsed") ||
                    propHasChanged(context, "compression");
        }
    }

    private final static class MatViewLastDateGenerator extends TokenGenerator {
        public static final String TOKEN = "formatLastDate";

        /**
         * Writes the materialized view's last refresh time as year, month, day, hour (24-hour),
         * minute and second, separated by dots, using the JVM default time zone. A new formatter
         * is made on each call, so no formatter state is shared. Nothing is written when the date
         * is null or the object is another type.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof MaterializedView) {
                MaterializedView mv = (MaterializedView)context.getObject();
                if ((mv.getLastRefreshDate() != null)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                    context.append(sdf.format(mv.getLastRefreshDate()));
                }
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }

        /**
         * Marks lastRefreshDate as covered by this token.
         */
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("lastRefreshDate");
        }

    }


    private final static class PartitionValuesChangedTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "changedValues";

        private PartitionValuesChangedTokenGenerator(){
        }

        /**
         * Compares "values" on the context object with "values" on the Difference's original
         * object, using equals. Exactly one null side counts as changed and both null as
         * unchanged. The context must carry a Difference.
         */
        private boolean valuesHaveChanged(TokenContext context) {
            PropertyHelper ph = new PropertyHelper();
            Difference rs = context.getDifference();
            Object newVal =
                ph.getPropertyValue(context.getObject(),
                                  "values");
            Object oldVal =
                ph.getPropertyValue(rs.getOriginalObject(),
                                  "values");

            if (newVal != null && oldVal != null) {
                return !(newVal.equals(oldVal));
            } else if ((oldVal == null && newVal != null) ||
                       (oldVal != null && newVal == null)) {
                return true;
            } else {
                return false;
            }
        }

        public void generateToken(TokenContext context) {

        }

        public Object evaluateToken(TokenContext context) {
            return valuesHaveChanged(context);
        }
    }


    private final static class MatViewLogWithsGenerator extends TokenGenerator {
        public static final String TOKEN = "handleWiths";
     private Collection<String> m_props=null;

        /**
         * Builds a "WITH" clause from the log's options. Each Boolean flag counts only when it is
         * non-null and true, and the set's iteration order, not the order of the checks, decides
         * the order of the keywords. Column names containing a space are double-quoted; others are
         * written as is. With PRIMARY KEY set and columns A and "MY COL" the output is "\nWITH
         * PRIMARY KEY(A, "MY COL")", with no space before the list.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof MaterializedViewLog) {
                MaterializedViewLog mvl = (MaterializedViewLog)context.getObject();
                HashSet<String> withVals = new HashSet<String>();
                StringBuffer colBuff = new StringBuffer();
                
                if ((mvl.getObjectIdLogged() != null) && mvl.getObjectIdLogged())
                    withVals.add("OBJECT ID");
                if ((mvl.getPrimaryKeyLogged() != null) && mvl.getPrimaryKeyLogged())
                    withVals.add("PRIMARY KEY");
                if ((mvl.getRowidLogged() != null) && mvl.getRowidLogged())
                    withVals.add("ROWID");
                if ((mvl.getSequenceLogged() != null) && mvl.getSequenceLogged())
                    withVals.add("SEQUENCE");
                if ((mvl.getColumnIDs() != null) && mvl.getColumnIDs().length > 0) {
                    colBuff.append("(");
                    boolean notFirst = false;
                    for (int i = 0; i < mvl.getColumnIDs().length; i++) {
                        DBObjectID id = mvl.getColumnIDs()[i];                        
                        // A column that fails to resolve is skipped without leaving a separator;
                        // the parentheses are still written even if every column fails.
                        try {
                            DBObject obj = id.resolveID();
                            if (notFirst) {                            
                                colBuff.append(", ");
                            }
                            if (obj.getName().indexOf(" ") == -1) {
                                colBuff.append(obj.getName());
                            } else {
                                colBuff.append("\"").append(obj.getName()).append("\"");
                            }
                            notFirst = true;
                        } catch (DBException e) {
                        //Do Nothing - Just skip
                        }                        
                    }
                    colBuff.append(")");                    
                }

                // The clause is emitted only when there is at least one flag or a column list, so
                // a log with no options writes nothing.
                if (!withVals.isEmpty() || colBuff.length() > 0) {
                    boolean notFirst = false;
                    context.append("\nWITH ");
                    Iterator<String> valIter = withVals.iterator();
                    while (valIter.hasNext()) {
                        String withStatement = valIter.next();
                        if (notFirst) {
                            context.append(", ");
                        }
                        context.append(withStatement);
                        notFirst = true;
                    }
                    context.append(colBuff);
                }
            } else {
                return;
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }

        /**
         * Lists the log properties covered by this token; the set is built once and reused on the
         * shared instance.
         */
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
        if (m_props==null) {
            m_props=new TreeSet<String>();
            m_props.add("objectIdLogged");
            m_props.add("primaryKeyLogged");
            m_props.add("rowidLogged");
            m_props.add("sequenceLogged");
            m_props.add("columnIDs");
            m_props.add("newValues");
        }
        return m_props;
    }
    }

    private final static class MatViewLogAddWithsGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "handleAddWiths";
     private Collection<String> m_props=null;

        private MatViewLogAddWithsGenerator(){
        }

        /**
         * Builds the "ADD" clause for altering a log. Only flags that changed to true are added; a
         * flag switched off writes nothing. When columnIDs changed and the list is non-empty, the
         * whole current list is written, not just the new entries. newValues changed to true or
         * false adds INCLUDING or EXCLUDING NEW VALUES. For example, ROWID switched on plus
         * newValues switched on gives "\nADD ROWID INCLUDING NEW VALUES".
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof MaterializedViewLog) {
                MaterializedViewLog mvl = (MaterializedViewLog)context.getObject();
                HashSet<String> withVals = new HashSet<String>();
                StringBuffer colBuff = new StringBuffer();
                String newValues = null;
                if (propHasChangedToValue(context,
                                          "objectIdLogged",
                                          true)) {
                    withVals.add("OBJECT ID");
                }
                if (propHasChangedToValue(context,
                                          "primaryKeyLogged",
                                          true)) {
                    withVals.add("PRIMARY KEY");
                }
                if (propHasChangedToValue(context,
                                          "rowidLogged",
                                          true)) {
                    withVals.add("ROWID");
                }
                if (propHasChangedToValue(context,
                                          "sequenceLogged",
                                          true)) {
                    withVals.add("SEQUENCE");
                }
                if (propHasChanged(context,
                                   "columnIDs") &&
                    mvl.getColumnIDs() != null && mvl.getColumnIDs().length > 0) {
                    colBuff.append("(");
                    boolean notFirst = false;
                    for (int i = 0; i < mvl.getColumnIDs().length; i++) {
                        DBObjectID id = mvl.getColumnIDs()[i];
                        try {
                            DBObject obj = id.resolveID();
                            if (notFirst) {
                                colBuff.append(", ");
                            }
                            if (obj.getName().indexOf(" ") == -1) {
                                colBuff.append(obj.getName());
                            } else {
                                colBuff.append("\"").append(obj.getName()).append("\"");
                            }
                            notFirst = true;
                        } catch (DBException e) {
                        //Do Nothing - Just skip
                        }                    
                    }
                    colBuff.append(")");                    
                }
                if (propHasChangedToValue(context,
                                          "newValues",
                                          true)) {
                    newValues = " INCLUDING NEW VALUES";
                } else if (propHasChangedToValue(context,
                                                 "newValues",
                                                 false)) {
                    newValues = " EXCLUDING NEW VALUES";
                }
                // The keyword is written only when at least one flag, column list or new-values
                // clause was found, so an unchanged log produces no text.
                if (!withVals.isEmpty() || colBuff.length() > 0 ||
                    newValues != null) {
                    boolean notFirst = false;
                    context.append("\nADD ");
                    Iterator<String> valIter = withVals.iterator();
                    while (valIter.hasNext()) {
                        String withStatement = valIter.next();
                        if (notFirst) {
                            context.append(", ");
                        }
                        context.append(withStatement);
                        notFirst = true;
                    }
                    context.append(colBuff);
                    if (newValues != null)
                        context.append(newValues);
                }
            } else {
                return;
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }

        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
        if (m_props==null) {
            m_props=new TreeSet<String>();
            m_props.add("objectIdLogged");
            m_props.add("primaryKeyLogged");
            m_props.add("rowidLogged");
            m_props.add("sequenceLogged");
            m_props.add("columnIDs");
            m_props.add("newValues");
        }
        return m_props;
    }
    }

    private final static class TriggerEventsListGenerator extends TokenGenerator {
        public static final String TOKEN = "handleTrgEvents";


        /**
         * Joins trigger events with " OR ". An UPDATE event is followed by " OF " and the
         * trigger's column names separated by commas. Events INSERT and UPDATE with columns A and
         * B give "INSERT OR UPDATE OF A,B". A trigger with no events writes nothing.
         */
        public void generateToken(TokenContext context) {
            boolean isFirst = true;
            if (context.getObject() instanceof Trigger) {
                Trigger trg = (Trigger)context.getObject();
                if (trg.getEvents() != null && trg.getEvents().length > 0) {
                    for (String event : trg.getEvents()) {
                        if (!isFirst) { context.append(" OR ");}
                        context.append(event);
                        DBObjectID[] colIDs = trg.getColumnIDs();
                        if ("UPDATE".equals(event) && colIDs!=null)
                            for (int i = 0; i < colIDs.length; i++) {
                                context.append(i==0?" OF ":",");
                                context.append(DBUtil.getDBObjectName(colIDs[i]));
                            }
                        isFirst = false;
                    }
                }
            } else {
                return;
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }

        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("events");
        }
    }

    private final static class SyntaxFromSourceGenerator extends TokenGenerator {
        public static final String TOKEN = "getSyntaxFromSource";
        public static final String ALTER = "ALTER";

        /**
         * For PL/SQL objects with non-empty source, writes the source from the object's
         * interrogator. Evolved types go through buildEvolvedTypeSource; everything else goes
         * through buildSource.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof PlSql) {
                PlSqlInterrogator pi = null;
                String source = getSource(context);
                if (source != null && !source.equals("")) {
                    PlSql pls = (PlSql)context.getObject();
                    pi = pls.getSourceInterrogator();
                    if (pi.isEvolvedType()) {
                        context.append(buildEvolvedTypeSource(context,pi));
                    } else {
                        context.append(buildSource(pi));
                    }
                } else {
                    return;
                }


            } else {
                return;
            }
        }

        /**
         * True only for a PL/SQL object whose source is non-null and non-empty, the same test
         * generateToken applies before writing.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof PlSql) {
                String source = getSource(context);
                return (!(source == null || source.equals("")));
            } else {
                return false;
            }
        }

        private String getSource(TokenContext context){
            String source = null;
            PlSql pls = (PlSql)context.getObject();
            source=pls.getSource();
            return source;
        }

        /**
         * When the type's schema differs from the provider's default schema, the text is rebuilt
         * from the root's child fragments. For ALTER statements, code tokens are joined with
         * single spaces up to the next ALTER keyword, and the third token is prefixed with the
         * schema object's string form and a dot. TYPE_SPEC fragments are copied from a later token
         * to the end. With the same schema it falls back to buildSource. A DBException is logged
         * with an empty message, and whatever was built so far is returned.
         */
        private String buildEvolvedTypeSource(TokenContext context, PlSqlInterrogator pi) {
            StringBuffer srcBuff = new StringBuffer();
            try {
                Schema defaultSchema = context.getProvider().getDefaultSchema();
                PropertyHelper ph = new PropertyHelper();
                Schema ctxtSchema = (Schema)ph.getPropertyValue(context.getObject(), "schema");
                //If the default schema is the same as the Schema for the type
                //then simply access the source from the statement
                if (!defaultSchema.getName().equals(ctxtSchema.getName())) {
                    PlSqlFragment pf = pi.getRoot();
                    for (PlSqlFragment frag : pf.getChildren()) {
                        if (frag.getFramentType().equals(PlSqlFragment.Type.TYPE_SPEC) ||
                            frag.getFramentType().equals(PlSqlFragment.Type.TYPE_ALTER_STATEMENT)) {
                            PlSqlToken currToken = frag.getFirstToken();
                            int counter = 1;
                            if (frag.getFramentType().equals(PlSqlFragment.Type.TYPE_ALTER_STATEMENT)) {
                                srcBuff.append("\n");
                                srcBuff.append(currToken.getSource());
                                while (currToken.getNextCodeToken() != null) {
                                    currToken = currToken.getNextCodeToken();
                                    if(currToken.getSource().equalsIgnoreCase(ALTER))
                                        break;
                                    srcBuff.append(" ");
                                    // counter is 2 on the third token of the statement (the first
                                    // token was appended before the loop), which is the one that
                                    // gets the schema prefix.
                                    if(counter==2)
                                        srcBuff.append(ctxtSchema+"."+currToken.getSource());
                                    else
                                        srcBuff.append(currToken.getSource());
                                    counter++;
                                }
                            } else {
                                // Skips the first token and the next two code tokens, then copies
                                // the fragment source from that token's start offset to the end.
                                PlSqlToken codeStart = currToken.getNextCodeToken(2);
                                int codeStartIndx = codeStart.getStart();
                                srcBuff.append(frag.getSource().substring(codeStartIndx,
                                                                          frag.getSource().length()));
                            }
                        }
                    }
                } else {
                    srcBuff.append(buildSource(pi));
                }
            } catch (DBException e) {
                DBLog.log("");
            }
            return srcBuff.toString();
        }

        /**
         * Returns the root source starting at the second code token after the first token, with
         * offsets taken relative to the first token's start. If the token after the first counted
         * one matches ".", the start moves two tokens further. For the tokens TYPE s . t AS the
         * result starts at AS, and for TYPE t AS it also starts at AS. If there are too few tokens
         * it returns null.
         */
        private String buildSource(PlSqlInterrogator pi) {
            int startAt = 2;
            int tokenCount = 0;
            String src = null;
            PlSqlFragment pf = pi.getRoot();
            PlSqlToken currToken = pf.getFirstToken();
            while (currToken.getNextCodeToken() != null) {
                currToken = currToken.getNextCodeToken();
                tokenCount++;
                if (tokenCount >= startAt) {
                    int startIndx =
                        currToken.getStart() - pf.getFirstToken().getStart();
                    src = pf.getSource().substring(startIndx,
                                                   pf.getSource().length());
                    break;
                } else if ((tokenCount == 1) &&
                           currToken.getNextCodeToken().matches(".")) {
                    startAt+=2;
                }
            }
            return src;
        }
    }

    private final static class CodeExistsTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "codeExists";

        public void generateToken(TokenContext context) {
        }

        /**
         * True only for a trigger whose code is non-null and non-empty.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Trigger) {
                Trigger trg = (Trigger)context.getObject();
                String code = trg.getCode();
                return (code!=null && !code.equals(""));
            } else {
                return false;
            }
        }
    }

    private final static class DropAndRecreateConTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "needDropAndRecreateConstraint";

        private DropAndRecreateConTokenGenerator(){
        }

        public void generateToken(TokenContext context) {            
        }

        /**
         * Ignores differences in enabled and name, then answers whether anything else on the
         * constraint differs. Renaming or enabling a constraint alone therefore gives false, while
         * any other change gives true. The context must carry a Difference.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Constraint) {
                Difference rs = context.getDifference();
                // The filter matches on the part of each path after its first slash, so
                // "properties/enabled" is filtered as "enabled".
                PropertyFilter df = new PropertyFilter();
                df.addFilterProp("enabled");
                df.addFilterProp("name");
                Difference filtered = rs.getFilteredDifference(df);
                return !filtered.isSame();
            } else {
                return false;
            }
        }
    }

    private final static class TrgOldAsExistsTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "refOldAsExists";

        public void generateToken(TokenContext context) {
        }

        /**
         * True when the trigger has a non-empty REFERENCING OLD alias.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Trigger) {
                Trigger trg = (Trigger)context.getObject();
                String oldAs = trg.getReferencingOldAs();
                return (oldAs!=null && !oldAs.equals(""));
            } else {
                return false;
            }
        }
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("referencingOldAs");
        }
    }

    private final static class TrgNewAsExistsTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "refNewAsExists";

        public void generateToken(TokenContext context) {
        }

        /**
         * True when the trigger has a non-empty REFERENCING NEW alias.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof Trigger) {
                Trigger trg = (Trigger)context.getObject();
                String newAs = trg.getReferencingNewAs();
                return (newAs!=null && !newAs.equals(""));
            } else {
                return false;
            }
        }
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("referencingNewAs");
        }
    }

    private final static class BodySourceTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "getBodySource";

        /**
         * Appends the whole root fragment source of the body interrogator for a package or complex
         * type. Other PL/SQL objects have no body source, so nothing is written for them.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof PlSql) {
                PlSqlInterrogator pi = null;
                String source = getBodySource(context);
                if (source != null && !source.equals("")) {
                    if (context.getObject() instanceof oracle.javatools.db.Package) {
                        oracle.javatools.db.Package pkg =
                            (oracle.javatools.db.Package)context.getObject();
                        pi = pkg.getBodySourceInterrogator();
                    } else if (context.getObject() instanceof ComplexType) {
                        ComplexType typ = (ComplexType)context.getObject();
                        pi = typ.getBodySourceInterrogator();
                    }
                    PlSqlFragment pf = pi.getRoot();
                    context.append(pf.getSource());
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        /**
         * True only for packages and complex types whose body source is non-null and non-empty.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof oracle.javatools.db.Package ||
                context.getObject() instanceof ComplexType) {
                String source = getBodySource(context);
                return (!(source == null || source.equals("")));
            } else {
                return false;
            }
        }

        private String getBodySource(TokenContext context) {
            String source = null;
            if (context.getObject() instanceof oracle.javatools.db.Package) {
                oracle.javatools.db.Package pkg =
                    (oracle.javatools.db.Package)context.getObject();
                source = pkg.getBodySource();
            } else if (context.getObject() instanceof ComplexType) {
                ComplexType typ = (ComplexType)context.getObject();
                source = typ.getBodySource();
            }
            return source;
        }
    }

    private final static class DBLinkHostExistsTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "hostExists";

        public void generateToken(TokenContext context) {
        }

        /**
         * True for a database link with a non-empty host; anything else gives false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof DatabaseLink) {
                DatabaseLink dblink = (DatabaseLink)context.getObject();
                String host = dblink.getHost();
                return (host!=null && !host.equals(""));
            } else {
                return false;
            }
        }
    }

    private final static class XMLSchemaTextTokenGenerator extends TokenGenerator {
        public static final String TOKEN = "schemaText";

        /**
         * Doubles each single quote so the schema text can sit inside a SQL string literal; "it's"
         * becomes "it''s". Null or empty text writes nothing.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof XMLSchema) {
                XMLSchema xs = (XMLSchema)context.getObject();
                if (xs.getSchemaText() != null && xs.getSchemaText().length() > 0) {
                    context.append(xs.getSchemaText().replaceAll("'","''"));
                }
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("schemaText");
        }
    }

    private final static class TriggerKeyWordGenerator extends TokenGenerator {
        public static final String TOKEN = "triggerKeyWord";
        public static final String TRIGGER = "TRIGGER";

        /**
         * Writes the first token of the trigger's parsed source, keeping its text as written, or
         * the literal TRIGGER when the interrogator has no root fragment.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof Trigger) {
                Trigger trigger = (Trigger)context.getObject();
                PlSqlInterrogator pi = trigger.getSourceInterrogator();
                PlSqlFragment pf = pi.getRoot();
                if (pf!=null) {
                    PlSqlToken keywordToken = pf.getFirstToken();
                    context.append(keywordToken.getSource());
                } else {
                    context.append(TRIGGER);
                }
            }
        }

        public Object evaluateToken(TokenContext context) {
            return true;
        }
    }
    private static class QuotedCommentGenerator extends TokenGenerator {
        private static final String TOKEN="quotedComment";
        /**
         * Writes the comment as a SQL string literal with inner quotes doubled, so "can't" becomes
         * 'can''t'. A null or empty comment writes the empty literal '' instead of nothing.
         */
        public void generateToken(TokenContext context) {
            String c=getComment(context);
            if (ModelUtil.hasLength(c)) {
                context.append("'");
                context.append(c.replaceAll("'","''"));
                context.append("'");
            } else {
                context.append("''");
            }
        }

        /**
         * Reads the "Comment" property of any DBObject; other objects give null.
         */
        private String getComment(TokenContext context) {
            String retval=null;
            Object c=context.getObject();
            if (c instanceof DBObject) {
                retval=(String)((DBObject)c).getProperty("Comment");
            }
            return retval;
        }

        public Object evaluateToken(TokenContext context) {
            String comment=getComment(context);
            return ModelUtil.hasLength(comment);
        }
        
        @Override
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList(Property.createPath("properties","Comment"));
        }
    }



    /**
     * Token generator to build the path for a FileSpecification using the
     * separator found in its directory
     *
     */
    private static class FileSpecPathGenerator extends TokenGenerator {
        public static final String TOKEN = "filePath";

        /**
         * Writes the directory and the file name joined by a backslash when the directory contains
         * one, or by "/" otherwise. Directory "/u01/data" with name "f.dbf" gives
         * "/u01/data/f.dbf"; with no directory only the name is written.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof FileSpecification) {
                FileSpecification file = (FileSpecification)context.getObject();
                String separator = "/";
                if (file.getDirectory() != null && file.getDirectory().indexOf("\\") !=-1)
                    separator = "\\";
                
                if (file.getDirectory() != null)
                    context.append(file.getDirectory()+separator);
                
                context.append(file.getName());
            }
        }

        public Object evaluateToken(TokenContext context) {
            return null;
        }
        
        /**
         * Marks name and directory as covered by this token.
         */
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("name","directory");
        }
    }
    
    private static class OldFileSpecPathGenerator extends TokenGenerator {
        public static final String TOKEN = "originalFilePath";

        /**
         * Same path building as filePath, but taken from the Difference's original object, so
         * together with filePath a template can write the path before and after the change. The
         * context must carry a Difference.
         */
        public void generateToken(TokenContext context) {
            if (context.getObject() instanceof FileSpecification) {
                Difference diff = context.getDifference();
                FileSpecification file = (FileSpecification)diff.getOriginalObject();
                String separator = "/";
                if (file.getDirectory() != null && file.getDirectory().indexOf("\\") !=-1)
                    separator = "\\";
                
                if (file.getDirectory() != null)
                    context.append(file.getDirectory()+separator);
                
                context.append(file.getName());
            }
        }

        public Object evaluateToken(TokenContext context) {
            return null;
        }
        
        public Collection<String> getPropertiesProcessed(String type, DBObjectProvider pro) {
            return Arrays.asList("name","directory");
        }
    }
    
    private final static class FileDiffersTokenGenerator extends AlterTokenGenerator {
        public static final String TOKEN = "pathDiffers";

        private FileDiffersTokenGenerator(){
        }

        public void generateToken(TokenContext context) {            
        }

        /**
         * True when a file specification's name or directory changed; any other object gives
         * false.
         */
        public Object evaluateToken(TokenContext context) {
            if (context.getObject() instanceof FileSpecification) {
                return propHasChanged(context, "name") || propHasChanged(context, "directory");
            } else {
                return false;
            }
        }
        
        /**
         * Reports name and directory as the properties this alter handles.
         */
        public Collection<String> getPropertiesAltered(String type, DBObjectProvider pro) {
            return Arrays.asList("name","directory");
        }
    }
    
    /**
     * Property filter used to filter a Difference from comparing two objects
     *
     */
    public static class PropertyFilter implements DifferenceFilter {
        HashSet<String> m_propsToFilter = new HashSet<String>();

        public PropertyFilter() {
            super();
        }

        public void addFilterProp(String prop) {
            m_propsToFilter.add(prop);
        }

        /**
         * Only the text up to the first slash is removed, so "a/b/c" is checked as "b/c" and will
         * not match a filter entry "c".
         */
        public boolean isFilteredProperty(Difference diff, String prop) {
            if (prop.indexOf("/")!= -1) {
                prop = prop.substring(prop.indexOf("/")+1);
            }
            return m_propsToFilter.contains(prop);
        }
    }
    

    /**
     * Looks up the instance cached in DBCore under this class. When none is cached, it creates
     * one, which builds the generator map, and stores it so later calls reuse the same object.
     */
    public static OracleDDLSupport getInstance() {
        DBCore core=DBCore.getInstance();
        OracleDDLSupport retval = (OracleDDLSupport)core.get(OracleDDLSupport.class);
        if (retval == null) {
            retval = new OracleDDLSupport();
            core.put(retval);
        }
        return retval;
    }

}
