package oracle.sysman.assistants.util.step.dboption;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.ldap.util.provisioning.ProvisioningProfile;
import oracle.net.config.Config;
import oracle.net.config.DirectoryService;
import oracle.ops.mgmt.trace.Trace;
import oracle.security.ols.policy.Bootstrap;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Step that sets up OLS over OID
 * 
 */
public final class OLSOIDConfigStep extends BasicStep
{
  // The progress units for this step
  protected static final int PROGRESS_UNIT = 10;

  // name of the log file
  private static final String LOG_FILE_NAME = "olsOIDConfig.log";

  /**
   * Constructor
   * 
   */
  public OLSOIDConfigStep()
  {
    super(StepID.OLS_OID_CONFIG);
  }

  /**
   * executeImpl
   * 
   * @param context
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   * 
   */
  protected void executeImpl(StepContext context)
      throws StepExecutionException, InterruptedException
  {
    if (!(context.isConfigureOLSOID() && (context.isDSRegistered() || context.isDSRegistrationSelected())))
     return;

    // Need to register or unregister?
    boolean bToRegister = (!context.isDSRegistered() &&
                                     context.isDSRegistrationSelected() && context.isConfigureOLSOID()) ||
                                    (context.isDSRegistered() && !context.isDSRegistrationSelected()
                                     && context.isConfigureOLSOID());

    // Step for OMS. Depending on whether we need to register or unregister
    // we will decide whether to call OMS or not.
    BasicStep preStep = StepFactory.getBasicStep(StepID.OMS);

    // When not registering, run OMS first unless it is already done
    if (!bToRegister && !preStep.isDone())
    {
      callStep(preStep, context, PROGRESS_UNIT);
    }

    try
    {
      doOLSOIDSetup(context, bToRegister);
    }
    catch (Exception e)
    {
      throw new StepExecutionException(e.getMessage());
    }

  }

  /**
   * cancel
   * 
   * @param context
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   * 
   */
  public void cancel(StepContext context) throws StepExecutionException
  {
  }

  /**
   * getStepLogFileName
   * 
   * @return LOG_FILE_NAME
   * 
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * doOLSOIDSetup
   * 
   * @param context
   * @param bCreate
   * @throws oracle.sysman.assistants.util.NetAPIException
   * @throws javax.naming.NamingException
   * @throws java.sql.SQLException
   * 
   */
  private void doOLSOIDSetup(StepContext context, boolean bCreate)
      throws NetAPIException, NamingException, SQLException
  {
    NetworkUtils netUtils = context.getNetworkUtil();
    Config netConfig = netUtils.getNetConfig();
    CommonAttributes comnAtr = context.getCommonAttributes();

    // Get Directory Server attributes from Network Library
    netConfig.getDS();
    String servers[] = netConfig.getDirectoryServers();
    String ldapHost = DirectoryService.getHostFromDSAddr(servers[0]);
    String ldapPort = DirectoryService.getPortFromDSAddr(servers[0], false);
    String ldapUserDN = context.getDirServiceUserName();
    String ldapUserPassword = context.getDirServicePassword();
    String defaultContext = netConfig.getDefaultOracleContext(true);

    // Host and port of the listeners to update
    String hostName = netUtils.getHostName(
                          context.getListenersToUpdate());
    String portNum = netUtils.getPortNum(
                         context.getListenersToUpdate());
    // if ops install then register with the HA listener
    if (context.registerWithHAListener() || comnAtr.isOPS())
    {

      // registering with the listener.
      HAUtils haUtils = HAUtils.getInstance();

      //invoke the program for getting default Listener properties
      HashMap prop = haUtils.getDefaultListenerProperties();

      Trace.out("Listener Properties size : " + prop.size());

      // if prop is returned then set the port num to be used
      if (!prop.isEmpty())
      {

        portNum = (String)prop.get("PORT");

        String listener = (String)prop.get("LISTENER");
        String defLsnr[] = new String[]
        {
          listener
        };

        // use the host of the default listener, falling back to
        // the local host name if it has none
        hostName = netUtils.getHostName(defLsnr);
        if (hostName == null)
        {
          hostName = netUtils.getHostName();
        }
      }
    }

    // the DIP user
    String dipUser = CommonAttributes.OLS_DIP_USER_NAME;

    //the password of the dipUser
    String dipUserPassword = CommonAttributes.OLS_DIP_USER_PASSWORD;

    // Build the connection string used by the DIP notification interface
    String connString = hostName + ":" + portNum + ":" + comnAtr.getSID() + ":" +
                                dipUser + ":" + dipUserPassword;

    String databaseDN = netUtils.getDBDistinguishedName(
                            comnAtr.getDBUniqueName());
    context.getOracleHome();

    // update provisioning profile

    Trace.out("updating provisioning profile");
    updateProvisioningProfile(ldapHost, ldapPort, ldapUserDN,
                                                      ldapUserPassword, defaultContext, connString,
                                                      databaseDN, bCreate);

    try
    {
      Hashtable env = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY,
              "com.sun.jndi.ldap.LdapCtxFactory");
      env.put(Context.PROVIDER_URL, "ldap://" + ldapHost + ":" + ldapPort);
      env.put(Context.SECURITY_PRINCIPAL, ldapUserDN);
      env.put(Context.SECURITY_CREDENTIALS, ldapUserPassword);

      Trace.out("initialize dirContext");
      DirContext dirContext = new InitialDirContext(env);
      Trace.out("initialized dirContext");

      Bootstrap boot = new Bootstrap();

      // register or unregister with directory
      if (bCreate)
      {
        Trace.out("before registerDB");
        boot.registerDB(dirContext, defaultContext, databaseDN);
        Trace.out("after registerDB");
        boot.addProxyPermission(dirContext, databaseDN);
        Trace.out("after addProxyPermission");

        Hashtable info = new Hashtable();
        info.put("dbuser", "LBACSYS"); // replace with attributes
        info.put("dbuserpassword", comnAtr.getPassword("LBACSYS") != null
                                   ? comnAtr.getPassword("LBACSYS") : "LBACSYS");
        info.put("dbconnectstring", hostName + ":" + portNum + ":" + comnAtr.getSID());
        info.put("tnsport", portNum);
        info.put("ldaphost", ldapHost);
        info.put("ldapport", ldapPort);
        info.put("ldapbinddn", ldapUserDN);
        info.put("bindpassword", ldapUserPassword);
        info.put("admincontext", defaultContext);
        Trace.out("Before boot sync");
        boot.sync(info);
        Trace.out("after boot sync");
      }
      else
      {
        Trace.out("before unregisterDB");
        boot.unregisterDB(dirContext, defaultContext, databaseDN);
        Trace.out("after unregisterDB");
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException("Error configuring OLS in OID -" +
                                                e.getMessage());
    }

  }

