/*
 * Stand-in for the messages of Oracle Enterprise Manager's database tools ("Vttg"), not
 * available here: the names the assistants take from it (the control file object, the init
 * parameter categories of VtoiIPCategoryMapping).
 */
package oracle.sysman.emSDK.common.nls.resources;

import java.util.ListResourceBundle;

public class VttgMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return new Object[][]
    {
      { "3032", "Controlfile" },
      { "4010", "Archive" },
      { "4012", "Automatic Storage Management" },
      { "4014", "Cache and I/O" },
      { "4020", "Cluster Database" },
      { "4022", "Cursors and Library Cache" },
      { "4024", "Database Identification" },
      { "4026", "Diagnostics and Statistics" },
      { "4028", "File Configuration" },
      { "4030", "Memory" },
      { "4032", "Network Registration" },
      { "4034", "Processes and Sessions" },
      { "4036", "Redo Log and Recovery" },
      { "4038", "Security and Auditing" },
      { "4040", "System Managed Undo" },
      { "4042", "Miscellaneous" },
    };
  }
}
