/*
 * Static helpers that prepare a single database for running as several cluster instances and undo
 * that setup. Through the SQL engine of the new database instance, two methods edit the spfile so
 * that each instance gets its own number and redo thread, then enable the extra threads. Startup
 * files, per-node registry entries and password files are created or removed on every node in the
 * list that the RAC object returns. The first node in that list is treated as the local one, and
 * other nodes are reached by remote copy unless the Oracle home is shared. No state is kept
 * between calls; every method works from the RAC argument it is given.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.FileCopy;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Holds no fields; every member is static and gets its cluster layout, homes and instance handles
 * from the RAC or Node objects passed in.
 */
public class InstanceManagement
{

	/**
	 * Starts the new instance in mount mode and writes cluster settings into its spfile, then
	 * shuts it down immediately. For a DB-centric layout, instance i in the name array gets
	 * instance_number and thread i+1; for example, names {db1, db2} give db1 number and thread 1
	 * and db2 number and thread 2, each scoped to that sid. Instance_name and instance_number are
	 * then reset for sid "*" so only the per-sid values remain. Any failure is logged and rethrown
	 * as InstanceCreationException, and the instance handle is released in finally.
	 */
	static void createDBInstances(RAC rac) throws InstanceCreationException
	{
		DBInstance new_dbinstance = null;
		try
	    {
			// get any new instance
			new_dbinstance = rac.getNewDBInstance();

			StepSQLInterface new_sql_engine =  new_dbinstance.getSQLEngine();

			//startup mount
			Trace.out("**** startup mount");
			// Mount mode is enough for these spfile-scoped changes, and the database is not opened
			// here.
			new_sql_engine.startup("mount");

			// alter system set cluster_database=true scope=spfile;
			Trace.out("**** alter system set cluster_database=true scope=spfile");
			new_sql_engine.executeSql("alter system set cluster_database=true " +
					"scope=spfile");

			// set instance_number and thread for all new instances
			String[] instances = rac.getInstanceNames();
			Trace.out("**** Number of instances to be created="+instances.length);
			if (rac.isDBCentric()) {
				for (int i=0; i<instances.length; ++i) {
					// alter system set instance_number=?
					Trace.out("**** setting instance_number="+(i+1)+
							" for instance="+instances[i]);
					new_sql_engine.executeSql("alter system set " +
							"instance_number="+(i+1) + " scope=spfile" +
							" sid="+ XMLHelper.getQuotedValue(instances[i]));
	
					// alter system set thread=?
					Trace.out("**** setting thread="+(i+1)+
							" for instance="+instances[i]);
					new_sql_engine.executeSql("alter system set " +
							"thread="+ (i+1) + " scope=spfile" +
							" sid="+ XMLHelper.getQuotedValue(instances[i]));
				}
			}

			//alter system reset instance_name scope=spfile ;
			Trace.out("**** alter system reset instance_name " +
					" scope=spfile sid="+XMLHelper.getQuotedValue("*"));
			new_sql_engine.executeSql("alter system reset instance_name " +
					" scope=spfile sid="+XMLHelper.getQuotedValue("*"));

			//alter system reset instance_number scope=spfile ;
			Trace.out("**** alter system reset instance_number " +
					" scope=spfile sid="+XMLHelper.getQuotedValue("*"));
			new_sql_engine.executeSql("alter system reset instance_number " +
					" scope=spfile sid="+XMLHelper.getQuotedValue("*"));

			//shutdown immediate
			Trace.out("**** shutdown immediate");
			new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
		}
		catch (Exception e)
	    {
			Trace.out(e);
			throw new InstanceCreationException(e);
		}
		finally
		{
			new_dbinstance.done();
		}
	}


