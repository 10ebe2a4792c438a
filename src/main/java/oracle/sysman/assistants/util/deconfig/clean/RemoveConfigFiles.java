/*
 * Deletes the configuration files recorded for a database or ASM instance, either locally or on
 * cluster nodes. DB_TYPE picks the route. RAC_DB uses the cluster OS utilities across the node
 * list. SIHA_DB whose first listed node is not LOCAL_NODE uses the same utilities on remote nodes.
 * Any other type deletes locally. The CONFIGFILE_LOC file is removed first, then the files
 * CheckConfig lists for the Oracle base and SID. Names starting with "+" use the ASM node list,
 * ASM_ORACLE_BASE and the "+ASM" identifier.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.deconfig.CheckConfig;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.StringUtil;

public class RemoveConfigFiles implements CleanAction{


   /**
    * DB_TYPE.<dbName> must be set, since equals is called on it directly.
    */
   public boolean clean(Properties props, String dbName){

        boolean b = false;
        String dbType = props.getProperty("DB_TYPE."+dbName);
        OsUtils util = null;
        OsUtilsBaseOPS osUtlOps = null;
        boolean racDB = true;
        String hsts =null;
        String[] hosts = null;
        boolean remoteSI = false;

        if(dbType.equals("RAC_DB")){
                // A null OPS helper or a missing node list ends a RAC clean with false before any
                // file is touched.
                osUtlOps = (OsUtilsBaseOPS)OsUtilsBaseOPS.getOsUtilsOPS();
                if (osUtlOps == null)
                   return false;
                //get node list
                if (dbName.startsWith("+"))
                  hsts = props.getProperty("ASM_NODE_LIST");
                else
                  hsts = props.getProperty("NODE_LIST."+dbName);
                if(hsts==null) return false;
                hosts  = CleanConfig.toStringArray(hsts);
        }
        else {
            hsts = props.getProperty("NODE_LIST." +dbName);
            if(hsts!=null) {
                hosts = CleanConfig.toStringArray(hsts);
            }
            String localHost = props.getProperty("LOCAL_NODE");
            // Remote only when the first listed node differs from LOCAL_NODE, ignoring case; e.g.
            // LOCAL_NODE n2 with a node list starting at n1 sets remoteSI.
            if (dbType.equals("SIHA_DB") && 
                hosts != null && hosts.length>0 &&
                localHost != null && 
                ! localHost.equalsIgnoreCase(hosts[0])) {
                remoteSI = true;
                osUtlOps = (OsUtilsBaseOPS)OsUtilsBaseOPS.getOsUtilsOPS();
            }

            util = OsUtilsBase.getOsUtils();
            racDB = false;
        }

        if (remoteSI) { // it is a remote node from SI database point of view
            if (hosts == null)
                return false;
        }
        // config file location recorded for the database
        String f = props.getProperty("CONFIGFILE_LOC."+dbName);

        ArrayList   lst = new ArrayList();
        StringUtil.addStringToList(lst,f);
        //delete files now..
        if (lst!=null && lst.size() > 0) {
                for (int i=0; i< lst.size(); i++){
                String file = (String)lst.get(i);
                // Null entries and paths starting with "+" are skipped.
                if(file == null || file.startsWith("+")  ) continue;
                Trace.out("Deleting "+file);
                if (racDB){
                        // When ClusterUtils.isShared reports the file as shared across the hosts,
                        // the host-array call is used; otherwise the file is deleted on the first
                        // host only.
                        if(ClusterUtils.isShared(file, hosts)) {
                        b = osUtlOps.deleteFile(hosts, file);
                        } else
                        b = osUtlOps.deleteFile(hosts[0], file);
                } else if (remoteSI) {
                        b = osUtlOps.deleteFile(hosts[0], file);
                } else {
                        b = util.deleteFile(file);
                }
                        Trace.out("Delete Result "+b);
                }//end for lst
        }
        // ASM cleanup uses ASM_ORACLE_BASE with the fixed "+ASM" identifier, so every node gets
        // the same file list.
        if (dbName.startsWith("+")) {
           if(!racDB && !remoteSI) {
                ArrayList lst1 = CheckConfig.getStaticConfigDirAndFiles(props.getProperty("ASM_ORACLE_BASE"), "+ASM");
                for (int j=0; j< lst1.size(); j++) {
                    Trace.out("Deleting "+(String)lst1.get(j));
                    b = util.deleteFile((String)lst1.get(j));
                    Trace.out("Delete Result "+b);
                }
           } else {
             // For RAC and remote SIHA alike, the deletion repeats on every listed host, not only
             // the first.
             for (int i=0; i< hosts.length; i++) {
                ArrayList lst1 = CheckConfig.getStaticConfigDirAndFiles(props.getProperty("ASM_ORACLE_BASE"), "+ASM");
                for (int j=0; j< lst1.size(); j++) {
                    Trace.out("Deleting "+(String)lst1.get(j));
                    b = osUtlOps.deleteFile(hosts[i], (String)lst1.get(j));
                    Trace.out("Delete Result "+b);
                }
             }
           }
        }
        else {
          if(!racDB && !remoteSI) {
                ArrayList lst1 = CheckConfig.getStaticConfigDirAndFiles(props.getProperty("ORACLE_BASE."+dbName), props.getProperty("LOCAL_SID."+dbName));
                for (int j=0; j< lst1.size(); j++) {
                    Trace.out("Deleting "+(String)lst1.get(j));
                    b = util.deleteFile((String)lst1.get(j));
                    Trace.out("Delete Result "+b);
                }
           } else {
             // SIDs are paired with hosts by position: hosts n1,n2 with SIDs db1,db2 delete db1's
             // files on n1 and db2's on n2. SID_LIST therefore needs at least as many entries as
             // there are hosts.
             ArrayList nodeList = StringUtil.convertToList(props.getProperty("SID_LIST."+dbName));
             for (int i=0; i< hosts.length; i++) {
                ArrayList lst1 = CheckConfig.getStaticConfigDirAndFiles(props.getProperty("ORACLE_BASE."+dbName), (String)nodeList.get(i));
                for (int j=0; j< lst1.size(); j++) {
                    Trace.out("Deleting "+(String)lst1.get(j)+" from node "+hosts[i]);
                    b = osUtlOps.deleteFile(hosts[i], (String)lst1.get(j));
                    Trace.out("Delete Result "+b);
                }
             }
            }
        }
        // Only the last deletion's result is returned, false if none ran; earlier failures show
        // only in the trace.
        return b;
     }
}//close class
