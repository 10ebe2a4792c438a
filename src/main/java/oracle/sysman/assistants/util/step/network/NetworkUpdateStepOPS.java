/*
 * Cluster variant of the network update step. It builds a NetworkUtilsOPS over all node names on
 * each run and branches on the context operation. Creation writes service entries for every
 * instance and listener and may join the database cluster alias. Database deletion removes HA
 * services and entries, then runs the directory-service step. Adding or deleting an instance
 * updates entries for the one modified instance on its node. Unlike the parent, a NetAPIException
 * fails the step, and operation codes other than these four do nothing.
 */
package oracle.sysman.assistants.util.step.network;

import oracle.ops.mgmt.has.ClusterAliasException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

public final class NetworkUpdateStepOPS extends NetworkUpdateStep
{

  /**
   * Declares no InterruptedException, so the interrupt from the nested directory step is handled
   * inside the delete branch.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException
  {
    try
    {
      CommonAttributes comnAtr = context.getCommonAttributes();
      CommonOPSAttributes opsAttr = comnAtr.getOPSAttributes();

      // get the required attribute for the Network
      String dbName = comnAtr.getDBName();
      String gdbName = comnAtr.getGDBName();

      String gdbUniqueName = comnAtr.getGlobalDBUniqueName();
      ClusterDatabaseUtils clustdbUtils = opsAttr.getClustdbUtils();
      String[] nodeNames = opsAttr.getNodeNames();
      String[] instanceNames = opsAttr.getInstanceNames(); // use this to get instance SID created
      String[] oraListeners = context.getListenersToUpdate();
      String[] listenerAliases = context.getInitParamAttributes().getListenerAliases(instanceNames);

      // Get the Network Util
      NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeNames, comnAtr.getOracleHome(), context.validateShared());
      // Set before any entry operation below uses netConfig.
      netConfig.setClustDbUtils(clustdbUtils);

      // Requires a non-null listener list: a null array throws NullPointerException here, which
      // the NetAPIException handler does not catch.
      Trace.out("NetworkUpdateStepOPS: length of oraListeners=" + oraListeners.length);

      switch (context.getContextOperation())
      {
        // if perform Auto-Creation Configuration
        case StepContext.CREATION_MODE:
        {
          Trace.out("NetworkUpdateStepOPS->executePreReqImpl: Start of CREATION_MODE execution");
          // The unique name is passed only when it differs from the global name, e.g. "orcl" and
          // "orcl" give null, while "orcl" and "orcl_a" give "orcl_a".
          netConfig.createNetServiceEntries(gdbName, (gdbName.equals(gdbUniqueName) ? null : gdbUniqueName), instanceNames,
                                            oraListeners, listenerAliases,
                                            !context.getInitParamAttributes().isMTSConfigured());

          // Boolean.getBoolean reads the system property ASSISTANTS.PRIV_MODE and is true only
          // when it equals "true", ignoring case. The join also needs a privileged user, and alias
          // failures are shown without failing the step.
          if ((clustdbUtils.getClusterUtils().isClusterAliasSupported()) && (Boolean.getBoolean("ASSISTANTS.PRIV_MODE") == true))
          {
            try
            {
              if (clustdbUtils.getClusterUtils().isPrivilegedUser())
              {
                clustdbUtils.getClusterUtils().joinDBClusterAlias(clustdbUtils.getDBCluAlias(), nodeNames);
              }
            }
            catch (ClusterAliasException e)
            {
              Trace.out(e);
              context.getMessageHandler().showMessage(e.getMessage());
            }
            catch (VirtualIPException e)
            {
              Trace.out(e);
              context.getMessageHandler().showMessage(e.getMessage());
            }
            catch (UtilException e)
            {
              Trace.out(e);
              context.getMessageHandler().showMessage(e.getMessage());
            }
          }

          break;
        }
        case StepContext.DELETE_DATABASE_MODE:
        {
          Trace.out("NetworkUpdateStepOPS: DELETE_DATABASE_MODE execution");
          // Services and entries are removed only when both arrays exist, but the directory step
          // below runs in every case.
          if (instanceNames != null && nodeNames != null)
          {
            // Services are looked up by database name, not by global name.
            HAService[] svcList = context.getServices(dbName);
            netConfig.deleteHAServices(svcList, comnAtr.getDBDomain());
            netConfig.deleteNetServiceEntries(gdbName, (gdbName.equals(gdbUniqueName) ? null : gdbUniqueName),
                                              instanceNames, listenerAliases);
          }

          // call the OID Step
          Trace.out("Calling OID config step...");
          BasicStep preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);
          try
          {
            callStep(preStep, context, PROGRESS_UNIT);
          }
          catch (InterruptedException e)
          {
            Trace.out(e);
            context.getMessageHandler().showMessage(e.getMessage());
          }

          break;
        }
        case StepContext.ADD_INSTANCE:
        {
          String newInstanceSid = opsAttr.getModifiedInstanceName();
          String newNode = opsAttr.getModifiedNodeName();
          // The context's listener list is replaced by the single listener "LISTENER" for the new
          // instance.
          oraListeners = new String[1];
          oraListeners[0] = "LISTENER";
          String mtsServerAlias = context.getInitParamAttributes().getMtsServerAlias();
          Trace.out("mtsServerAlias = " + mtsServerAlias);
          netConfig.updateNetServiceEntries(gdbName, (gdbName.equals(gdbUniqueName) ? null : gdbUniqueName), newInstanceSid,
                                            mtsServerAlias, oraListeners, listenerAliases, newNode, true,
                                            !context.getInitParamAttributes().isMTSConfigured());
          break;
        }
        // since we might be deleting some listeners from listeners.ora, call it with isAdding as false
        case StepContext.DELETE_INSTANCE:
        {
          String newInstanceSid = opsAttr.getModifiedInstanceName();
          String newNode = opsAttr.getModifiedNodeName();
          String mtsServerAlias = context.getInitParamAttributes().getMtsServerAlias();
          Trace.out("mtsServerAlias = " + mtsServerAlias);

          // Make a copy of the aliases, leaving out the LISTENERS aliases
          String[] lsnrAliasesToDelete = new String[listenerAliases.length - 1];

          int d = 0;
          for (int i = 0; i < listenerAliases.length; i++)
          {
            if (listenerAliases[i].indexOf("LISTENERS") != -1)
            {
              Trace.out("Skipping lsnrAliases To not Delete=" + listenerAliases[i]);
              continue;
            }

            lsnrAliasesToDelete[d++] = listenerAliases[i];
            Trace.out("lsnrAliasesToDelete=" + listenerAliases[i]);
          }
          // Passes false both for the adding flag and in place of the MTS-derived flag used
          // elsewhere.
          netConfig.updateNetServiceEntries(gdbName, (gdbName.equals(gdbUniqueName) ? null : gdbUniqueName), newInstanceSid,
                                            mtsServerAlias, oraListeners, lsnrAliasesToDelete, newNode, false, false);
          break;
        }
      }

    }
    catch (NetAPIException e)
    {
      // Only NetAPIException is converted, and only its message is kept; other unchecked
      // exceptions propagate as they are.
      Trace.out("ERROR :" + e);
      throw new StepExecutionException(e.getMessage());
    }

  }
}
