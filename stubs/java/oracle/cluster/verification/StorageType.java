/*
 * Stand-in for Oracle's oracle.cluster.verification.StorageType (the kind of a shared
 * storage), not available here.
 */
package oracle.cluster.verification;

public enum StorageType
{
  OCFS2, OCFS, NFS
}
