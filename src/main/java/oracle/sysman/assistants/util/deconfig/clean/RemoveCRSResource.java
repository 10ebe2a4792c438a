/*
 * Stops a database, records its HA services and global name in the Properties passed in, deletes
 * its services and then its clusterware configuration, and reports whether that configuration is
 * gone. There are two paths. When DeconfigUtil.isTBDB holds, the work goes through HADatabaseUtils
 * and DeconfigUtil.stopTBDB. Otherwise it goes through the ClusterDatabaseUtils taken from the
 * deconfig utilities. The steps run in order: stop, confirm the stop, read the services and name
 * while the configuration still exists, delete the services, delete the configuration, and verify
 * that it is gone.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.ServiceException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class RemoveCRSResource implements CleanAction{

    /**
     * Returns false when a required property is missing, the stop cannot be confirmed, or the
     * configuration survives deletion. Otherwise returns true, including when there are no
     * deconfig utilities for dbName.
     */
    public boolean clean(Properties props, String dbName) {
	DeconfigClusterDatabaseUtils dcfgUtil =  DeconfigUtil.getDeconfigClusterDatabaseUtils(
                                                            null, dbName);
        String oldDbVer = props.getProperty("DBUA.OLD_DB_VERSION." +dbName);
        String hsts = props.getProperty("NODE_LIST." +dbName);
        String insts =  props.getProperty("SID_LIST." +dbName);
        String oldOH = props.getProperty("DBUA.OLD_OH." +dbName);
        String oh    = props.getProperty("ORACLE_HOME");
        String gdbName = "";
	if (oldDbVer == null || hsts == null || insts == null || oldOH == null)
	        return false;
	Trace.out("after properties check");

	// Without deconfig utilities nothing below can run, so the call reports success without
	// stopping or deleting anything.
	if (dcfgUtil == null)
   		return true;
   
        Trace.out("enter remove old resource");
        ClusterDatabaseUtils cdbUtils = dcfgUtil.getClusterDatabaseUtils();
        HAService[] haServices = null;
        VIPAddress dbCluVIPAddr = null;

	Trace.out("after getClusterDatabaseUtils");
	HADatabaseUtils hadbUtil=null;
	// A creation failure is fatal only on the isTBDB path, the only path that uses hadbUtil; the
	// other path goes on with it null.
	try{
		hadbUtil = new HADatabaseUtils(dbName);
	}catch(SoftwareModuleException e){
		Trace.out("Failed to get HA database utils");
		Trace.out(e);
		if (DeconfigUtil.isTBDB(dbName))
			return false;
	}

        // A failed stopTBDB returns false before anything is read or deleted.
        if (DeconfigUtil.isTBDB(dbName)) {
	       boolean b = DeconfigUtil.stopTBDB(dbName);
	       if (!b) return false;
	} else if (cdbUtils != null) {
          // Stop database using cdbUtils
          try {
             // Try a normal shutdown first
	     Trace.out("Trying nice stop of database");
	     // Escalates through three stop modes: normal, then "abort", then "none". Each is tried
	     // only when the previous one threw, and a failure of the last is only logged.
	     cdbUtils.stop();
          } catch (DatabaseException e1) {
            // Try shutting down using abort option.
            Trace.out("Exception while stopping DB nicely");
            Trace.out(e1);
     
            try {
	       cdbUtils.stop("abort");
	    } catch (DatabaseException e2) {
	       Trace.out("Exception while stopping DB using Shutdown abort");
	       Trace.out(e2);
	       try {
		  cdbUtils.stop("none");
	       } catch (DatabaseException e3) {
		  Trace.out("None Option Stop failed for DB " + dbName);
		  Trace.out(e3);
	       }
	    }
        }
	Trace.out("after stop db");
        try {
	    // This check, not the stop calls, decides the outcome: a database that is still running
	    // returns false. An exception from the check is logged and treated as stopped.
	    if (cdbUtils.isRunning()) {
    		Trace.out("CRS database resource did not stop isRunning returns true");
    		return false;
            }   
	} catch (DatabaseException e) {
	       // Ignore this exception
	       Trace.out("Check is Database running");
	       Trace.out(e);
	}
	Trace.out("after stop db checking");
}
        if (DeconfigUtil.isTBDB(dbName)){
		try {
			// Listing failures are only logged; haServices then stays null and HA_SERVICES is not
			// recorded.
			haServices = hadbUtil.getServices();
			if (haServices != null && haServices.length > 0) {
			    // got some HA services
			    Trace.out("HA services found for the database");
			    for (int i = 0; i < haServices.length; i++) {
				Trace.out((i + 1) + ". " + haServices[i].getString());
			    }
			}
		}catch(NotExistsException e){
		    Trace.out("Failed to get HAServices");
		    Trace.out(e);
		}catch(oracle.cluster.database.DatabaseException e){
		    Trace.out("Failed to get HAServices");
		    Trace.out(e);
		}catch(ServiceException e){
		    Trace.out("Failed to get HAServices");
		    Trace.out(e);
		}

                // Get HA Server Group Information
		try {
			ArrayList<String> serviceSG = null;
			String serviceNames[] =null;
			try {
				Trace.out("getting the HA services");
				// A failure here leaves serviceNames null, so no server groups are fetched.
				serviceNames = hadbUtil.getServicesNames();
			} catch (oracle.cluster.database.DatabaseException e) {
				Trace.out(e);
			}
			if (serviceNames != null && serviceNames.length > 0) {
				Trace.out("Getting Servergroup used by HA services");
				// Server groups are captured before the services are deleted, because the list is
				// used afterwards to remove the groups.
				serviceSG = hadbUtil.getServicesServergroup();
			}

			Trace
					.out("Shutting down the HA services");
			String message = hadbUtil
					.stopService(serviceNames);
			if (message != null) {
				Trace.out(message);
			}

			Trace
					.out("removing HA services");
			message = hadbUtil
					.deleteService(serviceNames);
			if (message != null) {
				Trace.out(message);
			}
			// remove the server groups used by those services for a DB-centric database
			HAUtils haUtils = HAUtils
					.getInstance(oh);
                        boolean isDBCentric = hadbUtil.isDBCentricDatabase();
			// Groups are removed only for a DB-centric database; each failed deletion is logged
			// and the loop goes on.
			if (serviceSG != null && isDBCentric) {
				for (String serviceName : serviceSG) {
					try {
						Trace.out("removing servergroup " + serviceName);
						haUtils.deleteServerGroup(serviceName);
					} catch (Exception e) {
						Trace.out(e.getMessage());
					} 
				}
			}
		
			} catch (SoftwareModuleException e) {
				Trace.out(e.getMessage());
				Trace.out(e);
			}catch (ServerGroupException e) {
				Trace.out(e.getMessage());
				Trace.out(e);
			}catch (NotExistsException e) {
				Trace.out(e.getMessage());
				Trace.out(e);
			}

		
	}else{
		try {
	    		
	    		haServices = (cdbUtils != null) ? cdbUtils.getHAServices() : null;
	    		if (haServices != null && haServices.length > 0) {
    				// got some HA services
			      Trace.out("HA services found for the database");
	      		      for (int i = 0; i < haServices.length; i++) {
	  		        Trace.out((i + 1) + ". " + haServices[i].getString());
		  
	      		     }
	    		}
		} catch (oracle.ops.mgmt.database.ServiceException e) {
	  		Trace.out("Failed to get HAServices");
	    		Trace.out(e);
		

		}
	}

	// Stored as the HAService array itself, so readers must use get and cast, since getProperty
	// returns null for non-string values.
	if (haServices != null) {
	   props.put("HA_SERVICES", haServices);
	   Trace.out("after put service");
	}

	if (DeconfigUtil.isTBDB(dbName)){
		try {
			// Builds name.domain, e.g. dbName orcl with domain dom gives orcl.dom; if the domain
			// cannot be read, the plain dbName is used.
			gdbName=dbName+"."+hadbUtil.getDomainName();
		} catch (NotExistsException e) {
			Trace.out("Failed to get db domain name");
			Trace.out(e);
			gdbName=dbName;
		} catch (oracle.cluster.database.DatabaseException e) {
			Trace.out("Failed to get db domain name");
			Trace.out(e);
			gdbName=dbName;
		}
	}else{
		 if (cdbUtils != null) {
			 gdbName = cdbUtils.getGDBUniqueName();
		 }
		 if (gdbName == null){
			 gdbName = dbName;
		 }
	 }
	if(gdbName != null) {
	   props.put("G_DB_NAME", gdbName);
	   Trace.out("after put gdbName "+gdbName);
	} 
      
        // Deleting the services here comes after HA_SERVICES was recorded above, so the stored
        // list reflects what existed before removal.
        if (!DeconfigUtil.isTBDB(dbName) && cdbUtils != null) { 
	// Delete the database HA services
	  try {
	     if (cdbUtils.deleteHAServices()) {
		   Trace.out("Database HA services are deleted successfully");
	     } 
	   } catch (oracle.ops.mgmt.database.ServiceException e) {
	      Trace.out("Error deleting database HA services");
	      Trace.out(e);
	  }
        }  


	if (DeconfigUtil.isTBDB(dbName)){
		try {
			// Deletion errors are logged, not returned; the existence check below decides the
			// result.
			hadbUtil.delete();
		} catch (NotExistsException ce) {
		// Ignore this exception
			Trace.out("Error deleting database configuration");
			Trace.out(ce);
		} catch(SoftwareModuleException ce) {
		// Ignore this exception
			Trace.out("Error deleting database configuration");
			Trace.out(ce);
		} catch(AlreadyRunningException ce) {
		// Ignore this exception
			Trace.out("Error deleting database configuration");
			Trace.out(ce);
		}
		Trace.out("after old resource deleting");
		try{
			// A fresh instance is built for the check; if that fails, the earlier instance is
			// used.
			hadbUtil = new HADatabaseUtils(dbName);
		}catch(SoftwareModuleException e){
		}

		try{
			// Only a database that still exists returns false; an exception from the check is
			// swallowed and the call succeeds.
			if (hadbUtil.isDataBaseExist()) {
       			    Trace.out("Error deleting database configuration, db exists after deletion");
			    return false;
			}
		} catch(oracle.cluster.database.DatabaseException e) {
		}
	}else if (cdbUtils != null){
		try {
	        	cdbUtils.delete();
	    	} catch (ConfigurationException ce) {
	        	// Ignore this exception
        	    	Trace.out("Error deleting database configuration");
	    		Trace.out(ce);
	    	}
	 	Trace.out("after old resource deleting");
		// This existence check is the real test, since a ConfigurationException from delete is
		// only logged.
		if (cdbUtils.isExists()) {
        	 // database configuration still exists
	        Trace.out("Error deleting database configuration, db exists after deletion");
		return false;
 	    	}
	}
        Trace.out("after check old resource deleting");
        return true;
    }

}