  /**
   * updateProvisioningProfile
   * 
   * @param ldapHost
   * @param ldapPort
   * @param ldapUser
   * @param ldapPassword
   * @param defaultContext
   * @param connString
   * @param databaseDN
   * @param bCreate
   * @throws oracle.sysman.assistants.util.NetAPIException
   * 
   */
  private void updateProvisioningProfile(String ldapHost, String ldapPort,
                                                    String ldapUser, String ldapPassword, String defaultContext,
                                                    String connString, String databaseDN, boolean bCreate)
      throws NetAPIException
  {

    //OLS node
    String olsDN = "cn=LabelSecurity,cn=Products," + defaultContext;
    String orgDN = "";

    // the organization DN is the default context without its first RDN
    int index = defaultContext.indexOf(",");
    if (index != -1)
    {
      orgDN = defaultContext.substring(index +
                                                       1);
    }

    String argList[] = new String[12];

    if (bCreate)
    {
      argList[0] = "operation=create";
    }
    else
    {
      argList[0] = "operation=delete";
    }

    argList[1] = "ldap_host=" + ldapHost;
    argList[2] = "ldap_port=" + ldapPort;
    argList[3] = "ldap_user_dn=" + ldapUser;
    argList[4] = "ldap_user_password=" + ldapPassword;
    argList[5] = "application_dn=" + databaseDN;
    argList[6] = "organization_dn=" + orgDN;

    argList[7] = "interface_name=" + "LBACSYS.ols_dip_ntfy";

    argList[8] = "interface_connect_info=" + connString;
    argList[9] = "event_subscription=ENTRY:" + olsDN + ":ADD(*)";
    argList[10] = "event_subscription=ENTRY:" + olsDN + ":MODIFY(*)";
    argList[11] = "event_subscription=ENTRY:" + olsDN + ":DELETE(*)";

    // trace the arguments, leaving out those carrying passwords
    int i = 0;
    try
    {
      while (i < argList.length)
      {

        if(i != 4 && i != 8)
        {
          Trace.out("argList[" + i + "] " + argList[i]);
        }
        i++;
      }

      Trace.out("Before ProvisioningProfile");
      ProvisioningProfile.ProfileHandler(argList);
      Trace.out("after ProvisioningProfile");
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException(
        "Error updating provisioning profile -" + e.getMessage());
    }
  }
}