	/**
	 * Opens the new instance and enables redo threads 2 through N, then shuts it down immediately.
	 * N is the number of instance names, or the collective cardinality in the service-centric
	 * case. For example, with N = 3 it runs "enable thread 2" and "enable thread 3". With N of 1
	 * or less the loop does nothing, so thread 1 is never touched here.
	 */
	static void enableInstances(RAC rac) throws  InstanceCreationException
	{
		DBInstance new_dbinstance = null;
		try
	    {
			Trace.out("Enabling instances");
			new_dbinstance = rac.getNewDBInstance();

			StepSQLInterface new_sql_engine = new_dbinstance.getSQLEngine();
			new_sql_engine.startup();
			String[] instances = rac.getInstanceNames();
			Trace.out("instances.length"+instances.length);

			// alter database enable thread ?; for other threads of already
			// existing instances
			int instanceLength = instances.length;

			if(rac.isServiceCentric()) {
				instanceLength = rac.getCollectiveCardinality();
			}
			Trace.out("instanceLength"+instanceLength);

			for (int i=2; i<=instanceLength; ++i)
			{
				Trace.out("Enabling thread : alter database enable thread "+i);
				new_sql_engine.executeSql("alter database enable thread "+i);
			}

			new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
	    }
	    catch (Exception e)
	    {
	    	Trace.out("Error Enabling thread : ");
	    	Trace.out(e);
	    	throw new InstanceCreationException(e);
	    }
	    finally
	    {
	    	new_dbinstance.done();
	    }
	}

	/**
	 * Writes a pfile at the standard location for the sid whose only content is the line
	 * spfile=<location>, with no trailing newline. An existing file at that path is overwritten,
	 * and the path of the written file is returned.
	 */
	static String createInitFile(String oraclehome, String sid, String spfileLocation)
		throws IOException {
		// create init<sid>.ora file for new instance
		String initFileLoc = getStdLocationForPFiles(oraclehome,sid);

		FileOutputStream fout = new FileOutputStream(initFileLoc);
		String writeLine = "spfile="+spfileLocation;
		fout.write(writeLine.getBytes());
		fout.close();
		return initFileLoc;
	}

    /**
     * Shorthand for the pfile (init) path: no spfile, data transfer assumed, no current data area,
     * so the directory always comes from getDatabaseDir.
     */
    public static String getStdLocationForPFiles(String oraclehome, String sid)
    {
        return getStdLocationForStartupFiles(oraclehome,sid,false,true, null);
    }

    /**
     * Builds the path of a startup file from a directory and a name pattern. The current data area
     * is used as the directory only for an spfile that needs no data transfer and has a non-null
     * area; every other case uses the home's database directory. For example, home /oh, sid db1,
     * pfile on Unix gives /oh/dbs/initdb1.ora, and the spfile case gives /oh/dbs/spfiledb1.ora.
     */
    public static String getStdLocationForStartupFiles(String oraclehome, String sid, boolean bSPFile, boolean dataTransferRequired, String currentDataArea)
    {
        String initDir = null;

        // an spfile stays in the current data area when no data transfer is required
        if (bSPFile && !dataTransferRequired && currentDataArea != null)
            initDir = currentDataArea;
        else
            initDir = getDatabaseDir(oraclehome);
       	
        String initFileLoc = null;
        
        if (bSPFile)
            initFileLoc = initDir + File.separator + "spfile" + sid + ".ora";
        else
            initFileLoc = initDir + File.separator + "init" + sid + ".ora";
        
        return initFileLoc;
    }

    
    /**
     * 
     * @param oraclehome
     * @return Database directory under dbHome
     */
    public static String getDatabaseDir(String oraclehome) {
        // Windows keeps startup files under "database" and other platforms under "dbs".
        String initDir;
        if (OsUtilsBase.isWindows())
            initDir = oraclehome + File.separator + "database";
        else
            initDir = oraclehome + File.separator + "dbs";
        return initDir;
    }

