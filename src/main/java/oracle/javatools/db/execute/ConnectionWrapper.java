package oracle.javatools.db.execute;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBSQLException;
import oracle.javatools.db.Database;

/**
 * This is a wrapper which makes it easier to
 * deal with a connection.  The connection is only
 * handed out when it is needed and sequential access
 * to the connection is guarenteed.
 * When a SQLException occurs a check is made to see if the cause was the
 * connection being closed.  If so an attempt is made to reopen the connection
 * and the operation is reattempted.
 */
public class ConnectionWrapper
  {
  /** The connection to wrap */
  private final Database m_db;
  /** A description of the operation that will be executed */
  private final String m_desc;
  
  public ConnectionWrapper(Database db, String description)
    {
    if(db==null)
      throw new IllegalArgumentException("Database cannot be null.");
    m_db=db;
    m_desc=description;
    }
  
  public abstract class SQLCallable<T>
    {
    private T callImpl() throws SQLException, DBException 
      {
      T result=null;
      synchronized(getConnection())
        {
        result=call();
        };
      return result;
      }
    
    /**
     * Make the desired call with a connection locked.  This will wait if for another thread to freee the connection
     * @throws SQLException the database operation caused an error
     * @throws DBException the retrival of the connection fails
     */
    public abstract T call() throws SQLException, DBException;

    
    /**
     * Access the connection currently held by the database without reconnecting.
     * A failure to retrieve it is rethrown as a RuntimeException.
     * @return the connection
     */
    protected final Connection getConnection()
      {
      try
        {
        Connection retval=m_db.getConnection(false);
        return retval;
        }
      catch(DBException dbe)
        {
        throw new RuntimeException(dbe);
        }
      }
    }
  public abstract class SQLRunnable extends SQLCallable<Object>
    {
    public abstract void run() throws SQLException, DBException;
    
    @Override
    public final Object call() throws SQLException, DBException
      {
      run();
      return null;
      }
    
    }
  /**
   * Wraps up the running of a call involving a connection.
   * Synchronizes access to the connection and retries once if the connection was closed.
   * @param r the work to execute
   * @throws DBException if a connection transaction go wrong. 
   */
  public void run(SQLRunnable r) throws DBException
    {
    call(r);
    }
  
  /**
   * Wraps up the running of a call involving a connection.
   * Synchronizes access to the connection and retries once if the connection was closed.
   * @param c the work to execute
   * @return the result of the excution
   * @throws DBException if a connection transaction go wrong. 
   */
  public <T> T call(SQLCallable<T> c) throws DBException
    {
    return call(c,true);
    }
  
  /**
   * Wraps up the running of a call involving a connection.
   * Synchronizes access to the connection and, if allowed, retries on a reopened connection.
   * @param c the work to execute
   * @param retry try again if we have a closed connection
   * @return the result of the excution
   * @throws DBException if a connection transaction go wrong. 
   */
  private <T> T call(SQLCallable<T> c,boolean retry) throws DBException
    {
    T retval=null;
    try
      {
      retval=c.callImpl();
      }
    catch(SQLException sqe)
      {
      boolean throwIt=true;
      if(retry)
        {
        Boolean cclosed=m_db.isConnectionClosed(sqe);
        if(cclosed==null)
          cclosed=!m_db.isConnectionAlive();
        if(Boolean.TRUE.equals(cclosed))
          {
          // we have a bad connection
          // test a new one
          try
            {
            Connection conn=m_db.getConnection(false);
            Connection conn2=m_db.getConnection(true);
            if(conn2!=conn)
              {
              throwIt=false;
              retval=call(c,false);
              }
            }
          catch(DBException dbe)
            {
            throwIt=true;
            }
          }
        }
      if(throwIt)
        throw new DBSQLException((DBObject)null,m_desc,sqe);
      }
    return retval;
    }
  }
