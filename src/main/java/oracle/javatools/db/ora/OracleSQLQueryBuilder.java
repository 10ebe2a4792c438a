/*
 * Turns Oracle SQL query text, or an already declarative query, into the SQLQuery object model.
 * Text is parsed by the PL/SQL SqlDriver into a tree of query blocks. Each FROM entry, select
 * item, WHERE, CONNECT BY, GROUP BY/HAVING and ORDER BY term then becomes SQLFragment objects,
 * with tables, columns and functions resolved through the DBObjectProvider. createFragment is the
 * central dispatcher that every clause builder calls recursively. Subqueries get their own builder
 * linked to the enclosing one, so inner column references can resolve outer aliases. Each parse
 * stores its text in a static field that later join-keyword checks read by offset, so parsing must
 * come before any tree walk that consults it.
 */
package oracle.javatools.db.ora;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBArb;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.ReferenceID;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.ViewColumn;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.ora.sxml.SQLFragmentSXMLGenerator;
import oracle.javatools.db.plsql.PlSqlToken;
import oracle.javatools.db.plsql.PlSqlTokenizer;
import oracle.javatools.db.sql.AbstractSQLQuery;
import oracle.javatools.db.sql.AbstractSQLQueryBuilder;
import oracle.javatools.db.sql.ArithmeticOperation;
import oracle.javatools.db.sql.CaseStatement;
import oracle.javatools.db.sql.ColumnKeywordUsage;
import oracle.javatools.db.sql.ColumnUsage;
import oracle.javatools.db.sql.Comparison;
import oracle.javatools.db.sql.DBObjectUsage;
import oracle.javatools.db.sql.DataMiningFunction;
import oracle.javatools.db.sql.ExpressionList;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.FromObjectUsage;
import oracle.javatools.db.sql.Function;
import oracle.javatools.db.sql.FunctionDefinition;
import oracle.javatools.db.sql.FunctionUsage;
import oracle.javatools.db.sql.GroupByExpression;
import oracle.javatools.db.sql.GroupByObject;
import oracle.javatools.db.sql.HierarchicalQueryObject;
import oracle.javatools.db.sql.InvalidAliasException;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.NonDeclarativeSQLQuery;
import oracle.javatools.db.sql.OnJoinCondition;
import oracle.javatools.db.sql.OrderByObject;
import oracle.javatools.db.sql.PlSqlUsage;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLParseException;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryClauseException;
import oracle.javatools.db.sql.SQLQueryException;
import oracle.javatools.db.sql.SQLQueryOwner;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.db.sql.SelectObjectUsage;
import oracle.javatools.db.sql.SetOperation;
import oracle.javatools.db.sql.SimpleSQLFragment;
import oracle.javatools.db.sql.SynonymUsage;
import oracle.javatools.db.sql.UsingJoinCondition;
import oracle.javatools.db.sql.WhereObject;
import oracle.javatools.db.sql.WindowFunction;
import oracle.javatools.parser.plsql.PlsqlParser;
import oracle.javatools.parser.plsql.data.PlsqlError;
import oracle.javatools.parser.plsql.data.PlsqlNode;
import oracle.javatools.parser.plsql.data.PlsqlRoot;
import oracle.javatools.parser.plsql.data.SqlExpression;
import oracle.javatools.parser.plsql.data.SqlOperators;
import oracle.javatools.parser.plsql.symtab.SqlAjndef;
import oracle.javatools.parser.plsql.symtab.SqlColdef;
import oracle.javatools.parser.plsql.symtab.SqlFrodef;
import oracle.javatools.parser.plsql.symtab.SqlGbydef;
import oracle.javatools.parser.plsql.symtab.SqlHqcdef;
import oracle.javatools.parser.plsql.symtab.SqlOdmCost;
import oracle.javatools.parser.plsql.symtab.SqlOdmModel;
import oracle.javatools.parser.plsql.symtab.SqlOdmdef;
import oracle.javatools.parser.plsql.symtab.SqlOpndef;
import oracle.javatools.parser.plsql.symtab.SqlOptdef;
import oracle.javatools.parser.plsql.symtab.SqlOrddef;
import oracle.javatools.parser.plsql.symtab.SqlPvtdef;
import oracle.javatools.parser.plsql.symtab.SqlQbcdef;
import oracle.javatools.parser.plsql.symtab.SqlSeldef;
import oracle.javatools.parser.plsql.symtab.SqlStrdef;
import oracle.javatools.parser.plsql.symtab.SqlTypdef;
import oracle.javatools.parser.plsql.symtab.SqlXmtdef;
import oracle.javatools.parser.plsql.syntax.SqlDriver;
import oracle.javatools.util.ModelUtil;

/**
 * Keeps the query being built in the inherited m_query, and each build replaces it, so one
 * instance builds one query at a time. Failures are reported as SQLQueryException; while the FROM
 * list and select list are processed, several errors are chained into one exception.
 */
