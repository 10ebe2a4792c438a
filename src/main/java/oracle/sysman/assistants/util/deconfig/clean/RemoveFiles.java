/*
 * Deletes the SYSAUX datafile recorded for a database, then its DBUA welcome text file under the
 * Oracle home's log directory; only the datafile deletion decides the result.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.util.Properties;

import oracle.sysman.assistants.util.deconfig.CheckConfig;

/**
 * Delete files
 */
public class RemoveFiles implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String d = props.getProperty("DBUA.SYSAUX_DATAFILE_LOC." + dbName);
		// True when no datafile location is recorded, so a missing key counts as success.
		boolean result = true;

		if (d != null)
		{
			File f = new File(d);
			result = f.delete();
		}

		String oh = props.getProperty("ORACLE_HOME");
		String welFile = oh + CheckConfig.FILE_SEPARATOR + "cfgtoollogs"
				+ CheckConfig.FILE_SEPARATOR + "dbua" + CheckConfig.FILE_SEPARATOR + "logs"
				+ CheckConfig.FILE_SEPARATOR + "Welcome_" + dbName + ".txt";
		File f = new File(welFile);
		if (f.exists())
			f.delete();
		return result;
	}

}
