/*
 * Removes a database's datafiles and data directories, reading its type, storage, node list and
 * file locations from properties keyed by the database name. RAC databases, and SIHA databases
 * whose first listed node is not the local node, go through the cluster utility and the host list;
 * other databases are deleted with the local file utility. Each list of locations is passed twice,
 * once with the name as given and once upper-cased. In both passes,
 * doesDirectoryHasDBNameDirectory decides whether a directory entry is narrowed to its
 * database-name subdirectory or skipped.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.CreationDBInfo;

/**
 * Remove datafiles
 */
public class RemoveDBFFile implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String dbType = props.getProperty("DB_TYPE." + dbName);
		String storageType = props.getProperty("STORAGE_TYPE." + dbName);
		String hsts = null;

		hsts = props.getProperty("NODE_LIST." + dbName);

		// NODE_LIST is one string split by CleanConfig.toStringArray, and hosts[0] stands for the
		// database's own node in the checks below.
		String[] hosts = null;
		if (hsts != null)
			hosts = CleanConfig.toStringArray(hsts);

		// An SIHA database configured on a remote node is cleaned through the cluster utilities
		boolean remoteSI = false;
		String localHost = props.getProperty("LOCAL_NODE");
		// Example: DB_TYPE is SIHA_DB, the first node in NODE_LIST is nodeB and LOCAL_NODE is
		// nodeA, so remoteSI is true; because the match ignores case, NODEA and nodea count as the
		// same node.
		if (dbType.equals("SIHA_DB") && (hosts != null && hosts.length > 0) 
			&& (localHost != null && !localHost.equalsIgnoreCase(hosts[0])))
		{
			remoteSI = true;
		}

		if (remoteSI || dbType.equals("RAC_DB"))
		{
			boolean result = true;

			OsUtilsBaseOPS osUtlOps = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
			// Without the cluster utility or a node list nothing can be deleted remotely, so
			// failure is reported.
			if (osUtlOps == null)
			{
				return false;
			}

			if (hsts == null)
			{
				return false;
			}

			String file = props.getProperty("DATAFILE_LOC." + dbName);

			String[] files = null;

			if (file != null)
			{
				Trace.out("RAC: Removing Datafile(" + dbName + ")....");

				files = CleanConfig.toStringArray(file);
				Arrays.sort(files);
				cleanDirectoriesOrFiles(osUtlOps, dbName, files, hosts);
				cleanDirectoriesOrFiles(osUtlOps, dbName.toUpperCase(), files, hosts);
			}

			// For raw storage the mapping file is read, but its entries are not removed
			if (CreationDBInfo.DB_STORAGE_TYPE_RAW.equalsIgnoreCase(storageType))
			{
				String rawMapFile = props.getProperty("RAW_MAPPING_FILE." + dbName);
				Properties rawMappings = new Properties();
				try
				{
					rawMappings.load(new FileInputStream(rawMapFile));
					Enumeration e = rawMappings.propertyNames();
					while (e.hasMoreElements())
					{
						String key = (String) e.nextElement();
						String value = (String) rawMappings.get(key);
					}
				}
				catch (IOException e)
				{
					Trace.out(e);
				}
			}
			else if (CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(storageType))
			{
			}

			// result is not changed after it is set, so this path returns true once the utility
			// and the node list are present.
			return result;
		}

		String file = props.getProperty("DATAFILE_LOC." + dbName);
		String[] files = null;
		if (file != null)
		{
			Trace.out("SI/SIHA: Removing Datafile(" + dbName + ")....");

			files = CleanConfig.toStringArray(file);
			Arrays.sort(files);
			// The first call, with subdirOnly false, may delete a whole directory that has neither
			// subdirectory; the upper-cased call only deletes an upper-case subdirectory.
			cleanDirectoriesOrFiles(files, dbName, false);
			cleanDirectoriesOrFiles(files, dbName.toUpperCase(), true);
		}

		return true;
	}

	/**
	 * Example: for /data holding /data/ORCL and dbName orcl on a case-sensitive file system, the
	 * first pass skips /data and the upper-cased pass deletes /data/ORCL.
	 */
	private void cleanDirectoriesOrFiles(String[] list, String dbName, boolean subdirOnly)
	{
		OsUtils util = OsUtilsBase.getOsUtils();
		for (String path : list)
		{
			if (path.endsWith(".dbf"))
			{
				util.deleteFile(path);
			}
			else
			{
				if (doesDirectoryHasDBNameDirectory(path, dbName))
				{
					Trace.out("Found DB Name subdirectory " + path + " " + dbName);
					path = path + OsUtils.FILE_SEPARATOR + dbName;
				}
				else if (subdirOnly || doesDirectoryHasDBNameDirectory(path, dbName.toUpperCase()))
				{
					continue;
				}

				File dir = new File(path);
				util.recDelete(dir);
			}
		}
	}

	/**
	 * Delete shared/local files across the cluster
	 */
	private void cleanDirectoriesOrFiles(OsUtilsBaseOPS osUtlOps, String dbName, String[] list, String[] hosts)
	{
		if ((list == null) || (list.length <= 0))
			return;

		for (int i = 0; i < list.length; i++)
		{
			if (list[i] == null)
				continue;
			// Entries starting with "+" are never deleted here.
			if (list[i].startsWith("+"))
				continue;
			// A directory that has only the upper-case subdirectory is left for the upper-cased
			// call, as in the local pass.
			if (!list[i].endsWith(".dbf") && !doesDirectoryHasDBNameDirectory(list[i], dbName)
					&& doesDirectoryHasDBNameDirectory(list[i], dbName.toUpperCase()))
				continue;
			// Shared paths are removed across all hosts, while a shared .dbf file is deleted once
			// through hosts[0].
			if (ClusterUtils.isShared(list[i], hosts))
			{
				if (list[i].endsWith(".dbf"))
				{
					osUtlOps.deleteFile(hosts[0], list[i]);
				}
				else
				{
					if (doesDirectoryHasDBNameDirectory(list[i], dbName))
					{
						Trace.out("Found DB Name subdirectory " + list[i] + " " + dbName);
						// The entry is rewritten in the caller's array, so the upper-cased pass
						// later tests the narrowed path.
						list[i] = list[i] + OsUtils.FILE_SEPARATOR + dbName;
					}
					osUtlOps.deleteDirectory(hosts, list[i], true);
				}
			}
			else
			{
				// a data file of another node isn't seen here: it is deleted on the database's node
				File f = new File(list[i]);
				// Entries that are not shared are deleted only on hosts[0].
				if (f != null && (f.exists() || list[i].endsWith(".dbf")))
				{
					if (f.isDirectory())
					{
						if (doesDirectoryHasDBNameDirectory(list[i], dbName))
						{
							Trace.out("Found DB Name subdirectory " + list[i] + " " + dbName);
							list[i] = list[i] + OsUtils.FILE_SEPARATOR + dbName;
						}
						osUtlOps.deleteDirectory(new String[] {
							hosts[0]
						}, list[i], true);
					}
					else
					{
						osUtlOps.deleteFile(hosts[0], list[i]);
					}
				}
			}
		}
	}

	private boolean doesDirectoryHasDBNameDirectory(String path, String dbName)
	{
		// A separator is added only when missing, so "/u01/data" and "/u01/data/" both test
		// "/u01/data/orcl" for dbName orcl.
		String path1 = path.endsWith(OsUtils.FILE_SEPARATOR) ? path : path
				+ OsUtils.FILE_SEPARATOR;

		File f = new File(path1 + dbName);
		if ((f == null) || (!f.exists()) || (!f.isDirectory()))
			return false;

		return true;
	}
}
