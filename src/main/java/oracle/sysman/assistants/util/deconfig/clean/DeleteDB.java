package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CreationDBInfo;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Deletes a database that was created in this home: drops it from its local
 * instance (mounted exclusive and restricted; a RAC database with
 * cluster_database set to false first), which deletes its datafiles, control
 * files and redo logs wherever they are; where it can't be dropped, the files
 * it keeps in ASM are deleted. On Windows the instance's services go too.
 */
public class DeleteDB implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String sid = props.getProperty("LOCAL_SID." + dbName);
		boolean dropped = false;
		if ("false".equals(props.getProperty("ORACLE_BINARY_OK")) || sid == null
				|| sid.trim().length() == 0)
		{
			Trace.out("Database " + dbName + " can't be dropped from this node");
		}
		else
		{
			dropped = dropDatabase(props.getProperty("ORACLE_HOME"), sid,
					"RAC_DB".equals(props.getProperty("DB_TYPE." + dbName)));
			OsUtilsBase.deleteWindowsServices(sid);
		}
		if (!dropped && CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(
				props.getProperty("STORAGE_TYPE." + dbName)))
		{
			new DeleteASMFiles().clean(props, dbName);
		}
		return dropped;
	}

	private boolean dropDatabase(String oracleHome, String sid, boolean racDB)
	{
		SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(oracleHome, sid);
		if (sqlEngine == null)
			return false;
		try
		{
			DeconfigUtil.shutdownDB(sqlEngine);
			if (racDB)
			{
				Trace.out("Setting cluster_database to false");
				sqlEngine.startup("nomount");
				sqlEngine.executeSql("alter system set cluster_database=false scope=spfile");
				DeconfigUtil.shutdownDB(sqlEngine);
			}
			Trace.out("Mounting " + sid + " restricted");
			sqlEngine.startup("mount restrict");
			Trace.out("Dropping the database of " + sid);
			sqlEngine.executeSql("drop database");
			Trace.out("Database dropped");
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to drop the database of " + sid);
			Trace.out(e);
			DeconfigUtil.shutdownDB(sqlEngine);
		}
		finally
		{
			DeconfigUtil.closeSqlEngine(sqlEngine);
		}
		return false;
	}
}