    /**
     *  create init.ora at standard location on all nodes.
     * The file is created on the first node and then copied
     * to all other nodes (locally for a shared home, to the
     * remote node otherwise).
     */
    public static void createInitFiles(RAC rac)
        throws FileNotFoundException, IOException, ClusterException
    {
        // create init<sid>.ora file for new instance
        String[] instances = rac.getInstanceNames();

        Trace.out("Create Init files for "+instances.length+" instances");

        String racOrahome = rac.getOraHome().getHome();

        // The pfile is written once, under the first instance name, and that local file is the
        // source for every copy below.
        String initFileLoc = createInitFile(racOrahome,
                                            instances[0],
                                            rac.getSPFileLocation());
        ArrayList nodes = rac.getNodes();

        OsUtils osUtls = OsUtilsBase.getOsUtils();
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

        //now copy these to all nodes
        // skip first since it exists
        for (int i=1; i<nodes.size(); ++i)
        {
            Node node = (Node)nodes.get(i);
            // Each target path uses the node's own instance name, so the same content lands under
            // a different init<sid>.ora per node.
            String destInitFileLoc =
                getStdLocationForPFiles(racOrahome, node.getInstance());

            // A home that is not shared needs a copy to the remote node; a shared home only needs
            // a local copy under the new name.
            if(!rac.isSharedHome()) {
                osUtilsOPS.copyFileToNode(node.getNonQualifiedName(),
                                        initFileLoc, destInitFileLoc);
            }
            else {
                osUtls.copyFile(initFileLoc, destInitFileLoc);
            }
        }
    }

    /**
     *  create init.ora from the spfile at standard location on all nodes of the cluster.
     */

    public static void createPFiles(RAC rac)
        throws FileNotFoundException, IOException, ClusterException,
            SQLFatalErrorException, InterruptedException
    {
        // create init<sid>.ora file for new instance
        String[] instances = rac.getInstanceNames();

        Trace.out("Create pfiles for "+instances.length+" instances");

        String racOrahome = rac.getOraHome().getHome();

        // Create pfile from SPFile
        String initFileLoc = getStdLocationForPFiles(racOrahome,
                                            instances[0]);
        DBInstance instance = rac.getExistingDBInstance();
        // The path is placed inside single quotes in the SQL text, so it must not itself contain a
        // single quote.
        String qStr = "create pfile='"+ initFileLoc +"' from spfile";
        instance.getSQLEngine().executeSql(qStr);
        Trace.out("PFile created at location " + initFileLoc);

        ArrayList nodes = rac.getNodes();

        OsUtils osUtls = OsUtilsBase.getOsUtils();
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

        // Copy pfile to all instances on all nodes
        // skip first since it exists
        for (int i=1; i<nodes.size(); ++i)
        {
            Node node = (Node)nodes.get(i);
            String destInitFileLoc =
                getStdLocationForPFiles(racOrahome, node.getInstance());

            if(!rac.isSharedHome()) {
                osUtilsOPS.copyFileToNode(node.getNonQualifiedName(),
                                        initFileLoc, destInitFileLoc);
            }
            else {
                osUtls.copyFile(initFileLoc, destInitFileLoc);
            }
        }
    }

	/**
	 * For every node, including the first, adds a registry entry for the database unique name
	 * through addEntry and then registers the node's sid. The first node's name is passed as the
	 * local node, so addEntry can pick its local form for it. An InstanceAccessException from
	 * addEntry is only logged as a warning and the sid is still added. Any other exception stops
	 * the loop and is rethrown as InstanceCreationException.
	 */
	public static void addSidsToRegistry(RAC rac) throws InstanceCreationException
	{
		try
		{
			// get the instance entry manipulator obj for this oracle home
			InstanceEntryManipulatorOPS instanceEntryObjOPS =
			InstanceEntryManagerOPS.getInstanceEntryManipulator(
				rac.getOraHome().getOracleHome().getHome(),
				rac.isSharedHome()
				);
			// for each node add the sid of the respective instance to the registry
			ArrayList nodes = rac.getNodes();
			for (int i=0; i<nodes.size(); ++i)
			{
				Node node = (Node)nodes.get(i);

				Trace.out("adding sid="+node.getInstance()+
						" to registry of node="+node.getNonQualifiedName());
				// add the sid to the registry of the node
				try
				{
					addEntry(instanceEntryObjOPS, node.getInstance(),
							node.getNonQualifiedName(),
							((Node)nodes.get(0)).getNonQualifiedName(),
							rac.getNewDBInstance().getDBUniqueName());
				}
				catch (InstanceAccessException ae)
				{
					Trace.out("Warning: "+ae);
				}

				instanceEntryObjOPS.addSidToRegistry(
					node.getNonQualifiedName(),node.getInstance());
			}
		}
		catch (Exception e)
		{
			throw new InstanceCreationException(e);
		}
	}

