package oracle.sysman.assistants.util.sqlEngine;

/**
 * Decides what an engine does with the errors of a statement.
 */
public interface SQLErrorHandler
{
  /**
   * @param errorStr an error line, such as "ORA-01109: database not open"
   * @return true to go on, false to fail the statement
   */
  public boolean handleError(String errorStr);

  /**
   * @param errorStr the error lines of one statement
   * @return true to go on, false to fail the statement
   */
  public boolean handleError(String[] errorStr);
}
