/*
 * Registers a database with an LDAP directory service, removes it, or regenerates its directory
 * password, depending on the context operation and whether the database is already registered.
 * executeImpl picks one of these actions and works through NetworkUtils for a single instance or
 * NetworkUtilsOPS for a cluster. It keeps the ldap_directory_access init parameter in step and
 * copies the wallet folder to nodes that do not share it. Directory errors are shown and the step
 * continues, except under MODIFY, where they end it. cancel deletes the directory entry and
 * ignores failure.
 */
package oracle.sysman.assistants.util.step.network;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * <p>This step handles registering a database to a ldap dir service.
  * </p>
  *
 */

public final class DirServiceStep extends BasicStep
{

    protected static final int PROGRESS_UNIT = 10;
    private static final String LOG_FILE_NAME = "dirServiceUpdate.log";
    private boolean m_bDone = false;



    // Construction...

    public DirServiceStep()
    {
        super(StepID.DIR_SERVICE);
    }

    public boolean done()
    {
        return m_bDone;
    }


    @Override
    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {

        // Runs only when directory registration is selected or a password regeneration was
        // requested.
        if (!context.isDSRegistrationSelected() && !context.isRegenerateSecretPassword())
        {
            Trace.out("ds registration not selected or user trying to modify entry that does not exist.");
            return;
        }


        // DELETE, ADD_INSTANCE and DELETE_INSTANCE only change an existing entry, so with no
        // registered entry there is nothing to do.
        if (!context.isDSRegistered() &&(context.getContextOperation() == StepContext.DELETE||
                                     context.getContextOperation() == StepContext.ADD_INSTANCE ||
                                     context.getContextOperation() == StepContext.DELETE_INSTANCE))
        {
            // now user is trying to modify  a new enrty...
            // does not make sense - just return...
            Trace.out("ds registration not selected or user trying to modify entry that does not exist.");
            return;
        }


        boolean bToRegister = false;
        boolean bUpdatePassword = false;

        // ADD, ADD_INSTANCE and DELETE_INSTANCE always register. For other operations, a
        // registered database with regeneration requested gets only a password update, a
        // registered one without it is deregistered, and an unregistered one is registered.
        // Example: MODIFY on a registered database with no regeneration leaves both flags false
        // and takes the removal branch.
        if (context.getContextOperation() == StepContext.ADD || context.getContextOperation() == StepContext.ADD_INSTANCE
            || context.getContextOperation() == StepContext.DELETE_INSTANCE)
        {
            bToRegister = true;
        }
        else
        {
            if (context.isDSRegistered() && context.isRegenerateSecretPassword())
                bUpdatePassword = true;
            else if (context.isDSRegistered())
                bToRegister = false;
            else
                bToRegister = true;
        }

        ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();

        InitParamAttributes initParams = context.getInitParamAttributes();
        // This parameter is changed below on registration and on removal, but it is saved to the
        // init file only under ADD.
        DBParameter param = initParams.getDBParameter("ldap_directory_access");
        CommonAttributes comnAtr = context.getCommonAttributes();

        boolean bInitModified = false;
        try
        {
            NetworkUtils netConfig = context.getNetworkUtil();
            comnAtr.getGDBName();
            // The distinguished name is read before any change and used for the wallet entry
            // written after registration.
            String server_dn_entry = netConfig.getDBDistinguishedName(comnAtr.getDBName());

            if (bUpdatePassword)
                netConfig.regeneratePassword(comnAtr.getDBName(), comnAtr.getWalletFolder(), context.getWalletPassword());
            if (bToRegister && !bUpdatePassword)
            {
                String ldap_directory_access = netConfig.getDefaultDirectoryAuthentication();
                // The value is reset to the helper's default only when it differs, ignoring case;
                // bInitModified records that the init file needs this change.
                if (!ldap_directory_access.equalsIgnoreCase(param.getStringValue()))
                {
                    param.setValue(netConfig.getDefaultDirectoryAuthentication());
                    bInitModified = true;
                }
            }
            String[] oralisteners = context.getListenersToUpdate();
            Trace.out ("bRegister: "+bToRegister);
            if (bToRegister && !bUpdatePassword)
            {
                // Of the operations that can reach this point, only these four register; any other
                // leaves the directory untouched.
                if (context.getContextOperation() == StepContext.ADD
                    || context.getContextOperation() == StepContext.MODIFY
                    || context.getContextOperation() == StepContext.ADD_INSTANCE
                    || context.getContextOperation() == StepContext.DELETE_INSTANCE)
                {
                    // One random password is shared by the directory registration and the wallet
                    // entry, so both must come from this value.
                    String randomPassword = netConfig.getRandomPassword();
                    if (!comnAtr.isOPS())
                    {
                        context.doDirServiceBind();
                        // Because && binds tighter than ||, isSIHADB is checked only under MODIFY.
                        // HA-listener or single-instance HA registration names no listener;
                        // otherwise the first entry of getListenersToUpdate is used, and a null or
                        // empty list fails with a NetAPIException.
                        if(context.registerWithHAListener() || context.getContextOperation() == StepContext.MODIFY && isSIHADB(comnAtr.getDBUniqueName()))
                        {
                            Trace.out("Register dir service for SIHA");
                            netConfig.registerDBWithDirSrvc(comnAtr.getDBServiceName(), comnAtr.getDBUniqueName(),
                                                            randomPassword );
                        }
                        else if(oralisteners == null ||  oralisteners.length == 0)
                            throw new NetAPIException("No Listeners configured.");
                        else
                        {
                            netConfig.registerDBWithDirSrvc(oralisteners[0], comnAtr.getDBServiceName(),
                                                            comnAtr.getDBUniqueName(), comnAtr.getSID(),
                                                            randomPassword, false, bToRegister );
                        }
                    }
                    else
                    {
                          String[] nodeList = comnAtr.getOPSAttributes().getNodeNames();
                          String[] updateNodeList = null;

                          Trace.out ("create new entry...");
                          // The node names are copied into a new array, which is then passed to
                          // ClusterUtils.isShared and NetworkUtilsOPS.
                          updateNodeList = new String[nodeList.length];
                          for (int i = 0; i < nodeList.length; i++)
                          {
                              updateNodeList[i] = nodeList[i];
                              Trace.out ("updateNodeList[" + i + "] = " + updateNodeList[i]);
                          }
                          boolean isShared = ClusterUtils.isShared(comnAtr.getOracleHome(), updateNodeList);
                          NetworkUtilsOPS netConfigOPS =  new NetworkUtilsOPS(updateNodeList, comnAtr.getOracleHome(), isShared);
                          netConfigOPS.setClustDbUtils(comnAtr.getOPSAttributes().getClustdbUtils());
                          // A failed bind is turned into a NetAPIException, so it follows the same
                          // error path as a failed registration.
                          if (context.doDirServiceBind(netConfigOPS))
                            netConfigOPS.registerDBWithDirSrvc(comnAtr.getDBServiceName(), comnAtr.getDBUniqueName(),
                                              randomPassword);
                          else
                              throw new NetAPIException("Dir service bind failed.");
                    }
                    Trace.out("db is registered with dir service");
                    // Instance additions and removals keep the existing wallet entry; only ADD and
                    // MODIFY write a new one.
                    if (context.getContextOperation() != StepContext.ADD_INSTANCE && context.getContextOperation() != StepContext.DELETE_INSTANCE)
                        netConfig.createWalletEntry(comnAtr.getWalletFolder(), context.getWalletPassword(), randomPassword, server_dn_entry);
                    Trace.out("wallet entry created with dir service");
                }
            }
            else if (!bToRegister && !bUpdatePassword)
            {
                // Deregistration deletes the entry by unique database name, sets the parameter to
                // NONE and removes the wallet entry. That parameter change is not saved, because
                // the init file is written only under ADD.
                context.doDirServiceBind();
                netConfig.deleteDBFromDirSrvc(comnAtr.getDBUniqueName());
                param.setValue("NONE");
                netConfig.removeWalletEntry(comnAtr.getWalletFolder(), context.getWalletPassword());
            }
            if (comnAtr.isOPS())
            {
                String[] nodeList = comnAtr.getOPSAttributes().getNodeNames();
                boolean bShared;
                // For ADD_INSTANCE, sharing is tested across the existing nodes plus the new one,
                // but the wallet is copied only to the new node. Example: nodes n1 and n2 adding
                // n3 test n1, n2, n3 and copy to n3.
                if (context.getContextOperation() == StepContext.ADD_INSTANCE)
                {
                    String[] updateNodeList = new String[nodeList.length + 1];
                    for (int i = 0; i < nodeList.length; i++)
                        updateNodeList[i] = nodeList[i];
                    updateNodeList[nodeList.length] = comnAtr.getOPSAttributes().getModifiedNodeName();
                    bShared = ClusterUtils.isShared(comnAtr.getWalletFolder(),updateNodeList);
                    nodeList = new String[1];
                    nodeList[0] = comnAtr.getOPSAttributes().getModifiedNodeName();
                }
                else
                    bShared = ClusterUtils.isShared(comnAtr.getWalletFolder(), nodeList);

                Trace.out("DirServiceStep:bShared="+bShared);

                // The copy is made only when the wallet folder is not shared; a copy failure is
                // shown and does not fail the step.
                if (!bShared && (context.getContextOperation() == StepContext.ADD ||
                                 context.getContextOperation() == StepContext.ADD_INSTANCE ||
                                 context.getContextOperation() == StepContext.MODIFY))
                {
                    try
                    {
                        OsUtilsBaseOPS.getOsUtilsOPS().copyDirectory(nodeList, comnAtr.getWalletFolder());
                    }
                    catch (ClusterException e)
                    { // we just show the message here
                       context.getMessageHandler().showMessage(e.getMessage());
                    }

                }
            }

        }
        catch (NetAPIException e)
        {
            Trace.out(e);
            String errMsg = null;
            // A failed registration excludes ldap_directory_access and inverts bInitModified.
            // Under ADD the init file is then rewritten, with the parameter deleted, only if the
            // value had not already been changed above.
            if (bToRegister)
            {
                //registration failed. reset the dir access parameter
                param.setInclude(false);
                if (!bInitModified)
                    bInitModified = true;
                else
                    bInitModified = false;
                errMsg = rbundle.getString("DS_CREATE_ERROR");
            }
            else
                errMsg = rbundle.getString("DS_DELETE_ERROR");

            if (e.getMessage() != null)
                errMsg += " - " + e.getMessage();

            //bail out for non-creation scenarios
            if (context.getContextOperation() == StepContext.MODIFY)
            {
               throw new StepExecutionException(errMsg);
            }
            else
               context.getMessageHandler().showMessage(errMsg);
        }

        //update init param file, for creation only
        if (bInitModified && context.getContextOperation() == StepContext.ADD)
        {
            // An included parameter is written with its current value and an excluded one is
            // deleted; an IOException is traced and otherwise ignored.
            try
            {
                InitParameterFile initFile = initParams.getInitParameterFile();
                if (param.isInclude() )
                {
                    initFile.addParameter(param.getName(), param.getStringValue());
                }
                else
                {
                    initFile.deleteParameter(param.getName());
                }
                initFile.save();
            }
            catch (IOException ioe)
            {
                Trace.out(ioe);
            }
        }
    }

