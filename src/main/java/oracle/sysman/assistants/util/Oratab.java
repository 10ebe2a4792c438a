/*
 * Keeps the oratab registry file, in which each non-comment line holds colon-separated fields:
 * SID, Oracle home and an autostart flag. Reads scan the lines to answer presence and autostart
 * questions. Edits copy every line into a temporary file, dropping, replacing or appending entries
 * on the way, and then copy that file back over the oratab. Renames read the old autostart flag,
 * remove the old entry, then add the new one. Also builds echo command strings from
 * resource-bundle templates, and derives init and password file paths under the home's dbs
 * directory.
 */
package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;

/**
 * Every entry this instance matches or writes is tied to the single Oracle home passed to the
 * constructor.
 */
public class Oratab implements InstanceEntryManipulator {
   /**
    * The home compared against each line's second field and written into new entries. It is also
    * the base of dbsDir, which is computed once, so later changes to this field do not move
    * dbsDir.
    */
   protected  String m_oracleHome;

/*
 * allow oratab to be customised
 */

   public static String ORATAB_FILE = "/etc/oratab";


/* pick the oratab location for the OS, unless overridden by a system property */

   public static String DEFAULT_ORATAB_FILE =  "/etc/oratab";

   /**
    * Runs once at class load. It first picks the platform default, then lets the system property
    * override it. For example, on SunOS with no ORATAB_FILE property, both fields end as
    * /var/opt/oracle/oratab. ORA_TAB_FILE_PROPERTY is a compile-time constant, so it is usable
    * here although declared further down.
    */
   static
   {
       String os = System.getProperty("os.name");
       if (os.equals("Solaris") || os.equals("SunOS") || os.equals("z/OS"))
	   DEFAULT_ORATAB_FILE = "/var/opt/oracle/oratab";
       else
	   DEFAULT_ORATAB_FILE = "/etc/oratab";
       // The system property is named by the constant ORATAB_FILE. Any non-null value, even a
       // non-existent path, wins over the OS default.
       String oraTabFile = System.getProperty(Oratab.ORA_TAB_FILE_PROPERTY);

       if (oraTabFile != null)
       {
	   ORATAB_FILE = oraTabFile;
       }
       else
           ORATAB_FILE = DEFAULT_ORATAB_FILE;
   }

   /**
    * Base name that OsUtils turns into a unique temporary path for each rewrite.
    */
   protected static final String TEMP_ORATAB_FILE = "/tmp/oratab";
   protected String dbsDir;
   public static final String ORA_TAB_FILE_PROPERTY = "ORATAB_FILE";


   /**
    * Captured per instance at construction. All file reads and rewrites use this path, not the
    * static field.
    */
   protected String m_oratabFile = ORATAB_FILE;

   /**
    * For example, home /u01/db gives dbsDir /u01/db/dbs on Unix.
    */
   public Oratab(String oracleHome) {
      m_oracleHome = oracleHome;
      dbsDir = m_oracleHome + File.separator + "dbs";
   }

   public String getDatabaseDirectory(){
      return dbsDir;
   }

   /**
    * getOratabFile throws InstanceAccessException if the file is missing or unreadable, before any
    * scan starts.
    */
   public boolean isSIDPresent(String sid) throws InstanceAccessException{
      File oratabFile = getOratabFile();
      return isSIDPresent(sid, m_oracleHome, oratabFile);
   }

