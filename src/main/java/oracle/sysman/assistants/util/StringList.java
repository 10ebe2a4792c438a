/*
 * Supplies the English text for the keys that the assistants' screens and progress messages look
 * up, as a ListResourceBundle built from one static table of key and text pairs. A lookup by key
 * reaches this class through getContents. A translated bundle for another locale that lacks a key
 * falls back to the text here through the bundle parent chain. Many features come as a pair of
 * keys: X_NAME for the feature's display name and X_OPR_NAME for the progress text shown while it
 * is added.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

/**
 * The English strings of the assistants library (UtilResource.getStringResource()):
 * the base bundle that StringList_de, _ko, _pt_BR and _zh_CN translate.
 */
public class StringList extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this, not the assistants directly; on the first key lookup it copies
   * every pair into its own map, and a key found neither in this table nor in a parent bundle
   * makes getString throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy, so each bundle instance reads the
    // same pairs.
    return contents;
  }

  /**
   * Each row is {key, text}; the key is the string passed to getString and must be spelled the
   * same in each translation, and a key listed twice leaves only one of its texts reachable. Long
   * texts such as AUTOMATED_PAGE_DESC are joined with + into one constant string, so each sentence
   * carries its own trailing space; the closing space of that text and of AUTOMATED_DBUA_PAGE_NOTE
   * is part of the value.
   */
  static final Object[][] contents = {
    { "OK_BUTTON", "OK" }, { "CANCEL_BUTTON", "Cancel" }, { "HELP_BUTTON", "Help" },
    { "ACT_LOCKED", "Lock Account?" },
    { "DB_USER", "User Name" }, { "PASSWORD_HEADER", "Password" },
    { "USER_PSWD", "New Password" }, { "USER_PSWD_CONF", "Confirm Password" },
    { "ARCHIVE_LOG_DEST_LABEL", "Archive Log Destinations" },
    { "DB_CREATE_ONLINE_LOG_DEST_LABEL", "Redo Log and Control File Destinations" },
    { "AUTOMATED_PAGE_TITLE", "Automatic Maintenance Tasks" },
    { "AUTOMATED_TASK_LABEL", "Enable automatic maintenance tasks" },
    { "AUTOMATED_PAGE_DESC", "Oracle Database 11g provides the ability to automatically manage maintenance tasks, "
        + "such as optimizer statistics gathering and proactive advisor reports. "
        + "These tasks run in a predefined maintenance window, and their CPU use is capped "
        + "so that they do not interfere with the regular work of users. "
        + "The default maintenance windows are 10 PM to 2 AM on weekdays and all weekend. "
        + "These defaults can be changed with Enterprise Manager at any time. " },
    { "AUTOMATED_DBUA_PAGE_NOTE", "Note: Configuration changes made to the Automatic Maintenance Tasks of Oracle Database 10g will be preserved during the upgrade " },
    { "AVAILABLE", "Available" }, { "AVAILABLE_INSTANCE", "Available Instances" },
    { "PREFERRED", "Preferred" }, { "PREFERRED_INSTANCE", "Preferred Instances" },
    { "NOT_USED", "Not Used" }, { "INSTANCE", "Instance" }, { "NODE_NAME", "Node Name" },
    { "SERVICE_NAME", "Service Name" }, { "TAF_LABEL", "TAF Policy" },
    { "BASIC", "Basic" }, { "PRECONNECT", "Preconnect" }, { "NONE", "None" },
    { "IP_ADDRESS", "IP Address" }, { "IP_NETMASK", "IP Netmask" },
    { "CONFIGURE_SERVICES", "Configuring Services" },
    { "UPDATE_NET_FILES", "Updating network configuration files" },
    { "LISTENER_TAB_TITLE", "Listeners" },
    { "LISTENER_CONF_DESC", "There are several listeners in this Oracle home. Select the listeners with which you want to register this database:" },
    { "REG_ALL_LISTENERS", "Register this database with all the listeners" },
    { "CONF_SELECTED_LISTENERS", "Register this database with the selected listeners only" },
    { "AVAIL_LISTENERS", "Available Listeners" }, { "SELECTED_LISTENERS", "Selected Listeners" },
    { "AVAILABLE_DG", "Available Disk Groups" }, { "SELECT_FROM_DISKGROUPS", "Select Disk Group" },
    { "DATABASE_SELECTION", "Select" }, { "DG_NAME", "Disk Group Name" },
    { "DG_SIZE", "Size (MB)" }, { "DG_FREE", "Free (MB)" }, { "DG_REDUNDANCY", "Redundancy" },
    { "DG_STATE", "State" }, { "DG_NEW", "Create New" }, { "DG_ADD_DISK", "Add Disks" },
    { "MOUNT", "Mount" }, { "MOUNTALL", "Mount All" }, { "MANAGE_TEMPLATES", "Manage Templates" },
    { "FREEMB_NOTE", "Note: Free (MB) reflects the free space available, taking mirroring into account." },
    { "OLS_REG_QUESTION", "Would you like to configure Oracle Label Security with the directory service?" },
    { "OLS_REG_DESC", "This will configure OLS with OID." },
    { "OLS_YES_REG_RADIO", "Yes, configure with OID" }, { "OLS_NO_REG_RADIO", "No, do not configure with OID" },
    { "DS_USER_NAME", "User DN:" }, { "DS_PASSWORD_NAME", "Password:" },
    { "JSERVER_NAME", "Oracle JVM" }, { "JSERVER_OPR_NAME", "Adding Oracle JVM" },
    { "IMEDIA_NAME", "Oracle Multimedia" }, { "IMEDIA_OPR_NAME", "Adding Oracle Multimedia" },
    { "ORACLE_TEXT_NAME", "Oracle Text" }, { "ORACLE_TEXT_OPR_NAME", "Adding Oracle Text" },
    { "SPATIAL_NAME", "Oracle Spatial" }, { "SPATIAL_OPR_NAME", "Adding Oracle Spatial" },
    { "CWMLITE_NAME", "Oracle OLAP" }, { "CWMLITE_OPR_NAME", "Adding Oracle OLAP" },
    { "OPS_OPR_NAME", "Creating cluster database views" },
    { "OMS_NAME", "Oracle Label Security" }, { "OMS_OPR_NAME", "Adding Oracle Label Security" },
    { "SAMPLE_SCHEMA_NAME", "Sample Schemas" }, { "SAMPLE_SCHEMA_OPR_NAME", "Adding Sample Schemas" },
    { "EM_REPOSITORY_NAME", "Enterprise Manager Repository" },
    { "EM_REPOSITORY_OPR_NAME", "Adding Enterprise Manager Repository" },
    { "APEX_NAME", "Oracle Application Express" }, { "APEX_OPR_NAME", "Adding Oracle Application Express" },
    { "OWB_NAME", "Oracle Warehouse Builder" }, { "OWB_OPR_NAME", "Adding Oracle Warehouse Builder" },
    { "DV_NAME", "Oracle Database Vault" }, { "DV_OPR_NAME", "Adding Oracle Database Vault" },
    { "NET_EXTENSIONS_NAME", "Oracle Database Extensions for .NET" },
    { "NET_EXTENSIONS_OPR_NAME", "Adding Oracle Database Extensions for .NET" },
    { "XDB_NAME", "Oracle XML DB" }, { "XDB_OPR_NAME", "Adding Oracle XML DB" },
    { "CLEANUP_NAME", "Failed to clean up the steps" },
    { "HASI_DB_REGISTRATION", "Registering database with Oracle Restart" }
  };
}
