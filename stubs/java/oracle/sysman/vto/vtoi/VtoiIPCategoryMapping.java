/*
 * Stand-in for Oracle's init parameter category mapping of the database tools, not available
 * here: category number n (1-based, as VboiInitParamCategory gives it) has the message id
 * category_name_mapping[n-1] of the EM "Vttg" message bundle, whose text is the category name.
 */
package oracle.sysman.vto.vtoi;

public class VtoiIPCategoryMapping
{
  public static final String[] category_name_mapping =
  {
    "4010", // 1 Archive
    "4012", // 2 Automatic Storage Management
    "4014", // 3 Cache and I/O
    "4020", // 4 Cluster Database
    "4022", // 5 Cursors and Library Cache
    "4024", // 6 Database Identification
    "4026", // 7 Diagnostics and Statistics
    "4028", // 8 File Configuration
    "4030", // 9 Memory
    "4032", // 10 Network Registration
    "4034", // 11 Processes and Sessions
    "4036", // 12 Redo Log and Recovery
    "4038", // 13 Security and Auditing
    "4040", // 14 System Managed Undo
    "4042", // 15 Miscellaneous
  };
}