   /**
    * Returns true on the first line whose first field equals sid and whose second field equals
    * oracleHome once the trailing separators agree. Only the file's value is adjusted, and by one
    * character. For example, line "orcl:/u01/db/:N" with home "/u01/db" becomes "/u01/db" and
    * matches. A candidate line with fewer than two fields makes nextToken throw; that error is
    * wrapped into InstanceAccessException.
    */
   public boolean isSIDPresent(String sid, String oracleHome, File oratabFile ) throws InstanceAccessException
   {
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new FileReader(oratabFile));
         String oratabEntry;
         while ((oratabEntry = reader.readLine()) != null) {
            // Only lines whose very first character is '#' are skipped. Indented comments are
            // treated as entries.
            if (oratabEntry.startsWith("#"))
               continue;
            // A substring prefilter only. For example, sid "orc" passes on "orcl:/u01/db:N", and
            // the exact comparison below then rejects that line.
            if (oratabEntry.indexOf(sid) != -1)// sid is present in this line
            {
               StringTokenizer st = new StringTokenizer(oratabEntry, ":");
               String currSID = st.nextToken().trim();
               String currOracleHome = st.nextToken().trim();

// before we compare make sure both homes agree on a trailing separator
               if(currOracleHome.endsWith(FILE_SEPARATOR) && !oracleHome.endsWith(FILE_SEPARATOR))
               {
                 currOracleHome = currOracleHome.substring(0,currOracleHome.length()-1);
               }
               else if(!currOracleHome.endsWith(FILE_SEPARATOR) && oracleHome.endsWith(FILE_SEPARATOR))
               {
                 currOracleHome = currOracleHome + FILE_SEPARATOR;
               }

               if (currSID.compareTo(sid) == 0 &&
                   currOracleHome.compareTo(oracleHome) == 0)
               {
                  reader.close();
                  return true;
               }
            }
         }
         return false;
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
      finally{
         if (reader != null)
            try{
            reader.close();
            }
         catch(IOException e){
         }
      }
   }

   /**
    * InstanceAccessException is rethrown unchanged so resource-formatted messages survive. Other
    * exceptions are wrapped.
    */
   public boolean removeEntry(String sid) throws InstanceAccessException{
      try{
         return removeEntryImpl(sid);
      }
      catch(InstanceAccessException e){
         throw e;
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
   }

   /**
    * Returns true without touching the file when the entry is absent. Otherwise it writes every
    * line except those whose SID and home match this instance to a temporary file, then copies
    * that file over the oratab. Lines containing sid under another home are kept.
    */
   public boolean removeEntryImpl(String sid) throws InstanceAccessException, IOException, FileNotFoundException{
      if (!isSIDPresent(sid))
         return true;
      File oratabFile = getOratabFile();
      File tempFile = getTempFile();
      FileOutputStream outputStream = new FileOutputStream(tempFile);
      PrintWriter writer = new PrintWriter(outputStream);
      // The oratab is located again here, so it is rechecked for existence and readability.
      BufferedReader reader = new BufferedReader(new FileReader(getOratabFile()));
      String oratabEntry;
      while ((oratabEntry = reader.readLine()) != null) {
         if (oratabEntry.startsWith("#")){
            writer.println(oratabEntry);
            continue;
         }
         if (oratabEntry.indexOf(sid) != -1)// sid is present in this line
         {
            StringTokenizer st = new StringTokenizer(oratabEntry, ":");
            String currSID = st.nextToken().trim();
            String currOracleHome = st.nextToken().trim();

// before we compare make sure both homes agree on a trailing separator
             if(currOracleHome.endsWith(FILE_SEPARATOR) && !m_oracleHome.endsWith(FILE_SEPARATOR))
             {
               currOracleHome = currOracleHome.substring(0,currOracleHome.length()-1);
             }
             else if(!currOracleHome.endsWith(FILE_SEPARATOR) && m_oracleHome.endsWith(FILE_SEPARATOR))
             {
               currOracleHome = currOracleHome + FILE_SEPARATOR;
             }


            // Every matching line is dropped, so duplicate entries are all removed in one pass.
            if (currSID.compareTo(sid) == 0 &&
                currOracleHome.compareTo(m_oracleHome) == 0){
               // This is the entry to be removed. Drop it.
               continue;
            }
            writer.println(oratabEntry);
         }
         else
            // The current line is not the entry to be removed. Retain it.
            writer.println(oratabEntry);
      }
      // The reader is closed and the writer flushed and closed before copying, so the temporary
      // file is complete when read back.
      reader.close();

      writer.flush();
      writer.close();

      try{
         // On copy failure, FILE_COPY_ERR is formatted with the temporary path as {0} and the
         // oratab path as {1}.
         FileCopy.copy(tempFile, oratabFile);
      }
      catch(IOException e){
         String[] values = new String[2];
         values[0]=tempFile.getAbsolutePath();
         values[1]=m_oratabFile;
         ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
         throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"), (Object[])values));
      }
      finally{
         // The temporary file is deleted whether or not the copy succeeded.
         tempFile.delete();
      }
      return true;
   }

   /**
    * Unlike removeEntryImpl, this does not check for presence and ignores the home. It drops every
    * non-comment line that starts with sid. For example, sid "orc" removes both "orc:/a:N" and
    * "orcl:/b:Y".
    */
   public boolean removeEntryLike(String sid) throws InstanceAccessException, IOException, FileNotFoundException{
      File oratabFile = getOratabFile();
      File tempFile = getTempFile();
      FileOutputStream outputStream = new FileOutputStream(tempFile);
      PrintWriter writer = new PrintWriter(outputStream);
      BufferedReader reader = new BufferedReader(new FileReader(getOratabFile()));
      String oratabEntry;
      while ((oratabEntry = reader.readLine()) != null) {
         if (oratabEntry.startsWith("#")){
            writer.println(oratabEntry);
            continue;
         }
         if (oratabEntry.startsWith(sid))// line starts with the given sid
         {
            continue;
         }
         else
            writer.println(oratabEntry);
      }
      reader.close();

      writer.flush();
      writer.close();

      try{
         FileCopy.copy(tempFile, oratabFile);
      }
      catch(IOException e){
         String[] values = new String[2];
         values[0]=tempFile.getAbsolutePath();
         values[1]=m_oratabFile;
         ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
         throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"), (Object[])values));
      }
      finally{
         tempFile.delete();
      }
      return true;
   }

   /**
    * Returns whether the third field of the first line matching sid and home equals "Y", ignoring
    * case. The home is compared exactly with no trailing-separator adjustment, so "/u01/db/" in
    * the file does not match home "/u01/db", and the result is false.
    */
   public boolean isAutoStart(String sid) throws InstanceAccessException{
      File oratabFile = getOratabFile();
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new FileReader(oratabFile));
         String oratabEntry;
         while ((oratabEntry = reader.readLine()) != null) {
            if (oratabEntry.startsWith("#"))
               continue;
            if (oratabEntry.indexOf(sid) != -1)// sid is present in this line
            {
               StringTokenizer st = new StringTokenizer(oratabEntry, ":");
               // Because && short-circuits, the second field is read only when the first field
               // matches sid.
               if ((st.nextToken().trim().compareTo(sid) == 0)&&
                     (st.nextToken().trim().compareTo(m_oracleHome) == 0)){
                  // An entry with only two fields throws here, which is reported as
                  // InstanceAccessException.
                  String status = st.nextToken().trim();
                  if (status != null && status.equalsIgnoreCase("Y"))
                  {
                      reader.close();
                     return true;
                  }
                  else
                  {
                      reader.close();
                     return false;
                  }
               }
            }
         }
         return false;
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
      finally{
         if (reader != null)
            try{
            reader.close();
            }
         catch(IOException e){
         }
      }
   }

   /**
    * Only oldSid and newSid are used; the four flags have no effect.
    */
   public boolean renameEntry(String oldSid, String newSid, boolean bASM, boolean bAuto, boolean before10g , boolean useSPFile) throws
      InstanceAccessException{
      try{
         return renameEntryImpl(oldSid,newSid);
      }
      catch(InstanceAccessException e){
        throw e;
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
   }


   /**
    * Order matters. The autostart flag must be read before removal, because afterwards the entry
    * is gone and isAutoStart would return false. If oldSid is absent, removal still returns true,
    * and newSid is added with flag N.
    */
   public boolean renameEntryImpl(String oldSid, String newSid) throws
      InstanceAccessException, IOException, FileNotFoundException{

      boolean status = isAutoStart(oldSid);

      removeEntryImpl(oldSid);
      addEntryImpl(newSid, false, status);
      return true;
   }
   /**
    * user and password are ignored.
    */
   public boolean addEntry(String sid, boolean useSPFile, String user, String password) throws InstanceAccessException {
        return addEntry(sid, useSPFile);
   }

    public boolean addEntry(String sid, boolean useSPFile, boolean autoStart, String user, String password) throws InstanceAccessException {
        return addEntry(sid, useSPFile, autoStart);
   }

   /**
    * Both the useSPFile argument and autoStart are passed as false, so the entry is written with
    * flag N.
    */
   public boolean addEntry(String sid, boolean useSPFile) throws InstanceAccessException{
      try
      {
         return addEntryImpl(sid, false, false);
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
   }

   public boolean addEntry(String sid, boolean useSPFile, boolean autoStart) throws InstanceAccessException{
      try
      {
         return addEntryImpl(sid, useSPFile, autoStart);
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
   }

   /**
    * Builds "sid:home:Y|N" and replaces every line whose trimmed first field is sid and whose
    * untrimmed second field equals the home; if no line matched, it appends the entry at the end.
    * For example, sid orcl, home /u01/db and autoStart true give "orcl:/u01/db:Y". useSPFile does
    * not affect the output.
    */
   private boolean addEntryImpl(String sid, boolean useSPFile, boolean autoStart) throws
      InstanceAccessException, IOException, FileNotFoundException{
      File oratabFile = getOratabFile();
      File tempFile = getTempFile();
      FileOutputStream outputStream = new FileOutputStream(tempFile);
      PrintWriter writer = new PrintWriter(outputStream);
      BufferedReader reader = new BufferedReader(new FileReader(
                    getOratabFile()));
      /* the default should be set to N */
      String systemBootStartup;
      if(autoStart) systemBootStartup ="Y";
      else
      systemBootStartup = "N";


      String newOratabEntry = sid + ":" + m_oracleHome + ":" + systemBootStartup
            ;
      String oratabEntry;
      boolean bSidAdded = false;
      while ((oratabEntry = reader.readLine()) != null) {
         if (oratabEntry.startsWith("#")){
            writer.println(oratabEntry);
            continue;
         }
         if (oratabEntry.indexOf(sid) != -1)// sid is present in this line
         {
            StringTokenizer st = new StringTokenizer(oratabEntry, ":");
            if ((st.nextToken().trim().compareTo(sid) == 0) && //sid matches
                  (st.nextToken().compareTo(m_oracleHome) == 0)){ //also oracle_home is matching
                  // This entry is already present. So just write the new entry to file.
               writer.println(newOratabEntry);
               bSidAdded = true;
            }
            else
               writer.println(oratabEntry);
         }
         else
            // The current line is not the entry being added. Retain it.
            writer.println(oratabEntry);

      }
      // SID entry is not present. So add it.
      if (!bSidAdded)
         writer.println(newOratabEntry);
      reader.close();
      writer.flush();
      writer.close();

      try{
         FileCopy.copy(tempFile, oratabFile);
      }
      catch(IOException e){
         String[] values = new String[2];
         values[0]=tempFile.getAbsolutePath();
         values[1]=m_oratabFile;
         ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
         throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"), (Object[])values));
      }
      finally{
         tempFile.delete();
      }
      return true;
   }

   /**
    * Checks existence and readability only; write access is reported separately by
    * checkWritePermission. The FILE_ACCESS_ERR message receives the path as {0}.
    */
   private File getOratabFile() throws InstanceAccessException{
      File oratabFile = new File(m_oratabFile);
      ResourceBundle msgRbundle =
         UtilResource.getUtilResource().getMessageResource();
      String[] values = new String[1];
      values[0] = m_oratabFile;
      if (!oratabFile.exists() || !oratabFile.canRead())
         throw new InstanceAccessException(MessageFormat.format(
             msgRbundle.getString("FILE_ACCESS_ERR"),
             (Object[])values));
      return oratabFile;
   }

    public String getOratabFileName() {
        return m_oratabFile;
    }

   /**
    * The unique name comes from OsUtils. The parent directory must be writable, and any failure is
    * reported as InstanceAccessException with only the message kept.
    */
   protected File getTempFile() throws InstanceAccessException{
      File tempFile = null;
      try{

         String tempFileName = OsUtilsBase.getOsUtils().getUniqueFileName(TEMP_ORATAB_FILE);
         tempFile = new File(tempFileName);
         Trace.out("Temp oratab: " + tempFileName);
         if(!tempFile.getParentFile().canWrite()){
            throw new IOException("Do not have write access to '" + tempFile.getParent() + "'");
         }
      }
      catch(Exception e){
         throw new InstanceAccessException(e.getMessage());
      }
      return tempFile;
   }
   /**
    * Defaults to the add form. useSPFile is not used.
    */
   public String getEntryToScript(String sid, boolean useSPFile){
      return getEntryToScript(sid, useSPFile, true);
   }
   /**
    * Prefixes "echo " to the formatted command. bAdd false yields the delete template instead.
    */
   public String getEntryToScript(String sid, boolean useSPFile, boolean bAdd){
      return "echo" + " " + getAddEntryCommand(sid, bAdd);
   }
   /**
    * The templates receive the static ORATAB_FILE as {0}, not this instance's m_oratabFile, then
    * sid, the home, and a fixed "Y" regardless of any autostart setting.
    */
   public String getAddEntryCommand(String sid, boolean bAdd){
      ResourceBundle  msgRbundle =
            UtilResource.getUtilResource().getMessageResource();
      String[] values = new String[4];
      values[0] = ORATAB_FILE;

      values[1] = sid;
      values[2] = m_oracleHome;
      values[3] = "Y";
      if (bAdd)
         return MessageFormat.format(
               msgRbundle.getString("ADD_ENTRY_ORATAB_SCRIPT"),
               (Object[])values);
      else
         return MessageFormat.format(
               msgRbundle.getString("DELETE_ENTRY_ORATAB_SCRIPT"),
               (Object[])values);
   }

   public String getRemoveEntryToScript(String sid){
      Trace.out("Oratab::getRemoveEntryToScript");
      return "echo" + " " + getRemoveEntryCommand(sid);
   }
  /**
   * Produces the removal line, a newline, then the add line. Only useSPFile is forwarded, and it
   * is unused downstream.
   */
  public String getRenameEntryToScript(String oldSid, String newSid, boolean bASM, boolean bAuto, boolean before10g, boolean useSPFile){
      return getRemoveEntryToScript(oldSid) + "\n" + getEntryToScript(newSid, useSPFile, true);
  }

   /**
    * Uses the same four values as getAddEntryCommand, so getAddEntryCommand(sid, false) returns
    * the same text.
    */
   protected String getRemoveEntryCommand(String sid){
      ResourceBundle msgRbundle =
            UtilResource.getUtilResource().getMessageResource();
      String[] values = new String[4];
      values[0] = ORATAB_FILE;
      values[1] = sid;
      values[2] = m_oracleHome;
      values[3] = "Y";
      return MessageFormat.format(
                    msgRbundle.getString("DELETE_ENTRY_ORATAB_SCRIPT"),
                    (Object[])values);
   }


   /**
    * For example, sid orcl under home /u01/db gives /u01/db/dbs/orapworcl.
    */
   public String getPasswordFile(String sid)
   {
      return dbsDir  + File.separator + "orapw" + sid;
   }
   /**
    * Does nothing when pfile already equals the default init path. On Unix it asks the OS utility
    * to create a symbolic link relating the default init path to pfile; on other platforms it does
    * nothing.
    */
   public void createIFile(String pfile, String sid) throws IOException{
      String iFile = dbsDir + File.separator + "init" + sid + ".ora";
      if(iFile.equals(pfile))
         return;
      OsUtils osUtls = OsUtilsBase.getOsUtils();
      if(OsUtilsBase.isUnix())
         ((OsUtilsUnix)osUtls).createSymLink(iFile, pfile);
   }
   /**
    * Returns whatever the OS utility's deleteFile reports for dbs/init<sid>.ora.
    */
   public boolean deleteIFile(String sid) throws IOException{
      OsUtils osUtils = OsUtilsBase.getOsUtils();
      return osUtils.deleteFile(dbsDir + File.separator + "init" + sid + ".ora");
   }
   /**
    * No registry exists for oratab, so this reports success without doing anything.
    */
   public boolean addSidToRegistry(String sid){
      return true;
   }
   /**
    * Same as addSidToRegistry: reports success without doing anything.
    */
   public boolean deleteSidFromRegistry(String sid){
      return true;
   }
   /**
    * Expects the home as args[0], a SID as args[1] and a second SID as args[2]. It adds the SID,
    * renames it there and back, then removes it, printing each presence check. Any exception,
    * including missing arguments, is printed rather than rethrown.
    */
   public static void main(String[] args){
      try{
         Oratab oratab = new Oratab(args[0]);
         System.out.println("Adding sid");
         oratab.addEntry(args[1], false);
         System.out.println("Checking new sid");
         if(oratab.isSIDPresent(args[1]))
            System.out.println("sid exists");
         else
            System.out.println("Error : sid doesn't exist");
         System.out.println("Renaming zee");
         oratab.renameEntry(args[1], args[2], false, false, false, false);
         if(oratab.isSIDPresent(args[1]))
            System.out.println("Error : sid still exists");
         else
            System.out.println("sid doesn't exist");
         System.out.println("Renaming back");
         oratab.renameEntry(args[2], args[1], false, false, false, false);
         if(oratab.isSIDPresent(args[1]))
            System.out.println("zee exists");
         else
            System.out.println("Error : zee doesn't exist");
         System.out.println("Removing zee");
         oratab.removeEntry(args[1]);
         System.out.println("Checking zee");
         if(oratab.isSIDPresent(args[1]))
            System.out.println("Error : zee still exists");
         else
            System.out.println("zee doesn't exist");
      }
      catch(Exception e){
         e.printStackTrace();
      }
   }
    /**
     * For example, sid orcl gives <home>/dbs/initorcl.ora.
     */
    public String getIFileName(String sid) {
        String iFile;
        iFile = dbsDir + FILE_SEPARATOR + "init" + sid + ".ora";
        return iFile;
    }

    /**
     * add the instance name to the oratab file, so that it can be started up
     * by the OSM agent.
     *
     * @param  sid     database name
     * @param  useSPFile   true if useSpfile flag is set by dba
     * @exception  InstanceAccessException  if the oratab file cannot be updated
     */

    public boolean addOSMEntry(String sid, boolean useSPFile, String user, String password, boolean bRAC)
            throws InstanceAccessException {
        // bRAC is ignored, and the chain ends in addEntry(sid, useSPFile), which writes the entry
        // with flag N.
        return addEntry(sid, useSPFile, user, password);
    }

      /**
     * remove OSM oratab entry
     *
     * @param  sid     database name
     */
    public boolean removeOSMEntry(String sid)
            throws InstanceAccessException {
        // Same as removeEntry: it succeeds without change when the entry is absent.
        return (removeEntry(sid));
    }

    /**
     * Checks whether the sid is present, treating any failure as absent.
     *
     * @param   sid  database name
     */
    public boolean isOSMPresent(String sid) {
        boolean ret = false;

        try {
            ret = isSIDPresent(sid);
        } catch (Exception e) {
        }
        return ret;
    }


    /**
     * Returns a formatted NO_WRITE_PERMISSIONS message naming the current user and the oratab
     * path, or null when writable. It throws if the file is missing or unreadable.
     */
    public String checkWritePermission() throws InstanceAccessException
    {
       File oratabFile = getOratabFile();
       // Check if user has write permission on the oratab file
       if (!oratabFile.canWrite())
       {
          String [] args = new String[2];
          args[0] = System.getProperty("user.name");
          args[1] = oratabFile.getAbsolutePath();
          return MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("NO_WRITE_PERMISSIONS"),(Object[])args);
       }

       return null;
 }

 /**
  * Does not change the oratab; it always reports success.
  */
 public boolean editStartmodeEntry(String sid, boolean bAuto)
    {
        return true;
    }
}