	/**
	 * Removes the listed dependencies of a service through ClusterWindows. A null node selects the
	 * overload without a node argument. A ClusterException is logged and rethrown as
	 * InstanceAccessException carrying only its message.
	 */
	public static void removeServiceDep(String serviceName,
			String[] serviceDepList, String node)
	throws InstanceAccessException
	{
		try
		{
			ClusterWindows cw = new ClusterWindows(4);
			if (node == null) {
				cw.removeServiceDepOnNode(serviceName, serviceDepList);
			}
			else {
				cw.removeServiceDepOnNode(serviceName, serviceDepList, node);
			}
		}
		catch (oracle.ops.mgmt.cluster.ClusterException ce)
		{
			Trace.out(ce);
			throw new InstanceAccessException(ce.getMessage());
		}
	}


    /**
     * Produces the local password file and then spreads it to the other nodes. The source path
     * comes from the existing instance's home when the conversion is not in place, and from the
     * cluster home's manipulator when it is. The local target is named by the SID prefix for
     * service-centric layouts, by the existing instance name for a shared home, and otherwise by
     * the first node's instance. An existing source file is copied; otherwise a new file is
     * created with the new instance's password. Every exception is logged and rethrown as
     * PasswordCreationException.
     */
    public static void createPasswordFiles(RAC rac, Storage storage)
    throws PasswordCreationException
    {
        DBInstance new_dbinstance = null;
        try {

            String racOrahome = rac.getOraHome().getOracleHome().getHome();

            // get the instance entry manipulator obj for this oracle home
            InstanceEntryManipulatorOPS instanceEntryObjOPS =
                InstanceEntryManagerOPS.getInstanceEntryManipulator(
                    racOrahome, rac.isSharedHome()
                    );

            CommonAttributes comnAtr = new CommonAttributes(racOrahome,
                rac.getNewDBInstance());

            String sourcePwdFile = null;
            // In case of Non-in_place we create password file from the source
            // In case of in_place conversion we create password file
            // as per the new name
            if(!rac.inPlaceConv()) {
                InstanceEntryManipulator instanceEntryObj =
                    InstanceEntryManager.getInstanceEntryManipulator(
                        rac.getExistingDBInstance().getOraHome().getHome()
                        );

                sourcePwdFile = comnAtr.replaceVariables(
                    instanceEntryObj.getPasswordFile(
                        rac.getExistingDBInstance().getName()));
            }
            else {
                sourcePwdFile = comnAtr.replaceVariables(
                    instanceEntryObjOPS.getPasswordFile(
                        rac.getExistingDBInstance().getName()));
            }

            Trace.out("sourcePwdFileLocation=" + sourcePwdFile);

            ArrayList nodes = rac.getNodes();
            Node localNode = (Node) nodes.get(0);

            // the password file is created on the current node first,
            // the other node(s) get theirs afterwards
            String localPwdFileLocation = null;
            if(rac.isServiceCentric()) {
                localPwdFileLocation = comnAtr.replaceVariables(
                    instanceEntryObjOPS.getPasswordFile(
                        rac.getSIDPrefix()));
            }
            else if(rac.isSharedHome()){
                localPwdFileLocation = comnAtr.replaceVariables(
                    instanceEntryObjOPS.getPasswordFile(
                        rac.getExistingDBInstance().getName()));
            }
            else {
                localPwdFileLocation = comnAtr.replaceVariables(
                    instanceEntryObjOPS.getPasswordFile(
                        localNode.getInstance()));
            }

            Trace.out("localPwdFileLocation=" + localPwdFileLocation);

            comnAtr.setOPS(true);

            if (new File(sourcePwdFile).exists()) {
                Trace.out("Copying source password file: " + sourcePwdFile
                    + " to " + localPwdFileLocation);
                OsUtilsBase.getOsUtils().copyFile(sourcePwdFile, localPwdFileLocation);
            }
            else {
                Trace.out("Password file: " + sourcePwdFile +
                    " does not exist. Creating a new one: " + localPwdFileLocation);
                String password = rac.getNewDBInstance().getCredentials().getPassword();
                rac.getNewDBInstance().getCredentials().getUser();
                CommonUtils.createPasswordFile(rac.getOraHome().getOracleHome(),
                    localPwdFileLocation, password);
            }

            // Recording the local file here matters because the raw-device check and
            // createOPSPasswordFiles below both read it back from comnAtr.
            comnAtr.setPasswordFile(localPwdFileLocation);

            // The raw-device lookup runs only on Unix with raw storage; every other combination is
            // treated as not raw.
            boolean isRawPwdFile = OsUtilsBase.isUnix() && storage.isRaw() ?
                rac.getClusterUtils().isRaw(comnAtr.getPasswordFile()): false;

            // Admin-managed layouts hand node list, instance names and raw flag to
            // createOPSPasswordFiles. The policy-managed branch copies the same file to all nodes,
            // and only for a home that is not shared.
            if (!rac.isServiceCentric()) {
                CommonUtils.createOPSPasswordFiles(racOrahome,
                    rac.isSharedHome(), rac.getNodeList(),
                    rac.getInstanceNames(),
                    comnAtr, rac.getClusterUtils(), isRawPwdFile, false);
            } else {
                Trace.out("Policy managed case. Password file: "
                    + localPwdFileLocation);
                // copying password file to all nodes for policy-managed case
                // in case of non-shared OH

                if (!rac.isSharedHome()) {
                    Trace.out("Non-shared OH. Copying password file to all nodes");
                    OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNodes(rac.getNodeList(), localPwdFileLocation);
                }
            }
		}
        catch (Exception e)
        {
         Trace.out(e);
         throw new PasswordCreationException (e);
        }
        finally
        {
            done(new_dbinstance);
        }
	}



