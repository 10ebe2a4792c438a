/*
 * Command-line and EM entry point that parses a configuration request and runs it through the
 * shared RConfigEngine. main records the working directory as rconfig.user.dir, initializes Log,
 * then picks a constructor from the arguments: EMRCONFIG selects the EM path, while one or two
 * plain arguments give the input and an optional output path. Every constructor leads to the
 * five-argument one, which traces the environment, parses the input with ConfigParser, tags the
 * request with its caller and executes it. Failures are rethrown only for an EM asynchronous job;
 * otherwise they are reported through RConfigEngine.outputException.
 */
package oracle.sysman.assistants.rconfig;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.RConfigEngine;
import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.parser.ConfigParser;
import oracle.sysman.assistants.rconfig.util.Log;

public class RConfig
{

  public RConfig(String input, String PathToWriteOutput) throws Throwable
  {
    // Standalone runs are never EM-configured or asynchronous, and report STANDALONE as their
    // caller.
    this(input, PathToWriteOutput, false, false, "STANDALONE");
  }

  public RConfig(boolean bEMConfigured, boolean bAsyncJob, String caller) throws Throwable
  {
    this(null, null, bEMConfigured, bAsyncJob, caller);
  }

  public RConfig(String input, String PathToWriteOutput, boolean bEMConfigured,
                 boolean bAsyncJob, String caller) throws Throwable
  {

    Request request = null;
    try
    {

      Trace.out("java.class.path=" + System.getProperty("java.class.path"));
      Trace.out("java.home=" + System.getProperty("java.home"));
      Trace.out("rconfig.user.dir=" + System.getProperty("rconfig.user.dir"));
      request = ConfigParser.parse(input);
      request.setCaller(caller);

      RConfigEngine engine = RConfigEngine.getInstance();
      // The engine gets a single flag that is true only when the run is both EM-configured and
      // asynchronous.
      engine.execute(request, PathToWriteOutput, bEMConfigured && bAsyncJob);
    }
    catch (Throwable e)
    {
      Trace.out(e);
      // Only an EM async job prints the message and rethrows, so main exits with status 1; request
      // may still be null here if parsing failed.
      if (bEMConfigured && bAsyncJob)
      {
        Log.printResult(e.getMessage());
        // throw the exception back to em
        throw e;
      }
      else
        RConfigEngine.outputException(e, request);
    }
    return;
  }

  public static void main(String[] args)
  {
    try
    {
      // Set before anything else so the constructor can trace it.
      System.setProperty("rconfig.user.dir", System.getProperty("user.dir"));

      Log.initialize();

      if ((args == null) || (args.length == 0))
      {
        Log.printResult("Usage: rconfig input.xml output.xml");
      }
      else if (args[0].trim().equals("EMRCONFIG"))
      { // configuration from EM
        // ASYNCJOB must be the third argument, and the caller name is taken from the fourth.
        boolean bThrow = ((args.length > 2) && args[2].trim().equals("ASYNCJOB"));
        Trace.out("Exception will be thrown to stdout=" + bThrow);
        new RConfig(true, bThrow, args[3] /* caller*/ );
      }
      else
      {
        if (args.length == 1)
          new RConfig(args[0], null);
        else if (args.length == 2)
          new RConfig(args[0], args[1]);
        else
          // incorrect number of arguments passed in the commandline
          Log.printResult("Usage: rconfig input.xml output.xml");
      }
    }
    catch (Throwable te)
    {
      // Any throwable that reaches main ends the process with status 1; normal completion exits
      // with 0.
      te.printStackTrace();
      System.exit(1);
    }

    System.exit(0);
  }

}
