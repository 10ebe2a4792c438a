/*
 * Adds or removes the database's entries in the network configuration files as one step of a
 * larger assistant flow. In delete mode it drops the TNS entry under the unique database name.
 * When listeners are listed, it also drops the local-listener entry if needed and runs the
 * directory-service step. In other modes it adds an entry, pointing either at the HA default
 * listener's port on this host or at the listeners to update. Any failure becomes a message asking
 * the user to update listener.ora and tnsnames.ora by hand, and the step does not fail. cancel
 * removes the entry by global name; reloadListeners runs a reload command through the listener
 * control program from a temporary script.
 */
package oracle.sysman.assistants.util.step.network;

import java.awt.Frame;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.UIMessageHandler;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

public class NetworkUpdateStep extends Step
{

  /**
   * Progress weight for this step, also handed to callStep as the share given to the nested
   * directory-service step.
   */
  protected static final int PROGRESS_UNIT = 10;

  protected static final String LOG_FILE_NAME = "netFileUpdate.log";

  private boolean m_bDone = false;

  public NetworkUpdateStep()
  {
    super(StepID.UPDATE_NET_FILES, StepID.getString("UPDATE_NET_FILES"), PROGRESS_UNIT);
  }

  /**
   * Lets a caller run this logic under a different step id while keeping the same display name.
   */
  public NetworkUpdateStep(StepID id)
  {
    super(id, StepID.getString("UPDATE_NET_FILES"), PROGRESS_UNIT);
  }