    /**
	 * addEntry - adds an entry into the registry for
	 * the particular SID.
	 *
	 * @param instanceEntryObj - manipulator of the Oracle Home's entries.
	 * @param sid - Name of the SID to be added.
	 * @param node
	 * @param localnode
	 * @param dbUniqueName
	 */
	public static void addEntry(InstanceEntryManipulatorOPS instanceEntryObj, String sid,
								String node, String localnode, String dbUniqueName)
		throws InstanceAccessException
	{
		//adding entry using database name.
		if (!OsUtilsBase.isWindows() && node.equalsIgnoreCase(localnode))
			instanceEntryObj.addEntry(dbUniqueName, false);
		else
			instanceEntryObj.addEntry(dbUniqueName, sid, node);
	}

	/**
	 * Only the pfiles are removed; the storage argument is not read.
	 */
	public static void deleteInstanceFiles(Storage storage, RAC rac)
	{
       deletePFiles(rac);
	}


    /**
     * Mirrors createPFiles. The first instance's pfile is deleted locally, then each later node's
     * init<sid>.ora is deleted remotely, or locally when the home is shared.
     */
    private static void deletePFiles(RAC rac)
	{
		// delete init<sid>.ora files from all nodes
		String[] instances = rac.getInstanceNames();
		Trace.out("Delete pfiles for "+instances.length+" instances");
		String racOrahome = rac.getOraHome().getHome();

		OsUtils osUtls = OsUtilsBase.getOsUtils();
		OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
		osUtls.deleteFile(
			getStdLocationForPFiles(racOrahome,instances[0]));

		ArrayList nodes = rac.getNodes();
		// skip first since it is already deleted
		for (int i=1; i<nodes.size(); ++i)
		{
			Node node = (Node)nodes.get(i);
			String destInitFileLoc =
				getStdLocationForPFiles(racOrahome, node.getInstance());
			if (!rac.isSharedHome())
			{
				osUtilsOPS.deleteFile(node.getNonQualifiedName(), destInitFileLoc);
			}
			else
			{
				osUtls.deleteFile(destInitFileLoc);
			}
		}
	}

