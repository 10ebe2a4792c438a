/*
 * SQL statements, stored as string constants, that query and change ASM disks, disk groups,
 * templates and instance parameters. The list queries return one column per row, with the fields
 * joined by '|'. In those queries a null name, failgroup or type comes back as 'DBCA_NULL' and a
 * null size comes back as 0, so the caller can split every row on '|' and never get an empty
 * field. Statements that contain %s are format templates, and the caller must fill in the values,
 * in order, before it runs them.
 */
package oracle.sysman.assistants.util.asm;

/**
 *  
 *  <p>
 *  This file contains a list of constants which is used for executing
 *  database related queries.
 */
public class ASMInstanceSQLList 
{
  /**
   * Each row is PATH|HEADER_STATUS|NAME|FAILGROUP|TOTAL_MB, with the size rounded. Only disks that
   * are CANDIDATE, FORMER or PROVISIONED and have a path are returned, sorted by path.
   */
  public static final String sShowCandidateDisks = 
    "select PATH||'|'||HEADER_STATUS||'|'||nvl(NAME, 'DBCA_NULL')||'|'||nvl(FAILGROUP, 'DBCA_NULL')||'|'||round(nvl(TOTAL_MB,0)) from v$asm_disk where HEADER_STATUS in ('CANDIDATE', 'FORMER', 'PROVISIONED') AND PATH IS NOT NULL  order by path";

 //Reports the disk size as OS_MB
  public static final String sShowCandidateDisksNew = 
    "select PATH||'|'||HEADER_STATUS||'|'||nvl(NAME, 'DBCA_NULL')||'|'||nvl(FAILGROUP, 'DBCA_NULL')||'|'||round(nvl(OS_MB,0)) from v$asm_disk where HEADER_STATUS in ('CANDIDATE', 'FORMER', 'PROVISIONED') AND PATH IS NOT NULL  order by path";

  
  /**
   * Returns the same five fields as sShowCandidateDisks, but for every disk that has a path,
   * whatever its header status.
   */
  public static final String sShowAllDisks = 
      "select PATH||'|'||HEADER_STATUS||'|'||nvl(NAME, 'DBCA_NULL')||'|'||nvl(FAILGROUP, 'DBCA_NULL')||'|'||round(nvl(TOTAL_MB,0)) from v$asm_disk where "+
      " PATH IS NOT NULL order by path";
  
//Reports TOTAL_MB for member disks and OS_MB for all others
  public static final String sShowAllDisksNew = 
          "select PATH||'|'||HEADER_STATUS||'|'||nvl(NAME, 'DBCA_NULL')||'|'||nvl(FAILGROUP, 'DBCA_NULL')||'|'||round(nvl(DECODE(HEADER_STATUS, 'MEMBER', TOTAL_MB, OS_MB),0)) from v$asm_disk where "+
          " PATH IS NOT NULL order by path";
      

  /**
   * The %s is the disk group name. It sits inside quotes with no upper(), so it must match the
   * stored name exactly, including case.
   */
  public static final String sShowMemberDisks = 
    "select dk.PATH||'|'||dk.HEADER_STATUS||'|'||nvl(dk.NAME, 'DBCA_NULL')||'|'||nvl(dk.FAILGROUP, 'DBCA_NULL')||'|'||round(nvl(dk.TOTAL_MB,0)) FROM v$asm_disk dk, v$asm_diskgroup dg where "+
    "dk.GROUP_NUMBER=dg.GROUP_NUMBER and dg.NAME='%s' "+
    "and dk.header_status='MEMBER'  "+
    "order by path";

  public static final String sAllDisksForDiskGroup = "";
  /**
   * Each row is NAME|TOTAL_MB|free|TYPE|STATE. The free value is divided by the redundancy factor:
   * with FREE_MB of 900, a HIGH group reports 300, a NORMAL group reports 450, and any other type
   * reports 900.
   */
  public static final String sListDiskGroups   = 
							 "select NAME||'|'||round(TOTAL_MB)||'|'||round(DECODE(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, FREE_MB))||'|'||nvl(TYPE, 'DBCA_NULL')||'|'||STATE from v$asm_diskgroup order by NAME";
  /**
   * Row layout for all cluster instances: INSTANCE_NAME|NAME|TOTAL_MB|FREE_MB|adjusted
   * free|TYPE|STATE. That is seven fields, because the raw FREE_MB comes before the
   * redundancy-adjusted value.
   */
  public static final String sListDiskGroupsRAC   = "select gv$instance.INSTANCE_NAME||'|'||gv$asm_diskgroup.NAME||'|'||round(gv$asm_diskgroup.TOTAL_MB)||'|'||round(gv$asm_diskgroup.FREE_MB)||'|'||round(DECODE(gv$asm_diskgroup.TYPE, 'HIGH', gv$asm_diskgroup.FREE_MB/3, 'NORMAL', gv$asm_diskgroup.FREE_MB/2, gv$asm_diskgroup.FREE_MB))||'|'||nvl(gv$asm_diskgroup.TYPE, 'DBCA_NULL')||'|'||gv$asm_diskgroup.STATE from gv$instance, gv$asm_diskgroup where gv$instance.INST_ID=gv$asm_diskgroup.INST_ID order by NAME";

