/*
 * Checked exception that carries a message, an int error level and a Fixup object; the level and
 * the Fixup can both be replaced after construction.
 */
package oracle.sysman.assistants.util.validator;

public class ValidationFailedException extends Exception
{
  private static int WARNING = 1;
  private static int ERROR = 2;
  private static int FATAL = 3;
  private int errorLevel;
  private Fixup fixup;

  public ValidationFailedException(int errorLevelFlag, String errorMessage, Fixup fix){
    super(errorMessage);
    // The level is stored as given, with no range check.
    this.errorLevel = errorLevelFlag;
    this.fixup = fix;
  }

  public void setErrorLevel(int errorLevelFlag){
    this.errorLevel = errorLevelFlag;
  }

  public int getErrorLevel(){
    return(this.errorLevel);
  }
  
  public void setFixup(Fixup fix){
    this.fixup = fix;
  }
  
  public Fixup getFixup(){
    return this.fixup;
  }
}