  public boolean done()
  {
    return m_bDone;
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    CommonAttributes comnAtr = context.getCommonAttributes();
    NetworkUtils netConfig = context.getNetworkUtil();

    // listeners whose entries are to be updated
    String[] oralisteners = context.getListenersToUpdate();
    try
    {
      if (context.getContextOperation() == StepContext.DELETE_DATABASE_MODE)
      {
        Trace.out("Delete TNSEntry..");
        netConfig.deleteTNSEntry(comnAtr.getDBUniqueName());
        // With a null or empty listener list, only the TNS entry above is removed; the
        // local-listener entry and the directory step are both skipped.
        if (oralisteners != null && oralisteners.length > 0)
        {

          // The local-listener entry name is derived from the SID, and that entry is removed only
          // when needLocalListener reports that these listeners need one.
          if (netConfig.needLocalListener(oralisteners))
          {
            netConfig.deleteTNSEntry(NetworkUtils.getLocalListenerEntryName(comnAtr.getSID()));
          }

          // call the OID Step
          Trace.out("Calling OID config step...");
          BasicStep preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);
          // An interrupt during the directory step is shown to the user instead of propagating, so
          // the TNS deletions already done stand and the step finishes normally.
          try
          {
            callStep(preStep, context, PROGRESS_UNIT);
          }
          catch (InterruptedException e)
          {
            Trace.out(e);
            context.getMessageHandler().showMessage(e.getMessage());
          }
        }
      }
      else
      {
        Trace.out("ADD TNSEntry..");

        Trace.out("Checking registerWithHAListener");
        // HA registration bypasses the listener list: the entry gets one host, the local host
        // name, and one port, the PORT value of the default listener properties.
        if (context.registerWithHAListener())
        {

          HashMap lsnrProp = HAUtils.getInstance().getDefaultListenerProperties();
          String port = null;

          // An empty property map adds no entry at all; a map without PORT passes a null port.
          if (!lsnrProp.isEmpty())
          {
            port = (String) lsnrProp.get("PORT");
            String hostName = netConfig.getHostName();
            String[] hostNames = new String[1];
            String[] ports = new String[1];
            hostNames[0] = hostName;
            ports[0] = port;
            // The last argument is true exactly when isMTSConfigured() returns false.
            netConfig.addTNSEntry(comnAtr.getDBUniqueName(),
                                  comnAtr.getDBServiceName(),
                                  hostNames,
                                  ports,
                                  null,
                                  !context.getInitParamAttributes().isMTSConfigured());

          }
        }
        else
        {
          // Without HA registration, a null or empty listener list means no TNS entry is added.
          if (oralisteners != null && oralisteners.length > 0)
          {
            netConfig.addTNSEntry(oralisteners,
                                  null,
                                  comnAtr.getDBUniqueName(),
                                  comnAtr.getDBServiceName(),
                                  null,
                                  !context.getInitParamAttributes().isMTSConfigured());
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception from either mode lands here, so failures never reach the caller; the user
      // gets instructions for a manual update instead.
      Trace.out(e);
      ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
      StringBuffer strBuf = new StringBuffer();
      if (oralisteners != null && oralisteners.length > 0)
      {
        strBuf.append(oralisteners[0]);
        // Joins names with " , ", e.g. {"L1","L2"} gives "L1 , L2"; an empty list leaves args[3]
        // as just two spaces.
        for (int loop = 1; loop < oralisteners.length; loop++)
        {
          strBuf.append(" , " + oralisteners[loop]);
        }
      }
      // Positions 0 to 3 fill the MANUAL_NETWORK_UPDATE placeholders: listener.ora file,
      // tnsnames.ora file, database name, listener list.
      Object[] args = new String[4];
      args[0] = netConfig.getFilename(NetworkUtils.LISTENER_ORA);
      args[1] = netConfig.getFilename(NetworkUtils.TNSNAMES_ORA);
      args[2] = comnAtr.getDBName();

      args[3] = "  " + strBuf.toString();
      String[] err = new String[1];

      err[0] = MessageFormat.format(rbundle.getString("MANUAL_NETWORK_UPDATE"), args);
      if (context.getStepErrorHandler() != null && context.getStepErrorHandler().getErrorListener() != null)
      {
      }
      context.getMessageHandler().showMessage(err[0]);
    }

  }

  /**
   * Only prints a line to standard output; no network file change is reversed.
   */
  public void undo() throws StepExecutionException
  {
    System.out.println("NetworkUpdateStep.undo()...");

  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  // reload the listeners
  private void reloadListeners(StepContext context) throws NetAPIException, IOException
  {
    String listenerScript = null;
    OsUtils osUtls = OsUtilsBase.getOsUtils();
    try
    {
      CommonAttributes comnAtr = context.getCommonAttributes();
      NetworkUtils netConfig = context.getNetworkUtil();
      String[] oralisteners = context.getListenersToUpdate();

      String reloadCmd = netConfig.getListenerReloadCommand(oralisteners);
      listenerScript = osUtls.getUniqueFileName(context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "tmp");
      osUtls.writeCommandIntoFile(listenerScript, reloadCmd);
      // Run the script
      String[] progarray = new String[2];
      OracleHome oraHome = new OracleHome(comnAtr.getOracleHome());
      progarray[0] = oraHome.getListenerControl();
      progarray[1] = "@" + listenerScript;

      osUtls.execProg(progarray, null);

    }
    finally
    {
      if (listenerScript != null)
        osUtls.deleteFile(listenerScript);
    }

  }

  /**
   * Removes the entry keyed by the global database name, but only when the listener list is
   * non-null; any failure is rethrown carrying only the original message.
   */
  public void cancel(StepContext context) throws StepExecutionException
  {
    CommonAttributes comnAtr = context.getCommonAttributes();
    NetworkUtils netConfig = context.getNetworkUtil();
    String gDBName = comnAtr.getGDBName();
    String[] oralisteners = context.getListenersToUpdate();

    if (oralisteners != null)
    {
      try
      {
        netConfig.deleteTNSEntry(gDBName);
      }
      catch (Exception e)
      {
        throw new StepExecutionException(e.getMessage());
      }
    }
  }

  /**
   * Standalone check that formats and shows both manual-update messages, using fixed sample names
   * instead of a step context.
   */
  public static void main(String argv[]) throws Exception
  {
    UIMessageHandler msgHandler = new UIMessageHandler(new Frame("testing"), "Testing");
    NetworkUtils netConfig = new NetworkUtils("d:\\oracle9i\\ora9i");
    String gDBName = "gdbname";

    String[] oralisteners = {"listener1", "listener2"};

    ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(oralisteners[0]);
    for (int loop = 1; loop < oralisteners.length; loop++)
    {
      strBuf.append(" , " + oralisteners[loop]);
    }
    // Three values for MANUAL_LISTENER_RELOAD: listener.ora file, database name, listener list.
    Object[] args = new String[3];
    args[0] = netConfig.getFilename(NetworkUtils.LISTENER_ORA);
    args[1] = gDBName;
    args[2] = "  " + strBuf.toString();
    String[] err = new String[1];
    err[0] = MessageFormat.format(rbundle.getString("MANUAL_LISTENER_RELOAD"), args);
    msgHandler.showMessage(err[0], 1, 2, 2);

    ResourceBundle updateBundle = UtilResource.getUtilResource().getMessageResource();
    StringBuffer updateStrBuf = new StringBuffer();
    updateStrBuf.append(oralisteners[0]);
    for (int loop = 1; loop < oralisteners.length; loop++)
    {
      updateStrBuf.append(" , " + oralisteners[loop]);
    }
    // Same four-value layout as the MANUAL_NETWORK_UPDATE message built in executeImpl.
    Object[] updateArgs = new String[4];
    updateArgs[0] = netConfig.getFilename(NetworkUtils.LISTENER_ORA);
    updateArgs[1] = netConfig.getFilename(NetworkUtils.TNSNAMES_ORA);
    updateArgs[2] = gDBName;
    updateArgs[3] = "  " + updateStrBuf.toString();
    String[] updateErr = new String[1];
    updateErr[0] = MessageFormat.format(updateBundle.getString("MANUAL_NETWORK_UPDATE"), updateArgs);
    msgHandler.showMessage(updateErr[0], 1, 2, 2);
  }

}