  /**
   * Takes USABLE_FILE_MB from the view instead of working out usable space with DECODE.
   */
  public static final String sListDiskGroupsNew   = 
	  "select NAME||'|'||round(TOTAL_MB)||'|'||round(USABLE_FILE_MB)||'|'||nvl(TYPE, 'DBCA_NULL')||'|'||STATE from v$asm_diskgroup order by NAME";
/**
 * Eight fields: GROUP_NUMBER|INSTANCE_NAME|NAME|TOTAL_MB|FREE_MB|USABLE_FILE_MB|TYPE|STATE. The
 * parser must expect the group number first.
 */
public static final String sListDiskGroupsRACNew   = "select gv$asm_diskgroup.GROUP_NUMBER||'|'||gv$instance.INSTANCE_NAME||'|'||gv$asm_diskgroup.NAME||'|'||round(gv$asm_diskgroup.TOTAL_MB)||'|'||round(gv$asm_diskgroup.FREE_MB)||'|'||round(gv$asm_diskgroup.USABLE_FILE_MB)||'|'||nvl(gv$asm_diskgroup.TYPE, 'DBCA_NULL')||'|'||gv$asm_diskgroup.STATE from gv$instance,gv$asm_diskgroup where gv$instance.INST_ID=gv$asm_diskgroup.INST_ID order by NAME";

  /**
   * Returns bare paths, with no '|' separators.
   */
  public static final String sShowDisksForDiskGroup = "select dk.PATH from v$asm_disk dk, v$asm_diskgroup dg where dk.GROUP_NUMBER=dg.GROUP_NUMBER and dg.NAME='%s'";
  public static final String sGetDiskString    = "select value from v$parameter where name='asm_diskstring'";
  public static final String sGetInstanceType  = "select value from v$parameter where name='instance_type'";
  public static final String sGetInstanceVersion  = "select version from v$instance";
  /**
   * The first %s is the group name and the second is the whole disk list clause.
   */
  public static final String sCreateDiskgroup = "create diskgroup %s DISK %s ";
  public static final String sAddDisks = "alter diskgroup %s ADD DISK %s ";
  /**
   * The supplied name is upper-cased before the comparison. A nonzero count means a group with
   * that upper-case name exists.
   */
  public static final String selectDiskgroup = "select count(*) from v$ASM_DISKGROUP where name=upper('%s')";
  /**
   * Like selectDiskgroup, but also requires state MOUNTED, so an existing group that is not
   * mounted gives 0.
   */
  public static final String checkDiskgroupMounted = "select count(*) from v$ASM_DISKGROUP where name=upper('%s') and state='MOUNTED'";
  public static final String mountDiskgroup = "alter diskgroup %s MOUNT ";
  /**
   * The placeholders are filled in this order: first the disk path, then the group name.
   */
  public static final String getDiskNameInDiskGroup = "select count(*) from v$asm_disk a,v$asm_diskgroup b where a.group_number = b.group_number and a.path = '%s' and b.name = '%s'"; 
  public static final String mountAllDiskgroups = "alter diskgroup ALL MOUNT";
  public static final String getDiskgroupTemplates =
    "select t1.name from v$asm_template t1, v$asm_diskgroup t2 where t1.group_number=t2.group_number and t2.name='%s'";
  /**
   * Row is name|YES/NO|stripe|redundancy|HOT|COLD. The last two fields are fixed literals and are
   * not read from the view. UNPROT is shown as UNPROTECTED.
   */
  public static final String getDiskgroupTemplatesInfo =
	  "select t1.name||'|'||decode(t1.system,'Y','YES','N','NO')||'|'|| t1.stripe||'|'||decode(t1.redundancy,'UNPROT','UNPROTECTED','MIRROR','MIRROR','HIGH','HIGH')||'|'||'HOT'||'|'||'COLD' from v$asm_template t1, v$asm_diskgroup t2 where t1.group_number=t2.group_number and t2.name='%s'";

  public static final String getLocalDGState = "select state from v$asm_diskgroup where name='%s'";
  /**
   * If several groups tie for the largest free_mb, each of them is returned as its own row.
   */
  public static final String getBestDiskgroupName = "select name from v$asm_diskgroup where free_mb= (select max(free_mb) from v$asm_diskgroup)";
   
  public static final String sGetASMClients   =
    "select unique(DB_NAME) from gv$asm_client where status='CONNECTED' and INSTANCE_NAME not in (select INSTANCE_NAME  from v$instance);";
  public static final String sGetDBUniqueName    = "select value from v$parameter where name='db_unique_name'";	
  public static final String sDROP_DISKGROUP_FILE = "alter diskgroup %s drop file '%s'";
  /**
   * Excludes the instance names of every cluster instance (gv$instance), while sGetASMClients
   * excludes only the local instance.
   */
  public static final String sGetASMClientsB4Delete = "select unique(DB_NAME) from gv$asm_client where status='CONNECTED' and INSTANCE_NAME not in (select INSTANCE_NAME  from gv$instance);";
}
