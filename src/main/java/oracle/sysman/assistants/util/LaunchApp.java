package oracle.sysman.assistants.util;

/**
  This class launches the external command given after the -Command
  argument and then waits for the time given with -wait (or a default)
  before exiting.
 */

public class LaunchApp
{
  private static long DEFAULT_WAIT        = 21600l * 1000; // six hours, in milliseconds
  public static void main(String args[])
  {
    launchApp(args);
  }
  
  public static void launchApp(String args[])
  {
    int exitCode = 1;
    try
    {
      int loop = 0;
      int _numArgs = args.length;
      long waitTime = DEFAULT_WAIT;
      String execCommand = null;
      
      for ( ; loop < _numArgs; )
      {
        if ( !args[loop].equalsIgnoreCase("-Command"))
        {
          if ( !args[loop].equalsIgnoreCase("-wait"))
          {
            loop++;
            continue;
          }
          // there has to be a value after -wait.
          if ( args.length == loop + 1)
            return;
          try
          {
            waitTime = new Long(args[loop+1]).longValue();
          }
          catch (NumberFormatException nfe) {
          }

          loop += 2;
        }
        else
        {
          if ( args.length == loop + 1)
            return;

          StringBuffer buf = new StringBuffer();
          for (int i = loop + 1; i < _numArgs; i++)
            buf.append(args[i] + " ");

          execCommand = buf.toString().trim();
          break;
        }
      }

      if ( execCommand != null)
      {
        Runtime.getRuntime().exec(execCommand);
        exitCode = 0;
      }
      // we shouldn't get out of here before lifetime expires...

      final Object waitObj = new Object();
      synchronized ( waitObj )
      {
        waitObj.wait((waitTime <= 0) ? DEFAULT_WAIT:waitTime);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    System.exit(exitCode);
  }
}
