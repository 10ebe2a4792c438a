/*
 * Holds the discovered description of an ASM setup for deconfiguration: homes, instances, hosts,
 * disk groups, volumes, clients, listeners and OCR/voting locations. Callers fill it through
 * setters and read it back through getters. Beyond plain storage it derives a few answers: the
 * home kind from homeType, upgrade versus creation from mode, and whether OCR/voting data is known
 * and sits on ASM. List fields are raw ArrayLists holding whatever the caller stored. Getters
 * return the stored list itself, so a change made through either side is seen by the other.
 */
package oracle.sysman.assistants.util.deconfig;

import java.util.ArrayList;

public class ASMInfo {

    private String      oracleHome;
    private String      localSid;
    private String      localHost;
    private String      oracleBase;
    private ArrayList   hostNames;
    private ArrayList   instNames;
    private String      mode;
    private String      homeType;
    private String      spfile;
    private String      asmDiskString;
    private ArrayList   diskGroups;
    private ArrayList   asmVolumes;
    private ArrayList   asmCFSs;
    private ArrayList   asmClients;
    private String      oldOracleHome;
    /**
     * Whether discovery finished; stays false until a caller sets it.
     */
    private boolean     asmDiscoveredFully;
    private ArrayList   localListeners;
    private String      remoteListener;
    private String      diagnosticDest;
    // flag to control dropping disk groups
    private boolean dropDiskGroups = true;

    private ArrayList   ocrVotingDiskLocations;
    /**
     * Starts as an empty string, unlike asmDiskString, which stays null until set.
     */
    private String      diskString = "";

    public String getOracleHome(){ return oracleHome;}
    public void setOracleHome(String oraHome){
        this.oracleHome = oraHome;
    }

    public String getLocalSid(){return localSid;}
    public void setLocalSid(String sid){this.localSid = sid;}

    public String getLocalHost(){return this.localHost;}
    public void setLocalHost(String host){this.localHost = host;}

    public String getOracleBase(){return oracleBase;}
    public void setOracleBase(String oracleBase){
        this.oracleBase = oracleBase;
    }

    public ArrayList getHostNames(){return hostNames;}
    public void setHostNames(ArrayList hosts){
        this.hostNames = hosts;
    }

    public ArrayList getInstNames(){return instNames;}
    public void setInstNames(ArrayList iNames){this.instNames = iNames;}

    public String getMode() {return this.mode;}
    public void setMode(String mode) {this.mode = mode;}

    public String getHomeType() {return homeType;}
    public void setHomeType(String homeType){this.homeType = homeType;}

    public String getSpfile() { return spfile; }
    public void setSpfile(String spfile) { this.spfile = spfile; }

    public String getAsmDiskString() { return asmDiskString; }
    public void setAsmDiskString(String asmDisks) { this.asmDiskString = asmDisks; }

    public ArrayList getDiskGroups() { return diskGroups; }
    public void setDiskGroups(ArrayList diskGroups) { this.diskGroups = diskGroups; }

    public ArrayList getAsmVolumes() { return asmVolumes; }
    public void setAsmVolumes(ArrayList volumes) { this.asmVolumes = volumes; }

    public ArrayList getAsmCFSs() { return asmCFSs; }
    public void setAsmCFSs(ArrayList cfss) { this.asmCFSs = cfss; }

    public ArrayList getAsmClients() { return asmClients; }
    public void setAsmClients(ArrayList clients) { this.asmClients = clients; }

    public String getOldOracleHome() { return oldOracleHome; }
    public void setOldOracleHome(String oraHome) {this.oldOracleHome = oraHome; }

    public boolean isAsmDiscoveredFully() { return asmDiscoveredFully;}
    public void setAsmDiscoveredFully(boolean val){this.asmDiscoveredFully = val;}

    /**
     * Both home checks compare case-insensitively, so "crs" or "siha" also match; a null homeType
     * makes both return false.
     */
    public boolean isCRSHome() { return "CRS"
                                            .equalsIgnoreCase(this.getHomeType()); }
    public boolean isHAHome() { return "SIHA"
                                            .equalsIgnoreCase(this.getHomeType()); }

    public String getRemoteListener() { return remoteListener;}
    public void setRemoteListener(String remoteListener) {this.remoteListener = remoteListener;}


    public ArrayList getLocalListeners() { return localListeners;}
    public void setLocalListeners(ArrayList localListeners) {this.localListeners = localListeners;}

    /**
     * Mode holds the string "true" or "false" (see the constants below), so "FALSE" in any case
     * counts as upgrade; a null or any other value is not upgrade.
     */
    public boolean isUpgradeMode() {return ASMInfo.MODE_UPGRADE.equalsIgnoreCase(mode);}

    public String getDiagnosticDest() { return diagnosticDest; }
    public void setDiagnosticDest(String diagnosticDest) { this.diagnosticDest = diagnosticDest; }

    public boolean isDropDiskGroups() {return dropDiskGroups;}
    public void setDropDiskGroups(boolean  dropDiskGroups) { this.dropDiskGroups = dropDiskGroups; }

    public String getDiskString() { return diskString; }
    public void setDiskString(String diskString) { this.diskString = diskString; }
    
    public ArrayList getOcrVotingDiskLocations(){ return ocrVotingDiskLocations;}
    public void setOcrVotingDiskLocations(ArrayList ocrVotingDiskLocations)
    {this.ocrVotingDiskLocations = ocrVotingDiskLocations;}

    /*
      Decides whether OCR and voting disk locations are on ASM storage,
      i.e. whether any of the known locations starts with '+'.
     */
    public boolean isOcrVotingDiskInASM()  {
      // A null or empty list returns false at once.
      if (ocrVotingDiskLocations != null && ocrVotingDiskLocations.size() > 0) {
         for(int i=0; i<ocrVotingDiskLocations.size(); i++){
            // Elements must be Strings or the cast throws ClassCastException; null entries are
            // skipped, the first entry like "+DATA" returns true, and a list holding only paths
            // like "/u01/vote" falls through to false.
            String vdList = (String)ocrVotingDiskLocations.get(i);
            if (vdList != null && vdList.startsWith("+"))
              return true;
          }
      }
      return false;
    }

    public boolean isOcrVotingInfoDiscovered() {
      // Only checks that at least one location was recorded; the entries themselves, even nulls,
      // are not inspected.
      if (ocrVotingDiskLocations != null && ocrVotingDiskLocations.size() > 0) {
        return true;
      }
      return false;
    }


    /**
     * The mode values are strings rather than booleans and are matched against the mode field by
     * isUpgradeMode.
     */
    public static final String MODE_CREATION = "true";
    public static final String MODE_UPGRADE = "false";
}
