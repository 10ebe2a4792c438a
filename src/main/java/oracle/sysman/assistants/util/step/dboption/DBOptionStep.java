/*
 * Serves as the common base for database option steps. The constructor merges shared ORA/PLS error
 * codes with the subclass's own codes into two vectors and hands them to Step as fatal and
 * ignorable errors. The setFatalErrors and setIgnorableErrors overrides append further codes to
 * those same vectors and hand the whole lists on again. Helpers build SQL text for a count query
 * and a default-tablespace lookup, while the other DatabaseOption methods return neutral defaults
 * (no dependencies, no tablespace, no users, no custom UI) for subclasses to override. Two flags
 * and a list of child options hold per-option state set by callers.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.vbo.vbog.VbogTablespaceAttributes;

/**
 * Database option steps extend from this abstract class
 * This would define common variables, functions that all those option classes
 * inherret
 * <P>
 */
public abstract class DBOptionStep extends Step implements DatabaseOption
{

    /**
     * Grows in the constructor and in setFatalErrors; after each change the whole vector is passed
     * to Step again.
     */
    private Vector m_optionFatalErrors = new Vector();
    private Vector m_optionIgnorableErrors = new Vector();
    /**
     * Child options in the order addChildOption received them; duplicates are not filtered.
     */
    private Vector m_childs = new Vector();
    
    /**
     * Codes every option step treats as fatal, placed ahead of any subclass codes.
     */
    private static final String[] COMMON_FATAL_ERRORS = {
        "ORA-03113"
    };

    /**
     * Codes every option step treats as ignorable; subclass codes are appended after these.
     */
    private static final String[] COMMON_IGNORABLE_ERRORS = {
        "ORA-00439", 
        "ORA-00904", 
        "ORA-00942", 
        "ORA-00955", 
        "ORA-01418", 
        "ORA-01432", 
        "ORA-01434", 
        "ORA-01918", 
        "ORA-01919", 
        "ORA-01920", 
        "ORA-01921", 
        "ORA-02260", 
        "ORA-02289", 
        "ORA-02303", 
        "ORA-04043", 
        "ORA-04080", 
        "ORA-06550", 
        "ORA-29807", 
        "ORA-29809", 
        "ORA-29833", 
        "ORA-01430", 
        "ORA-29844", 
        "ORA-29830", 
        "ORA-04042", 
        "ORA-29816", 
        "PLS-00905", 
        "ORA-06512", 
        "ORA-29515",
        "PLS-00201", 
        "PL/SQL", 
        "ORA-29931",
        "ORA-02024"
    };

    private boolean m_bStandardOption;
    private boolean m_bouceDB;
    
    protected DBOptionStep(StepID stepID, String nameID, String oprID, int progressUnits,
                           String[] fatalErrors, String[] ignorableErrors)
    {
        super(stepID, nameID, oprID, progressUnits);
        // One index variable is reused by all four loops below.
        int index;
        for (index=0;index<COMMON_FATAL_ERRORS.length;index++)
        {
            m_optionFatalErrors.addElement(COMMON_FATAL_ERRORS[index]);
        }
        for (index=0;index<COMMON_IGNORABLE_ERRORS.length;index++)
        {
            m_optionIgnorableErrors.addElement(COMMON_IGNORABLE_ERRORS[index]);
        }
        // Subclass codes are added only if not already present, so passing {"ORA-03113", "X"} as
        // fatal yields two entries, not three. A null array throws NullPointerException at
        // .length; pass new String[0] for none, as the three-argument constructor does.
        if( fatalErrors.length > 0 )
        {
            for(index=0; index < fatalErrors.length; index++)
            {
                if (!m_optionFatalErrors.contains(fatalErrors[index]))
                {
                  m_optionFatalErrors.addElement(fatalErrors[index]);
                }
            }
        }
        
        if( ignorableErrors.length > 0 )
        {
            for(index=0; index < ignorableErrors.length; index++)
            {
                if (!m_optionIgnorableErrors.contains(ignorableErrors[index]))
                {
                  m_optionIgnorableErrors.addElement(ignorableErrors[index]);
                }
            }
        }

        // Calls Step's setters directly, not the overrides below, which would append the vectors
        // to themselves.
        super.setFatalErrors(m_optionFatalErrors);
        super.setIgnorableErrors(m_optionIgnorableErrors);
        m_bStandardOption= false;
        m_bouceDB = false;
    }