	/**
	 * Removes each node's sid from that node's registry, first node included. Exceptions are not
	 * caught here and reach the caller unwrapped.
	 */
	public static void deleteSidsFromRegistry(RAC rac)
	{
		// get the instance entry manipulator obj for this oracle home
		InstanceEntryManipulatorOPS instanceEntryObjOPS =
					InstanceEntryManagerOPS.getInstanceEntryManipulator(
						rac.getOraHome().getOracleHome().getHome(), rac.isSharedHome()
						);
		// for each node delete the sid of the respective instance from the registry
		ArrayList nodes = rac.getNodes();
		for (int i=0; i<nodes.size(); ++i)
		{
			Node node = (Node)nodes.get(i);
			Trace.out("deleting sid="+node.getInstance()+
				" from registry of node="+node.getNonQualifiedName());
			// delete the sid from the registry of the node
			instanceEntryObjOPS.
				deleteSidFromRegistry(node.getNonQualifiedName(),node.getInstance());
		}
	}

	/**
	 * Unlike the overload above, this removes one entry keyed by the existing instance's database
	 * unique name, using the given home rather than the cluster home. Failures are wrapped in
	 * InstanceCreationException.
	 */
	public static void deleteSidsFromRegistry(RAC rac, String oracleHome)
		throws InstanceCreationException
	{
		try
		{
			// get the instance entry manipulator obj for this oracle home
			InstanceEntryManipulatorOPS instanceEntryObjOPS =
			InstanceEntryManagerOPS.getInstanceEntryManipulator(
				oracleHome, rac.isSharedHome()
				);
			String uniqueName = rac.getExistingDBInstance().getDBUniqueName();

			Trace.out("deleting sid="+uniqueName);
			// delete the entry of the database unique name from the registry
			instanceEntryObjOPS.deleteSidFromRegistry(uniqueName);
		}
		catch (Exception e)
		{
			throw new InstanceCreationException(e);
		}

	}

	public static void deletePasswordFiles(RAC rac) {

		// nothing to be done
		return;
	}


	/**
	 * Releases the instance only when it is non-null, so finally blocks can call it even if setup
	 * never assigned one.
	 */
	private static void done(DBInstance dbinstance)
	{
		if (dbinstance != null)
		{
			dbinstance.done();
		}
	}

    /**
     * Same null check as above for a plain Instance.
     */
    static void done(Instance instance)
    {
       if (instance != null)
       {
           instance.done();
       }
    }

    /**
     * Tries to disable the thread up to five times, sleeping 16 seconds before each attempt, so
     * the worst case spends 80 seconds asleep. The first attempt that runs without
     * SQLFatalErrorException ends the loop. A failed or interrupted attempt is printed and
     * counted.
     */
    public static void disableThread(StepSQLInterface sql_engine,
            String threadNum) throws SQLFatalErrorException,InterruptedException  {

        // retry disabling the thread a few times, waiting before each attempt
        int retries = 5;
        for( int c = 0 ; c < retries; c++ )
        {
            try
            {
                Thread.sleep(16000);
                sql_engine.executeSql("alter database disable thread "+threadNum);
                break;
            }
            catch( SQLFatalErrorException se ){
                se.printStackTrace();
            }
            catch ( InterruptedException ie ) {
                ie.printStackTrace();
            }
        }


        // Runs after the loop whether or not a disable attempt succeeded, and any exception it
        // throws reaches the caller.
        sql_engine.executeSql("alter system archive log thread "+threadNum+" current");
        Trace.out("Disabled Thread : "+threadNum+ " and made archivelog current");

    }


