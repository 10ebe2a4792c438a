/*
 * Tries the clusterware first and falls back to a SQL shutdown: any exception raised while
 * building HAASMUtils, checking for ASM, stopping it or polling it is traced, and control drops to
 * the SYSASM shutdown of the local SID, as it does when the clusterware reports no ASM.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.cluster.util.AlreadyStoppedException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Stops ASM: through the clusterware if ASM is registered with it (on the ASM
 * nodes, by force), else by shutting the local ASM instance down with SQL.
 */
public class StopASM implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String asmHome = DeconfigUtil.getASMHome(props);
		String[] nodes = DeconfigUtil.getASMNodes(props);
		try
		{
			HAASMUtils haASMUtils = new HAASMUtils(asmHome);
			if (haASMUtils.isASMExisting())
			{
				try
				{
					Trace.out("Stopping ASM through the clusterware");
					// A null node list means the stop is asked for without naming nodes; true
					// forces it.
					if (nodes != null)
						haASMUtils.stop(nodes, true);
					else
						haASMUtils.stop(true);
				}
				catch (AlreadyStoppedException e)
				{
					Trace.out("ASM already stopped");
				}
				// Success is judged by asking again, not by the stop call, so an already stopped
				// ASM also yields true.
				boolean running = haASMUtils.isASMRunning();
				Trace.out("ASM running after stop: " + running);
				return !running;
			}
		}
		catch (Exception e)
		{
			Trace.out("Unable to stop ASM through the clusterware");
			Trace.out(e);
		}

		String sid = DeconfigUtil.getASMLocalSid(props);
		Trace.out("Shutting down the ASM instance " + sid);
		SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(asmHome, sid, "SYSASM");
		boolean stopped = DeconfigUtil.shutdownDB(sqlEngine);
		// The engine is closed after shutdownDB returns, before its result is passed back.
		DeconfigUtil.closeSqlEngine(sqlEngine);
		return stopped;
	}
}
