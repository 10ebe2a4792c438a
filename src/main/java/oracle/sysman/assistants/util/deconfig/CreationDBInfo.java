/*
 * Plain data holder for a database's storage type, disk groups, flash recovery area, SPFILE and
 * its lists of datafiles, config files, dump and archive destinations and ASM files, with no
 * methods of its own.
 */
package oracle.sysman.assistants.util.deconfig;

import java.util.ArrayList;

public class CreationDBInfo
{

  public static String DB_STORAGE_TYPE_ASM = "ASM";
  public static String DB_STORAGE_TYPE_CFS = "FS";
  public static String DB_STORAGE_TYPE_RAW = "RAW";

  /**
   * No initializer, so spFile starts null, while the other string fields start empty.
   */
  String        spFile;

  String        storageType     = "";
  String        diskGroups      = "";
  String        rawMappingFile  = "";
  String		flashRecovery	= "";

  ArrayList     dbfFileList     = new ArrayList();

  ArrayList	    configFileList     = new ArrayList();

  ArrayList		dumpDestination	   = new ArrayList();

  ArrayList		archiveDestinationList = new ArrayList();

  String        asmHome         = "";
  String        asmLocalSid     = "";
  ArrayList     asmFilesList    = new ArrayList();
}