	/**
	 * Updates the entry for all sids ("*") by passing a null sid.
	 */
	static void updatePFile(RAC rac, Node node, String oracleHome, String initParam, String initParamValue)
	throws IOException, InstanceAccessException
	{
		updatePFile(rac, node, oracleHome, initParam, initParamValue, null);
	}

	/**
	 * Replaces or appends the line <sid>.<param>=<quoted value> in a node's pfile. It works by
	 * rewriting the file through a temporary copy. An empty or null value changes nothing. For a
	 * remote node on a home that is not shared, the file is first fetched to the same path
	 * locally, edited, pushed back, and the local copy is deleted.
	 */
	static void updatePFile(RAC rac, Node node, String oracleHome, String initParam, String initParamValue, String updateForSid)
		throws IOException, InstanceAccessException
    {
		// if value is empty just return
		if (initParamValue == null || initParamValue.length() == 0)
			return;

        boolean isRemoteNode = true;
        ArrayList nodes = rac.getNodes();
        // the first node is treated as the local one
        if (node.getInstance().equalsIgnoreCase(
            ((Node)nodes.get(0)).getInstance()))
        {
            isRemoteNode = false;
        }

		String initFileLoc =
			getStdLocationForPFiles(oracleHome, node.getInstance());

		if (updateForSid == null)
			updateForSid = "*";

		Trace.out("Updating the entry in pfile, Location: " + initFileLoc);
		Trace.out("OracleHome:" + oracleHome);
		Trace.out("InitParam:" + initParam);
		Trace.out("InitParamValue:" + initParamValue);
		Trace.out("UpdateForSid:" + updateForSid);

        if (isRemoteNode && !rac.isSharedHome()) {
	        OsUtilsBaseOPS.getOsUtilsOPS().copyFileFromNode(
            	node.getNonQualifiedName(), initFileLoc, initFileLoc);
        }

		// Both helpers check that the directory is writable before any stream is opened;
		// getTempInitFile also creates the temp file if it is missing.
		File initFile = getInitFile(initFileLoc);
		File tempFile = getTempInitFile(initFileLoc);

		FileOutputStream outputStream = new FileOutputStream(tempFile);
		PrintWriter writer = new PrintWriter(outputStream);

		BufferedReader reader =
			new BufferedReader(new FileReader(getInitFile(initFileLoc)));

		String initParamEntry;
		String newInitParamEntry =
			updateForSid + "." + initParam + "=" +
		             XMLHelper.getQuotedValue(initParamValue);

		boolean bEntryAdded = false; //incase entry for new instance was not found in init.ora

		while((initParamEntry = reader.readLine()) != null)
		{
			//check if the data is of the format needed
			if (!initParamEntry.startsWith("#") &&
			    (initParamEntry.indexOf(initParam) != -1))
			{

				// The first token before "." is the sid. Switching the delimiter to "=" then
				// returns the rest from the dot up to the "=", and substring(1) drops the dot. For
				// example, "*.thread=2" gives sid "*" and parameter "thread".
				StringTokenizer st = new StringTokenizer(initParamEntry, ".");
				String currSID = st.nextToken().trim();
				String currInitParam = st.nextToken("=").substring(1).trim();

				// Both parts must match exactly, so "db1.thread" is kept when updating "*". Every
				// exactly matching line is replaced, and a line that only contains the name, such
				// as a longer parameter name, is kept as it is.
				if (currSID.compareTo(updateForSid) == 0 &&
				   currInitParam.compareTo(initParam) == 0
				   )
				{
                    //found the entry
					writer.println(newInitParamEntry);
				    bEntryAdded = true;
				}
				else //not the required entry
				{
					writer.println(initParamEntry);
				}
			}
			else //not the required entry
				writer.println(initParamEntry);
		}

		//add the entry if it was not found for update
		if (!bEntryAdded)
		{
			writer.println(newInitParamEntry);
		}

		//close reader and writer
		reader.close();
		writer.flush();
        writer.close();

		//copy temp to init file
        try {
            // The temp file is deleted in finally whether or not this copy succeeds. A copy
            // failure becomes InstanceAccessException, with the temp path and the init path filled
            // into the FILE_COPY_ERR message.
            FileCopy.copy(tempFile, initFile);
        }
        catch (IOException e) {
            String[] values = new String[2];
            values[0] = tempFile.getAbsolutePath();
            values[1] = initFileLoc;
            ResourceBundle msgRbundle = UtilResource.getUtilResource().
                getMessageResource();
            throw new InstanceAccessException(MessageFormat.format(
                msgRbundle.getString("FILE_COPY_ERR"), (Object[]) values));
        }
        finally
        {
                tempFile.delete();
        }
        if (isRemoteNode && !rac.isSharedHome()) {
		//copy init.ora file to remote node
        	OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNode(
            	node.getNonQualifiedName(), initFileLoc, initFileLoc);
			OsUtilsBase.getOsUtils().deleteFile(initFileLoc);
        }
		Trace.out("Entry in pfile updated");
    }

