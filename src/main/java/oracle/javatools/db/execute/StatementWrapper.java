package oracle.javatools.db.execute;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import oracle.javatools.db.AbstractDatabase;
import oracle.javatools.db.CancelledException;
import oracle.javatools.db.DBArb;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBLog;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBSQLException;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.Database;

/**
 * This is a wrapper for a SQL statement.  It handles some checking of the results
 * as well as providing some management of running the statement across multiple threads.
 * Also handles logging and lets you easily set up listeners for query begin and end.
 */
public class StatementWrapper
  {
  private static ExecutionProxy           s_proxy;
    
  /** The connection this will use */
  private Database          m_db;
  
  /** Indicates that when callded a check should be done to see that the connection is alive */
  private boolean           m_reconnectFirst;
  
  /** Indicates that the statement is currently executing and cannot be set yet */
  private boolean           m_locked;
  
  /** The connection to use */
  private Connection        m_conn;
  
  /** The conname name */
  private String            m_name;

  /** An identifier string for this wrapper */
  private String            m_identifier;

  /** The statement object to use */
  private Statement         m_stmt;
  
  /** The actual query string */
  private String[]          m_statement;
  
  /** Indicates that errors shouldn't be thrown */
  private boolean           m_ignoreErrors;
  
  /** Indicates that the execution proxy should be ignored for purposes of threading the execution */
  private boolean           m_noThreads;

  /** The nano time at which the query started */
  private long              m_nanos;
  
  /** The information about the query */
  private final StringBuffer m_queryLog=new StringBuffer();
  
  /** The listeners for queries */
  private static Collection<Listener>       s_listeners;
  
  /**
   * Sets the value of a statement.  Note this is only valid before execution.
   * For DDL this should only be one statement, but this can be a series of statements
   * @param name the name of the connection
   * @param connection the connetion to use
   * @param statements an optional set of statements
   */
  public StatementWrapper(String name,Connection connection,String ... statements)
    {
    m_name=name;
    m_conn=connection;
    setStatement(statements);
    }
  
  /**
   * Sets the value of a statement.  Note this is only valid before execution.
   * @param db the databse it will use
   * @param statements an optional set of statements
   */
  public StatementWrapper(Database db,String ...statements )
    {
    // Reconnect checking is enabled only when isConnectionClosed(null) returns null.
    this(db,db.isConnectionClosed(null)==null,statements);
    }
  
  /**
   * Create a new StatementWrapper with the given value. If a connection is Assigned
   * this object will call make a check to see if returned connection is closed and 
   * then attempt to reopen it.
   * Do not use this constructor if you set the connection directly and not from
   * the parameter DB.
   * @param db the database to use
   * @param reconnect indicates that if a connection proves bad then a reconnect should be made
   * @param statements The statement
   */
  protected StatementWrapper(Database db,boolean reconnect,String ...statements )
    {
    super();
    m_db=db;
    m_reconnectFirst=reconnect;
    setStatement(statements);
    }

  /**
   * Set the SQL strings to execute.
   * @param statements the statements
   */
  public void setStatement(String ... statements)
    {
    m_statement=statements;
    }
  
  /**
   * Get the SQL strings stored in this.
   * @return the statements
   */
  protected final String[] getStatementStrings()
    {
    return m_statement;
    }
  
  /**
   * Get a single string which represents a facsimile of the statement tex.
   * @return the statements joined by new lines
   */
  protected String getStatementTextForLog()
    {
    StringBuilder buff=new StringBuilder();
    if(m_statement!=null)
      for(String s:m_statement)
        {
        if(buff.length()>0)
          buff.append("\n");
        buff.append(s);
        }
    return buff.toString();
    }
  
  /**
   * Gets the embedded statement, creating it on first use.
   * This is only allowed while executing.
   * @return the statement
   */
  protected final Statement getStatement() throws SQLException
    {
    // The statement is created lazily and only while executing. close() resets it to null, so each
    // execute() gets a fresh one.
    if(m_stmt==null)
      {
      if(!m_locked)
        throw new IllegalStateException("not executing, statement cannot be retrieved");
      
      m_stmt=createStatment();
      }
    return m_stmt;
    }
  
  /**
   * Create a new statement.  Override to return a tailored statement
   * @return a statement
   * @throws SQLException if the statement cannot be created
   */
  protected Statement createStatment() throws SQLException
    {
    return getConnection().createStatement();
    }
  
  /**
   * Set the value to bypass any execution proxy
   * @param doNotThread
   */
  public void setBypassExecutionProxy( boolean doNotThread)
    {
    m_noThreads=doNotThread;
    }
  
  /**
   * Sets the value of executing.  If true, then it is considered locked and no one
   * can assign the statement.
   * @param ex true to set as locked
   */
  protected final void setExecuting(boolean ex)
    {
    m_locked=ex;
    }
  /**
   * Execute this statement and do some logging
   * @return the combined result of executing the statements
   * @throws DBException
   */
  public boolean execute() throws DBException
    {
    return doExecute(new ExecutionRunnable<Boolean>()
      {
      @Override
      public Boolean runImpl() throws DBException
        {
        boolean retval=false;
        if(m_statement!=null)
          {
          setExecuting(true);
          try
            {
            // if a db is set then do with retry
            if(m_db!=null)
              {
              ConnectionWrapper wrap=new ConnectionWrapper(m_db,getStatementTextForLog());
              retval=wrap.call(wrap.new SQLCallable<Boolean>()
                {

                @Override
                public Boolean call() throws SQLException
                  {
                  return executeStatements();
                  }
                }).booleanValue();
              }
            else
              {
              try
                {
                retval=executeStatements();
                }
              catch (SQLException sqe)
                {
                throwDBException((DBObject)null,sqe);
                }
              }
            }
          finally
            {
            // The statement is closed before the lock is released, so getStatement cannot hand out
            // a statement that is about to be closed.
            close();
            setExecuting(false);
            }
          }
        return retval;
        }
      }).booleanValue();
    }
  
  /**
   * Execute all the statements
   * @return the combined result of the executions
   * @throws SQLException
   */
  private boolean executeStatements() throws SQLException
    {
    boolean retval=true;
    for(String s:m_statement)
      if(s!=null)
        {
        try
          {
          // executeImpl comes before the || so every non-null statement still runs; with the
          // operands swapped, short-circuiting would skip them.
          retval=executeImpl(s) || retval;
          }
        catch(SQLException sqe)
          {
          // With errors ignored, a failing statement is dropped and the remaining ones still run.
          if(!m_ignoreErrors)
            throw sqe;
          }
        }
    return retval;
    }

  /**
   * Executes the SQL string
   * @param stmt
   * @return the result of Statement.execute
   * @throws SQLException
   */
  protected boolean executeImpl(String stmt) throws SQLException
    {
    sqlTrace(getConnectionName(),stmt);
    boolean result=false;
    try
      {
      // The database holds the running statement only for the duration of the call and is cleared
      // in finally, even when execute throws.
      if(m_db!=null && m_db instanceof AbstractDatabase)
        ((AbstractDatabase)m_db).setStatement(getStatement());
      result=getStatement().execute(stmt);
      }
    finally
      {
      if(m_db!=null && m_db instanceof AbstractDatabase)
        ((AbstractDatabase)m_db).setStatement(null);
      }
    return result;
    }
  
  /**
   * Execute a query, through the execution proxy if one is set
   * @param r the work to execute
   * @throws DBException 
   */
  protected final <T> T doExecute(ExecutionRunnable<T> r) throws DBException
    {
    T res;
    // Timing starts before the proxy is consulted, and queryFinished runs in finally, so listeners
    // always see a matching finish even on failure.
    queryStarted();
    try
      {
      ExecutionProxy ep=getExecutionProxy();
      // Without a proxy, or when bypassed, the work runs on the calling thread. getResult then
      // rethrows any DBException captured by run().
      if(ep==null || m_noThreads)
        {
        r.run();
        res=r.getResult();
        }
      else
        {
        res=ep.doExecute(r);
        }
      }
    finally
      {
      queryFinished();
      }
    return res;
    }

  /** Close the statement, ignoring any errors */
  public void close()
    {
    // Close errors are ignored, and the field is cleared either way so the next execution creates
    // a new statement.
    if(m_stmt!=null)
      try {m_stmt.close();}catch(Exception ex){};
    m_stmt=null;
    }

  /**
   * Get the identifier of this which may be used to key results etc. 
   * @return the identifier
   */
  public final String getIdentifier()
    {
    return m_identifier;
    }

  /**
   * Set the identifier of this which may be used to key results etc. 
   * @param i the value to set
   */
  public final void setIdentifier(String i)
    {
    this.m_identifier = i;
    }

  /**
   * Gets the current db
   * @return the database
   */
  protected final Database getDatabase()
    {
    return m_db;
    }
  
  /**
   * Assign the value to get db
   * @param db the db to use
   */
  protected final void setDatabase(Database db)
    {
    m_db=db;
    }
  
  /** 
   * Gets the connetion name of the connection that the connection is coming from 
   * @return the connection name
   */  
  protected final String getConnectionName()
    {
    // Without a database, the name given to the connection constructor is used.
    if(m_db==null)
      return m_name;
    return m_db.getConnectionName();
    }

  /**
   * Get the connection.  First check if we access by database and if so use the connection from the database.
   * If the reconnec flag is set then ensure the connection is alive and if not reopen it
   * @return the connection
   */
  protected final Connection getConnection()
    {
    Connection retval;
    if(m_db==null)
      retval=m_conn;
    else
      {
      try
        {
        // If the checked fetch fails, the unchecked connection is returned anyway, and any failure
        // shows up when it is used.
        retval=m_db.getConnection(m_reconnectFirst);
        }
      catch(DBException dbe)
        {
        // just return the closed connection and have it fail
        // if its needed
        retval=m_db.getConnection();
        }
      }
    return retval;
    }

  /**
   * Get the flag that says to ignore any errors
   * @return true if errors are ignored
   */
  protected boolean isIgnoreErrors()
    {
    return m_ignoreErrors;
    }

  /**
   * Assign the ignoring of errors that occur during statement execution
   * @param ignore flag to ignore errors
   */
  public void setIgnoreErrors(boolean ignore)
    {
    m_ignoreErrors=ignore;
    }
  
  /**
   * Throws a DBException with a wrapped sqe
   * @param sqe the exception to wrap
   * @throws DBException the thrown error
   */
  protected final void throwDBException(DBObject obj,String text,SQLException sqe) throws DBException
    {
    throw new DBSQLException(obj,text,sqe);
    }

  /**
   * Throws a DBException with a wrapped sqe
   * @param sqe the exception to wrap
   * @throws DBException the thrown error
   */
  public final void throwDBException(SQLException sqe) throws DBException
    {
    throwDBException((DBObject)null,sqe);
    }

  /**
   * Throws a DBException with a wrapped sqe
   * @param obj
   * @param sqe the exception to wrap
   * @throws DBException the thrown error
   */
  public final void throwDBException(DBObject obj,SQLException sqe) throws DBException
    {
    // The cancellation check comes first, so a cancelled statement surfaces as a
    // CancelledException rather than a SQL error.
    if(hasCancelled(sqe))
      throw new CancelledException();
    throwDBException(obj,getStatementTextForLog(),sqe);
    }

  /**
   * Determine if the exception that came back was from a cancellation of the statement.
   * This only works when the statement has been locally created so the statement is
   * accessible for cancellation.
   * The default implementation returns false.
   * @param sqe the Exception that was returned from the statement.
   * @return true if we know that the cancel was the cause
   */
  protected boolean hasCancelled(SQLException sqe)
    {
    return false;
    }
  
  /**
   * Do some trace logging
   * @param name
   * @param query
   */
  protected final synchronized void sqlTrace(String name,String query,Object ...params)
    {
    StringBuilder paramList=null;
    // When no parameters are passed the varargs array is empty rather than null, so paramList
    // stays empty and no parameter line is logged.
    if(params!=null)
      {
      paramList=new StringBuilder();
      for(int i=0;i<params.length;i++)
        {
        // Each parameter replaces the next '?' in order. For example, "a=? and b=?" with params
        // (1, null) becomes "a='1' and b=<null>". Parameters beyond the number of '?' marks are
        // dropped.
        int index=query.indexOf('?');
        if(index>=0)
          {
          String param;
          if(params[i]==null)
            {
            param="<null>";
            }
          else
            {
            param="'"+params[i]+"'";
            }
          query=query.substring(0, index)+param+query.substring(index+1);
          paramList.append(param).append(", ");
          }
        }
      }

    m_queryLog.append("\n");
    m_queryLog.append(query.trim());
    if(paramList!=null && paramList.length()>0)
      {
      m_queryLog.append("\n");
      m_queryLog.append(DBArb.getString(364));
      m_queryLog.append(" ");
      m_queryLog.append(paramList);
      }
    }


  /**
   * Start timing a query an do any listeners
   */
  protected final void queryStarted()
    {
    m_nanos = System.nanoTime();
    if(s_listeners!=null)
      for(Listener list:s_listeners)
        {
        // A listener that throws is logged and skipped, and the query still runs.
        try
          {
          list.queryStarted(this);
          }
        catch(Exception e)
          {
          DBLog.logStackTrace(e);
          }
        }
    }
  
  /**
   * Stop timing a query, notify any listeners and log the query
   */
    protected final synchronized void queryFinished()
    {
    // Nanoseconds are converted to fractional milliseconds, for example 1,500,000 ns gives 1.5.
    double millis=(System.nanoTime()-m_nanos)/1000000.0;
    m_nanos=0;
    // Listener failures are logged and swallowed, so one bad listener cannot stop the others or
    // fail the query.
    if(s_listeners!=null)
      for(Listener list:s_listeners)
        {
        try
          {
          list.queryFinished(this);
          }
        catch(Exception e)
          {
          DBLog.logStackTrace(e);
          }
        }
    // Log Queries at FINE level in the SQL log
    if(m_queryLog!= null)
      {
      m_queryLog.append("\n");
      m_queryLog.append(DBArb.format(365, Double.toString(millis)));
      DBLog.getSQLLog().log(Level.FINE, getConnectionName() + ": " + m_queryLog.toString());
      }
    }  
  
  /**
   * Add a listener to the set of listeners
   * @param l the listener to add
   */
  public final static void addListener(Listener l)
    {
    // A null listener is ignored. Adding the same listener twice means it is notified twice, and
    // removeListener removes one occurrence.
    if(l!=null)
      {
      if(s_listeners==null)
        s_listeners=new ArrayList<Listener>();
      s_listeners.add(l);
      }
    }
  
  /**
   * Remove a listener
   * @param l the listener to remove
   * @return true if it was in the list
   */
  public final static boolean removeListener(Listener l)
    {
    return s_listeners!=null && s_listeners.remove(l);
    }
 
  /**
   * Set the execution proxy for queries
   * @param ep the proxy
   */
  public static void setExecutionProxy(ExecutionProxy ep)
    {
    // A change is logged only when a proxy was already set.
    if(s_proxy!=null)
      DBLog.getLogger().info("changing execution proxy for db queries from "+s_proxy.getClass().getName()+" to "+ ( ep==null?"null": ep.getClass().getName()));
    s_proxy=ep;
    }

  public static ExecutionProxy getExecutionProxy() { return s_proxy; }
  
  /**
   * Listener to allow others to attached
   */
  public interface Listener
    {
    
    public void queryStarted(StatementWrapper stmtw);

    public void queryFinished(StatementWrapper stmtw);
    
    }

  
  
  /**
   * Allows tracking of all currently running queries
   */
  public abstract static class ExecutionProxy
    {
    /**
     * Once set, this flag rejects new executions until it is reset.
     */
    private boolean m_cancelling;
    private final List<ExecutionRunnable> m_running=new ArrayList<>();
    
    /**
     * Cause all running queries to fail
     * @param cancel should cancel
     */
    public final synchronized void setCancelling(boolean cancel)
      {
      m_cancelling=cancel;
      // Cancelling stays on after this call, and every later doExecute fails until this is called
      // again with false.
      if(cancel)
        {
        // A failed cancel is only logged, so the remaining running statements are still cancelled.
        for(ExecutionRunnable run:m_running)
          {
          try
            {
            run.cancel();
            }
          catch(SQLException sqe)
            {
            DBLog.getLogger().log(Level.WARNING,"Error cancelling statement execution: "+sqe.getMessage());
            }
          }
        m_running.clear();
        }
      }
    
    private void checkCancelling() throws CancelledException
      {
      if(m_cancelling)
        throw new CancelledException();
      }
    
    /**
     * The first check fails fast without taking the lock. The second check, made under the lock,
     * keeps a runnable from being registered after setCancelling has already cancelled and cleared
     * the running list.
     */
    private <T> T doExecute(ExecutionRunnable<T> r) throws DBException
      {
      checkCancelling();
      synchronized(this)
        {
        checkCancelling();
        m_running.add(r);
        }
      try
        {
        return execute(r);
        }
      catch(DBException dbe)
        {
        // While cancelling, any other failure from a cancelled statement is reported as a
        // CancelledException, so callers see one consistent outcome.
        if(m_cancelling && !(dbe instanceof CancelledException))
          throw new CancelledException();
        throw dbe;
        }
      finally
        {
        // Removal happens under the same lock as setCancelling, so the running list is never
        // changed while it is being iterated.
        synchronized(this)
          {
          m_running.remove(r);
          }
        }
      }

    public abstract <T> T execute(ExecutionRunnable<T> r) throws DBException;
    }
  
  /**
   * Wrapper to allow threading of statement execution so it can be cancelled
   * @param <T> returned value
   */
  public abstract class ExecutionRunnable<T> implements Runnable
    {
    private T m_result;
    private DBException m_dbe;
    
    /**
     * Absolute lock on the execution.  Any call to here should be wrapper with a check to see if this is currently cancelling.
     */
    @Override
    public synchronized void run()
      {
      // nanoTime makes the key distinct per run, so suspend and resume pair up even with
      // overlapping runs on the same database.
      String key="StatementExecution"+System.nanoTime();
      try
        {
        DBUtil.suspendTimestampChecking(m_db, key);
        // Result and error are reset so a rerun never reports the outcome of a previous run.
        m_result=null;
        m_dbe=null;
        m_result=runImpl();
        }
      catch(DBException dbe)
        {
        m_dbe=dbe;
        }
      catch(Throwable t)
        {
        // we want to wrap the exception so it can go back through the loop
        m_dbe= new DBException(t);
        }
      finally
        {
        // Timestamp checking resumes in finally, so it is never left suspended after a failure.
        DBUtil.resumeTimestampChecking(m_db, key);
        }
      }
    
    public abstract T runImpl() throws DBException;
    
    public T getResult() throws DBException
      {
      if(m_dbe!=null)
        {
        throw m_dbe;
        }
      return m_result;
      }
    
    public String getName()
      {
      // Without a database this is an empty string rather than null.
      return m_db==null?"":m_db.getConnectionName();
      }
    
    public String getLogText()
      {
      return m_queryLog==null?null:m_queryLog.toString();
      }
    
    public void cancel() throws SQLException 
      {
      // Only a statement already created can be cancelled. Before the first getStatement there is
      // nothing to cancel.
      if(m_stmt!=null)
        {
        m_stmt.cancel();
        }
      }
    }
  }
