/*
 * Static helpers shared by the assistant's steps on a cluster. They find, migrate, extend or
 * create the node listeners, place the password file for each node, and register the database and
 * ASM instances with the cluster. The rest compares dotted version strings and checks password
 * complexity. getRacListener gathers listener candidates from the older per-node API and from the
 * HA registration, then narrows them with a chain of filters. convertToRACListener turns the
 * winner into a RACListener, which handleListeners uses to decide on migration, start the listener
 * and queue its prefix on the StepContext. User prompts go through the context's message handler,
 * and every prompt here treats a result of 5 as the user declining.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.asm.ASMInstance;
import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.asm.ASMInstanceExistException;
import oracle.ops.mgmt.asm.ASMInstanceMode;
import oracle.ops.mgmt.asm.ASMInstanceRunningException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.Credentials;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.nodeapps.Listener;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.em.EMConfiguration;
import oracle.sysman.assistants.util.ha.HAMigrateListener;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.emcp.exception.EMConfigException;

/**
 * Common Utilities: static functions shared by multiple steps
 */
public class CommonUtils 
{

  /**
   * Validate the RAC listener for the current oracle home, migrating it if needed, and make sure it is running.
   */
  static public boolean handleListeners(StepContext context, ClusterDatabaseUtils cdbUtils, String currOraHome, String[] nodeNames, boolean bCurrOraHomeShared)
    throws NetAPIException
  {
    // Passing the context lets candidate selection prefer listeners that are registered for this
    // database; the result is null when neither discovery pass finds a candidate.
    RACListener currListener = getRacListener(nodeNames, context);
    
    String listenerHome = currOraHome;
    boolean bSharedOraHome = bCurrOraHomeShared;
    String lsnrPrefix = null;
    
    // Stays true unless migration fails and a second lookup still finds no listener that is free
    // of migration.
    boolean bStatus = true;
    
    ClusterUtils cUtils = context.getClusterUtils();
    
    // we check for listeners only on the local node
    if(currListener != null) 
    {
      Trace.out("Listener exists on cluster");
      // convertToRACListener sets this when the listener's home version is below 11.2, or when
      // some node's listener home differs from the local home.
      if(currListener.getNeedMigration())
      {
        bStatus = doListenerMigration(context, nodeNames, currOraHome, currListener, cUtils);
        
        // After a successful migration the listener is rebuilt with the current home, migration
        // cleared and a null configured-node list; from here on only its prefix is read.
        if(bStatus)
        {
          // the listener now lives in the current oracle home
          currListener = new RACListener(currListener.getLsnrPrefix(), currOraHome, bCurrOraHomeShared, false, null);
        }
        else
        {
          // try to list again, in case lsnr was migrated successfully partially
          currListener = getRacListener(nodeNames, null);
          
          // validation still fails
          if(currListener == null || currListener.getNeedMigration())
          {
            // Returns false: either the re-listing found nothing, or the listener found still
            // needs migration.
            return bStatus;
          }
          
          // validation is successful this time
          else
            bStatus = true;
        }
      }
      
      // The prefix is the listener name used below to address the HA listener, and it is also the
      // name queued for update.
      lsnrPrefix = currListener.getLsnrPrefix();
      Trace.out("listenerPrefix = " + lsnrPrefix);
    }
    
    // Can only be null here if the first lookup found nothing, because the failed-migration branch
    // already returned when its re-listing came back null.
    if(currListener == null)
    {
      // no listener found: report a validation error
      
      Trace.out("no lsnr found, prompt user to create default lsnr in crs home or non default lsnr in current db home.");
      
      // The message's first placeholder, which elsewhere receives the list of nodes lacking a
      // listener, is filled with an empty string here.
      Object[] args = {""};
      context.getMessageHandler().showMessage(MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_VALIDATE_ERROR"), args), 3);

      return false;
    }
    try
    {
        // Starts the listener only if it is not running; every exception is only traced, so a
        // failed start does not change the returned status.
        HAListenerUtils haLsnr = new HAListenerUtils(lsnrPrefix);
        if(!haLsnr.isRunning())
            haLsnr.startListener();
    }catch(NotExistsException e)
    {
        Trace.out("handleListener NotExistsException: "+e.getMessage());
    }catch(ListenerException e)
    {
        Trace.out("handleListener ListenerException: "+e.getMessage());
    }catch(SoftwareModuleException e)
    {
        Trace.out("convertToRacListener SoftwareException: "+e.getMessage());
    }catch(AlreadyRunningException e)
    {
        Trace.out("convertToRacListener AlreadyRunningException: "+e.getMessage());
    }
    // collect the listeners to be updated when the server is made an OPS server
    context.addListenerToUpdate(currListener.getLsnrPrefix());
    
    // At this point bStatus is true whether or not the listener actually started.
    Trace.out("Listener is validated/created on all nodes = " + bStatus);
    return bStatus;
  }
  
   /**
   * Migrate the existing listener nodes in the cluster from source home to target
   */
  public static boolean doListenerMigration(StepContext context, String[] nodeNames, String currOraHome, RACListener currListener, ClusterUtils cUtils)
  {
    // The source home of the listener fills the placeholder of both migration prompts.
    String[] args = {currListener.getOracleHome() };
    
    Trace.out("migrate listener from home="+currListener.getOracleHome() +" to home=" + currOraHome);
    String lsnrPrefix = currListener.getLsnrPrefix();
    Trace.out("lsnrPrefix " + lsnrPrefix);
    Trace.out("default listener name " + "LISTENER");
    
    // if the existing default listener is from the old database home, prompt that user need to 
    // uninstall the entire database home to get rid of the old default listener. 
  if(lsnrPrefix.equals("LISTENER"))
  {
    // A listener named exactly LISTENER is never migrated; the user is only told about it and the
    // method reports failure.
    context.getMessageHandler().showMessage(MessageFormat.format((UtilResource.getUtilResource().getMessageResource().getString("DEFAULT_LISTENER_MIGRATION_PROMPT")), (Object [])args), 1);
    return false;
  }
    else // otherwise, prompt the user to migration the non default listener.  
      {
    // Any prompt result other than 5 goes on with the migration.
    int uiResult = context.getMessageHandler().showMessage(MessageFormat.format((UtilResource.getUtilResource().getMessageResource().getString("LISTENER_MIGRATION_PROMPT")), (Object[]) args), 1, 3, 4);
    if(uiResult == 5)
    {
      Trace.out("User chose not to migrate listeners.");
      return false;
    }
    
    // migrate the listener
    Trace.out("migrating ilstener with prefix: " +  lsnrPrefix);
    HAMigrateListener migLsnr;
      // Migration runs for all the given nodes into the current home; doProcessing must finish
      // before the exit code and output are read.
      migLsnr = new HAMigrateListener(currOraHome, nodeNames, lsnrPrefix, cUtils);
    migLsnr.doProcessing();
    
    Trace.out("Exit code from NetCA migration: " + migLsnr.getExitCode());
    Trace.out("Output from NetCA migration = " + migLsnr.getOutput());
    // An exit code of 0 means success, 1 gets its own start-failure message, and any other nonzero
    // code shows the tool's output inside the failure message.
    if(migLsnr.getExitCode() != 0)
    {
      if(migLsnr.getExitCode() == 1)
      {
        context.getMessageHandler().showMessage(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_MIGRATION_START_FAILED"));
        return false;
      }
      
      String[] args2 = {migLsnr.getOutput()};
      context.getMessageHandler().showMessage(MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_MIGRATION_FAILED"), (Object[]) args2));
      return false;
    }

        // migrate the EM target configuration
        try
        {
          // EM target migration happens only after the listener migration succeeded; its errors
          // are shown as a warning or a failure but never change the true result.
          EMConfiguration.migrateListener(currListener.getLsnrPrefix(), currListener.getOracleHome(), currOraHome, true, nodeNames);
        }
        catch(EMConfigException e)
        {
          Trace.out("Error while migrating EM target for listener: " + e);
          if(e.isWarning())
            context.getMessageHandler().showMessage(UtilResource.getUtilResource().getMessageResource().getString("EM_CONFIG_WARNING") +"\n" + e.getWarningMessage(), 1);
          else
            context.getMessageHandler().showMessage(UtilResource.getUtilResource().getMessageResource().getString("EM_CONFIG_FAILURE") +"\n" + e.getMessage(), 1);
        }
      }
    
    return true;
  }
  
  /**
   * Create a new listener in current oraHome for any node that are not configured for listener.
   */
  public static boolean doListenerExtension(StepContext context, String[] nodeNames, NetworkUtilsOPS netUtilOPS, RACListener currListener, ClusterDatabaseUtils cdbUtils)
  {
    boolean bStatus = true;
    boolean[] bConfigured = null;
    String errMsg = null;
    boolean showPrompt = true;
    // Computed before anything else: slot 0 is the port, slot 1 the name prefix and slot 2 the
    // home, taken either from the existing listener's local instance or from an unnamed local
    // listener.
    String[] listenerProps = getListenerProperties(currListener, netUtilOPS, cdbUtils);
    
    // With an existing listener the mask comes from its configured nodes, and the prompt is always
    // shown.
    if(currListener != null)
      bConfigured = currListener.getConfiguredNodesMask(nodeNames);
    else
    {
      // validate default listener, provided there is no non-default listener configured
      try
      {
        // With no listener, the default listener on port 1521 is validated; if that throws, the
        // mask stays null and bStatus becomes false.
        bConfigured = netUtilOPS.validateListeners(null, nodeNames, "1521", false);
      }
      catch(NetAPIException e)
      {
        Trace.out(e);
        errMsg = e.getMessage();
        bStatus = false;
      }
      
      // if the default listener is already configured on all nodes, don't show prompt, just extend the default listener
      boolean allConfigured = true;
      // A null mask skips the loop and leaves allConfigured true, so no prompt is shown; nothing
      // is created in that case anyway, because bStatus is already false.
      for(int i=0; bConfigured != null && i<bConfigured.length; i++)
        allConfigured &= bConfigured[i];
      
      showPrompt = !allConfigured;
    }

    // Keeps the nodes whose mask entry is false, for example nodes {n1,n2,n3} with mask
    // {true,false,false} give [n2, n3]; a null or mismatched mask gives an empty list.
    ArrayList nodesNeedListener = filterList(nodeNames, bConfigured, true);
    
    
    String port = listenerProps[0];
    String localListenerPrefix = listenerProps[1];
    
    Trace.out("local listener: port=" + port + ", name prefix=" + localListenerPrefix);
    Trace.out("nodes needing listener = " + nodesNeedListener.toString());
    
    // create listener
    if(port != null && localListenerPrefix != null && bStatus)
    {
      // The prompt joins the validation error naming the nodes with the extension prompt, which
      // shows the port, the prefix and the same node list.
      if(showPrompt)
      {
        String[] extArgs = {port, localListenerPrefix, nodesNeedListener.toString()};
        String[] nodeArgs = {nodesNeedListener.toString()};
        String validErr = MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_VALIDATE_ERROR"), (Object[]) nodeArgs);
        
        int uiResult = context.getMessageHandler().showMessage(validErr + MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_EXTENSION_PROMPT"), (Object[])extArgs), 1, 3, 4);
            
        if(uiResult == 5)
        {
          Trace.out("User chose not to extend listener.");
          return false;
        }
      }
        
        try
        {
          Trace.out("Extending local listener.");
          // The full node list and its mask are passed together; the returned flag replaces
          // bStatus.
          bStatus = netUtilOPS.createListeners(nodeNames, bConfigured, port, localListenerPrefix);
        }
        catch(NetAPIException e)
        {
          Trace.out(e);
          bStatus = false;
          errMsg  = e.getMessage();
        }
    }
    
    // errMsg holds the message of whichever call failed, validation or creation.
    if(!bStatus)
    {
      String[] args = {errMsg};
      context.getMessageHandler().showMessage(MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_EXTENSION_FAILED"), (Object[])args));
      Trace.out("Listener extension failed with error = " + errMsg);
      return false;
    }
      
    // add listener to update list
    context.addListenerToUpdate(localListenerPrefix + "_" + cdbUtils.getLocalNodeName());
    
    // Reached after the name prefix + "_" + local node name has been queued, matching how per-node
    // listener names are built in getListenerProperties.
    return true;
  }
  
  /**
   * Create a new default listener in current oraHome for any node that are not configured for listener.
   */
  public static boolean doDefaultListenerCreation(StepContext context, String[] nodeNames, NetworkUtilsOPS netUtilOPS)
  {
    boolean bStatus = true;
    String errMsg   = null;
    boolean[] bConfigured = null;

      try
      {
        // The default listener is checked on port 1521 across all the given nodes; a failure
        // leaves the mask null and skips both the prompt and the creation.
        bConfigured = netUtilOPS.validateListeners(null, nodeNames, "1521", false);
      }
      catch(NetAPIException e)
      {
        Trace.out(e);
        errMsg = e.getMessage();
        bStatus = false;
      }
    
    ArrayList nodesNeedListener = filterList(nodeNames, bConfigured, true);
    
    
    Trace.out("nodes needing listener = " + nodesNeedListener.toString());
    
    // Unlike extension, this prompt is shown whenever validation succeeded, even when the list of
    // nodes needing a listener is empty.
    if(bStatus)
    {
      String[] nodeArgs = {nodesNeedListener.toString()};
      String validErr = MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_VALIDATE_ERROR"), (Object[]) nodeArgs);
      
      int uiResult = context.getMessageHandler().showMessage(validErr + MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_DEFAULT_CREATE_PROMPT"), (Object[])nodeArgs), 1, 3, 4);

      if(uiResult == 5)
      {
        Trace.out("User chose not to create default listener.");
        return false;
      }
      
      // create default listener
      try
      {
        Trace.out("Creating default listener with prefix LISTENER and port 1521.");
        // The validation mask goes along so creation can use the per-node state that validation
        // found.
        bStatus = netUtilOPS.createDefaultListeners(nodeNames, bConfigured);
      }
      catch(NetAPIException e)
      {
        Trace.out(e);
        bStatus = false;
        errMsg  = e.getMessage();
      }
      
    }
    
    // The same failure message covers both validation and creation errors.
    if(!bStatus)
    {
      String[] args = {errMsg};
      context.getMessageHandler().showMessage(MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("LISTENER_CREATE_FAILED"), (Object[])args));
      Trace.out("Listener creation failed with error = " + errMsg);
      return false;
    }
    
    return true;
  }
  
  /**
   * Get properties of listener matching the nodes passed in, from target oracle home and the local node.
   */
  static public String[] getListenerProperties(String currOraHome, String[] nodeList, ClusterDatabaseUtils cdbUtils)
  {
    String listenerHome = currOraHome;
    // Null when no listener is running; the String overload then reads an unnamed local listener
    // instead.
    String currRacListener = getTBRACListenerName();
    try
      {
        // Building the network helper may throw NetAPIException, which ends in the all-null result
        // below.
        NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeList, listenerHome, true);
        netUtilOPS.setClustDbUtils(cdbUtils);
        
      // Because currRacListener is a String, this resolves to the overload that takes a listener
      // name, not a RACListener.
      return getListenerProperties(currRacListener,netUtilOPS, cdbUtils);
      }
      catch(NetAPIException e)
      {
        Trace.out(e);
    
    // A failure yields three null slots, so callers see a null port, prefix and home.
    return new String[3];
      }
  }
  /**
   * Get the default listener name for RAC installation
   * @return listener name:
   *         default listener name - LISTENER, if it exists and is running
   *         otherwise, the first running listener.
   *         null if there is no running listener.
   */
  static public String getTBRACListenerName()
  {
    String lsnrName = null;
    try
    {
        // LISTENER wins if it exists and is running; an error while checking it is traced, and the
        // search goes on through the HA listeners.
        HAListenerUtils halsnr = new HAListenerUtils("LISTENER");
        try
        {
          if(halsnr.exists() && halsnr.isRunning()) return "LISTENER";
        }catch(Exception e){Trace.out(e.getMessage());}
      HAUtils haUtils = HAUtils.getInstance();
      // Returns the first running listener in the order HA reports them.
      String[] lsnrs = haUtils.getALLListenerName();
      for(String lsnr:lsnrs)
        {
          halsnr = new HAListenerUtils(lsnr);
            if(halsnr.isRunning())
          {
            lsnrName = lsnr;
            return lsnrName;
          }
        }
      return lsnrName;
    }catch(Exception e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      return lsnrName;
    }
  }
  /**
   * Get properties of local listener matching the nodes passed in, from target oracle home and the local node.
   */
  static public String[] getListenerProperties(RACListener currListener, NetworkUtilsOPS netUtilOPS, ClusterDatabaseUtils cdbUtils)
  {
    String[] props = new String[3];
    
    if(currListener != null)
    {
      // update the current listener that is extended in current oracle home node
      String localNode = cdbUtils.getLocalNodeName();
      // The local instance of a RAC listener is named prefix + "_" + local node, the same form
      // convertToRACListener strips off to get the prefix.
      props = netUtilOPS.getLocalListenerProperties(currListener.getLsnrPrefix() + "_" + localNode);
    }
    else
    {
      // create a new listener, either default listener, or non default listener.
      props = netUtilOPS.getLocalListenerProperties();
    }
    
    // Slot 2 is always overwritten with the helper's home, whatever the property lookup put there.
    props[2] = netUtilOPS.getOracleHome();
    
    return props;
  }
  /**
   * Get properties of local listener matching the nodes passed in, from target oracle home and the local node.
   */
  static public String[] getListenerProperties(String listenerName,NetworkUtilsOPS netUtilOPS, ClusterDatabaseUtils cdbUtils)
  {
    String[] props = new String[3];
    
    if(listenerName != null)
    {
      // update the current listener that is extended in current oracle home node
      props = netUtilOPS.getLocalListenerProperties(listenerName);
    }
    else
    {
      // create a new listener, either default listener, or non default listener.
      props = netUtilOPS.getLocalListenerProperties();
    }
    
    // Same as the RACListener overload: slot 2 always ends up holding the helper's home.
    props[2] = netUtilOPS.getOracleHome();
    
    return props;
  }
  
  /**
   * Creates a new list including items from <code>nodeList</code> whose mask values in <code>listMask</code> are <code>!negateMask</code>.
   */
  static public ArrayList filterList(String[] nodeList, boolean[] listMask, boolean negateMask)
  {
    // A null mask, or a mask whose length differs from the node list, gives an empty list instead
    // of an index error.
    if(listMask == null || nodeList.length != listMask.length)
      return new ArrayList(); // always empty
    
    ArrayList nodes = new ArrayList();
    
    for(int i=0; i<nodeList.length; i++)
      if((listMask[i] && !negateMask) || (! listMask[i] && negateMask) && !nodes.contains(nodeList[i]))
      nodes.add(nodeList[i]);
    
    return nodes;
  }
  
  /**
   * create password file.
   */
  static public void createPasswordFile(OracleHome oraHome, String pwdFile, String password)
    throws IOException
    {
        String[]  progarray = null;
    OsUtils osUtls = OsUtilsBase.getOsUtils();
    // From 11.1 on, the password is fed to orapwd as input instead of appearing on the command
    // line; both forms pass force=y.
    if (oraHome.isVersion111OrHigher())
    {
      Trace.out("calling new orapwd for 11.1 or higher");
    String[] input = new String[1];
      input[0] = password;
      progarray = new String[3];
      progarray[0] = oraHome.getOrapwd();
      progarray[1] = "file="+pwdFile;
      progarray[2] = "force=y";
      osUtls.execProg(progarray,null, input);
    }
    else
    {
      Trace.out("calling orapwd for lower version ");
      progarray = new String[4];
      progarray[0] = oraHome.getOrapwd();
      progarray[1] = "file="+pwdFile;
      progarray[2] = "password=" + password;
      progarray[3] = "force=y";
      osUtls.execProg(progarray,null);
    }
    }
  
  /**
   * create password file symlinks for RAC servers
   */
  static public void createOPSPasswordFiles(String oracleHome, boolean bShared, String[] nodeNames, String[] instNames, CommonAttributes comnAtr, ClusterUtils clusterUtil, boolean isRawPwdFile) 
    {
     // This overload always deletes the source file when it qualifies for deletion.
     createOPSPasswordFiles(oracleHome,bShared,nodeNames,instNames,comnAtr, clusterUtil, isRawPwdFile,true);
    }
  private static void createOPSPasswordfileforSC(String oracleHome, boolean bSharedOH, String[] nodeNames, CommonAttributes comnAtr,boolean sharedPwdFile)
  {
     InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    
    /* If we need to create the password file in the default location, no need to copy it. */
    boolean defPwdFileLoc = comnAtr.getPasswordFile().equals(instanceEntryObj.getPasswordFile(comnAtr.getSID()));
    
    // With a shared home, one local link or copy serves every node, and nothing is done when the
    // configured file already is the default password file for this SID.
    if(bSharedOH)
    {
        if(!defPwdFileLoc)
        {
            if(OsUtilsBase.isUnix())
                osUtils.createSymLink(instanceEntryObj.getPasswordFile(comnAtr.getSID()), comnAtr.getPasswordFile());
            else 
                osUtils.copyFile(comnAtr.getPasswordFile(), instanceEntryObj.getPasswordFile(comnAtr.getSID()));
        }
    }
    else
    {
        // With separate homes, each node gets a remote symlink when on Unix and the file's
        // directory is shared; otherwise it gets a copy. Every node uses the default path for the
        // same SID.
        for (int node=0;node< nodeNames.length;node++)
        {
            // if not shared home, we still want to create symbolic link for shared file. 
            if(OsUtilsBase.isUnix() && sharedPwdFile) 
                osUtilsOPS.createSymLink(nodeNames[node],comnAtr.getPasswordFile(),instanceEntryObj.getPasswordFile(comnAtr.getSID()));
            else 
                osUtilsOPS.copyFileToNode(nodeNames[node], comnAtr.getPasswordFile(), instanceEntryObj.getPasswordFile(comnAtr.getSID()));
        }
    }
  }
  /**
   * create password file symlinks for RAC servers
   */
  static public void createOPSPasswordFiles(String oracleHome, boolean bSharedOH, String[] nodeNames, String[] instNames, CommonAttributes comnAtr, ClusterUtils clusterUtil, boolean isRawPwdFile, boolean deleteFile) 
    {
    boolean sharedPwdFile = false;
    // sharedPwdFile is worked out only on Unix for non-raw files: it is true when the password
    // file's parent directory is shared across the nodes.
    if (OsUtilsBase.isUnix() && !isRawPwdFile) {
      String dir = (new File(comnAtr.getPasswordFile())).getParent();
      sharedPwdFile =  ClusterUtils.isShared(dir, nodeNames);
    }  else {
        sharedPwdFile = false;
    } 
    Trace.out("sharedPwdFile="+sharedPwdFile);

    // Without instance names the single-cluster path is taken, and deleteFile has no effect there.
    if(instNames == null){
      // SingleCluster
      createOPSPasswordfileforSC(oracleHome,bSharedOH, nodeNames,comnAtr,sharedPwdFile);
      return;
    }

    InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
        OsUtils osUtils = OsUtilsBase.getOsUtils();
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    
    // instNames is indexed in step with nodeNames, so it must have at least as many entries.
    for (int node=0;node< nodeNames.length;node++)
    {
      if(bSharedOH)
      {
        if(OsUtilsBase.isUnix())
                    osUtils.createSymLink(instanceEntryObj.getPasswordFile(instNames[node]), comnAtr.getPasswordFile());
        else
                    osUtils.copyFile(comnAtr.getPasswordFile(), instanceEntryObj.getPasswordFile(instNames[node]));
      }
      else
      {
        // With separate homes, a raw or shared password file is symlinked on each node; any other
        // file is copied to each node.
        if (OsUtilsBase.isUnix() && (isRawPwdFile || sharedPwdFile))
                    osUtilsOPS.createSymLink(nodeNames[node], comnAtr.getPasswordFile(), instanceEntryObj.getPasswordFile(instNames[node]));
        else 
          osUtilsOPS.copyFileToNode(nodeNames[node], comnAtr.getPasswordFile(), instanceEntryObj.getPasswordFile(instNames[node]));
      }
    }
    // The source file is removed only when deleteFile is set and the file is neither raw nor in a
    // shared directory.
    if (deleteFile && !isRawPwdFile && !sharedPwdFile)
    {
        osUtils.deleteFile(comnAtr.getPasswordFile());
    }
    }
  /**
   * create password file symlinks for RAC servers
   */
  static public void createOPSPasswordFiles(String oracleHome, boolean bShared, String[] nodeNames, String[] instNames, String passwordFile, 
          ClusterUtils clusterUtil, boolean isRawPwdFile, boolean deleteFile) 
    {
    boolean sharedPwdFile = false;
    if (OsUtilsBase.isUnix()&& !isRawPwdFile) {
      String dir = (new File(passwordFile)).getParent();
      // Same shared-directory test as the CommonAttributes overload, applied to the explicit path.
      sharedPwdFile =  ClusterUtils.isShared(dir, nodeNames);
    }  else {
        sharedPwdFile = false;
    } 
    Trace.out("sharedPwdFile="+sharedPwdFile);
    InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
        OsUtils osUtils = OsUtilsBase.getOsUtils();
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    
    // Unlike the CommonAttributes overload, there is no single-cluster branch, so instNames must
    // be non-null and at least as long as nodeNames.
    for (int node=0;node< nodeNames.length; node++)
    {
      if(bShared)
        {
        if(OsUtilsBase.isUnix()) 
                    osUtils.createSymLink(instanceEntryObj.getPasswordFile(instNames[node]),passwordFile);
        else
                    osUtils.copyFile(passwordFile, instanceEntryObj.getPasswordFile(instNames[node]));
        }
        else
        {
            if(OsUtilsBase.isUnix() && (isRawPwdFile || sharedPwdFile))
                    osUtilsOPS.createSymLink(nodeNames[node], passwordFile, instanceEntryObj.getPasswordFile(instNames[node]));
            else 
                osUtilsOPS.copyFileToNode(nodeNames[node], passwordFile, instanceEntryObj.getPasswordFile(instNames[node]));
        }
    }
    // The same deletion rule applies: only when deleteFile is set and the file is neither raw nor
    // shared.
    if (deleteFile && !isRawPwdFile && !sharedPwdFile)
    {
        osUtils.deleteFile(passwordFile);
    }
    }
  
  /**
   * Configure the cluster shell, instance entries and srvctl.
   */
  static public void  configureCluster(ClusterUtils clusterUtils, ClusterDatabaseUtils clustdbUtils, String gdbUniqueName, String dbName, String oracleHome, String spfileName,  String[] instNames, String[] nodeNames, boolean bEnable)
    throws StepExecutionException
  {
    VIPAddress dbVIP = null;
    
    try
    {
      // A null alias, an unresolvable host or a VirtualIPException all leave dbVIP null, and the
      // database is created without a VIP.
      String dbCluAlias = clusterUtils.getDBClusterAlias(gdbUniqueName);
      
      if(dbCluAlias != null)
      {
        try
        {
            // The alias is resolved through DNS; its canonical name, address and the netmask found
            // for the alias build the VIP.
            InetAddress addr = InetAddress.getByName(dbCluAlias);
            String name = addr.getHostName();
            String ip = addr.getHostAddress();
            String netmask = clustdbUtils.getIPNetmask(dbCluAlias);
            Trace.out("vipAddr name    ="+name);
            Trace.out("vipAddr ip      ="+ip);
            Trace.out("vipAddr netmask ="+netmask);
            dbVIP = new VIPAddress(name, ip,netmask, null);
        }
        catch (UnknownHostException e)
        {
            Trace.out(e.getMessage());
        }
      }
    }catch(VirtualIPException e)
    {
      Trace.out(e.getMessage());
    }
    Trace.out("dbVIP = " + dbVIP);
    
    // Records the first DatabaseException or ConfigurationException from creating the shell,
    // adding the instances or setting the enable flag.
    Exception e = null;
    try
    {
      // shell creation
      clustdbUtils.create(dbName, oracleHome, spfileName, dbVIP);
      Trace.out("Created the cluster database shell, add instances next");
      
      // instance entries
      clustdbUtils.addInstance(instNames, nodeNames);
      
      // srvctl entries
      clustdbUtils.setEnableDisable(bEnable);
    }
    catch(DatabaseException de)
    {
      e = de;
      Trace.out("addInstance encounterred exception: " + e.getMessage());
      Trace.out(e);
    }
    catch(ConfigurationException ce)
    {
      e = ce;
      Trace.out("addInstance encounterred exception: " + e.getMessage());
      Trace.out(e);
    }
    finally
    {
      // On failure the partly created configuration is deleted, any error from that delete is
      // ignored, and the original message is rethrown as a StepExecutionException.
      if(e != null)
      {
        try
        {  
          clustdbUtils.delete();
        }
        catch(ConfigurationException ce) {}
        
        throw new StepExecutionException(e.getMessage());
      }
    }    
  } 
  /**
   * configure a ASM cluster
   * creates the CRS resources corresponding to the ASM instances
   * on all the nodes in the cluster. 
   */
  static public void configureASMCluster(String oracleHome, String spfileName, String[] instances,
                                         String[] nodeNames) throws  StepExecutionException,
                  ASMInstanceExistException, ASMInstanceException
 
  {
    // One mode object and one Version are shared by every instance created in the loop.
    ASMInstanceMode asmInstanceMode = new ASMInstanceMode(true);
    new Credentials();
    Version version = new Version();
    // instances must run in step with nodeNames; each exception is rethrown, so the first failure
    // stops the loop, and instances created before it are not removed here.
    for (int i=0; i < nodeNames.length; i++)
    {
       try
       {
           ASMInstance asmInstance = new ASMInstance(instances[i], nodeNames[i], oracleHome, version);
           Trace.out("creating CRS resource for "+instances[i]+" on node "+nodeNames[i]);
           asmInstance.create(spfileName, asmInstanceMode,true, null); 
       }
       catch(ASMInstanceExistException aie)
       {
           Trace.out("NO-OP:"+aie);
           throw aie;
       }
       catch(ASMInstanceException ase)
       {
         Trace.out("NO-OP:"+ase);
         throw ase;
       }
    }

 }
  /**
   * starts an ASM cluster
   */
  static public void startASMCluster(String oracleHome, String[] instances, String[] nodeNames) throws ASMInstanceRunningException, ASMInstanceException
 
  {
    ASMInstanceMode asmInstanceMode= new ASMInstanceMode(true);
    Credentials creds = new Credentials();
    Version version = new Version();
    // Even an already-running instance is rethrown, so it stops the loop, and later nodes are not
    // started.
    for (int i=0;i < nodeNames.length;i++)
   {
      ASMInstance asmInstance = new ASMInstance(instances[i], nodeNames[i], oracleHome, version);
      try
      {
         Trace.out("starting CRS resource ...");
         asmInstance.start(asmInstanceMode, creds,null);
         Trace.out("ASM Instance started:"+instances[i]);
      }
      catch(ASMInstanceRunningException aire)
      {
        Trace.out("NO-OP:"+aire); 
        throw aire;
      }
      catch(ASMInstanceException aie)
      {
        Trace.out(aie);
        throw aie;
      }
    }
  }

  /**
   * prototype for getRacListener()
   */
  public static RACListener getRacListener(String[] nodeList)
  {
    // With no context, candidates are not narrowed by database registration.
    return getRacListener(nodeList, null);
  }
  
  /**
   * Pick the right RAC listener for migration or extension in current oracle home.
   *
   * Candidates are the pre-11.2 listeners named <prefix>_<NODE> on the local node and
   * the listeners registered in HA. If more than one candidate is found, prefer the ones
   * registered for the database, then those of version 11.2 or higher, then the running
   * ones, then LISTENER<local node>; otherwise the first remaining candidate.
   */
  public static RACListener getRacListener(String[] nodeList, StepContext context)
  {
    String localHome = "";
    
    String[] lsnrNames = null;
    
    Listener lsnr = null;
    String localNode = "";
    
    ArrayList allLsnrs = new ArrayList();
    
    // get lsnr names from the cluster configuration
    try 
    {
      // If looking up the local node fails, localNode stays empty, and the HA pass below then
      // queries listener homes with an empty node name.
      localNode = Cluster.getLocalNode();

      lsnrNames = Listener.getListenerNames(localNode);
      
      for(int i=0; i<lsnrNames.length; i++)
      {
        Trace.out("found listener: " + lsnrNames[i]);
        lsnr = new Listener(lsnrNames[i], localNode,null);
        
        try
        {
          // A listener whose home can't be read through this API is skipped.
          localHome = lsnr.getOracleHome();
        }
        catch(Exception e)
        {
          Trace.out("cannot get lsnr home of "+lsnrNames[i]+" using pre 11.2 srvm api");
          continue;
        }
        Trace.out("local home for listener: " + localHome);
        
        if(localHome != null)
        {
          // getting the version information
          String version = InventoryUtil.getHomeVersion(localHome);
          // Only listeners whose home version is below 11.2 and whose name ends in "_" plus the
          // upper-cased local node become candidates from this pass.
          Trace.out("local home version for listener " + lsnrNames[i] + ": " + version);
          
          // only pre-11.2 listeners whose name ends in _<local node> are candidates here
          if( version != null && version.length() > 0 && !isVersion112orHigher(version) && lsnrNames[i].endsWith("_" + localNode.toUpperCase()))
          {
            Trace.out("listener " + lsnrNames[i] + " selected as a candidate.");
            // The running flag is a snapshot taken at discovery, and later filters use it.
            ListenerInfo lsnrInfo = new ListenerInfo(lsnrNames[i], lsnr.isRunning(), localHome, version);
            allLsnrs.add(lsnrInfo);
          }
        }
      }
    }
    catch (oracle.ops.mgmt.database.ListenerException e)
    {
      // Any failure aborts the rest of this pass, but the HA pass still runs.
      Trace.out("getRacListener ListenerException: " + e.getErrorMessage());
    }
    catch(ClusterException e)
    {
      Trace.out("getRacListener ClusterException: " + e.getErrorMessage());
    }
    
    // get lsnr names from HA cluster registration
    try 
    {
      lsnrNames = HAUtils.getInstance().getALLListenerName();
      
      for(int i=0; i<lsnrNames.length; i++)
      {
        Trace.out("found listener: " + lsnrNames[i]);
        HAListenerUtils haLsnr = new HAListenerUtils(lsnrNames[i]);
        
        localHome = haLsnr.getListenerHome(localNode);
        Trace.out("local home for listener: " + localHome);
  
        if(localHome != null)
        {
          // getting the version information
          String version = InventoryUtil.getHomeVersion(localHome);
          Trace.out("local home version for listener " + lsnrNames[i] + ": " + version);
          
          // The HA pass accepts a listener of any version, as long as its home version is known.
          if( version != null && version.length() > 0)
          {
            Trace.out("listener " + lsnrNames[i] + " selected as a candidate.");
            ListenerInfo lsnrInfo = new ListenerInfo(lsnrNames[i], haLsnr.isRunning(), localHome, version);
            allLsnrs.add(lsnrInfo);
          }
        }
      }
    }catch (SoftwareModuleException e)
    {
        Trace.out("getRacListener SoftwareModuleException: " + e.getMessage());
    }
    catch(NotExistsException e)
    {
        Trace.out("getRacListener NotExistsException: " + e.getMessage());
    }catch(ServerException e)
      {
        Trace.out("getRacListener ServerException: " + e.getMessage());
    }catch (NodeException e)
      {
        Trace.out("getRacListener NodeException: " + e.getMessage());
    }
    
    // No candidates means no listener; a single candidate is returned without any filtering.
    if(allLsnrs.size() == 0)
      return null;
    
    if(allLsnrs.size() == 1)
      return convertToRACListener((ListenerInfo)allLsnrs.get(0), localNode, nodeList);
    
    ArrayList selectedLsnrs = allLsnrs;
    
    // Each filter below keeps the previous list if it would empty it, and returns as soon as one
    // candidate is left. For example, with no context and candidates A (11.1, running), B (11.2,
    // stopped) and C (11.2, running), the version filter leaves B and C, the running filter leaves
    // C, and C is returned.
    if(context != null)
    {
      selectedLsnrs = getRegisteredListeners(allLsnrs, context); 
      
      if(selectedLsnrs.size() == 0)
        selectedLsnrs = allLsnrs;

      if(selectedLsnrs.size() == 1)
        return convertToRACListener((ListenerInfo)selectedLsnrs.get(0), localNode, nodeList);
      
      allLsnrs = selectedLsnrs;
    }
    
    selectedLsnrs = getLatestListeners(allLsnrs);
    
    if(selectedLsnrs.size() == 0)
      selectedLsnrs = allLsnrs;
    
    if(selectedLsnrs.size() == 1)
      return convertToRACListener((ListenerInfo)selectedLsnrs.get(0), localNode, nodeList);
    
    allLsnrs = selectedLsnrs;
    
    selectedLsnrs = getRunningListeners(allLsnrs);
    
    if(selectedLsnrs.size() == 0)
      selectedLsnrs = allLsnrs;

    if(selectedLsnrs.size() == 1)
      return convertToRACListener((ListenerInfo)selectedLsnrs.get(0), localNode, nodeList);
    
    allLsnrs = selectedLsnrs;
    
    // pick LISTENER<local node> if any, otherwise, pick the first in the list.
    
    ListenerInfo def = getDefaultListener(allLsnrs, localNode);
    // The last tie-break is the name LISTENER followed by the local node; otherwise the first
    // remaining candidate in discovery order wins.
    if(def != null)
      return convertToRACListener(def, localNode, nodeList);
    else
      return convertToRACListener((ListenerInfo)allLsnrs.get(0), localNode, nodeList);
  }
  
  /**
   * Get a new ArrayList that contains listeners with version >=11.2
   */
  private static ArrayList getLatestListeners(ArrayList all)
  {
    ArrayList selected = new ArrayList();
    
    // The version test treats any version equal to 11.2 in its shared leading parts as 11.2 or
    // higher, for example 11.2.0.1.
    for(int i=0; i<all.size(); i++)
      if(isVersion112orHigher(((ListenerInfo) all.get(i)).getVersion()))
        selected.add(all.get(i));
    
    return selected;
  }
  
  /**
   * Get a new ArrayList that contains all running listeners
   */
  private static ArrayList getRunningListeners(ArrayList all)
  {
    ArrayList selected = new ArrayList();

    for(int i=0; i<all.size(); i++)
      if(((ListenerInfo) all.get(i)).isRunning())
        selected.add(all.get(i));

    return selected;
  }
  
  /**
   * Get the default listener, if there is one in the given list:
   * LISTENER<local node>, compared ignoring case.
   */
  private static ListenerInfo getDefaultListener(ArrayList all, String localNode)
  {
    for(int i=0; i<all.size(); i++)
    {
      // The match ignores case, so node "node1" matches a listener named LISTENERNODE1.
      if(((ListenerInfo) all.get(i)).getName().equalsIgnoreCase("LISTENER" + localNode))
        return (ListenerInfo) all.get(i);
    }

    return null;
  }
  
  /**
   * Fill in the information about a RAC listener from current oracle home, which includes:
   * listener prefix, current oracle home, shared home or not, needs migration or not, list of nodes with listener.
   */
  private static RACListener convertToRACListener(ListenerInfo lsnrInfo, String localNode, String[] nodeList)
  {
    ArrayList configuredNodes = new ArrayList();
    boolean needMigration = false;

    // listeners below version 11.2 need migration
    if(!isVersion112orHigher(lsnrInfo.getVersion()))
    {
      Trace.out("set needMigration to true");
      needMigration = true;
    }
    
    Trace.out("after set needMigration " + needMigration);
    
    String home = "";
    
    String lsnrName = lsnrInfo.getName();
    // For a pre-11.2 name that contains the upper-cased local node, the prefix is everything
    // before its last occurrence, so LISTENER_NODE1 on node1 gives LISTENER_. Any other name gets
    // a trailing underscore, so LISTENER gives LISTENER_. The final trailing character is stripped
    // at the end.
    String lsnrPrefix = "";
    // we assume that once listener migrated to 11.2, it will follow the rule lsnrPrefix_hostname
    if(!isVersion112orHigher(lsnrInfo.getVersion()) && lsnrName.lastIndexOf(localNode.toUpperCase()) >= 0)
      lsnrPrefix = lsnrName.substring(0, lsnrName.lastIndexOf(localNode.toUpperCase()));
    else 
      lsnrPrefix = lsnrName+"_";
    
    Listener lsnr = null;
    String localHome  = lsnrInfo.getLocalHome();
        
    for(int i=0; i<nodeList.length; i++)
    {
      // For pre-11.2 listeners, each node is probed for its own prefix + upper-cased node name,
      // and every node where that listener exists is counted as configured.
      if(!isVersion112orHigher(lsnrInfo.getVersion()))
      {
          lsnrName = lsnrPrefix + nodeList[i].toUpperCase();
          try 
          {
            lsnr = new Listener(lsnrName, nodeList[i],null);
            
            if(lsnr.exists())
            {
              configuredNodes.add(nodeList[i]);
              // The home is read only while migration is not yet flagged; for pre-11.2 listeners
              // migration is already flagged, so home stays empty and this check does nothing.
              if(!needMigration) home = lsnr.getOracleHome();
              if(home != null && home.length() > 0 && !home.equals(localHome))
                needMigration = true;
            }
          }
          catch (oracle.ops.mgmt.database.ListenerException e)
          {
            Trace.out("getRacListener ListenerException: " + e.getErrorMessage());
          }
      }
      else
      {
          try
        {
          // For 11.2 and later, the single HA listener name is checked; its home on each node is
          // compared with the local home, and any difference flags migration.
          HAListenerUtils haLsnr = new HAListenerUtils(lsnrName);
            if(haLsnr.exists())
          {
            configuredNodes.add(nodeList[i]);
                if(!needMigration) home = haLsnr.getListenerHome(nodeList[i]);
                if(home != null && home.length() > 0 && !home.equals(localHome))
                    needMigration = true;
          }
        }
          catch(ListenerException e)
          {
            Trace.out("convertToRacListener ListenerException: " + e.getMessage());
            Trace.out(e);
          }catch(SoftwareModuleException e)
      {
            Trace.out("convertToRacListener SoftwareException: " + e.getMessage());
            Trace.out(e);
          }catch(NotExistsException e)
      {
            Trace.out("convertToRacListener NotExistsException: " + e.getMessage());
            Trace.out(e);
          }catch(ServerException e)
      {
            Trace.out("convertToRacListener ServerException: " + e.getMessage());
            Trace.out(e);
          }catch(NodeException e)
      {
            Trace.out("convertToRacListener NodeException: " + e.getMessage());
            Trace.out(e);
          }
      }
    }
    
    ClusterUtils.getInstance();
    // Sharing is judged on the listener's local home across the given nodes.
    boolean isShared = ClusterUtils.isShared(lsnrInfo.getLocalHome(), nodeList);
    // Dropping the last character removes the trailing underscore, so LISTENER_ becomes the prefix
    // LISTENER.
    return new RACListener(lsnrPrefix.substring(0, lsnrPrefix.length()-1), localHome, isShared, needMigration, configuredNodes);
  }
  
  // V1 = V2 if return 0
  // V1 < V2 if return -1
  // V1 > V2 if return 1
  protected static int compareVersion(String v1, String v2)
  {
    int compareValue = 0;
    String separator = new String(".");
    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
    
    while (version1.hasMoreTokens() && version2.hasMoreTokens())
    {
      int value1 =  Integer.parseInt(version1.nextToken());
      int value2 = Integer.parseInt(version2.nextToken());
      if (value1 < value2)
      {
        compareValue = -1;
        break;
      }
      if (value1 > value2)
      {
        compareValue = 1;
        break;
      }
    }
    return compareValue;
  }
  protected static boolean isV1HigherThanV2(String v1, String v2)
  {
    // Equal versions count as higher, so this means at least v2.
    return compareVersion(v1,v2) >=0;
  }
  protected static boolean isVersion102orHigher(String version)
  {
    Trace.out("isVersion102orHigher "+version);
    return isV1HigherThanV2(version, "10.2");
  }
  
  protected static boolean isVersion111orHigher(String version)
  {
    Trace.out("isVersion111orHigher "+version);
    return isV1HigherThanV2(version, "11.1");
  }
  protected static boolean isVersion112orHigher(String version)
  {
    Trace.out("isVersion112orHigher "+version);
    return isV1HigherThanV2(version, "11.2");
  }

  /**
   * Holds one discovered candidate: its name, whether it was running when found, its home on the
   * local node and that home's version.
   */
  static protected class ListenerInfo
  {
    String name = null;
    boolean bRunning;
    String localHome = null;
    String version = null;
    
    public ListenerInfo(String n, boolean isRunning, String home, String ver)
    {
      name = n;
      bRunning = isRunning;
      localHome = home;
      version = ver;
    }
    
    public String getName(){return name;}
    public boolean isRunning(){return bRunning;}
    public String getLocalHome(){return localHome;}
    public String getVersion(){return version;}
    
  }

  /**
   * The chosen listener handed back to callers: its prefix without the trailing underscore, source
   * home, whether that home is shared, whether migration is needed, and the nodes where it was
   * found.
   */
  static public class RACListener
  {
    private String m_lsnrPrefix;
    private String m_oracleHome;  // the oracle Home where the listener comes from. it may not be the current oracle home.
    private boolean m_isShared;
    private boolean m_needMigration;
    private ArrayList m_configuredNodes;
      /**
       * nodeList may be null, as when handleListeners rebuilds the listener after migration.
       */
      public RACListener(String prefix, String oh, boolean isShared, boolean needed, ArrayList nodeList)
    {
      m_lsnrPrefix=prefix;
      m_oracleHome = oh;
      m_needMigration = needed;
      m_isShared = isShared;
      m_configuredNodes = nodeList;
      Trace.out("lsnrPrefix = " + m_lsnrPrefix);
      Trace.out("oracleHome = " + m_oracleHome);
      Trace.out("needMigration = " + m_needMigration);
      Trace.out("isShared = " + m_isShared);
      Trace.out("configuredNodes = " + m_configuredNodes);
    }
    public String getLsnrPrefix(){return m_lsnrPrefix;}
    public String getOracleHome(){return m_oracleHome;}
    public boolean isShared(){return m_isShared;}
    public boolean getNeedMigration(){return m_needMigration;}
    public ArrayList getConfiguredNodes(){return m_configuredNodes;}
    /**
     * Lists the given nodes that are missing from the configured list; that list must be non-null.
     */
    public ArrayList getNodesNeedingListener(String[] nodeList)
    {
      ArrayList nodes = new ArrayList();
      
      for(int i=0; i<nodeList.length; i++)
      if(!m_configuredNodes.contains(nodeList[i]))
      {
        nodes.add(nodeList[i]);
      }
      
      return nodes;
    }
    
    /**
     * The mask runs in step with nodeList and is what doListenerExtension passes to filterList and
     * createListeners.
     */
    public boolean[] getConfiguredNodesMask(String[] nodeList)
    {
      boolean bConfigured[] = new boolean[nodeList.length];
      
      for(int i=0; i<nodeList.length; i++)
      {
        if(m_configuredNodes.contains(nodeList[i]))
        bConfigured[i] = true;
        else
          bConfigured[i] = false;
      }
      
      return bConfigured;
    }
  }
  
  /**
   * Get registered listeners from the list of listeners given
   */
  public static ArrayList getRegisteredListeners(ArrayList listeners, StepContext context)
  {
    ArrayList selectedLsnrsVec = new ArrayList();
    for(int i=0; i<listeners.size(); i++)
    {
      ListenerInfo lsnrInfo = (ListenerInfo)listeners.get(i);
      String lsnr = lsnrInfo.getName();
      
      // Each candidate is checked by name against the database's global unique name and the
      // candidate's own home; a non-null result keeps the candidate.
      String lsnrName = context.getNetworkUtil().checkListenerStatus(lsnr,
          context.getCommonAttributes().getGlobalDBUniqueName(),
          lsnrInfo.getLocalHome());
      if(lsnrName != null)
      {
        selectedLsnrsVec.add(lsnrInfo);
        Trace.out("Selecting listener: "+lsnrName + " as registered listener");
      }    
    }
    Trace.out("Total registered listeners: "+ selectedLsnrsVec.size());
    return selectedLsnrsVec;
  }

  /**
   * validate the complexity of a password.
   */
  static public boolean checkPasswordComplexity(String pwd)
   {
     final int MIN_LENGTH = 8;
     boolean hasLower = false;
     boolean hasUpper = false;
     boolean hasDigit = false;
  
     // Passwords shorter than 8 characters fail at once; a null password throws
     // NullPointerException.
     if ( pwd.length() < MIN_LENGTH )
     {
       return false;
     }
  
     for (int i=0; i<pwd.length(); i++)
     {
       char c = pwd.charAt( i );
       // Each character counts toward at most one class, and other characters neither help nor
       // reject. For example, Passw0rd passes, while password1 fails for lack of an upper-case
       // letter.
       if (Character.isLowerCase(c))
         hasLower = true;
       else if (Character.isUpperCase(c))
         hasUpper = true;
       else if (Character.isDigit(c))
         hasDigit = true;
     }
  
     if (!hasLower)
       return false;
     if (!hasUpper)
       return false;
     if (!hasDigit)
       return false;
  
     return true;
   }
}