	/**
	 * Builds the File without checking that it exists; only the parent directory's write
	 * permission is tested. Any exception is turned into InstanceAccessException carrying only its
	 * message.
	 */
	static File getInitFile(String initFileLoc)
		throws InstanceAccessException
	{
		File initFile = null;
		try
		{
			initFile = new File(initFileLoc);

			Trace.out("Init file: " + initFileLoc);

			if (!initFile.getParentFile().canWrite()) {
				throw new IOException("Do not have write access to '" +
					initFile.getParent() + "'");
			}
		}
		catch (Exception e)
		{
			throw new InstanceAccessException(e.getMessage());
		}

		return initFile;
	}

	/**
	 * The temp name is the init path plus ".tmp". A file left from an earlier run is reused, and
	 * its content is truncated when updatePFile opens it for output.
	 */
	static File getTempInitFile(String initFileLoc)
		throws InstanceAccessException
	{
		File tempFile = null;
		try
		{
			String tempFileName = initFileLoc+".tmp";
			tempFile = new File(tempFileName) ;
			Trace.out("Temp inittab: " + tempFileName);
			if (!tempFile.exists())
			{
				tempFile.createNewFile();
			}
			if (!tempFile.getParentFile().canWrite()) {
				throw new IOException("Do not have write access to '" +
					tempFile.getParent() + "'");
			}
		}
		catch (Exception e)
		{
			throw new InstanceAccessException(e.getMessage());
		}

		return tempFile;
	}

    /**
     * Joins the elements' string forms with ", "; for example [a, b, c] gives "a, b, c". A null or
     * empty list gives an empty string.
     */
    public static String convertListToString(List list)
    {
        if( list==null || list.isEmpty() ) {
            return "";
        }

        Iterator itr = list.iterator();
        StringBuffer buf = new StringBuffer();

        while(itr.hasNext()) {
            buf.append(itr.next());
            if(itr.hasNext())
            {
                buf.append(", ");
            }
        }

        return buf.toString();

    }

    /**
     * Same joining as convertListToString for an array; an empty array gives "", and a one-element
     * array gives that element with no separator.
     */
    public static String convertStringArrayToString(String[] strArray)
    {
        if( strArray.length == 0 ) {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        for(int i=0 ; i<strArray.length ; i++) {
            buf.append(strArray[i]);
            if(i != strArray.length-1) {
                buf.append(", ");
            }
        }

        return buf.toString();

    }

}
