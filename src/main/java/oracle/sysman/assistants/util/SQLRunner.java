/*
 * Runs one batch of SQL through a StepSQLInterface while extra ignorable and fatal error entries
 * are registered on a StepErrorHandler. The entries are added before execution and removed once
 * executeSql returns.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class SQLRunner
{
  private String[] m_sql;
  private String[] m_ignorableErrors;
  private String[] m_fatalErrors;
 
  /**
   * The arrays are stored as given. All three must be non-null before runSQL, because it reads
   * their lengths.
   */
  public SQLRunner(String[] sql,String[] ignorableErrors,String[] fatalErrors)
    throws IllegalArgumentException
  {
    m_sql = sql;
    m_ignorableErrors = ignorableErrors;
    m_fatalErrors = fatalErrors;
  }
  
  public void runSQL(StepSQLInterface sqlEngine, StepErrorHandler errHandler) 
    throws SQLFatalErrorException,InterruptedException,IOException
  {
	int i;
    
	//Set ignore errors
    for (i=0; i<m_ignorableErrors.length; i++)
      errHandler.addIgnorableError(m_ignorableErrors[i]);
    for (i=0; i<m_fatalErrors.length; i++)
      errHandler.addFatalError(m_fatalErrors[i]);
    
    //execute
    sqlEngine.executeSql(m_sql);
    
    //reset error handler
    for (i=0; i<m_ignorableErrors.length; i++)
      errHandler.removeIgnorableError(m_ignorableErrors[i]);
    for (i=0; i<m_fatalErrors.length; i++)
      errHandler.removeFatalError(m_fatalErrors[i]);
  }
}
