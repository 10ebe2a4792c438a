package oracle.sysman.assistants.util.step;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;

public class StepErrorHandler implements SQLErrorHandler
{
  // Errors are kept with a counter so that nested steps can add and
  // remove the same error without losing the state of an outer step.


  protected Hashtable m_ignorableErrorTable = new Hashtable();
  protected Hashtable m_fatalErrorTable= new Hashtable();

  private ErrorListener m_errorListener;
  private boolean m_bAnyErrorFatal = false;
  private boolean m_bAnyErrorIgnorable = false;

  /**
   * Interface implementation
   */
  public boolean handleError(String errorStr)
  {
    String[] errors =  new String[1];
    errors[0] = errorStr;
    return handleError(errors);
  }


  public boolean handleError(String[] errorStr)
  {
    if (m_bAnyErrorFatal)
      return false;

    if (m_bAnyErrorIgnorable)
      return true;

    /* check if any error is ignorable/fatal. if any error is not ignorable/fatal,
     * then notify the errorListener
     */
    for (int i = 0; i < errorStr.length; i++)
    {
      int index = errorStr[i].indexOf(":");

      if (index != -1)
      {
        // Notify the listener that an error occurred

        if (m_errorListener != null)
          m_errorListener.gotError();

        String error = errorStr[i].substring(0, index).trim();
        if (!m_ignorableErrorTable.containsKey(error))
        {

          /* If errorListener has been registered */
          if ( m_errorListener != null)
          {
            /* If it is a fatal error, */
            if ( m_fatalErrorTable.containsKey(error) )
            {
              m_errorListener.handleFatalError(errorStr);
              return false;
            }
            else
            {
              return (m_errorListener.handleNonIgnorableError(errorStr));
            }
          }
          else // no errorListener has been registered
            return false; /* Stop running the script if any non-ignorable error is encountered */
        }
      }
    }
    return true; /* Continue running the script if all errors are ignorable! */
  }

  public void addIgnorableError(String error)
  {
    int counter = 0;
    Object n = m_ignorableErrorTable.get(error);

    if (n != null)
    {
      counter = ((Integer) n).intValue() + 1;
    }
    m_ignorableErrorTable.put(error, new Integer(counter));

  }

  public void removeIgnorableError(String error)
  {
    int counter = 0;
    Object n = m_ignorableErrorTable.get(error);

    if (n != null)
    {
      if (((Integer) n).intValue() > 0)
      {
        counter = ((Integer) n).intValue() - 1;
        m_ignorableErrorTable.put(error, new Integer(counter));
      }
      else
        m_ignorableErrorTable.remove(error);
    }

  }

  /**
   * Adds each of the given errors as ignorable
   */
  public void setIgnorableErrors(Vector errors)
  {
    for (int i = 0; i < errors.size(); i++)
    {
      String error = (String) errors.elementAt(i);
      Trace.out("setting Ignorable Error: " + error );
      addIgnorableError( error );

    }
  }

  public void addFatalError(String error)
  {
    int counter = 0;
    Object n = m_fatalErrorTable.get(error);

    if (n != null)
    {
      counter = ((Integer) n).intValue() + 1;
    }
    m_fatalErrorTable.put(error, new Integer(counter));

  }

  public void removeFatalError(String error)
  {
    int counter = 0;
    Object n = m_fatalErrorTable.get(error);

    if (n != null)
    {
      if (((Integer) n).intValue() > 0)
      {
        counter = ((Integer) n).intValue() - 1;
        m_fatalErrorTable.put(error, new Integer(counter));
      }
      else
        m_fatalErrorTable.remove(error);
    }

  }

  /**
   * Adds each of the given errors as fatal
   */
  public void setFatalErrors(Vector errors)
  {
    for (int i = 0; i<errors.size(); i++)
    {
      String error = (String) errors.elementAt(i);
      Trace.out("setting Fatal Error: " + error );
      addFatalError( error );

    }
  }

  public void setAnyErrorFatal(boolean bState)
  {
    m_bAnyErrorFatal = bState;
  }

  public boolean isAnyErrorFatal()
  {
    return m_bAnyErrorFatal;
  }

  public void setAnyErrorIgnorable(boolean bState)
  {
    m_bAnyErrorIgnorable = bState;
  }

  public boolean isAnyErrorIgnorable()
  {
    return m_bAnyErrorIgnorable;
  }

  /**
   * Register an ErrorListener that is notified when an error is detected
   */
  public void setErrorListener(ErrorListener listener)
  {
    m_errorListener = listener;
  }

  /**
   * Return the current listener if any
   */
  public ErrorListener getErrorListener()
  {
    return m_errorListener;
  }

  public void clearErrors()
  {
    m_ignorableErrorTable.clear();
    m_fatalErrorTable.clear();
  }



  public void removeFatalErrors(Vector errors)
  {
    for (int i = 0; i < errors.size(); i++)
    {

      removeFatalError((String) errors.elementAt(i));

    }
  }

  public void removeIgnorableErrors(Vector errors)
  {
    for (int i = 0; i < errors.size(); i++)
    {

      removeIgnorableError( (String) errors.elementAt(i));

    }
  }

  public void handleSubStep(boolean skippedStatus)
  {
    m_errorListener.showProgressSubStep(skippedStatus);
  }



}
