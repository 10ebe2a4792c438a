/*
 * Removes every database and ASM instance found for a given Oracle home, and compares dotted
 * version strings. deinstallOracleServices walks the database SIDs first and then the ASM SIDs;
 * for each it removes the EM configuration if one exists, stops the instance (a SYSDBA shutdown
 * abort outside Windows, a service stop on Windows) and then removes its entry through the
 * InstanceEntryManipulator chosen for the OS. Errors at each step are traced or printed and the
 * loop continues, so one failing instance does not stop the others. compareVersion normalizes both
 * strings with signifyVersion and then compares them as plain strings.
 */
package oracle.sysman.assistants.util;

import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.emcp.EMConfig;
import oracle.sysman.emcp.ParamsManager;
import oracle.sysman.emcp.exception.EMConfigException;

/**
 * Class that has only static functions used for installation.
 */
public class InstallUtils
{
  /**
   *  Deinstalls all the database services from the system.
   */
  public static void deinstallOracleServices(String oracleHome)
  {
    deinstallOracleServices(oracleHome, true);
  }

  /**
   *  Deinstalls all the database services and the ASM services from the system.
   *  The inclASM parameter is not consulted.
   */
  public static void deinstallOracleServices(String oracleHome, boolean inclASM)
  {
    OsUtils       osUtils              = OsUtilsBase.getOsUtils();
    OracleHome    oraHomeObj           = new OracleHome(oracleHome);
    InstanceEntryManipulator instanceManipulator  = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
    // An empty SID list skips straight to the ASM loop.
    String[]      sids                 = osUtils.enumerateSIDs(oracleHome);
    SQLEngine     engine               = null;

    for (int i = 0; i < sids.length; i++)
    {
        String dbToDelete = sids[i];
        // A new EMConfig for each SID keeps each deletion request separate.
        EMConfig emConfig = new EMConfig();
        if (emConfig.isEMConfigured(dbToDelete))
        {
            Trace.traceToStdOut("Removing EM Config for: " + dbToDelete + "\n");
            emConfig.setDeleteDB(dbToDelete);
            try
            {
                emConfig.perform();
            }
            catch (EMConfigException ec)
            {
                Trace.traceToStdOut("Error deleting EM "
                                    + "configuration: "
                                    + ec.getMessage()
                                    + "\n");
                Trace.out(ec);
            }

        }
        // Outside Windows the instance is shut down with abort over a SYSDBA connection with empty
        // credentials; done() runs in finally so the connection is released even when shutdown
        // fails, and its own errors are ignored.
        if (!OsUtilsBase.isWindows())
        {
            try
            {
                Trace.traceToStdOut("Shutting down the database instance: "
                                    + sids[i]
                                    + "\n");
                engine = SQLEngine.getSQLEngine(sids[i], oraHomeObj);
                engine.connect("", "", "SYSDBA");
                engine.shutdown(SQLEngine.SHUTDOWN_ABORT);
            }
            catch(Exception e)
            {
                Trace.out(e);
            }
            finally
            {
                if (engine !=null)
                    try
                    {
                        engine.done();
                    }
                    catch (Exception ex)
                    {
                    }
            }

        }
        else if (osUtils.isSidServiceStarted(sids[i]))
        {
            Trace.traceToStdOut("Stopping the database service: "
                                + "OracleService"
                                + sids[i]
                                + "\n");
            osUtils.stopSidService(sids[i]);
        }
        // The entry is removed after the shutdown step whether or not the earlier steps succeeded.
        try
        {
            Trace.traceToStdOut("Removing the database sid: " + sids[i] + "\n");
            instanceManipulator.removeEntry(sids[i]);
        }
        catch (InstanceAccessException e)
        {
            e.printStackTrace();
        }
    }

    // Deconfigure ASM components for every ASM SID
    String[] asmSids = osUtils.enumerateASMSIDs(oracleHome);
    for (int i = 0; i < asmSids.length; i++)
    {
        // ParamsManager holds static settings shared across calls, so they are cleared and the asm
        // flag is set again for each ASM SID, and setDeconfigureASM is applied before perform is
        // called.
        ParamsManager.clearParams();
        ParamsManager.setFlag("asm", true);
        EMConfig emConfig         = new EMConfig();
        if (emConfig.isEMConfigured(asmSids[i]))
        {
            ParamsManager.setDeconfigureASM(asmSids[i]);
            Trace.traceToStdOut("Removing EM Config for ASM: " + asmSids[i] + "\n");
            try
            {
                emConfig.perform();
            }
            catch (EMConfigException ec)
            {
                Trace.traceToStdOut("Error deleting EM configuration: " + ec.getMessage() + "\n");
                Trace.out(ec);
            }
        }
        if (!OsUtilsBase.isWindows())
        {
            try
            {
                Trace.traceToStdOut("Shutting down the asm instance: "
                                + asmSids[i]
                                + "\n");
                engine = SQLEngine.getSQLEngine(asmSids[i], oraHomeObj);
                engine.connect("", "", "SYSDBA");
                engine.shutdown(SQLEngine.SHUTDOWN_ABORT);
            }
            catch(Exception e)
            {
                Trace.out(e);
            }
            finally
            {
                if (engine !=null)
                    try
                    {
                        engine.done();
                    }
                    catch (Exception ex)
                    {
                    }
            }
        }
        else
        {
            // On Windows the ASM service name is built from the SID, and after a stop the code
            // waits on the service operation before moving on to entry removal.
            String asmService  = "OracleASMService" + asmSids[i];
            // If ASM is up and running then stop the service.
            if (((OsUtilsWindows) osUtils).isServiceStarted(asmService))
            {
                Trace.traceToStdOut("Stopping the asm service: " + asmService + "\n");
                ((OsUtilsWindows) osUtils).stopService(asmService);
                ((OsUtilsWindows) osUtils).waitForServiceOperation(asmService, false);
            }
        }
        try
        {
            Trace.traceToStdOut("Removing the asm sid: " + asmSids[i] + "\n");
            // ASM instances are removed with removeOSMEntry rather than removeEntry.
            instanceManipulator.removeOSMEntry(asmSids[i]);
        }
        catch (InstanceAccessException e)
        {
            e.printStackTrace();
        }
    }
  }

