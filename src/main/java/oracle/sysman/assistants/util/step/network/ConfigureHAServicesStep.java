/*
 * Applies the HA service changes held in the step context for one cluster database, first to the
 * cluster registry through ClusterDatabaseUtils and then to the network (TNS) configuration
 * through NetworkUtilsOPS. executeImpl sorts the services by state into add, remove and modify
 * groups and applies them in a fixed order. performServiceOperation maps an operation code to one
 * registry call and lets the user continue past a failure. cancel reverses the same groups,
 * showing each failure without stopping. Progress advances by PROGRESS_UNIT at each checkpoint.
 */
package oracle.sysman.assistants.util.step.network;

import java.util.Vector;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.ServiceException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * <p>This step configures the HA services of a cluster database, both in the
 * cluster registry and in the TNS entries.</p>
 */

public final class ConfigureHAServicesStep
    extends Step
{

    /**
     * Percentage weight given to the base Step and used for every progressByPercentage and
     * progress call in this class, so each checkpoint advances the step by 10.
     */
    protected static final int PROGRESS_UNIT = 10;
    private static final String LOG_FILE_NAME = "servicesCfg.log";

    /**
     * Standard constructor.
     *
     *
     */

    public ConfigureHAServicesStep()
    {
        // Registers the step under CONFIGURE_SERVICES with its localized title and the 10-unit
        // progress weight.
        super(StepID.CONFIGURE_SERVICES,
              StepID.getString("CONFIGURE_SERVICES"),
              PROGRESS_UNIT);

    }

    /**
     * @param context
     * @throws StepExecutionException
     *
     *
     */
    @Override
    protected void executeImpl(StepContext context)
        throws StepExecutionException
    {
        final CommonAttributes comnAttr = context.getCommonAttributes();
        // Services are looked up by the global unique database name; cancel repeats this lookup to
        // find what to undo.
        HAService[] haServices = context.getServices(comnAttr.getGlobalDBUniqueName());
        // TNS entries are created as dedicated-server entries when shared server (MTS) is not
        // configured in the init parameters.
        boolean bDedicated = !(context.getInitParamAttributes().isMTSConfigured());

        Trace.out("haServices.length="+ haServices.length);
          
        // With no services the step returns before any network helper is built, so no progress is
        // reported.
        if(haServices.length == 0)
            return;
        
        ClusterDatabaseUtils clustdbUtils = comnAttr.getOPSAttributes().getClustdbUtils();
        String[] nodeNames = comnAttr.getOPSAttributes().getNodeNames();

        try
        {
            // One network helper covers all cluster nodes, with context.validateShared() passed as
            // its shared-home flag; it is given the same ClusterDatabaseUtils used for the
            // registry calls.
            NetworkUtilsOPS netUtils = new NetworkUtilsOPS(nodeNames, comnAttr.getOracleHome(), context.validateShared());
            netUtils.setClustDbUtils(clustdbUtils);

            // SCRIPT mode only writes a trace line; neither the registry nor the TNS entries are
            // touched.
            if (context.getContextOperation() == StepContext.SCRIPT)
            {
                Trace.out("HA Services configuration in SCRIPT mode is not supported");
            }
            else if (context.getContextOperation() == StepContext.ADD)
            {
              // For ADD every service is created in the registry, whatever its state, before its
              // TNS entries are written; if the user chooses to continue past a registry failure,
              // the TNS entries are still created.
              performServiceOperation(context,200,haServices);
              netUtils.createHAServices(haServices, comnAttr.getDBDomain(), bDedicated);
            }
            else // for all other context operations perform modify operation on HA services
            {
                // Every operation other than SCRIPT and ADD, such as MODIFY, ADD_INSTANCE or
                // DELETE_INSTANCE, goes through this branch.
                progressByPercentage(PROGRESS_UNIT);

                // Services are sorted by state: 200 to the add list, 400 to remove, 300 to modify;
                // any other state is left out of every list. The lists are reused after the
                // registry phase, when network-only entries are appended to them.
                Vector addServiceList = new Vector(haServices.length);
                Vector removeServiceList = new Vector(haServices.length);
                Vector modifyServiceList = new Vector(haServices.length);

                for (int i = 0; i < haServices.length; i++)
                {
                    Trace.out("haServices["+i+"]="+haServices[i].getString());
                    if(haServices[i].getState() == 200)
                    {
                        addServiceList.addElement(haServices[i]);
                    }
                    else if(haServices[i].getState() == 400)
                    {
                        // resetTAF is applied only when the TAF value differs from getPreviousTAF,
                        // and this happens before the service is removed from both the registry
                        // and the network configuration.
                        if(haServices[i].getTAF() != haServices[i].getPreviousTAF())
                        {
                            haServices[i].resetTAF();
                        }
                        removeServiceList.addElement(haServices[i]);
                    }
                    else if(haServices[i].getState() == 300)
                        modifyServiceList.addElement(haServices[i]);
                }

                // The arrays are snapshots of the lists at this point; later additions to the
                // lists reach the network phase only through the arrays rebuilt further down.
                HAService[] addServices = new HAService[addServiceList.size()];
                addServiceList.copyInto(addServices);
                HAService[] removeServices = new HAService[removeServiceList.size()];
                removeServiceList.copyInto(removeServices);
                HAService[] modifyServices = new HAService[modifyServiceList.size()];
                modifyServiceList.copyInto(modifyServices);

                // Registry order is: modify (code 300), stop the removed services, delete them
                // (400), then create the added ones (200). The stop call is made directly, so a
                // failure there skips the continue-or-cancel prompt and goes straight to the outer
                // catch blocks.
                Trace.out("Configuring OCR for HA Services");
                //perform modify first
                performServiceOperation(context,300,modifyServices);
                progressByPercentage(PROGRESS_UNIT);
                //stop removed services first
                clustdbUtils.stopHAServices(removeServices);
                //remove service from database
                performServiceOperation(context,400,removeServices);
                progressByPercentage(PROGRESS_UNIT);
                //add service to database
                performServiceOperation(context,200,addServices);
                progressByPercentage(PROGRESS_UNIT);
                //Now perform TNS entries configuration

                Trace.out("Configuring network for HA Services");
                
                Trace.out("modifyServices.length=" + modifyServices.length);
                // In the network phase a modified service whose TAF changed is handled as a pair:
                // a clone with TAF reset goes to the removal list and the service itself to the
                // add list. Only services with unchanged TAF stay in modifyServices. These extra
                // entries reach the network only, because the registry was already updated.
                if(modifyServices.length > 0)
                {
                    Vector newModifyServiceList = new Vector(modifyServices.length);
                    for (int i = 0; i < modifyServices.length; i++)
                    {
                        Trace.out("haServices["+i+"]="+haServices[i].getString());
                        if(modifyServices[i].getTAF() != modifyServices[i].getPreviousTAF())
                        {
                            // The clone is reset rather than the service, because the service
                            // itself is added below with its current TAF value.
                            HAService remHAService =  (HAService)modifyServices[i].clone();
                            remHAService.resetTAF();
                            removeServiceList.addElement(remHAService);
                            addServiceList.addElement(modifyServices[i]);
                        }
                        else
                            newModifyServiceList.addElement(modifyServices[i]);
                    }

                    // Worked example: 1 add, 0 removes and 2 modifies, one of them with a changed
                    // TAF, give addServices 2 entries, removeServices 1 and modifyServices 1.
                    modifyServices = new HAService[newModifyServiceList.size()];
                    newModifyServiceList.copyInto(modifyServices);
                    addServices = new HAService[addServiceList.size()];
                    addServiceList.copyInto(addServices);
                    removeServices = new HAService[removeServiceList.size()];
                    removeServiceList.copyInto(removeServices);

                    // Only DELETE_INSTANCE passes the remaining modified services and
                    // getModifiedNodeName to deleteHAMemberServices; the return value is only
                    // traced.
                    if (context.getContextOperation() == StepContext.DELETE_INSTANCE && modifyServices.length > 0)
                    {
                        Trace.out("deleteHAMemberServices=" + netUtils.deleteHAMemberServices(modifyServices, comnAttr.getDBDomain(), comnAttr.getOPSAttributes().getModifiedNodeName()));
                        progressByPercentage(PROGRESS_UNIT);
                    }
                }
                
                // Removals are written before additions, so a TAF-changed service has its old
                // entry deleted before its new one is created.
                if (removeServices.length > 0)
                {
                    netUtils.deleteHAServices(removeServices, comnAttr.getDBDomain());
                    progressByPercentage(PROGRESS_UNIT);
                }
                if (addServices.length > 0)
                {
                    netUtils.createHAServices(addServices, comnAttr.getDBDomain(), bDedicated);
                    progressByPercentage(PROGRESS_UNIT);
                    // Added services are started (code 500) only after their TNS entries exist;
                    // the start call for modified services below also runs when that array is
                    // empty.
                    performServiceOperation(context,500,addServices);
                    progressByPercentage(PROGRESS_UNIT);
                }
                performServiceOperation(context,500,modifyServices);
            }
        }
        catch (ConfigurationException ce)
        {
            // Each failure type is shown to the user and rethrown as a StepExecutionException with
            // the same message. Failures the user chose to continue past in
            // performServiceOperation never reach here.
            context.getMessageHandler().showMessage(ce.getMessage());
            throw new StepExecutionException(ce.getMessage());
        }
        catch (ServiceException se)
        {
            context.getMessageHandler().showMessage(se.getMessage());
            throw new StepExecutionException(se.getMessage());
        }
        catch (NetAPIException ne)
        {
            context.getMessageHandler().showMessage(ne.getMessage());
            throw new StepExecutionException(ne.getMessage());
        }
    }

    /**
     * Only prints a trace line.
     *
     *
     */

    @Override
    public void undo()
        throws StepExecutionException
    {
        System.out.println("ConfigureHAServicesStep.undo()...");
    }

    /**
     * get the log file name.
     *
     * @return file name
     */
    @Override
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }


    /**
     * handle error.
     */
    public void handledError(String error)
    {
        // The error text is ignored; the step only advances by one progress unit.
        progress( PROGRESS_UNIT);
    }

    /**
     * Runs one registry operation chosen by code: 200 create, 300 modify, 400 delete by name, 500
     * start, 600 stop; any other code does nothing. A ConfigurationException or ServiceException
     * is traced and shown with a choice. It is rethrown only when the user's answer equals
     * cancelChoice; otherwise the caller carries on as if the call had succeeded.
     */
    private void performServiceOperation(StepContext context, int operation, HAService[] haServices)
                    throws ConfigurationException, ServiceException
    {
        ClusterDatabaseUtils clustdbUtils = context.getCommonAttributes().getOPSAttributes().getClustdbUtils();

        Exception e = null;
        try
        {
            switch(operation)
            {
            case 200:
                clustdbUtils.createHAServices(haServices);
                break;
            case 300:
                clustdbUtils.modifyHAServices(haServices);
                break;
            case 400:
                // Deletion takes service names rather than HAService objects, so the names are
                // copied in array order.
                String[] serviceNames = new String[haServices.length];
                for (int i=0; i<haServices.length; i++)
                    serviceNames[i] = haServices[i].getName();
                clustdbUtils.deleteHAServices(serviceNames);
                break;
            case 500:
                clustdbUtils.startHAServices(haServices);
                break;
            case 600:
                clustdbUtils.stopHAServices(haServices);
                break;
            }
        }
        catch (ConfigurationException ce)
        {
            e = ce;
            Trace.out(ce);
        }
        catch (ServiceException se)
        {
            e = se;
            Trace.out(se);
        }
        finally
        {
            if (e != null)
            {
                String msg = e.getMessage();

                // allow the user to opt for proceeding or cancelling
                final int messageType = 1;
                final int choice = 2;
                final int cancelChoice = 3;
                // messageType and choice are passed through unchanged; result is compared only
                // with cancelChoice (3).
                int result = context.getMessageHandler().showMessage(msg, messageType, choice, cancelChoice);
                Trace.out("result = " + result);

                // Rethrowing from finally, after the catch blocks have stored the exception, keeps
                // its original type for the caller's catch clauses.
                if (result == cancelChoice)
                {
                    if (e instanceof ConfigurationException)
                        throw (ConfigurationException) e;

                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                }
            }
        }
    }

    /**
     * Undoes executeImpl. For ADD every service is deleted from the registry and from TNS.
     * Otherwise each group is reversed: added services are deleted, removed ones recreated, and
     * modified ones written back with TAF and instance status reset, and the network changes are
     * inverted the same way. Each failure is shown and the next step continues.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException
    {
        final CommonAttributes comnAttr = context.getCommonAttributes();
        ClusterDatabaseUtils clustdbUtils = comnAttr.getOPSAttributes().getClustdbUtils();
        String[] nodeNames = comnAttr.getOPSAttributes().getNodeNames();
        HAService[] haServices = context.getServices(comnAttr.getGlobalDBUniqueName());
        boolean bDedicated = !(context.getInitParamAttributes().isMTSConfigured());

        try
        {
            NetworkUtilsOPS netUtils = new NetworkUtilsOPS(nodeNames, comnAttr.getOracleHome(), context.validateShared());
            netUtils.setClustDbUtils(clustdbUtils);

            if (context.getContextOperation() == StepContext.ADD)
            {
                String[] serviceNames = new String[haServices.length];
                for (int i=0; i<haServices.length; i++)
                    serviceNames[i] = haServices[i].getName();

                // Registry and network cleanups are tried separately, so a failure in the first
                // does not skip the second.
                try
                {
                    clustdbUtils.deleteHAServices(serviceNames);
                }
                catch (ServiceException se)
                {
                    context.getMessageHandler().showMessage(se.getMessage());
                }
                try
                {
                    netUtils.deleteHAServices(haServices, comnAttr.getDBDomain());
                }
                catch (NetAPIException ne)
                {
                    context.getMessageHandler().showMessage(ne.getMessage());
                }
            }
            else
            {
                progressByPercentage(PROGRESS_UNIT);
                Vector addServiceList = new Vector(haServices.length);
                Vector removeServiceList = new Vector(haServices.length);
                Vector modifyServiceList = new Vector(haServices.length);
                // Same state sort as executeImpl, but removed services keep their TAF value here,
                // since they are recreated as they stand.
                for (int i = 0; i < haServices.length; i++)
                {
                    if(haServices[i].getState() == 200)
                        addServiceList.addElement(haServices[i]);
                    else if(haServices[i].getState() == 400)
                        removeServiceList.addElement(haServices[i]);
                    else if(haServices[i].getState() == 300)
                        modifyServiceList.addElement(haServices[i]);
                }

                HAService[] addServices = new HAService[addServiceList.size()];
                addServiceList.copyInto(addServices);
                HAService[] removeServices = new HAService[removeServiceList.size()];
                removeServiceList.copyInto(removeServices);
                HAService[] modifyServices = new HAService[modifyServiceList.size()];
                modifyServiceList.copyInto(modifyServices);

                progressByPercentage(PROGRESS_UNIT);
                Trace.out("Configure OCR with HA Services");
                // This reverses the registry phase: services that were added are deleted by name.
                if (addServices.length > 0)
                {
                    String[] serviceNames = new String[addServices.length];
                    for (int i=0; i<addServices.length; i++)
                        serviceNames[i] = addServices[i].getName();
                    try
                    {
                        clustdbUtils.deleteHAServices(serviceNames);
                    }
                    catch (ServiceException se)
                    {
                        context.getMessageHandler().showMessage(se.getMessage());
                    }
                }

                if (removeServices.length > 0)
                {
                    try
                    {
                        clustdbUtils.createHAServices(removeServices);
                    }
                    catch (ConfigurationException ce)
                    {
                        context.getMessageHandler().showMessage(ce.getMessage());
                    }
                    catch (ServiceException se)
                    {
                        context.getMessageHandler().showMessage(se.getMessage());
                    }
                }

                if (modifyServices.length > 0)
                {
                    HAService[] newModifyServices = new HAService[modifyServices.length];
                    for (int i=0; i<modifyServices.length; i++)
                    {
                        // Clones are reset so the services held by the context keep their edited
                        // values; only the reset copies are written back by modifyHAServices.
                        newModifyServices[i] = (HAService)modifyServices[i].clone();
                        newModifyServices[i].resetTAF();
                        newModifyServices[i].resetInstancesStatus();
                    }
                    try
                    {
                        clustdbUtils.modifyHAServices(newModifyServices);
                    }
                    catch (ConfigurationException ce)
                    {
                        context.getMessageHandler().showMessage(ce.getMessage());
                    }
                    catch (ServiceException se)
                    {
                        context.getMessageHandler().showMessage(se.getMessage());
                    }
                }

                Trace.out("Reset TNS entries for HAServices");
                //Now reset TNS entries

                if(modifyServices.length > 0)
                {
                    // TNS reversal: a TAF-changed service puts a reset clone on the recreate list
                    // and the service itself on the delete list. Under DELETE_INSTANCE an
                    // unchanged modified service is also recreated in full; other unchanged
                    // services need no TNS work.
                    Vector newModifyServiceList = new Vector(modifyServices.length);
                    for (int i = 0; i < modifyServices.length; i++)
                    {
                        if(modifyServices[i].getTAF() != modifyServices[i].getPreviousTAF())
                        {
                            HAService remHAService =  (HAService)modifyServices[i].clone();
                            remHAService.resetTAF();
                            removeServiceList.addElement(remHAService);
                            addServiceList.addElement(modifyServices[i]);
                        }
                        else if(context.getContextOperation() == StepContext.DELETE_INSTANCE)
                            removeServiceList.addElement(modifyServices[i]);
                    }

                    // Only the add and remove arrays are rebuilt; modifyServices is not used
                    // again.
                    addServices = new HAService[addServiceList.size()];
                    addServiceList.copyInto(addServices);
                    removeServices = new HAService[removeServiceList.size()];
                    removeServiceList.copyInto(removeServices);
                }

                if (addServices.length > 0)
                {
                    try
                    {
                        // Entries for added services are deleted and entries for removed services
                        // recreated, the inverse of executeImpl's network phase.
                        netUtils.deleteHAServices(addServices, comnAttr.getDBDomain());
                    }
                    catch (NetAPIException ne)
                    {
                        context.getMessageHandler().showMessage(ne.getMessage());
                    }
                }

                if (removeServices.length > 0)
                {
                    try
                    {
                        netUtils.createHAServices(removeServices, comnAttr.getDBDomain(), bDedicated);
                    }
                    catch (NetAPIException ne)
                    {
                        context.getMessageHandler().showMessage(ne.getMessage());
                    }
                }
            }
        }
        catch (NetAPIException ne)
        {
            // Reached by a NetAPIException raised outside the inner handlers, such as while
            // building netUtils; it ends the cancel.
            context.getMessageHandler().showMessage(ne.getMessage());
            throw new StepExecutionException(ne.getMessage());
        }
    }
                                                                                       
}

// end ConfigureHAServicesStep
