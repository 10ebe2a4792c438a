package oracle.javatools.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import oracle.javatools.db.datatypes.ComplexType;
import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.javatools.db.execute.QueryWrapper;
import oracle.javatools.db.execute.StatementWrapper;
import oracle.javatools.db.extension.DBObjectRegistry;
import oracle.javatools.db.ora.MaterializedViewLog;
import oracle.javatools.db.sql.InvalidSQLException;
import oracle.javatools.util.Holder;
import oracle.javatools.util.ModelUtil;

/**
 * Base implementation for Database.
 */
public abstract class AbstractDatabase extends AbstractDBObjectProvider implements Database {
    /**
     * SQL state defined by standards that indicates that a database does not implement a function. This
     * is used to designate a function that is not implemented in a context where an exception is not
     * appropriate (e.g. {@link #getDatabaseSource}).
     */
    public static final String SQLSTATE_NOT_IMPLEMENTED = "S1C00";

    // The store the connection belongs to
    private String m_connStore;

    // The name of the connection in the connection factory
    private String m_connName;

    // The  connection
    private Connection m_conn;
    
    // Holds the connection after close
    private Connection m_oldConn;

    // The database descriptor
    private DatabaseDescriptor m_descriptor;

    // Whether or not a reconnect is in progress, so that checks for alive
    // aren't done ad infinitum
    private boolean m_reconnecting;

    // The current statement being executed
    private Statement m_statement;

    // This lock is used to restrict alive checks to a single use,
    // because the alive check makes threads.
    private final Lock m_aliveCheckLock = new ReentrantLock();

    /**
     * Constructor.
     *
     * @param connStore the store the connection belongs to.
     * @param connName name computed for the connection.
     * @param conn JDBC connection used for all database operations.
     */
    protected AbstractDatabase(String connStore, String connName, Connection conn) {
        m_connStore = connStore;
        m_connName = connName;
        m_conn = conn;
        DBLog.getLogger().log(DBLog.getEventLogLevel(), "{0}: new {1}", new Object[]{connName,
                this.getClass().getName()});

        if (DBObjectRegistry.isActive()) {
            for (Map.Entry<String,DBObjectBuilder> entry:
                DBObjectRegistry.getInstance().getBuilders(getDatabaseType(), getDatabaseVersion(), this).entrySet()) {
                registerBuilder(entry.getKey(), entry.getValue());
            }
        }
        registerBuilders();
        registerValidators();
        registerExpanders();
    }

    /**
     * Does nothing.
     * @param sql the SQL query.
     */
    @Deprecated
    protected void sqlTrace(String sql) {
    }

    /**
     * Does nothing.
     * @param sql the SQL query.
     * @param params the parameters to the query.
     */
    @Deprecated
    protected void sqlTrace(String sql, Object[] params) {
    }
    public final String getDatabaseType() {
        return getDescriptor().getDatabaseType();
    }

    public final int getDatabaseVersion() {
        return getDescriptor().getDatabaseVersion();
    }