    /**
     * Returns true only when the HA database exists and is not a cluster database; any exception
     * during the check yields false.
     */
    private boolean isSIHADB(String dbName)
    {
        boolean retVal = false;
     try
     {
           HADatabaseUtils hadbUtils = new HADatabaseUtils(dbName);
           if(hadbUtils.isDataBaseExist() && !hadbUtils.isClusteDB() )
           {
              retVal = true;
           }
     }
     catch(Exception e)
     {
        Trace.out(e.getMessage());
     }
     Trace.out("isSIHAdb : t" + retVal) ;
     return retVal;
    }

    /**
     ** Only prints a trace line.
     *
     *
     */

    @Override
    public void undo()
        throws StepExecutionException
    {
        System.out.println("DirServiceStep.undo()...");
    }



    /**
     ** Delete db from DirServer.
     *
     *
     */

    @Override
    public void cancel(StepContext context) throws StepExecutionException
    {
        try
        {
            NetworkUtils netConfig = context.getNetworkUtil();
            String gDBName = context.getCommonAttributes().getGDBName();
            context.getListenersToUpdate();
            // The entry is removed by global database name; a NetAPIException is swallowed, so
            // cancel never fails on it.
            netConfig.deleteDBFromDirSrvc (gDBName);
        }
        catch (NetAPIException e)
        {//not much can be done here//
        }
    }

    @Override
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

}

// end DirServiceStep