public class OracleSQLQueryBuilder
        extends AbstractSQLQueryBuilder
        implements SQLQueryBuilder
{

    //The funcs object and its methods
    private static OracleFunctions s_funcs;

    /**
     * Builder of the enclosing query when this one was created for a subquery, null at the top
     * level. findFromObject walks this chain outward, so a reference to an outer table alias
     * resolves from the nearest enclosing query that has it.
     */
    private OracleSQLQueryBuilder m_parentBuilder;

    /**
     * Static, so every builder shares it. parseQueryString stores each text it parses here, and
     * hasToken compares offsets taken from a parse tree against it. That only lines up while this
     * still holds the text the current tree was parsed from.
     */
    private static String m_originalSQL = null;

    /**
     * Constructs a SQLQueryBuilder that can be in turn mined for the
     * "from" objects in the query.  The <i>provider</i> must be provided (it is
     * used to resolve DB Objects in the query, e.g. table names, columns, and functions).
     *
     * @param pro the provider to use to resolve objects
     * @param defaultSchema The default Schema to use to resolve non-qualified objects
     */
    public OracleSQLQueryBuilder(DBObjectProvider pro, Schema defaultSchema)
    {
        super(pro, defaultSchema);
    }

    /**
     * Builds the given query, either by loading a declarative query or by
     * parsing the query text.
     *
     * @param query     the query to build
     * @throws SQLQueryException if the query text does not parse as a SQL query
     */
    public void buildQuery(SQLQuery query) throws SQLQueryException
    {
        DBObject parent = query.getParent();

        // If the parent is a subquery in a FROM clause, then let's
        // use its parent's Schema context if we can find it.
        Schema schema = DBUtil.getSchema(parent);
        // A schema found from the parent replaces the constructor's default schema, and the field
        // keeps it for later builds too, so a query nested under an object in another schema
        // resolves unqualified names there.
        if (schema != null)
        {
            m_defaultSchema = schema;
        }
        // A declarative query already holds its object model, so it is validated and loaded
        // instead of re-parsed; anything else is rebuilt from its SQL text.
        if (query != null && query.isDeclarative())
        {
            m_query = (AbstractSQLQuery)query;
            validateQuery();
            loadQuery();
        }
        else
        {
            String queryText = query==null ? "":query.getSQLText();
            //The text of an empty query skeleton is treated as an empty string
            if (queryText.equals("SELECT \n    \nFROM \n    "))
            {
                queryText = "";
            }
            // Only a SQLQueryOwner parent is passed on to the text-based build; any other parent
            // kind is replaced by null.
            buildQuery(queryText, parent instanceof SQLQueryOwner ? (SQLQueryOwner)parent : null);
        }
    }

    /**
     * Builds a SQLQuery representation of the given <i>sql</i>.
     *
     * @param sql       the SQL query text
     * @param parent    the parent of the SQL query.  May be null if the parent is
     *                     not needed for resolving DB Objects
     * @throws SQLQueryException if the query text does not parse as a SQL query
     */
    protected void buildQueryImpl(String sql, SQLQueryOwner parent) throws SQLQueryException
    {
        // A fresh query replaces any previous result before anything else, so empty or null text
        // leaves an empty OracleSQLQuery and raises no exception.
        m_query = new OracleSQLQuery();
        if(ModelUtil.hasLength(sql))
        {
            // Syntax errors surface here as SQLParseException before any model is built. If the
            // text holds no query block, query is null, and the build below then yields a query
            // with only its parent set.
            SqlQbcdef query = getQueryRoot(sql);
            try
            {
                buildQuery(query, parent);
                // The source text is stored only on success; on failure the catch block stores it
                // on the fallback query instead.
                m_query.setQueryString(sql);
            }
            catch(SQLQueryException sqe)
            {
                // On failure, the FROM and select objects built so far move into a
                // NonDeclarativeSQLQuery together with the raw text, and the original error is
                // rethrown. A caller that catches the exception still finds a query that lists
                // whatever sources and columns did resolve.
                SQLQuery oldQuery = m_query;
                m_query = new NonDeclarativeSQLQuery();
                m_query.setFromObjects(oldQuery.getFromObjects());
                m_query.setSelectObjects(oldQuery.getSelectObjects());
                m_query.setQueryString(sql);
                throw sqe;
            }
        }
    }

    /**
     * Constructor used for subqueries, passes in the a query syntax tree from
     * a parent query.
     *
     * @param pro the provider to use to resolve objects
     * @param defaultSchema the schema to use to resolve objects if no schema is specified
     * @param query  root of query syntax tree
     * @param parent the query's parent
     * @throws SQLQueryException in the event of an invalid query
     */
    private OracleSQLQueryBuilder(DBObjectProvider pro, Schema defaultSchema,
                                  SqlQbcdef query, OracleSQLQueryBuilder parent)
            throws SQLQueryException
    {
        // The subquery is built inside the constructor, with the enclosing builder's current query
        // as its parent, so once construction returns, getSQLQuery holds the finished subquery.
        super(pro, defaultSchema);
        // Must be set before the build below, because column resolution inside the subquery walks
        // this link to reach the outer FROM aliases.
        m_parentBuilder = parent;
        buildQuery(query, m_parentBuilder.getSQLQuery());
    }

    /**
     * Converts one parsed query block into m_query in a fixed order. FROM entries come first so
     * the select list and later clauses can resolve columns against them, then the select items,
     * then WHERE, CONNECT BY, GROUP BY and ORDER BY, and finally aggregate validation. Errors from
     * FROM entries and select items are collected and thrown together; errors in the later clauses
     * propagate at once.
     */
    private void buildQuery(SqlQbcdef query, DBObject parent) throws SQLQueryException
    {
        m_query = new OracleSQLQuery();
        // A parent that is neither a query nor a query owner is treated as a caller error and
        // reported as IllegalArgumentException, not as a query error.
        if (parent != null && !(parent instanceof SQLQueryOwner) &&
            !(parent instanceof SQLQuery)) {
            throw new IllegalArgumentException(
                    "parent of a SQLQuery must be a SQLQuery or SQLQueryOwner");
        }
        // Without a parent, the default schema becomes the parent, which gives the query a schema
        // context for name resolution.
        m_query.setParent(parent==null ? m_defaultSchema : parent);
        SQLQueryException oops = null;
        SqlQbcdef current = query;
        // A null block, which getQueryRoot returns for text with no query in it, leaves the query
        // with no clauses at all.
        if(current != null)
        {
            m_query.setDistinct(current.isDistinct());
            m_query.setDistinctSource(current.getDistinctQualifierSource());
            SqlFrodef[] from = current.qbcfro;
            if(from == null)
            {
                SqlOpndef[] ops = (SqlOpndef[])current.getOperands();
                int type = current.getOperatorType();

                //select without a from clause
                oops = new SQLQueryException(DBArb.getString(29));

                //what about unions of select (without a from) statements?
                //neither union operator makes a difference for metadata purposes
                while(current.optopv != null)
                {
                    // Follows the first operand of each set operation down to a block with no
                    // further operands; that block's FROM and select list then stand for the whole
                    // compound query. The error created above stays pending, so the build still
                    // fails, but only after collecting objects from that block, and buildQueryImpl
                    // copies those objects into its fallback query.
                    current = (SqlQbcdef)current.optopv[0];
                }
                from = current.qbcfro;
                if(from == null)
                {
                    // If that block has no FROM either, nothing can be resolved, so the error is
                    // thrown at once.
                    throw oops;
                }
            }
            // Every FROM entry is attempted even after one fails, so a single exception chain can
            // report all unresolved sources. Entries that succeed are still added, and later
            // entries can refer to them.
            for(int i = 0; i < from.length; i++)
            {
                try
                {
                    FromObject newFrom = createFrom(from[i]);
                    addFromObject(newFrom);
                }
                catch(SQLQueryException sqe)
                {
                    // The first failure becomes the head of the chain, and later failures are
                    // attached to it with setNextException.
                    if(oops == null)
                    {
                        oops = sqe;
                    }
                    else
                    {
                        oops.setNextException(sqe);
                    }
                }
            }
            SqlSeldef[] select = current.qbcsel;
            // Select items are processed only after the whole FROM list, so their column
            // references can resolve against every source.
            for(int i = 0; i < select.length; i++)
            {
                try
                {
                    SelectObject obj = new SelectObject();
                    String alias = select[i].getSelnam();
                    obj.setAlias(alias);
                    obj.setUseAs(select[i].hasAs());
                    SqlOpndef thing = select[i].getSelopn();
                    // An item with no expression is reported using its alias.
                    if(thing == null)
                    {
                        throw new SQLQueryClauseException(obj, DBArb.format(
                            59, alias));
                    }
                    // A SelectObject as creating adds no extra FROM source, as a FromObject would,
                    // and does not allow select-alias lookup, which only an OrderByObject gets.
                    SQLFragment exp = createFragment(thing, obj, null);
                    obj.setExpression(exp);
                    // Aliases are checked with the same COLUMN naming rule used for FROM aliases;
                    // an empty alias skips the check.
                    if(ModelUtil.hasLength(alias) &&
                        !isValidName("COLUMN", alias))
                    {
                        throwException(new InvalidAliasException(obj));
                    }
                    addSelectObject(obj);
                }
                catch(SQLQueryException sqe)
                {
                    //Support views with * as the column expression and invalid types last
                    //Yes, the parent is either a View or Table object
                    if(parent instanceof Relation)
                    {
                        // For a view or table parent, a failing item is replaced by a placeholder
                        // whose expression is the literal null, so the select list keeps the
                        // length and order of the relation's columns. The alias is the item's
                        // alias, else its column base name, else a quoted one-based position, so
                        // an unnamed third item becomes "<column 3>". Unquoted names are
                        // upper-cased, as Oracle stores unquoted identifiers.
                        SelectObject obj = new SelectObject();
                        String name = select[i].getSelnam();
                        if(!ModelUtil.hasLength(name))
                        {
                            SqlOpndef thing = select[i].getSelopn();
                            name = thing.getColumnBaseName();
                        }
                        if(!ModelUtil.hasLength(name))
                        {
                            int j = i + 1;
                            name = "\"<column " + j + ">\"";
                        }
                        if (!name.startsWith("\""))
                            name = name.toUpperCase();
                        obj.setAlias(name);
                        SimpleSQLFragment exp = new SimpleSQLFragment("null");
                        obj.setExpression(exp);
                        addSelectObject(obj);
                    }
                    // The error is recorded even when a placeholder was added, so the build still
                    // fails after the loop.
                    if(oops == null)
                    {
                        oops = sqe;
                    }
                    else
                    {
                        oops.setNextException(sqe);
                    }
                }
            }
            // Reached only after both loops, so the chain holds every FROM and select problem.
            // When any of them failed, the later clauses are not built at all.
            if(oops != null)
            {
                //these are all within try catch SQLQueryException blocks
                //so we'll remove the ID of any children we created above
                removeTemporaryObjectIDs(m_query);

                throw oops;
            }

            //don't wrap the where object, don't care if exceptions are thrown
            SqlOptdef qbcwhr = current.qbcwhr;
            if(qbcwhr != null)
            {
                WhereObject whereObj = createWhere(qbcwhr);
                setWhereObject(whereObj);
            }
            SqlHqcdef hierarchicalQueryClause = current.qbchqc;
            if(hierarchicalQueryClause != null)
            {
                HierarchicalQueryObject connectBy = createHierarchicalQuery(current.qbchqc);
                setHierarchicalQueryObject(connectBy);
            }
            SqlGbydef groupby = current.qbcgbh;
            if(groupby != null)
            {
                // HAVING is given to the GROUP BY builder because it is stored on the
                // GroupByObject, so a HAVING without a GROUP BY is never converted.
                GroupByObject gbc = createGroupBy(groupby, current.qbchav);
                setGroupByObject(gbc);
            }
            SqlOrddef[] orderby = current.qbcord;
            if(orderby != null)
            {
                // ORDER BY terms are added in source order. Their column lookups may also match
                // select-list aliases, all of which exist by this point.
                for(int i = 0; i < orderby.length; i++)
                {
                    addOrderByObject(createOrderByObject(orderby[i]));
                }
            }
            // Runs last because it needs both the finished select list and the GROUP BY object.
            validateAggregatesAndGroupBy();
        }
    }

    /**
     * Rejects null or empty expression text before anything is parsed.
     */
    private void checkLength(String expression) throws SQLQueryException
    {
        if (!ModelUtil.hasLength(expression))
        {
            throwException(new SQLQueryException(DBArb.getString(26)));
        }
    }

    /**
     * Builds one ORDER BY term. The sort expression becomes a fragment owned by the new
     * OrderByObject, while the direction and NULLS ordering are kept as the source text the parser
     * returned for them.
     */
    private OrderByObject createOrderByObject(SqlOrddef orderby)
        throws SQLQueryException
    {
        String asc = orderby.getOrderByAscSource();
        String nullsLast = orderby.getOrderByNullsLastSource();
        SqlOpndef term = orderby.getOrderByTerm();
        OrderByObject obo = new OrderByObject();
        // With the OrderByObject as creating, a bare name that matches no column can fall back to
        // a select-list alias in createColumnUsage.
        SQLFragment frag = createFragment(term, obo, null);
        obo.setExpression(frag);
        obo.setOrder(asc);
        obo.setNullOrdering(nullsLast);
        return obo;
    }

    /**
     * Builds one FROM entry from its parse node, choosing the branch by what the node holds: a
     * plain table or an ANSI join when there is no subquery node, a nested query block, a TABLE
     * collection expression, or an XMLTABLE clause. A PIVOT clause on the node is attached
     * afterwards as raw text, whichever branch ran.
     */
    private FromObject createFrom(SqlFrodef sql) throws SQLQueryException
    {
        FromObject retval = null;
        SqlOpndef subquery = sql.getSubQuery();
        if(subquery == null)
        {
            retval = new FromObject();
            SqlAjndef join = sql.getAnsiJoin();
            if(join == null)
            {
                // An alias must pass the provider's COLUMN naming rule; an empty alias is allowed.
                String alias = sql.getTableAlias();
                retval.setAlias(alias);
                if(ModelUtil.hasLength(alias) &&
                    !isValidName("COLUMN", alias))
                {
                    throwException(new InvalidAliasException(retval));
                }
                String schema = sql.getSchemaName();
                String table = sql.getTableName();
                //DUAL is kept as plain text
                if(ModelUtil.hasLength(table) && table.equalsIgnoreCase("DUAL"))
                {
                    retval.setExpression(new SimpleSQLFragment(table));
                }
                else
                {
                    // Any text in networkAccess makes the entry an error naming both the table and
                    // that text, before any lookup is tried.
                    if(ModelUtil.hasLength(sql.networkAccess))
                    {
                        throwException(new SQLQueryException(DBArb.format(
                            36, table, sql.networkAccess)));
                    }
                    // The schema may be null here, in which case createRelationUsage looks in the
                    // default schema.
                    SQLFragment exp = createRelationUsage(schema, table);
                    if(exp == null)
                    {
                        throwException(new SQLQueryException(DBArb.format(
                            37, table)));
                    }
                    retval.setExpression(exp);
                }
            }
            else
            {
                JoinObject exp = new JoinObject();
                retval.setExpression(exp);
                //joinType is one of INNER LEFT RIGHT FULL CROSS
                int type = join.getJoinType();
                String joinType = null;
                switch(type)
                {
                    case 1:
                        joinType = "INNER";
                        break;
                    case 2:
                        joinType = "LEFT";
                        break;
                    case 3:
                        joinType = "RIGHT";
                        break;
                    case 4:
                        joinType = "FULL";
                        break;
                    case 5:
                        joinType = "CROSS";
                        break;
                }
                exp.setJoinType(joinType);

                //boolean for natural or not
                boolean natural = join.getNaturalJoin();
                exp.setNatural(natural);

                //stuff for query partition clauses
                SqlFrodef left = join.getJoinLeftTable();
                // Each side is itself built with createFrom, so nested joins recurse to any depth.
                // Each side also gets its own optional query partition clause, built with that
                // side's FromObject as creating.
                FromObject leftFrom = createFrom(left);
                ExpressionList leftPartitionBy = createQueryPartitionClause(left, leftFrom);
                exp.setLeftExpression(leftFrom);
                exp.setLeftPartitionBy(leftPartitionBy);
                SqlFrodef right = join.getJoinRightTable();
                FromObject rightFrom = createFrom(right);
                ExpressionList rightPartitionBy = createQueryPartitionClause(right, rightFrom);
                exp.setRightExpression(rightFrom);
                exp.setRightPartitionBy(rightPartitionBy);
                // These checks read the stored source text, so they are skipped when nothing has
                // been parsed yet.
                if (m_originalSQL!=null)
                {
                    if (joinType.equals("INNER"))
                    {
                        //the JOIN keyword is optional for inner joins, remember whether it was used
                        int startOffset = join.getStartOffset();
                        // hasToken reports whether INNER appears between the join's start offset
                        // and the next JOIN, and that result is what gets stored.
                        exp.setIncludeJoinKeyword(hasToken(startOffset, joinType, "JOIN"));
                    } else if (exp.isOuterJoin())
                    {
                        //check for the 'OUTER JOIN'
                        int startOffset = join.getStartOffset();
                        // For outer joins the stored flag is whether OUTER appears before the next
                        // JOIN, so LEFT OUTER JOIN gives true and LEFT JOIN gives false.
                        exp.setIncludeJoinKeyword(hasToken(startOffset, "OUTER", "JOIN"));
                    }
                }

                //get the condition (either a list-of-columns for USING, or an ON clause
                if(!joinType.equals("CROSS") && !natural)
                {
                    // The ON clause is built with this join's FromObject as creating.
                    // createColumnUsage then offers it as an extra source during lookups, because
                    // the entry has not yet been added to the query.
                    SqlOpndef onClause = join.getJoinOnClause();
                    if(onClause != null && onClause instanceof SqlOptdef)
                    {
                        //we use WhereObject to represent the ON content
                        //but we need to convert it to have the ON prefix
                        WhereObject w = createWhere((SqlOptdef)onClause, retval);
                        if (w != null)
                        {
                            OnJoinCondition on = (OnJoinCondition)w.copyTo(new OnJoinCondition());
                            exp.setCondition(on);
                        }
                    }
                    else
                    {
                        //resolve the columns
                        SqlColdef[] joinCols = join.getJoinColumns();
                        // USING columns are looked up only in the left and right sides; a name for
                        // which the lookup returns null is left out of the condition.
                        if(joinCols != null)
                        {
                            UsingJoinCondition using = new UsingJoinCondition();
                            exp.setCondition(using);
                            for(int i = 0; i < joinCols.length; i++)
                            {
                                String col = joinCols[i].getColumnBaseName();
                                FromObjectUsage cu = findColumnInFromObjects(col,
                                    new FromObject[] {leftFrom, rightFrom}, true, true, retval);
                                if (cu != null)
                                    using.addColumn(cu);
                            }
                        }
                    }
                }
            }
            ensureID(retval);
        }
        else if(subquery instanceof SqlQbcdef)
        {
            // The inline view is built by a nested builder linked to this one, so its column
            // references can also resolve aliases from this query and any outer ones.
            OracleSQLQueryBuilder builder = new OracleSQLQueryBuilder(m_provider,
                m_defaultSchema, (SqlQbcdef)subquery, this);
            SQLQuery sub = builder.getSQLQuery();
            if(sub == null)
            {
                throwException(new SQLQueryException(DBArb.getString(38)));
            }
            else
            {
                String alias = sql.getTableAlias();
                retval = new FromObject(sub, alias);
                if(ModelUtil.hasLength(alias) &&
                    !isValidName("COLUMN", alias))
                {
                    throwException(new InvalidAliasException(retval));
                }
            }
        }
        else if(subquery instanceof SqlOptdef || subquery instanceof SqlColdef)
        {
            SQLFragment[] arg = new SQLFragment[] {createFragment(subquery, retval, null)};
            // A collection expression is stored as a TABLE function call whose one argument is the
            // inner expression; findColumnInFromExpression unwraps it later when resolving
            // columns.
            SQLFragment funcFrag = getOracleFunctions().createFunction("TABLE", arg, "TABLE");
            String alias = sql.getTableAlias();
            retval = new FromObject(funcFrag, alias);
            if(ModelUtil.hasLength(alias) && !isValidName("COLUMN", alias))
            throwException(new InvalidAliasException(retval));
        }
        else if(subquery instanceof SqlXmtdef)
        {
            // XMLTABLE parameters are not modelled. The whole parameter text becomes one plain
            // fragment, and its column names are recovered later by re-parsing that text with
            // OracleXMLTableClauseProcessor.
            SQLFragment[] arg = new SQLFragment[] {
                new SimpleSQLFragment(((SqlXmtdef)subquery).getXmltableParams())
            };
            SQLFragment funcFrag = getOracleFunctions().createFunction("XMLTABLE", arg, "XMLTABLE");
            String alias = sql.getTableAlias();
            retval = new FromObject(funcFrag, alias);
            if(ModelUtil.hasLength(alias) &&
                !isValidName("COLUMN", alias))
            throwException(new InvalidAliasException(retval));
        }
        else
        {
            // It matches nothing else.
            throwException(new SQLQueryException(DBArb.getString(38)));
        }

        //handle the PIVOT clause
        SqlPvtdef pvtdef = sql.getPivot();
        // PIVOT text is kept word for word on whichever FromObject the branches produced.
        if (pvtdef!=null)
        {
            String pivotString = pvtdef.getPivotParams();
            SQLFragment pivotFrag = new SimpleSQLFragment(pivotString);
            retval.setPivotExpression(pivotFrag);
        }

        return retval;
    }

    /**
     * Builds the optional query partition clause for one side of a join. It returns null when that
     * side has no partition terms, so callers can pass the result straight to the join setters.
     */
    private ExpressionList createQueryPartitionClause(SqlFrodef sql, SQLFragment creating)
            throws SQLQueryException
    {
        ExpressionList retval = null;
        SqlGbydef fge = sql.getFromGroupingExprs();
        if(fge != null)
        {
            SqlOpndef[] exprs = fge.getGroupBySetTerms();
            if(exprs != null && exprs.length > 0)
            {
                retval = new ExpressionList();
                SQLFragment[] args = new SQLFragment[exprs.length];
                for(int i = 0; i < args.length; i++)
                {
                    args[i] = createFragment(exprs[i], creating, null);
                }
                retval.setArguments(args);
            }
        }
        return retval;
    }

    /**
     * Extends the inherited lookup for Oracle table functions. If the base class finds nothing, a
     * TABLE(...) source is searched through its first argument, recursively. An XMLTABLE source is
     * searched by listing the COLUMNS names its text declares. That match is an exact string
     * comparison, so colName must have the same case as the declared name. The result is a keyword
     * usage tied to the FromObject, not a resolved column.
     */
    @Override
    protected FromObjectUsage findColumnInFromExpression(final String colName, final SQLFragment exp,
                                          final boolean allowDuplicates, final FromObject from, final SQLFragment creating)
            throws SQLQueryException
    {
        FromObjectUsage found = super.findColumnInFromExpression(colName, exp, allowDuplicates, from, creating);
        if (found==null && exp instanceof Function)
        {
            if ("TABLE".equals(((Function)exp).getFunction()))
            {
                SQLFragment[] args = ((Function)exp).getArguments();
                if (args!=null && args.length>0)
                    found = findColumnInFromExpression(colName, args[0], allowDuplicates, from, creating);
            } else if ("XMLTABLE".equals(((Function)exp).getFunction()))
            {
                OracleXMLTableClauseProcessor p = new OracleXMLTableClauseProcessor();
                p.process(exp.getSQLText(), 0);
                if (p.getColumnNames().contains(colName))
                    found = new ColumnKeywordUsage(colName, from);
            }
        }

        return found;
    }

    /**
     * Searches the stored m_originalSQL from offset onward, ignoring case. If before occurs there,
     * the result is whether token appears ahead of its first occurrence; otherwise it is whether
     * the trimmed remainder starts with token. Example: with the text from offset reading " LEFT
     * OUTER JOIN d ON ...", token OUTER and before JOIN give true. An offset of zero or less, or
     * no stored text, gives false.
     */
    private boolean hasToken(int offset, String token, String before)
    {
        if (offset>0 && m_originalSQL!=null)
        {
            //this is super hokey, its looking for a string in a different
            //object model than it is resolving!
            before = before.toUpperCase();
            token = token.toUpperCase();
            String test = m_originalSQL.substring(offset).toUpperCase();
            if (ModelUtil.hasLength(before) && test.contains(before))
            {
                //optionally search in front of the beforeToken
                test = test.substring(0, test.indexOf(before));
                return test.contains(token);
            }
            // else it hopefully comes first
            return test.trim().startsWith(token);
        }
        return false;
    }

    private WhereObject createWhere(SqlOptdef sql)  throws SQLQueryException
    {
        return createWhere(sql, null);
    }

    /**
     * When the top operator is one WhereObject itself represents, each operand becomes a separate
     * fragment under that operator. Any other expression is wrapped whole as the WhereObject's
     * only fragment.
     */
    private WhereObject createWhere(SqlOptdef sql, SQLFragment creating)  throws SQLQueryException
    {
        WhereObject retval = null;
        int type = sql.getOperatorType();
        if(WhereObject.isWhereOperator(type))
        {
            SqlExpression[] operands = sql.getOperands();
            SQLFragment[] frags = new SQLFragment[operands.length];
            for(int i = 0; i < operands.length; i++)
            {
                frags[i] = createFragment((SqlOpndef)operands[i], creating, null);
            }
            retval = new WhereObject(frags, type);
        }
        else
        {
            retval = new WhereObject(createFragment(sql, creating, null));
        }
        return retval;
    }

    /**
     * CONNECT BY is always converted and START WITH only when present; startWithFirst and noCycle
     * are copied from the parse node into the constructor.
     */
    private HierarchicalQueryObject createHierarchicalQuery(SqlHqcdef hqc) throws SQLQueryException
    {
        HierarchicalQueryObject retval = new HierarchicalQueryObject(null, null,
            hqc.startWithFirst, hqc.noCycle);
        // The HierarchicalQueryObject serves as the creating fragment for both conditions.
        SQLFragment connectBy = createFragment(hqc.connectByClause, retval, null);
        retval.setConnectBy(connectBy);
        if(hqc.startWithClause != null)
        {
            SQLFragment startWith = createFragment(hqc.startWithClause, retval, null);
            retval.setStartWith(startWith);
        }

        return retval;
    }

    /**
     * Only a plain grouping list, list type 0, produces a GroupByObject; any other list type
     * returns null, and the caller stores that null. Each term must convert to a non-null
     * fragment. HAVING is attached only when it parsed as an operator expression.
     */
    private GroupByObject createGroupBy(SqlGbydef sql, SqlOpndef having)
    throws SQLQueryException
    {
        GroupByObject retval = null;
        int type = sql.getGroupByListType();
        if(type == 0)
        {
            retval = new GroupByObject();
            SqlOpndef[] gbs = sql.getGroupBySetTerms();
            SQLFragment[] frags = new SQLFragment[gbs.length];
            for(int i = 0; i < gbs.length; i++)
            {
                SQLFragment f = createFragment(gbs[i], retval, null);
                if(f != null)
                {
                    frags[i] = f;
                }
                else
                {
                    throwException(new SQLQueryException(
                        DBArb.getString(41)));
                }
            }
            retval.setExpressions(frags);
            if(having != null && having instanceof SqlOptdef)
            {
                WhereObject hv = createWhere((SqlOptdef)having);
                retval.setHaving(hv);
            }
        }
        return retval;
    }


    private FromObjectUsage createColumnUsage(SqlColdef columnDef) throws SQLQueryException
    {
        return createColumnUsage(columnDef, null);
    }

    /**
     * Resolves a possibly qualified identifier to a usage of a column in one of the FROM sources.
     * The dotted parts are gathered in the order user, table, then either the column or the column
     * and its attribute parts. Leading parts are taken off as a FROM alias, trying one part and
     * then two joined by a dot, and the first part left is the column name.
     */
    private FromObjectUsage createColumnUsage(SqlColdef columnDef, SQLFragment creating) throws SQLQueryException
    {
        Object result = null;
        List<String> bits = new ArrayList<String>();
        //this will match the syntax in SqlColdef, there is a getColumnName,
        //but we can get more information from the pieces we start with
        String user = columnDef.getColumnUserName();
        if(ModelUtil.hasLength(user))
        {
            bits.add(user);
        }
        String table = columnDef.getColumnTableName();
        if(ModelUtil.hasLength(table))
        {
            bits.add(table);
        }
        String col = columnDef.getColumnBaseName();
        if(col == null)
        {
            //if its null, then the column name part isn't
            //directly accessible, but we can still get
            //the name and the attributes from the array
            String[] ca = columnDef.getColumnAndAttributes();
            if(ca != null)
            {
                bits.addAll(Arrays.asList(ca));
            }
        }
        else if(ModelUtil.hasLength(col))
        {
            bits.add(col);
        }

        List<String> original = new ArrayList<String>(bits);

        //otherwise, we need to resolve its info
        int colindex = 0;
        // A FromObject passed as creating, such as a join whose ON clause is being built, is
        // offered as an extra source because it is not yet in the query.
        FromObject extraFrom = (creating instanceof FromObject)?(FromObject)creating:null;
        FromObject from = null;
        String parentName = null;
        // Example: HR.EMP.SAL gives the parts HR, EMP and SAL. If no source is named HR, HR.EMP is
        // tried; when that matches, colindex becomes 2 and SAL is the column. E.ADDR.CITY with
        // alias E resolves column ADDR and keeps CITY as an attribute.
        if(bits.size() > 1)
        {
            colindex++;
            parentName = bits.remove(0);

            from = findFromObject(parentName, extraFrom);

            if(from == null && bits.size() > 0)
            {
                //this happens when you use a schema name
                //And this is where it gets sticky. Is the token
                //a column or table, or quoted thing? We can't know at this point
                //so lets keep going and see what happens if nothing happens,
                //we'll report the column was bogus.
                parentName += "." + bits.get(0);
                from = findFromObject(parentName, extraFrom);
                if(from != null)
                {
                    colindex++;
                    bits.remove(0);
                }
            }

            if(from == null)
            {
                // A qualifier that names no source in this query or any enclosing one is an error,
                // reported with the longest qualifier tried.
                throwException(new SQLQueryException(
                    DBArb.format(44, parentName)));
            }
        }

        String colName = bits.remove(0);
        // Unquoted names are upper-cased and a name starting with a double quote is kept as
        // written, so sal becomes SAL.
        if(colName.charAt(0) != '"')
        {
            colName = colName.toUpperCase();
        }

        // A star becomes a keyword usage; from is null for a bare * and is the named source for a
        // qualified one.
        if(colName.equals("*"))
        {
            result = new ColumnKeywordUsage(colName, from);
        }
        else if(from == null)
        {
            // An unqualified name is searched in every FROM source plus the extra source.
            result = findColumnInFromObjects(colName, creating, new FromObject[]{extraFrom});
            if(result == null)
            {
                //Maybe it a name from the select clause
                if(creating instanceof OrderByObject) {
                    // Only ORDER BY may refer to a select-list alias, as in ORDER BY TOTAL after
                    // SUM(SAL) TOTAL. ensureID runs on the select object before the usage is
                    // created from it.
                    for(SelectObject select : m_query.getSelectObjects())
                    {
                        if(colName.equals(select.getName()))
                        {
                            ensureID(select);
                            result = new SelectObjectUsage(select, null);
                            break;
                        }

                    }
                }
                if(result == null){
                    throwException(new SQLQueryException(
                            DBArb.format(45, colName)));
                }
            }
        }
        else
        {
            // ensureID runs on the source before any usage that points at it is created.
            ensureID(from);
            SQLFragment exp = from.getExpression();
            // The lookup depends on what the qualified source holds: a table or view usage, an
            // inline view, a synonym, or any other expression, such as a TABLE or XMLTABLE
            // function.
            if(exp instanceof RelationUsage)
            {
                result = findColumnInRelation(colName, (RelationUsage)exp);
                if(result == null)
                {
                    throwException(new SQLQueryException(
                        DBArb.format(46, colName, parentName)));
                }
            }
            else if(exp instanceof SQLQuery)
            {
                result = findColumnInSubQuery(colName, (SQLQuery)exp);
                if(result == null)
                {
                    throwException(new SQLQueryException(
                        DBArb.format(48, colName)));
                }
            }
            else if (exp instanceof SynonymUsage)
            {
                //attempt to resolve the synonym
                SchemaObject obj = ((SynonymUsage)exp).getReferencedObject();
                // A synonym is searched through the relation it refers to, and any other target
                // leaves result null, which is reported as an error. A found usage is pointed at
                // this FromObject so it stays tied to the synonym's FROM entry.
                if (obj instanceof Relation)
                    result = findColumnInRelation(colName, (Relation)obj);
                if(result == null)
                {
                    throwException(new SQLQueryException(
                        DBArb.format(47, colName, parentName)));
                } else
                {
                    ((FromObjectUsage)result).setFromObjectID(from.getID());
                }
            }
            else
            {
                result = findColumnInFromExpression(colName, exp, false, from, creating);
                if(result == null)
                {
                    throwException(new SQLQueryException(
                        DBArb.format(33, colName, parentName)));
                }
            }
        }

        ((FromObjectUsage)result).setQualified(colindex > 0);

        //last thing, the remaining parts are attributes of the column
        if(result instanceof ColumnUsage)
        {
            // Parts left after the column name are attribute accesses on the column. Only a
            // ColumnUsage result keeps them; other kinds of usage drop them.
            if(bits.size() > 0)
            {
                ((ColumnUsage)result).setAttributes(bits.toArray(new String[bits.size()]));
            }
            // The outer-join flag from the parse node is copied onto the column usage.
            if(columnDef.colOuterJoin)
            {
                ((ColumnUsage)result).setOuterJoin(true);
            }
        }

        return (FromObjectUsage)result;
    }

    /**
     * Looks for a FROM alias in this query first, together with the extra source, then in each
     * enclosing builder working outward. The nearest match wins, so an inner alias hides an outer
     * one with the same name. The extra source is offered only at this level.
     */
    private FromObject findFromObject(String alias, FromObject creating)
    {
        FromObject from = getFromObject(alias, creating);
        if(from == null)
        {
            OracleSQLQueryBuilder parent = m_parentBuilder;
            while(parent != null && from == null)
            {
                from = parent.getFromObject(alias);
                parent = parent.m_parentBuilder;
            }
        }
        return from;
    }

    /**
     * Converts each non-null expression and drops null entries, so the result can be shorter than
     * the input; the context is passed on unchanged.
     */
    private SQLFragment[] createFragments(SqlExpression[] sql, SQLFragment creating, Object context)
        throws SQLQueryException
    {
        List retval = new ArrayList();
        for(int i = 0; i < sql.length; i++)
        {
            if(sql[i] != null)
            {
                retval.add(createFragment((SqlOpndef)sql[i], creating, context));
            }
        }
        return (SQLFragment[])retval.toArray(new SQLFragment[retval.size()]);
    }

    /**
     * Joins the user, table and column parts with dots, strips the leading dot, and looks the name
     * up as a function, package or type member. A placeholder ReferenceID from the fallback path
     * counts as not found, so only an existing object turns a failed column reference into a
     * FunctionUsage; otherwise the result is null.
     */
    private FunctionUsage createFunctionUsageFromSqlColdef(SqlColdef columnDef) {
        //Can we find this thing in the database?
        StringBuffer sb = new StringBuffer();

        if(ModelUtil.hasLength(columnDef.getColumnUserName()))
        {
            sb.append(".").append(columnDef.getColumnUserName());
        }

        if(ModelUtil.hasLength(columnDef.getColumnTableName()))
        {
            sb.append(".").append(columnDef.getColumnTableName());
        }

        if(columnDef.getColumnBaseName() == null)
        {
            //if its null, then the column name part isn't
            //directly accessible, but we can still get
            //the name and the attributes from the array
            String[] cola = columnDef.getColumnAndAttributes();
            if(cola != null) {
                for(String s : cola) {
                    sb.append(".").append(s);
                }
            }
        }
        else if(ModelUtil.hasLength(columnDef.getColumnBaseName()))
        {
            sb.append(".").append(columnDef.getColumnBaseName());
        }

        DBObjectID id = findIdForFunctionString(sb.substring(1));

        FunctionUsage retval = null;
        if (id != null && !(id instanceof ReferenceID)) {
            retval  = new FunctionUsage();
            retval.setObjectID(id);
        }
        return retval;
    }


    /**
     * Central dispatcher that turns any parse operand into a SQLFragment according to its operand
     * type: strings, identifiers, operator expressions, type names, query blocks, select items,
     * grouping lists and data-mining calls. creating is the fragment that will own the result and
     * is passed down for column resolution. context is null, the upper-cased name of the enclosing
     * function, or the WindowFunction being built. Unhandled operand types, and window clause
     * operators that only change their WindowFunction, return null.
     */
    private SQLFragment createFragment(SqlOpndef sql, SQLFragment creating, Object context)
        throws SQLQueryException
    {
        Object result = null;
        int operandType = sql.getOperandType();
        switch(operandType)
        {
            case 3:
            {
                // A string operand is kept as its literal source text.
                SqlStrdef stringDef = (SqlStrdef)sql;
                int q = stringDef.getStringType();
                String text = stringDef.getStringText();
                result = new SimpleSQLFragment(text);
                break;
            }
            case 1:
            {
                //If we are creating a function, check if its a column before we check if its a
                //function
                if (context!=null && (context instanceof String) &&
                        "MAKE_REF".equalsIgnoreCase((String)context)) {
                    // Inside MAKE_REF, an identifier that is not a column is tried as a table or
                    // view, using its base name as the relation and its table part as the schema.
                    try {
                        result = createColumnUsage((SqlColdef)sql, creating);
                        break;
                    } catch(SQLQueryException e) {
                        //Can we find this thing in the database?
                        String tab = ((SqlColdef)sql).getColumnBaseName();
                        String schema = ((SqlColdef)sql).getColumnTableName();
                        result = createRelationUsage(schema, tab);
                        if (result==null) {
                            //Preserve as much as we can so an error can be reported
                            String simple = tab;
                            if (ModelUtil.hasLength(schema))
                                simple = schema + "." + simple;
                            result = new SimpleSQLFragment(simple);
                        }
                        break;
                    }
                } else {
                    // Outside MAKE_REF, an identifier is read as a column if possible; otherwise
                    // an existing function named without parentheses is accepted. If both fail,
                    // the original column error is rethrown.
                    try {
                        result = createColumnUsage((SqlColdef)sql, creating);
                        break;
                    } catch(SQLQueryException e) {
                        //Can we find this thing in the database?
                        FunctionUsage fu = createFunctionUsageFromSqlColdef((SqlColdef)sql);
                        if (fu!=null) {
                            result = fu;
                            break;
                        } else {
                            throw e;
                        }
                    }
                }
            }
            case 2:
            {
                //map the operator to the matching SQLFragment type
                SqlOptdef operatorDef = (SqlOptdef)sql;
                int type = operatorDef.getOperatorType();
                // Operator kinds are tested in order: where operators first, then arithmetic,
                // comparison and set operators, then specific operator codes; anything else is
                // looked up as a named function.
                if(WhereObject.isWhereOperator(type))
                {
                    result = createWhere((SqlOptdef)sql, creating);
                }
                else if(ArithmeticOperation.isArithmeticOperation(type))
                {
                    result = new ArithmeticOperation(type,
                        createFragments(operatorDef.getOperands(), creating, context));
                }
                else if(Comparison.isComparator(type))
                {
                    SQLFragment[] args = createFragments(operatorDef.getOperands(), creating, context);
                    // A comparison left with only one operand after null operands are dropped gets
                    // null as its right side.
                    result = new Comparison(args[0], type, (args.length>1?args[1]:null));
                }
                else if(SetOperation.isSetOperator(type))
                {
                    SQLFragment[] args = createFragments(operatorDef.getOperands(), creating, context);
                    result = new SetOperation(type, args);
                }
                else if (type==74)
                {
                    // Only a single query-block operand is handled here. It is built as a
                    // subquery; a qbcnop value of 4 or 5 wraps it in a Comparison with code 10004
                    // or 10005, and any other value leaves the bare subquery. Any other operand
                    // shape leaves result null.
                    SqlExpression[] opds = sql.getOperands();
                    //is this an IN/EXISTS subquery
                    if (opds.length==1 && opds[0] instanceof SqlQbcdef)
                    {
                        SqlQbcdef qbcdef = (SqlQbcdef)opds[0];
                        SQLQuery subquery = buildSubquery(qbcdef);

                        if (qbcdef.qbcnop==4)
                        {
                            result = new Comparison(subquery, 10004);
                        } else if (qbcdef.qbcnop==5)
                        {
                            result = new Comparison(subquery, 10005);
                        } else
                        {
                            result = subquery;
                        }
                    }
                }
                else if (type==708)
                {
                    SqlExpression[] opnds = sql.getOperands();
                    // If any operand is itself the same list operator, that operand's operands
                    // replace the whole list, flattening one level of nesting; only the first such
                    // operand is used.
                    for(SqlExpression sqle :opnds)
                    {
                        if (sqle instanceof SqlOptdef)
                        {
                            int type2 = ((SqlOptdef)sqle).getOperatorType();
                            if (type2==708)
                            {
                                opnds = sqle.getOperands();
                                break;
                            }
                        }
                    }
                    SQLFragment[] args = createFragments(opnds, creating, context);
                    result = new ExpressionList(args);
                }
                else if (type==333)
                {
                    // Operators 333, 334, 727/728 and 722 to 726 set state on the WindowFunction
                    // passed as context and yield null themselves. With any other context, 333,
                    // 334 and 727/728 report an error.
                    if (context instanceof WindowFunction)
                    {
                        // Each operand here is an ORDER BY term node and is cast directly to
                        // SqlOrddef.
                        SqlExpression[] os = operatorDef.getOperands();
                        if (os.length>0)
                        {
                            OrderByObject[] args = new OrderByObject[os.length];
                            for (int i=0; i<os.length; i++) {
                                args[i] = createOrderByObject((SqlOrddef)os[i]);
                            }
                            ((WindowFunction)context).setOrderBy(args);
                        }
                    } else
                    {
                        throwException(new SQLQueryException(DBArb.getString(56)));
                    }
                }
                else if (type==334)
                {
                    if (context instanceof WindowFunction)
                    {
                        SqlExpression[] os = operatorDef.getOperands();
                        // Partition terms are built with the WindowFunction as context, so clause
                        // operators nested in them still reach it.
                        SQLFragment[] argsL = getArgList(creating, context, os, 0);
                        ((WindowFunction)context).setPartitionBy(argsL);
                    } else
                    {
                        throwException(new SQLQueryException(DBArb.getString(57)));
                    }
                }
                else if (type==728 || type==727)
                {
                    //one of the {rows, range} {between n { preceding | following } | between unbounded preceding}
                    if (context instanceof WindowFunction)
                    {
                        if (type==727)
                            ((WindowFunction)context).setClauseType(WindowFunction.ClauseType.ROWS);
                        else
                            ((WindowFunction)context).setClauseType(WindowFunction.ClauseType.RANGE);
                    } else
                    {
                        throwException(new SQLQueryException(DBArb.getString(58)));
                    }
                }
                else if(type == 371 || type == 385)
                {
                    // Both CASE forms share one flat argument list. Type 385 starts with a leading
                    // expression, then comes a run of WHEN/THEN pairs, and an odd count of
                    // remaining arguments means the last one is ELSE. Example: type 385 with six
                    // arguments uses one for the leading expression; five remain, so the last is
                    // ELSE and two pairs are left. Type 371 with three arguments has no leading
                    // expression, one pair and an ELSE.
                    SQLFragment[] args = createFragments(operatorDef.getOperands(), creating, context);
                    int i = 0;

                    SQLFragment exp = null;
                    if(type == 385)
                    {
                        exp = args[i++];
                    }

                    SQLFragment elseExp = null;
                    if((args.length - i) % 2 != 0)
                    {
                        elseExp = args[args.length - 1];
                    }

                    int end = args.length - (elseExp == null? 0 : 1);
                    CaseStatement.WhenThen[] whenThens = new CaseStatement.WhenThen[(end - i) / 2];
                    for(int j = 0; j < whenThens.length; j++)
                    {
                        whenThens[j] = new CaseStatement.WhenThen(args[i++], args[i++]);
                    }

                    result = new CaseStatement(exp, whenThens, elseExp);
                }
                else if (type == 722 || type == 723 || type == 724 ||
                        type == 725 || type == 726)
                {
                    // {rows, range} between {n } preceding and {n} following
                    WindowFunction.WindowFunctionBound bound= new WindowFunction.WindowFunctionBound();
                    SqlExpression[] os = operatorDef.getOperands();
                    SQLFragment[] argsL = getArgList(creating, context, os, 0);
                    bound.setBoundExpr(argsL);
                    if (type == 722 || type == 724) {
                        bound.setBoundType(WindowFunction.BoundType.PRECEDING);
                    } else if (type == 723 || type == 725)
                    {
                        bound.setBoundType(WindowFunction.BoundType.FOLLOWING);
                    } else
                    {
                        bound.setBoundType(WindowFunction.BoundType.CURRENT_ROW);
                    }
                    SQLFragment[] bounds = ((WindowFunction)context).getBounds();
                    if (bounds==null || bounds.length==0)
                    {
                        bounds = new SQLFragment[] { bound };
                        ((WindowFunction)context).setBounds(bounds);
                    } else
                    {
                        SQLFragment[] newBounds = new SQLFragment[] { bounds[0], bound};
                        //last one wins....
                        ((WindowFunction)context).setBounds(newBounds);

                    }
                }
                else
                {
                    //no SQLFragment object for the operator yet,
                    //lookup the function based on the operator
                    String func = SqlOperators.OPT_words[type-1];
                    if(func == null)
                    {
                        throwException(new SQLQueryException(
                            DBArb.format(50, func)));
                    }

                    List<String> bits = null;
                    SqlExpression[] os = operatorDef.getOperands();
                    int start = 0;
                    // For a PL/SQL function call the first operand is the function's name node.
                    // The qualified name is rebuilt from it and the arguments start at index 1;
                    // for example, schema HR, table PKG and base name F give HR.PKG.F.
                    if(func.equals("plsfun") && os.length > 0)
                    {
                        bits = new ArrayList<String>();
                        func = os[0].getColumnBaseName();
                        String tab = os[0].getColumnTableName();
                        if(ModelUtil.hasLength(tab))
                        {
                            func = tab + "." + func;
                            bits.add(tab);
                        }
                        String schema = os[0].getColumnUserName();
                        if(ModelUtil.hasLength(schema))
                        {
                            func = schema + "." + func;
                            bits.add(schema);
                        }
                        start = 1;
                    }
                    // The name is upper-cased before both the built-in check and the lookup by
                    // name.
                    func = func.toUpperCase();

                    //process the over/partition by
                    if (operatorDef.isWindowFuntion())
                    {
                        // For an analytic call, the window parts are operands too. They are built
                        // with the new WindowFunction as context so that they configure it, and
                        // only the first resulting argument, if non-null, is kept as the
                        // function's argument.
                        result = new WindowFunction(func);
                        SQLFragment[] argsL = getArgList(creating, result, os, start);
                        if (argsL.length>0 && argsL[0]!=null)
                            ((Function)result).setArguments( new SQLFragment[] { argsL[0] });
                    } else {
                        // The function name is passed as context, which is how identifiers nested
                        // under MAKE_REF get their table fallback.
                        SQLFragment[] argsL = getArgList(creating, func, os, start);
                        if (start>1 && os[0] instanceof SqlColdef)
                        {
                            try
                            {
                                result = createColumnUsage((SqlColdef)os[0], creating);
                                if (result instanceof PlSqlUsage)
                                    ((PlSqlUsage)result).setArguments(argsL);
                            }
                            catch(SQLQueryException sqe) {}
                        }
                        if (result==null) {
                            // A function in the SXML generator's compound expression group is
                            // created as a built-in from its source text, with DISTINCT taken from
                            // the parse node. Any other name becomes a FunctionUsage whose ID
                            // findIdForFunctionString resolves or fills with a placeholder.
                            if (SQLFragmentSXMLGenerator.isInCompoundExpressionGroup(func))
                            {
                                result = getOracleFunctions().createFunction(func, argsL, operatorDef.getSource());
                                if(result == null)
                                {
                                    throwException(new SQLQueryException(
                                        DBArb.format(50, func)));
                                }
                                //create function has no way to set distinct, so do it here
                                ((Function)result).setDistinct(operatorDef.isDistinct());
                                ((Function)result).setDistinctSource(operatorDef.getDistinctQualifierSource());
                            } else
                            {
                                result = new FunctionUsage();
                                ((FunctionUsage)result).setObjectID(findIdForFunctionString(func));
                                ((FunctionUsage)result).setArguments(argsL);
                            }
                        }

                    }
                }
                break;
            }
            case 11:
            {
                // A type name is kept as plain text.
                SqlTypdef typeDef = (SqlTypdef)sql;
                String typName = typeDef.getTypName();
                result = new SimpleSQLFragment(typName);
                break;
            }
            case 5:
            {
                //its a subquery
                result = buildSubquery((SqlQbcdef)sql);
                break;
            }
            case 12:
            {
                //there is a select qbcsel
                result = createFragment(((SqlSeldef)sql).getSelopn(), creating, context);
                break;
            }
            case 10:
            {
                result = createGroupByExpression((SqlGbydef)sql, creating, context);
                break;
            }
            case 13:
            {
                result = createDataMiningFunction((SqlOdmdef)sql, creating, context);
                break;
            }
        }
        return (SQLFragment)result;
    }

    /**
     * Resolves a possibly dotted function name to an object ID. The string is tokenized and walked
     * first from the default schema, then with its first token taken as a schema. If neither finds
     * an object, a ReferenceID placeholder is returned: a bare name becomes a FUNCTION in the
     * default schema, and A.B becomes function B in schema A when that schema exists, otherwise
     * function B inside package A of the default schema. A name of three or more parts with no
     * match gives null.
     */
    private DBObjectID findIdForFunctionString(String str) {
        DBObjectID retval = null;
        PlSqlToken startTk = PlSqlTokenizer.tokenize(str, new String[0]);
        PlSqlToken tk = startTk;
        PlSqlToken endTk = null;
        while (tk.getType() != PlSqlToken.Type.END_MARKER)
            tk = tk.getNextToken();
        endTk = tk.getPrevCodeToken();
        retval = findObjectID(m_defaultSchema, startTk);
        if (retval==null) {
            //try the first token as a schema name
            try {
                // The first token is converted to the provider's internal name before the schema
                // lookup; a lookup error just leaves the result null.
                Schema schema = m_provider.getSchema(m_provider.getInternalName(startTk.getSource(true)));
                if (schema!=null && startTk.getNextCodeToken().matches("."))
                {
                    retval = findObjectID(schema, startTk.getNextCodeToken(2));
                }
            } catch(DBException e) {}

        }
        //Still null? Too bad!
        if (retval==null) {
            String[] bits = str.split("\\.");
            if (bits.length==1) {
                retval = new ReferenceID("FUNCTION", m_defaultSchema, str);

            } else if (bits.length==2) {
                Schema s = null;
                try {
                    s = m_provider.getSchema(bits[0]);
                }
                catch (DBException e) {
                }

                if (s != null) {
                    retval = new ReferenceID("FUNCTION", s, bits[1]);

                } else {
                    retval = new ReferenceID("FUNCTION", (String)null, bits[1]);

                    //its package.function
                    ((ReferenceID)retval).setParent(new ReferenceID("PACKAGE", m_defaultSchema, bits[0]));
                }
            }
        }
        return retval;
    }

    /**
     * Walks a chain of dotted tokens down the object tree. Under a schema, FUNCTION, PACKAGE and
     * TYPE are tried in that order for the token's internal name, and the first hit decides. Its
     * ID is returned if the token is last, the search continues among its owned objects if a dot
     * follows, and anything else gives null. Under any other object, the names of owned objects
     * are compared exactly. Example: PKG.FN finds package PKG, then its owned object FN.
     */
    private DBObjectID findObjectID(DBObject parent, PlSqlToken tk) {
        String[] types = { "FUNCTION", "PACKAGE", "TYPE" };
        String tokVal = m_provider.getInternalName(tk.getSource(true));
        SchemaObject so = null;
        if (parent instanceof Schema) {
            for (String t : types) {
                try
                {
                    // A lookup error for one type counts as not found, so the next type is still
                    // tried.
                    so = m_provider.getObject(t, (Schema)parent, tokVal);
                } catch(DBException e) {
                    so = null;
                }
                if (so!=null) {
                    if (tk.getNextCodeToken().getType() == PlSqlToken.Type.END_MARKER) {
                        return so.getID();
                    } else if (tk.getNextCodeToken().matches(".")) {
                        return findObjectID(so, tk.getNextCodeToken(2));
                    } else {
                        return null;
                    }
                }
            }
        } else {
            DBObject[] kids = parent.getOwnedObjects();
            for (DBObject kid : kids) {
                if (   kid.getName()!=null
                    && kid.getName().equals(tokVal)) {
                    if (tk.getNextCodeToken().getType() == PlSqlToken.Type.END_MARKER) {
                        return kid.getID();
                    } else if (tk.getNextCodeToken().matches(".")) {
                        return findObjectID(kid, tk.getNextCodeToken(2));
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a nested query block with a child builder linked to this one, so the subquery can see
     * this query's FROM aliases.
     */
    private SQLQuery buildSubquery(SqlQbcdef sql) throws SQLQueryException
    {
        OracleSQLQueryBuilder builder = new OracleSQLQueryBuilder(m_provider,
            m_defaultSchema, sql, this);
        SQLQuery sub = builder.getSQLQuery();
        if(sub == null)
        {
            throwException(new SQLQueryException(DBArb.getString(38)));
        } else
        {
            return sub;
        }
        return null;
    }

    /**
     * Builds the operands from start onward with func as context. Null operands are skipped, but a
     * null fragment produced from a non-null operand keeps its slot, which is why the
     * window-function path checks the first element for null.
     */
    private SQLFragment[] getArgList(SQLFragment creating, Object func, SqlExpression[] os, int start) throws SQLQueryException
    {
        List args = new ArrayList();
        for(int i = start; i < os.length; i++)
        {
            if(os[i] != null)
            {
                SQLFragment arg = createFragment((SqlOpndef)os[i], creating, func);
                args.add(arg);
            }
        }
        SQLFragment[] argsL = (SQLFragment[])args.toArray(new SQLFragment[args.size()]);
        return argsL;
    }

    //clears temporary IDs from the fragment and all of its descendants
    private static void removeTemporaryObjectIDs(SQLFragment frag)
    {
        if(frag != null)
        {
            // Only temporary IDs are cleared, so IDs of resolved objects stay in place. The walk
            // reaches owned fragments at every depth.
            if(frag.getID() instanceof TemporaryObjectID)
            {
                frag.setID(null);
            }
            DBObject[] children = frag.getOwnedObjects();
            if(children != null)
            {
                for(DBObject child : children)
                {
                    if(child instanceof SQLFragment)
                    {
                        removeTemporaryObjectIDs((SQLFragment)child);
                    }
                }
            }
        }
    }

    public DBObjectProvider getProvider()
    {
        return m_provider;
    }

    public void setProvider(DBObjectProvider provider)
    {
        m_provider = provider;
    }

    /**
     * Resolves FROM text entered as a plain name. The text is split at its first dot into schema
     * and relation, so HR.EMP gives schema HR and relation EMP. With no dot, or a dot as the first
     * character, the whole text is the relation and the schema comes from the query's parent when
     * that is a schema object; otherwise the default schema applies. Only tables, views,
     * materialized views and synonyms can be found.
     */
    protected SQLFragment parseFromExpression(String expression, FromObject creating) throws SQLQueryException
    {
        checkLength(expression);
        int dot = expression.indexOf(".");
        String schema = null;
        String relation = null;
        if(dot > 0)
        {
            schema = expression.substring(0, dot);
            relation = expression.substring(dot + 1);
        }
        else
        {
            DBObject queryParent = m_query.getParent();
            if(queryParent instanceof SchemaObject)
            {
                schema = ((SchemaObject)queryParent).getSchema().getName();
            }
            relation = expression;
        }
        SQLFragment ru = createRelationUsage(schema, relation);
        if(ru == null)
        {
            throwException(new SQLQueryException(DBArb.format(37, expression)));
        }
        return ru;
    }

    /**
     * Parses standalone select-list text with driver kind 3 and converts only the first unit; text
     * that yields no unit is an error.
     */
    protected SQLFragment parseSelectExpression(String expression, SelectObject creating) throws SQLQueryException
    {
        checkLength(expression);
        PlsqlRoot root = parseQueryString(expression, 3);
        checkErrors(root, expression);
        PlsqlNode[] units = root.getUnits();
        if(units != null && units.length > 0)
        {
            return createFragment((SqlOpndef)units[0], creating, null);
        }
        throw new SQLQueryException(DBArb.getString(51));
    }

    /**
     * WHERE text is parsed with driver kind 1. The result is whatever fragment the first unit
     * produces, which need not be a WhereObject.
     */
    public SQLFragment parseWhereExpression(String expression, WhereObject creating) throws SQLQueryException
    {
        checkLength(expression);
        PlsqlRoot root = parseQueryString(expression, 1);
        checkErrors(root, expression);
        PlsqlNode[] units = root.getUnits();
        if(units != null && units.length > 0)
        {
            return createFragment((SqlOpndef)units[0], creating, null);
        }
        throw new SQLQueryException(DBArb.getString(51));
    }

    /**
     * ON text is parsed like WHERE text, with the join as creating. A WhereObject result is copied
     * into an OnJoinCondition, and any other fragment is wrapped as the condition's expression.
     */
    public OnJoinCondition parseOnExpression(String expression, JoinObject join) throws SQLQueryException
    {
        checkLength(expression);
        PlsqlRoot root = parseQueryString(expression, 1);
        checkErrors(root, expression);
        PlsqlNode[] units = root.getUnits();
        if(units != null && units.length > 0)
        {
            SQLFragment frag = createFragment((SqlOpndef)units[0], join, null);
            if(frag instanceof WhereObject)
            {
                return (OnJoinCondition)frag.copyTo(new OnJoinCondition());
            }
            return new OnJoinCondition(frag);
        }
        throw new SQLQueryException(DBArb.getString(51));
    }

    /**
     * Converts a grouping list nested inside GROUP BY. List type 0 becomes a plain ExpressionList,
     * and types 1 to 4 become a GroupByExpression with ROLLUP, CUBE, GROUPING_SETS or no grouping
     * type. Terms are built with the new list as creating, and a node with no terms gets an empty
     * argument array.
     */
    private SQLFragment createGroupByExpression(SqlGbydef gby, SQLFragment creating, Object context)
            throws SQLQueryException
    {
        SQLFragment retval;
        int type = gby.getGroupByListType();
        if(type == 0)
        {
            retval = new ExpressionList();
        }
        else
        {
            GroupByExpression groupByE = new GroupByExpression();
            retval = groupByE;
            switch(type)
            {
                case 1:
                    groupByE.setGroupByType(GroupByExpression.GroupingType.ROLLUP);
                    break;
                case 2:
                    groupByE.setGroupByType(GroupByExpression.GroupingType.CUBE);
                    break;
                case 3:
                    groupByE.setGroupByType(GroupByExpression.GroupingType.GROUPING_SETS);
                    break;
                case 4:
                    groupByE.setGroupByType(null);
                    break;
            }
        }

        SqlOpndef[] ops = gby.getGroupBySetTerms();
        SQLFragment[] args = new SQLFragment[ops == null? 0 : ops.length];
        for(int i = 0; i < args.length; i++)
        {
            args[i] = createFragment(ops[i], retval, context);
        }

        if(retval instanceof GroupByExpression)
        {
            ((GroupByExpression)retval).setArguments(args);
        }
        else
        {
            ((ExpressionList)retval).setArguments(args);
        }

        return retval;
    }

    /**
     * Builds a data-mining function call. The name comes from the operator table; operand 0 is an
     * inner node holding the model and the USING arguments, and operands from index 1 onward are
     * the function's own arguments. The model name is plain text, DM.M1 when schema DM is given
     * and just M1 otherwise. Only whether a cost clause is present is recorded.
     */
    private SQLFragment createDataMiningFunction(SqlOdmdef odm, SQLFragment creating, Object context)
            throws SQLQueryException
    {
        SQLFragment retval = null;
        int type = odm.getOperatorType();
        String fname = SqlOperators.OPT_words[type - 1];
        if(fname == null)
        {
            throwException(new SQLQueryException(
                DBArb.format(50, fname)));
        }
        fname = fname.toUpperCase();
        SqlExpression[] os = odm.getOperands();
        SqlOdmdef internalOp = (SqlOdmdef)os[0];
        SqlOdmModel model = internalOp.getModel();
        String msn = model.getSchemaName();
        String modelName = (ModelUtil.hasLength(msn) ? msn + "." : "") + model.getModelName();
        SqlOdmCost cost = odm.getCost();
        SQLFragment[] dmSpecificArgs = getArgList(creating, fname, os, 1);
        SQLFragment[] usingArgs = getArgList(creating, fname, internalOp.getOperands(), 0);

        retval = new DataMiningFunction(fname, new SimpleSQLFragment(modelName),
                cost != null, dmSpecificArgs, usingArgs);
        return retval;
    }

    /**
     * Looks a name up as TABLE, VIEW, MATERIALIZED VIEW, then SYNONYM, and wraps the first hit's
     * ID in a RelationUsage, or a SynonymUsage for a synonym. Names are converted to internal form
     * first. The result is null for an empty relation name, a named schema the provider does not
     * know, an object without an ID, or a provider error, which is logged.
     */
    private DBObjectUsage createRelationUsage(String schema, String relation)
    {
        if (!ModelUtil.hasLength(relation))
            return null;
        DBObjectUsage retval = null;
        schema = schema==null?null:getInternalName(schema);
        relation = getInternalName(relation);
        try
        {
            //find the schema to look in
            Schema sch = null;
            if(ModelUtil.hasLength(schema) && m_provider != null)
            {
                sch = m_provider.getSchema(schema);
            } else
            {
                sch = m_defaultSchema;
            }
            if (sch != null || m_provider==null) {
                SchemaObject obj = getObject("TABLE", sch, relation);
                if(obj == null)
                {
                    obj = getObject("VIEW", sch, relation);
                }
                if(obj == null)
                {
                    obj = getObject("MATERIALIZED VIEW", sch, relation);
                }
                if(obj == null)
                {
                    obj = getObject("SYNONYM", sch, relation);
                    if (obj != null) {
                        DBObjectID id = obj.getID();
                        if(id != null)
                        {
                            retval = new SynonymUsage(id);
                            retval.setProvider(m_provider);
                        }
                    }
                } else
                {
                    DBObjectID id = obj.getID();
                    if(id != null)
                    {
                        retval = new RelationUsage(id);
                        retval.setProvider(m_provider);
                    }
                }
            }
        } catch(DBException e)
        {
            DBLog.logStackTrace(e);
        }
        return retval;
    }

    public boolean supportsConnectBy()
    {
        return true;
    }

    /**
     * Indicates whether the language supports the GROUP BY clause.
     *
     * @return true if the language supports GROUP BY, false otherwise
     */
    public boolean supportsGroupBy()
    {
        return true;
    }

    /**
     * Indicates whether the language supports the ORDER BY clause.
     *
     * @return true if the language supports ORDER BY, false otherwise
     */
    public boolean supportsOrderBy()
    {
        return true;
    }

    /**
     * Returns all built in functions of the language.
     *
     * @return an array of <code>FunctionDefinition</code>s that represent the
     * functions of the language
     *
     */
    public FunctionDefinition[] getBuiltInFunctions()
    {
        // Returns every function in the shared OracleFunctions catalogue, in the collection's
        // iteration order.
        Collection funcs = getOracleFunctions().getAllFunctions();
        return (FunctionDefinition[])funcs.toArray(
            new FunctionDefinition[funcs.size()]);
    }

    /**
     * Lazily creates the shared OracleFunctions.
     * @return non-null OracleFunctions
     */
    private OracleFunctions getOracleFunctions()
    {
        if(s_funcs == null)
        {
            s_funcs = new OracleFunctions();
        }
        return s_funcs;
    }

    /**
     * After the inherited typing, a view column still without a type gets the default type usage
     * of the function its select item calls, looked up by function name in OracleFunctions. An ID
     * that fails to resolve, or an expression that is not a function, leaves the column untyped.
     */
    @Override
    protected final void setViewColDataType(ViewColumn col) {
        super.setViewColDataType(col);
        if (col.getDataTypeUsage()==null) {
            //may not be there, try for select object
            DBObjectID id = col.getSelectObjectID();
            SelectObject so = null;
            try
            {
                so = (SelectObject)id.resolveID();
            } catch(DBException e) {}
            if (so!=null && (so.getExpression() instanceof Function)) {
                DataType dt = getOracleFunctions().getDataType(((Function)so.getExpression()).getFunction(), m_provider);
                if (dt!=null)
                    col.setDataTypeUsage(dt.createDefaultUsage());
            }
        }
    }

    @Override
    protected FromObjectUsage findColumnInRelation(String colName, Relation rel) throws SQLQueryException {
        // ROWID, in any case, is accepted for every relation as a keyword usage without checking
        // the relation's columns, because it is an Oracle pseudocolumn, not a declared column.
        if (colName.equalsIgnoreCase("ROWID")) {
            ColumnKeywordUsage c = new ColumnKeywordUsage();
            c.setColumnName(colName);
            return c;
        }
        return super.findColumnInRelation(colName, rel);
    }

    private void validateAggregatesAndGroupBy() throws SQLQueryException {
        /*
        For the select statement itself we want to disallow

        select name, job, sum(salary) from employee

        Where we have both grouping and non-grouping functions at the same level. If
        there is a group by clause we'll allow it
         */
        ArrayList<GroupByValidationObject> gbvo = getGroupByValidationObjects(m_query.getSelectObjects());

        boolean aggregatesInSelect = false;
        boolean nonAggregatesInSelect = false;

        SQLFragment firstNonAggregate = null;
        // The select list has been reduced to leaves: aggregate calls, columns, and expressions
        // already matched in GROUP BY. Example: SELECT name, SUM(sal) FROM emp gives an unmatched
        // leaf name and an aggregate SUM(sal), so with no GROUP BY the first non-aggregate, name,
        // is reported.
        for (GroupByValidationObject val: gbvo) {
            if (val.m_frag instanceof Function && ((Function)val.m_frag).isGrouping()) {
                aggregatesInSelect = true;
            } else {
                nonAggregatesInSelect = true;
                if (firstNonAggregate == null)
                    firstNonAggregate = val.m_frag;
            }
        }
        // The error is raised against the parent of the first offending leaf and tagged with the
        // GROUP BY type.
        if (aggregatesInSelect && nonAggregatesInSelect && m_query.getGroupByObject() == null) {
            SQLQueryClauseException ex = new SQLQueryClauseException((SQLFragment)firstNonAggregate.getParent(),
                                                                     DBArb.format(42, firstNonAggregate.getSQLText()));

            ex.addType("GROUP BY");
            throwException(ex);
        } else {
            // With a GROUP BY, each leaf not yet matched must equal some fragment anywhere in the
            // GROUP BY object's owned tree. This check is skipped when the select list holds only
            // aggregates.
            if (m_query.getGroupByObject()!=null && nonAggregatesInSelect) {
                //need to make sure all the things in the select are in the group by
                GroupByObject gbo = m_query.getGroupByObject();
                for (GroupByValidationObject val: gbvo) {
                    if (!val.m_ok) {
                        for (SQLFragment gbFrag: getChildrenDeep(gbo, null)) {
                            if (gbFrag.equals(val.m_frag)) {
                                val.m_ok = true;
                                break;
                            }
                        }
                    }
                    if (!val.m_ok) {
                        //could be a fully qualified vs unqualified
                        if (val.m_frag instanceof ColumnUsage) {
                            // Example: SELECT e.deptno ... GROUP BY deptno fails plain equality
                            // because only one side is qualified. So each GROUP BY column is
                            // copied, its qualified flag is set to match the leaf, and the copy is
                            // compared instead.
                            for (SQLFragment gbFrag: getChildrenDeep(gbo, null)) {
                                if (gbFrag instanceof ColumnUsage) {
                                    ColumnUsage cu = new ColumnUsage();
                                    ((ColumnUsage)gbFrag).copyTo(cu);
                                    cu.setQualified(((ColumnUsage)val.m_frag).isQualified());
                                    if (cu.equals(val.m_frag)) {
                                        val.m_ok = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!val.m_ok) {
                        SQLQueryClauseException ex = new SQLQueryClauseException((SQLFragment)val.m_frag.getParent(),
                                                                                 DBArb.format(43, val.m_frag.getSQLText()));

                        ex.addType("GROUP BY");
                        throwException(ex);
                    }
                }
            }
        }
    }

    /**
     * Collects all SQLFragment descendants depth-first in pre-order, leaving out parent itself.
     * Owned objects that are not fragments are skipped along with everything under them.
     */
    private Collection<SQLFragment> getChildrenDeep(SQLFragment parent, Collection<SQLFragment> kids) {
        if (kids==null)
            kids = new ArrayList<SQLFragment>();
        for (DBObject obj: parent.getOwnedObjects()) {
            if (obj instanceof SQLFragment) {
                kids.add((SQLFragment)obj);
                getChildrenDeep((SQLFragment)obj, kids);
            }
        }
        return kids;
    }

    /**
     * Reduces fragments to the leaves that GROUP BY validation compares. A whole expression found
     * among the GROUP BY fragments is satisfied and is not split further. Otherwise arithmetic and
     * non-aggregate calls are split into their arguments, aggregate calls are satisfied, columns
     * are unsatisfied leaves, and every other kind adds nothing. Example: A + B not listed in
     * GROUP BY yields the two column leaves A and B.
     */
    private ArrayList<GroupByValidationObject> getGroupByValidationObjects(SQLFragment[] fragList) {
        ArrayList<GroupByValidationObject> retval = new ArrayList<GroupByValidationObject>();

        for (SQLFragment sqlFrag: fragList) {
            boolean groupByExpression = false;
            SQLFragment sqlFrag2 = sqlFrag;
            if (sqlFrag2 instanceof SelectObject)
                sqlFrag2 = ((SelectObject)sqlFrag).getExpression();
            GroupByObject gbo = m_query.getGroupByObject();
            if (gbo!=null) {
                for (SQLFragment gbFrag: getChildrenDeep(gbo, null)) {
                    if (gbFrag.equals(sqlFrag2)) {
                        retval.add(new GroupByValidationObject(sqlFrag2, true));
                        groupByExpression = true;
                        break;
                    }
                }
            }
            if (!groupByExpression) {
                if (sqlFrag2 instanceof ArithmeticOperation) {
                    retval.addAll(getGroupByValidationObjects(((ArithmeticOperation)sqlFrag2).getArguments()));
                } else if (sqlFrag2 instanceof Function) {
                    if (((Function)sqlFrag2).isGrouping()) {
                        retval.add(new GroupByValidationObject(sqlFrag2, true));
                    } else
                        retval.addAll(getGroupByValidationObjects(((Function)sqlFrag2).getArguments()));
                } else if (sqlFrag2 instanceof ColumnUsage) {
                    retval.add(new GroupByValidationObject(sqlFrag2, false));
                }
            }
        }
        return retval;
    }


    /**
     * Parses the given text with the SQL driver and remembers the text for
     * later token lookups.
     *
     * @param expression the text to parse
     * @param type the kind of input for the driver
     * @return the root of the parse tree
     * @throws SQLQueryException if the parser fails
     */
    private static PlsqlRoot parseQueryString(final String expression, final int type) throws SQLQueryException
    {
        // The text is stored before parsing, so it matches the tree returned here. Any later parse
        // replaces it, including the checks made by checkSQLForErrors.
        m_originalSQL = expression;
        try
        {
            ReadTextBuffer textBuffer =
                TextBufferFactory.createReadTextBuffer(expression);
            PlsqlParser.ParsingOptions options = new PlsqlParser.ParsingOptions();
            options.inputType = 16;
            SqlDriver sql = new SqlDriver();
            sql.setXmlTableClauseProcessor(new OracleXMLTableClauseProcessor());
            sql.setTextBuffer(textBuffer);
            // Syntax errors are read from the returned root later by checkErrors; exceptions
            // thrown by the driver are logged and wrapped in a SQLQueryException.
            PlsqlRoot root =  sql.qcpidrv(type);
            return root;
        } catch(Exception e)
        {
            DBLog.logStackTrace(e);
            throw new SQLQueryException(DBArb.format(28, e.getMessage()));
        }
    }

    private static void checkErrors(PlsqlRoot root, String sql) throws SQLQueryException
    {
        PlsqlError[] errors = root.getErrors();
        // One parser error is enough to fail the whole text; all the errors are passed to the
        // exception together with the text.
        if(errors != null && errors.length > 0)
        {
            throw new SQLParseException(errors, sql);
        }
    }

    /**
     * Checks the syntax of a full statement without building a model. Like every parse, it
     * replaces the stored source text.
     */
    public static void checkSQLForErrors(String sql) throws SQLQueryException
    {
        PlsqlRoot root = parseQueryString(sql, 0);
        checkErrors(root, sql);
    }

    private static SqlQbcdef getQueryRoot(String sql) throws SQLQueryException
    {
        PlsqlRoot root = parseQueryString(sql, 0);
        checkErrors(root, sql);
        PlsqlNode[] units = root.getUnits();
        SqlQbcdef query = null;
        // If several units are query blocks, the last one wins; text with none yields null.
        for(int i = 0; i < units.length; i++)
        {
            int type = ((SqlExpression)units[i]).getOperandType();
            if(type == 5)
            {
                query = (SqlQbcdef)units[i];
            }
        }
        return query;
    }

    public static void ensureQueryNonDeclarative(DBObjectProvider pro, SQLQueryOwner owner) {
        ensureQueryNonDeclarative(pro, owner, false);
    }

    /**
     * Replaces the owner's query with a non-declarative query built from its current text. For a
     * relation whose select items match its columns one to one, each unaliased item that is not a
     * plain identifier gets the matching column name inserted after it as an alias. With
     * supportZeroCols, a relation with no columns gets placeholder names COL1, COL2 and so on, one
     * for each select item.
     */
    public static void ensureQueryNonDeclarative(DBObjectProvider pro, SQLQueryOwner owner, boolean supportZeroCols) {
        SQLQuery query = owner.getSQLQuery();

        if(query != null)
        {
            String origtext = query.getSQLText();
            String newtext = origtext;
            try
            {
                if (owner instanceof Relation ) {
                    StringBuilder newtextBuilder = new StringBuilder(origtext);
                    // Counts the characters inserted so far, because item offsets come from the
                    // unmodified text and must be shifted by earlier insertions.
                    int moved = 0;
                    Column[] cols = ((Relation)owner).getColumns();
                    SqlQbcdef queryRoot = getQueryRoot(origtext);
                    SqlSeldef[] seldefs = queryRoot.qbcsel;
                    if (cols.length==0 && supportZeroCols) {
                        cols = new Column[seldefs.length];
                        for (int i=0; i<seldefs.length; i++)
                            cols[i] = new Column("COL"+(i+1));
                    }
                    if (seldefs!=null && seldefs.length==cols.length) {
                        //we can map to the "columns", the select fragments might have an alias
                        //if none has been supplied check for invalid types
                        for (int i=0; i<seldefs.length; i++) {
                            SqlOpndef selopn = seldefs[i].getSelopn();
                            if (cols[i]!=null && selopn != null && selopn.getOperandType()!=1) {
                                String alias = seldefs[i].getSelnam();
                                if (!ModelUtil.hasLength(alias)) {
                                    // An item ends at the last comma before the next item starts;
                                    // for the final item, it ends at the last FROM before the
                                    // first FROM entry begins.
                                    int startOfNext= -1;

                                    if (i<seldefs.length-1) {
                                        startOfNext = seldefs[i+1].getStartOffset();
                                        startOfNext = origtext.lastIndexOf(",", startOfNext);
                                    } else {
                                        //last one, have to locate the first from
                                        SqlFrodef[] froms = queryRoot.qbcfro;
                                        if (froms!=null && froms.length>0) {
                                            //is the relation a subselect, a join, or a simple from clause
                                            if (froms[0].subQuery!=null)
                                                startOfNext = froms[0].subQuery.getStartOffset();
                                            else if (froms[0].ansiJoin!=null)
                                                startOfNext = froms[0].ansiJoin.getStartOffset();
                                            else
                                                startOfNext = froms[0].getStartOffset();
                                            origtext.toUpperCase().indexOf("FROM", startOfNext);
                                            //must be at the start of the current query (case-insenstive)
                                            startOfNext = origtext.toUpperCase().lastIndexOf("FROM", startOfNext);
                                        }
                                    }
                                    String exp = origtext.substring(seldefs[i].getStartOffset(), startOfNext);
                                    //only fixup if there isn't already a valid identifier after the comma
                                    //like in "select (case..end) col2 from table"
                                    //note: digits are not valid for unquoted columns
                                    if (startOfNext>0 && !exp.contains("*") && !pro.isValidName("COLUMN", exp.trim())) {
                                        //prepend with a space, trim space at both ends
                                        String toInsert = " " + cols[i].getName() + " ";
                                        newtextBuilder.insert(moved + startOfNext, toInsert);
                                        Logger logger = DBLog.getLogger(OracleSQLQueryBuilder.class);
                                        logger.log(Level.INFO, DBArb.format(358,
                                                                            new String[]{toInsert,
                                                                                         exp.trim(),
                                                                                         owner.getType(),
                                                                                         owner.getName()
                                                                            }));
                                        moved+=toInsert.length();
                                    }
                                }
                            }
                        }
                    }
                    newtext = newtextBuilder.toString();
                }
            } catch(Exception e)
            {
                // newtext is assigned only after the whole loop, so any failure leaves the new
                // query with the original, unchanged text.
                DBLog.getLogger(OracleSQLQueryBuilder.class).log(Level.WARNING, "Error processing view", e);
            }
            // The query is replaced even when the text did not change, so the owner always ends up
            // with a non-declarative query.
            owner.setSQLQuery(new NonDeclarativeSQLQuery(newtext));
        }
    }

    /**
     * One select-list leaf for GROUP BY checking: the fragment, plus whether it is already
     * satisfied, either as an aggregate or as a match in GROUP BY. validateAggregatesAndGroupBy
     * sets m_ok when it finds a match later.
     */
    private static class GroupByValidationObject {
        private SQLFragment m_frag;
        private boolean m_ok;

        GroupByValidationObject(SQLFragment frag, boolean ok) {
            m_frag = frag;
            m_ok = ok;
        }
    }
}