  /**
   * Compares the versions and returns the result based on the equality
   *
   * Returns
   * 		0        - equal
   * 		negative - less
   * 		positive - greater
   */
  public static int compareVersion(String version1, String version2)
  {

    // Normalization is applied only when both arguments are non-null; otherwise the raw strings
    // are compared.
    if (version1 != null && version2 != null)
    {
        version1 = signifyVersion(version1);
        version2 = signifyVersion(version2);
    }
    return version1.compareTo(version2);
  }

  /**
   * Constructs a significance String
   */
  private static String signifyVersion(String version)
  {
    // Pads each component to two digits. Zero components wait in tempBuffer and are committed only
    // when a later non-zero component follows, so trailing zeros vanish: "10.2.0" gives "1002",
    // the same as "10.2", while "10.0.1" gives "100001". A non-numeric component makes
    // Integer.parseInt throw NumberFormatException.
    StringBuffer finalBuffer = new StringBuffer();
    StringBuffer tempBuffer = new StringBuffer();
    StringTokenizer st = new StringTokenizer(version, ".");
    String subVersion;

    while (st.hasMoreTokens())
    {
        subVersion = st.nextToken();
        if (subVersion.length() == 1)
        {
            subVersion = "0" + subVersion;
        }
        tempBuffer.append(subVersion);

        if (Integer.parseInt(subVersion) != 0)
        {
            finalBuffer.append(tempBuffer.toString());
            tempBuffer = new StringBuffer();
        }

    }
    return finalBuffer.toString();
  }
}