    /**
     * Registers validators. This method is called from the
     * constructor. The standard implementation registers validators defined for this
     * database by the descriptor returned from {@link #getDescriptor()}.
     * @see #registerValidator
     */
    protected void registerValidators() {
        Map<String,DBObjectValidator> validators = getDescriptor().getValidators(this);
        for (String type: validators.keySet()) {
            registerValidator(type, validators.get(type));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Deprecated
    public oracle.javatools.db.ddl.DDLGenerator getDDLGenerator() {
        DatabaseDescriptor dd = getDescriptor();
        if (dd != null) {
            return dd.getDDLGenerator(this);
        }
        return null;
    }

    /**
     * Tells whether or not an object exists. The default implementation simply wraps a
     * call to
     * <code>exists(String type, String schema, String name)</code> passing the
     * SystemObject's details.
     *
     * @param obj the object to check.
     * @return <code>true</code> if <code>obj</code> is non-null and represents an object
     *         that exists in this database.
     */
    protected final boolean exists(SystemObject obj) {
        if (obj != null) {
            String type;
            String name;
            if (obj instanceof MaterializedViewLog) {
                type = "TABLE"; //$NON-NLS-1$
                name = ((MaterializedViewLog)obj).getLogTable();
            }
            else {
                type = obj.getType();
                name = convertObject(obj);
            }
            return exists(type, convertObject(DBUtil.getSchema(obj)), name);
        }
        return false;
    }

    /**
     * Registers the builders the database requires. This is called from
     * the constructor of the Database.
     * @see #registerBuilder
     */
    protected abstract void registerBuilders();

    public final Connection getConnection() {
        try {
            return getConnection(true);
        }
        catch (DBException e) {
            // Return the current connection, even if it is not alive.
            return getConnectionImpl();
        }
    }

    public final Connection getConnection(boolean reconnect) throws DBException {
        if (!m_reconnecting && reconnect && !isConnectionAlive()) {
            reconnect();
        }
        return getConnectionImpl();
    }

    private Connection getConnectionImpl() {
        return m_conn == null ? m_oldConn : m_conn;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation uses a cached test of the current connection.
     */
    public final boolean isConnectionAlive() {
        boolean alive = false;
        if (m_conn != null) {
            alive = testIsConnectionAlive(m_conn);
        }
        return alive;
    }

    /**
     * Tests the given connection by executing the statement from
     * {@link #getAliveTestStatement()}, or, if there is none, by reading
     * the connection's metadata.
     * @param conn the connection to test.
     * @return <code>true</code> if the test succeeded.
     */
    protected boolean isConnectionAlive(Connection conn) {
        boolean alive = false;
        String stmt = getAliveTestStatement();
        if (ModelUtil.hasLength(stmt)) {
            StatementWrapper wrap = new StatementWrapper(m_connName, conn, stmt);
            wrap.setBypassExecutionProxy(true); // Don't recurse back into connection handler.
            try {
                alive = wrap.execute();
            }
            catch (DBException dbe) {
                DBLog.getLogger().log(Level.INFO, "isAlive failed for {0}: {1}", new Object[]
                        {m_connName, dbe.getMessage()});
            }
        }
        else {
            try {
                // If we can access the metadata, then assume connection alive.
                conn.getMetaData();
                alive=true;
            }
            catch (SQLException ex) {
                DBLog.getLogger().log(Level.INFO, "isAlive failed for {0}: {1}", new Object[]
                        {m_connName, ex.getMessage()});
            }
        }
        return alive;
    }


    /**
     * Tests whether the connection is alive, on a separate thread, and caches
     * the result. If the test thread is blocked, or a test is already in
     * progress, the connection is considered alive.
     */
    private boolean testIsConnectionAlive(Connection conn) {
        String aliveKey = "CONNECTION_ALIVE";
        // A test was already done, return the result.
        Object checked = getCachedTimestamp(aliveKey);
        if (checked instanceof Boolean) {
            this.getLogger().log(Level.FINE, "Database {0}: isAlive test skipped",
                getName());
            return (Boolean)checked;
        }
        // Make a holder for the answer, as it will be returned from a different thread.
        Holder<Boolean> isAlive = new Holder<Boolean>();
        // If there is already an alive check in progress, we will not be able
        // to perform our own.
        if (m_aliveCheckLock.tryLock()) {
            try {
                Runnable task = new Runnable() {
                    public void run() {
                        // Only if the answer hasn't been given already...
                        if (isAlive.get() == null) {
                            isAlive.set(isConnectionAlive(conn));
                        }
                    }
                };
                if (Thread.holdsLock(conn)) {
                    // This thread holds the connection's lock, so run the test here.
                    task.run();
                }
                else {
                    // Otherwise, run on a new thread.
                    Thread thread = new Thread(task, aliveKey);
                    synchronized(isAlive) {
                        thread.start();
                        Thread.State state = thread.getState();
                        while (isAlive.get() == null && state != Thread.State.BLOCKED && state != Thread.State.TERMINATED)
                        {
                            try {
                                isAlive.wait(20);
                                }
                            catch (Exception e) {}
                            state = thread.getState();
                        }
                    }

                    if (thread.getState() == Thread.State.BLOCKED) {
                        DBLog.getLogger(this).log(Level.FINE, "Alive check for {0} was blocked (connection busy).",
                            new Object[]{this.getConnectionName()});
                    }
                }
            }
            finally {
                m_aliveCheckLock.unlock();
            }
        }
        else {
            DBLog.getLogger(this).log(Level.INFO, "Alive check for {0} was skipped (one already in progress).",
                new Object[]{this.getConnectionName()});
        }

        boolean alive = !Boolean.FALSE.equals(isAlive.get());
        isAlive.set(Boolean.FALSE);
        putCachedTimestampKey(aliveKey, alive);
        return alive;
    }

    /**
     * Returns the statement used to test the connection is alive.
     *
     * <p>If this statement is <code>null</code>, a different test is run, which
     * simply gets the metadata.
     * @return the statement, can be <code>null</code>.
     */
    protected String getAliveTestStatement() {
        return null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * The implementation is limited to interpreting SQL state 08003 ('connection does
     * not exists') and logging the database name.  Subclasses should consider overriding
     * this method if the SQL state they are interested in does not have this standard SQL
     * state.
     */
    public Boolean isConnectionClosed(SQLException sqe) {
        Boolean retval = null;
        if (sqe != null && "08003".equals(sqe.getSQLState())) {
            getLogger().info(DBArb.format(432, getName()));
            retval = true;
        }
        return retval;
    }

    /**
     * {@inheritDoc}
     * @return true if a current statement is set, or if the query returned by
     * {@link #getTransactionTestQuery} returns a non-empty value.
     * @see #getTransactionTestQuery
     */
    public synchronized boolean hasTransaction() {
        // As long as there is a current statement, the database is, in fact, "busy".
        if (m_statement != null)
            return true;

        if (m_conn != null) {
            String queryText = getTransactionTestQuery();
            if (ModelUtil.hasLength(queryText))
                return doTestWithResult(queryText);
        }
        return false;
    }

    /**
     * Returns a query used by {@link #hasTransaction()} to test whether there
     * is a pending transaction. A transaction is considered pending if the
     * first column of the first row returned is not empty.
     *
     * This query is only executed if {@link #hasTransaction()} is called and
     * no current statement is set.
     * @return the query, or <code>null</code> to skip the test.
     */
    protected String getTransactionTestQuery() {
        return null;
    }

    /**
     * Runs the transaction test query on a separate thread.
     * @param queryText the query to run.
     * @return true if the query returned a non-empty value.
     * @see #getTransactionTestQuery
     */
    private boolean doTestWithResult(final String queryText) {
        final Holder<Boolean> retval = new Holder<Boolean>(false);
        final Holder<Boolean> done = new Holder<Boolean>(false);
        Runnable runner = new Runnable() {
            public void run() {
                QueryWrapper wrap = new QueryWrapper(AbstractDatabase.this, queryText);

                QueryWrapper.QueryRunnable resultHandler= new QueryWrapper.QueryRunnable(){
                    public void processResultSet(ResultSet rs) throws DBException {
                        try {
                            if (rs.next()) {
                                String id = rs.getString(1);
                                if (ModelUtil.hasLength(id))
                                    retval.set(true);
                            }
                        }
                        catch (SQLException sqe) {
                            synchronized(done) {
                                done.set(true);
                                done.notifyAll();
                                return;
                            }
                        }
                        finally {
                            synchronized(done) {
                                done.set(true);
                                done.notifyAll();
                            }
                        }
                    }
                };
                try {
                    wrap.executeQuery(resultHandler);
                    }
                catch (DBException dbe) {
                    DBLog.getLogger().log(Level.INFO, "hasTransaction query failed for {0}: {1}",
                        new Object[]{m_connName, dbe.getMessage()});
                }
            }
        };
        Thread thread = new Thread(runner, "DatabaseHasTransactionThread");
        thread.start();
        while (!done.get()) {
            synchronized(done) {
                try {
                    done.wait(200);
                }
                catch (InterruptedException ie) {}
                if (thread.getState() == Thread.State.BLOCKED) {
                    DBLog.getLogger().log(Level.INFO, "Connection for \"{0}\" is busy, "+
                        "cannot perform hasTransaction test.", new Object[]{m_connName});
                    break;
                }
                else if (thread.getState() == Thread.State.TERMINATED)
                    break;
            }
        }
        return retval.get();
    }



    /**
     * Executes the given statement against the database as a query.
     *
     * <p>Subclasses should override this method if the default implementation does not
     * adequately work to determine whether the statement being tested is valid.
     * @throws DBException if the statement is not valid (an
     * {@link InvalidSQLException} is thrown when execution failed).
     */
    public void testSQLStatement(String sql) throws DBException {
        QueryWrapper wrap = new QueryWrapper(this, sql);
        try {
            wrap.executeQuery(null);
        }
        catch (DBException dbe) {
            throw new InvalidSQLException(sql, dbe.getMessage());
        }
    }

    @Override
    public final String getName() {
        return m_connName;
    }

    /**
     * Sets the connection name once the object is constructed.
    */
   final void setConnectionName(String name) {
       m_connName = name;
   }

    public final String getConnectionName() {
        return m_connName;
    }

    /**
     * Returns the connection "store": this is used to fully qualify the
     * connection's name.
     * @return the "store".
     * @see #getQualifiedName
     */
    public final String getConnectionStore() {
        return m_connStore;
    }

    public final String getQualifiedName() {
        return DatabaseFactory.encodeIdentifier(getConnectionStore(), getConnectionName());
    }

    /**
     * Attempts to reconnect. The implementation of the
     * reconnect policy is: <ol>
     * <li>DO NOT ATTEMPT TO RECONNECT IF ALREADY RECONNECTING!</li>
     * <li>Close the connection and clear the caches</li>
     * <li>Ask the factory for the connection again</li>
     * </ol>
     * <p>If the new connection is the same object as the existing connection this is
     * not considered reconnected.
     * @throws DBException if creating the new connection fails
     */
    protected synchronized void reconnect() throws DBException {
        if (m_reconnecting) {
            // Log that we have a problem reconnecting
            DBLog.getLogger().severe(this.getName() + ": failed to reconnect: cannot create new connection");
            return;
        }
        try {
            m_reconnecting = true;
            close();
            Connection c = DatabaseFactory.createConnection(this);
            // If we are really reconnected
            if (c != null && c != m_conn) {
                m_conn = c;
                reconnected(m_conn);
                getLogger().info(DBArb.format(434, getName()));
            }
        }
        finally {
            m_reconnecting = false;
        }
    }

    /**
     * Called when a new connection has been provided.
     * @param c the new connection.
     */
    protected void reconnected(Connection c) {
    }

    public void close() {
        if (m_conn != null) {
            try {
                if (!m_conn.isClosed()) {
                    DBLog.getLogger().log(Level.FINE, DBArb.format(366, m_connName));
                    m_conn.close();
                }
            }
            catch (SQLException sqe) {
                DBLog.getLogger().log(Level.WARNING, DBArb.format(367, m_connName) +
                        sqe.getMessage());
            }
            catch (Exception ex) {
                DBLog.getLogger().log(Level.WARNING, DBArb.format(367, m_connName) +
                        ex.getMessage(), ex);
            }
            // Keep the old connection and clear the caches before
            // notifying listeners.
            m_oldConn = m_conn;
            m_conn = null;
            clearAllCaches();
            fireProviderClosed();
        }
    }

    public boolean exists(String type, String schema, String name) {
        boolean exists = false;
        try {
            DBObjectCriteria<SystemObject> criteria = new  DBObjectCriteria<SystemObject>(
                SystemObject.class, type);
            criteria.setSchemaName(schema);
            criteria.setNameLike(name);
            exists = !listObjects(criteria).isEmpty();
        } catch (DBException ex) {
            getLogger().log(Level.WARNING, DBArb.format(377, type, name, ex.getMessage()));
        }
        return exists;
    }

    public boolean isObjectValid(String objectType, String schema, String objectName) {
        return exists(objectType, schema, objectName);
    }

    /**
     * Creates a {@link Schema} whose ID is a {@link NameBasedID}, with this
     * Database as context.
     */
    protected final Schema createSchema(String name) {
        Schema s = new Schema(name);
        s.setID(new NameBasedID(s, this));
        return s;
    }

    /**
     * {@inheritDoc}
     * @throws DBException if one or more objects failed to be created.  The
     * exception is the first exception that was encountered, and additional
     * exceptions are added to it.
     */
    protected void finishCreate(SystemObject[] objects, SystemObject[] oldObjects) throws DBException {
        List<SystemObject> newObjs = new ArrayList<SystemObject>();
        DBException dbe = null;
        for (int i = 0; i < objects.length; i++) {
            SystemObject object = objects[i];
            SystemObject old = oldObjects == null ? null : oldObjects[i];
            // In the reset case, the old object is uncached before
            // getCreatedObject is called.
            if (old != null)
                uncacheObject(old);
            Schema objSchema = DBUtil.getSchema(object);
            Schema schema = objSchema == null ? null : findSchema(objSchema.getName());
            SystemObject obj = getCreatedObject(object.getType(), schema, object.getName());
            if (obj == null) {
                // Do not raise an exception here, instead save up the exceptions
                // and return them in one go.
                DBException newE = new DBException(object,
                    DBArb.format(369, object.getType(), object.getName()));
                if (dbe == null)
                    dbe = newE;
                else
                    dbe.setNextException(newE);
                continue;
            }
            // If the old object is not null, then we are doing a reset, and
            // we do not cache objects in this scenario.
            if (old != null) {
                resetObject(old, obj, null);
            }
            else {
                newObjs.add(obj);
                cacheObject(obj, false);
            }
        }
        // Do the notification once, if there are any.
        if (newObjs.size() > 0) {
            Collection<SchemaObject> added = new ArrayList<SchemaObject>();
            for (SystemObject sysObj : newObjs)
                if (sysObj instanceof SchemaObject)
                    added.add((SchemaObject)sysObj);
            if (added.size() > 0) {
                // Determine the schema.
                SchemaObject[] sos = added.toArray(new SchemaObject[added.size()]);
                fireObjectsAdded(sos[0].getSchema(), sos);
            }
        }
        if (dbe != null)
            throw dbe;
    }

    /**
     * Returns, if possible, the newly created object, looked up by type,
     * schema and name.
     * @param type the type of the object being created.
     * @param schema the schema in which the object should reside.
     * @param name the name of the object.
     */
    protected SystemObject getCreatedObject(String type, Schema schema, String name) throws DBException {
        return getObject(DBObjectCriteria.createCriteria(type, schema, name));
    }

    protected void finishDelete(SystemObject[] objs) {
        Map<Schema, Collection<SystemObject>> mapped = DBUtil.sortIntoSchemas(objs);
        for (Map.Entry<Schema, Collection<SystemObject>> entry : mapped.entrySet()) {
            Collection<SystemObject> col = entry.getValue();
            finishDelete(entry.getKey(), col.toArray(new SystemObject[col.size()]));
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void finishDelete(Schema schema, SystemObject[] objs) {
        if (schema != null) {
            Collection<SchemaObject> removed = new ArrayList<SchemaObject>();
            for (SystemObject sysObj : objs)
                if (sysObj instanceof SchemaObject)
                    removed.add((SchemaObject)sysObj);
            fireObjectsRemoved(schema, removed.toArray(new SchemaObject[removed.size()]));
        }
        for (int i = 0; i < objs.length; i++) {
            if (objs[i] instanceof Index) {
                Table t = ((Index) objs[i]).getTable();
                // Remove the Index from its Table, and mark the table as updated
                if (t != null)
                {
                    t.removeIndex((Index)objs[i]);
                    DBObjectChange.fireObjectUpdated(t);
                }
            }

            // Use the CascadeManager to update any referers of the deleted object.
            CascadeManager mgr = getCascadeManager();
            for (DBObjectID ref : mgr.listTopLevelReferers(objs[i], false)) {
                try {
                    SystemObject referer = (SystemObject) ref.resolveID();
                    mgr.doCascadeDelete(objs[i], referer);
                }
                catch (DBException dbe) {
                    getLogger().log(Level.WARNING, DBArb.format(374, objs[i].getType(),
                        objs[i].getName(), dbe.getMessage()));

                }
            }
            uncacheObject(objs[i]);
        }
    }

    /**
     * Creates an object from an ID that has a type, name, and schema, using
     * {@link #createObjectImpl}.
     *
     * @param id the ID of an object to be constructed.
     * @return the {@link SystemObject} the db knows how to build, or
     * <code>null</code>.
     * @throws DBException for build problems.
     */
    @Override
    protected SystemObject createByIDImpl(DBObjectID id) throws DBException {
        SystemObject object = null;
        if (id instanceof BaseObjectID && !(id instanceof ReferenceID)) {
            BaseObjectID dmdID = (BaseObjectID)id;
            Schema s = findSchema(dmdID.getSchemaName());
            object = createObjectImpl(dmdID.getType(), s, dmdID.getName());
            if (object != null)
                object.setID(id);
        }
        return object;
    }

    /**
     * {@inheritDoc}
     * @return always <code>null</code>.
     */
    public String getDatabaseSource(String objectType, Schema schema, String objectName) throws DBException {
        return null;
    }

    /**
     * {@inheritDoc}
     * @return always <code>null</code>
     */
    public String getDatabaseSource(String objectType, Schema schema, String objectName, String sourceType) throws DBException {
        return null;
    }

    /**
     * {@inheritDoc}
     * @return the schema of the current user, or the result of
     * <code>getSchema(null)</code> if it cannot be found.
     */
    public Schema getDefaultSchema() throws DBException {
        String userName = getUserName();
        Schema schema = findSchema(userName);
        if (schema == null && this.isUsernameCaseInsensitive() &&
                ModelUtil.hasLength(userName)) {
            // If not found and the username is insensitive, then
            // force the username to the case of the database and try again
            // (case policy 1 is lower case, 2 is upper case).
            userName = getCasePolicy() == 1 ? userName.toLowerCase() :
                getCasePolicy() == 2 ? userName.toUpperCase() : userName;
            for (Schema s : listSchemas()) {
                if (userName.equals(s.getName())) {
                    schema = s;
                    break;
                }
            }
        }
        return schema != null ? schema : getSchema(null);
    }

    /**
     * Returns <code>true</code> if the username comparison should be done
     * assuming case insensitivity.  If <code>false</code>, the default findSchema
     * is run.
     */
    protected boolean isUsernameCaseInsensitive() {
        return true;
    }

    /**
     * @return always <code>null</code>.
     */
    String[] getDatabaseMultiSource(String objectType, Schema schema, String objectName) throws DBException {
       return null;
    }

    /**
     * {@inheritDoc}
     * @return always <code>false</code>.
     */
    public boolean supportsDebugging() {
        return false;
    }

    /**
     * Looks up complex data types in the DataTypeRegistry first, then falls
     * back to {@link AbstractDBObjectProvider}.
     * @param <T> Template must be a {@link SystemObject}.
     * @param criteria the criteria.
     * @return the result of the query.
     * @throws DBException for bad build.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T extends SystemObject>T getObjectImpl(DBObjectCriteria<T> criteria) throws DBException {
        if (criteria.isAllowedType("TYPE"))
        {
            ComplexType type= DataTypeRegistry.getInstance().findComplexType(criteria.getNameLike(),criteria.getSchemaName(),
                                                                             this.getClass());
            if (type!=null)
            {
                return (T)type;
            }
        }
        return super.getObjectImpl(criteria);
    }

    public DatabaseDescriptor getDescriptor() {
        if (m_descriptor == null) {
            // Look up the descriptor from the factory.
            m_descriptor = DatabaseFactory.getDatabaseDescriptor(this);
        }
        return m_descriptor;            
    }

    public boolean canRestrictSchemaList() {
        return false;
    }


    /**
     * Sets the statement currently being executed.
     * @throws IllegalArgumentException if a statement is already set and
     * <code>statement</code> is not <code>null</code>.
     */
    public void setStatement(Statement statement) {
        if (m_statement != null && statement != null)
            throw new IllegalArgumentException("Cannot set statement when already set");

        m_statement = statement;
    }

    /**
     * Cancels the current statement, if there is one.
     * <p>
     * Any SQLException thrown by the driver is ignored.
     */
    public void cancelStatement() {
        if (m_statement != null) {
            try {
                m_statement.cancel();
            }
            catch (SQLException e) {
            }
        }
    }
}