    protected DBOptionStep(StepID stepID, String name, int progressUnits)
    {
        // Uses name as both the name ID and the operation ID and adds no codes beyond the common
        // ones.
        this(stepID, name, name, progressUnits, new String[0], new String[0]);
    }

    protected void setFatalErrors(Vector errors)
    {
        int index;

        // Unlike the constructor, appends without a duplicate check, so a code can appear twice;
        // the merged vector is then re-registered with Step.
        for(index=0; index < errors.size(); index++)
        {
            m_optionFatalErrors.addElement(errors.elementAt(index));
        }

        super.setFatalErrors(m_optionFatalErrors);
    }

    protected void setIgnorableErrors(Vector errors)
    {
        int index;

        // Same append-then-register pattern as setFatalErrors, for ignorable codes.
        for(index=0; index < errors.size(); index++)
        {
            m_optionIgnorableErrors.addElement(errors.elementAt(index));
        }

        super.setIgnorableErrors(m_optionIgnorableErrors);
    }

     public StepID[] getDependents()
     {
        return new StepID[0];
     }

    /**
     * Returns the dependee steps of this step.
     *
     * @return the dependee steps of this step.
     */
    public StepID[] getDependees()
    {
      return new StepID[0];
    }

    /**
     * Undoes this step.
     */

    public abstract void undo() throws StepExecutionException;


  public static DBOptionStep getOptionStep()
  {
    return null;
  }

  public String generateDetectOption(String nameOfTable,String nameOfWhereColumn,String nameOfObject)
  {
    String outputString;
    // Values are concatenated as given; for example, ("ALL_OBJECTS", "OBJECT_NAME", "X") gives
    // select count(*) from ALL_OBJECTS where OBJECT_NAME='X'.
    outputString = "select count(*) from " + nameOfTable +  " where "+ nameOfWhereColumn +"='" + nameOfObject + "'";
    return outputString;
  }

  public String generateDetectOption(String nameOfObject)
  {
    // Searches ALL_OBJECTS by OBJECT_NAME, using the three-argument form.
    return generateDetectOption("ALL_OBJECTS", "OBJECT_NAME", nameOfObject);
  }

  public String generateDetectOption0()
  {
    return null;
  }

  public VbogTablespaceAttributes createDefaultTablespace()
  {
    return null;
  }

  public boolean needsTablespace()
  {
    return false;
  }
  
  public String getTablespaceNameSQLQuery()
  {
    return null;
  }
  
  protected String constructTablespaceNameSQLQuery(String username)
  {
     // The username is placed inside quotes unchanged and compared exactly with USERNAME in
     // dba_users.
     return "select DEFAULT_TABLESPACE from dba_users where USERNAME ='" + username + "'";   
  }
  
    /**
     * is option standard option
     *@return true if it is standard option
     */
    public boolean isStandardOption()
    {
      return m_bStandardOption;
    }
    
    /**
     * does option have dedicated UI 
     */
    public boolean hasDedicatedUI()
    {
      return false;
    }
    
    /**
     * useful for standard options
     * sets the parameter indicating wether
     * option is standard option or not
     */
    public void setAsStandardOption(boolean bStdStatus)
    {
      m_bStandardOption = bStdStatus;
    }
    
    /**
     * Gets the required usernames for this
     * option
     * @return array containing usernames
     */
    public String[] getReqdUsernames()
    {
      return new String[0];
    }
    
    /**
     * should bouce db after install of this option
     * @return true is should bounce db
     */
    public boolean bounceDBAfterInstall()
    {
      return m_bouceDB;
    }
    
    public void setBounceDBAfterInstall(boolean bounceStatus)
    {
      m_bouceDB = bounceStatus;
    }
    
    public String[] getCreatedUsernames()
    {
      return new String[0];
    }
    
    /**
     * used to add a child option
     */
    public void addChildOption(DatabaseOption step)
    {
      m_childs.addElement(step);
    }
    
    /**
     * gets the child options of this database option
     */
    public Vector getChildOptions()
    {
      // Returns the internal vector itself, so changes made by callers alter this option's
      // children.
      return m_childs;
    }
    
    public boolean isCustomizable(StepContext context)
    {
      return false;
    }
    
    public LWComponent getCustomContent(StepContext context)
    {
      return null;
    }
    
    public void createInitParams(boolean bSet, StepContext context)
    {
    }
    
    public boolean isTransportable(String oracleHome)
    {
      return false;
    }
    
    public String getDefaultTablespaceName()
    {
      return null;
    }
    
    public String getDefaultDatafileName()
    {
      return null;
    }
}
