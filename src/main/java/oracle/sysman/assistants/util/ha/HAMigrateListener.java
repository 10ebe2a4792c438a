package oracle.sysman.assistants.util.ha;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;

/**
 * Migrates the listeners of a cluster's nodes into an Oracle home with that
 * home's Net Configuration Assistant (bin/netca, run silently), and keeps
 * its exit code and output. Exit code 0: the listeners were migrated and
 * started; 1: they were migrated but one or more failed to start; any other
 * value (-1 when netca could not be run): the migration failed.
 */
public class HAMigrateListener
{
    private static final String NETCA = (File.separatorChar == '\\') ? "netca.bat" : "netca";

    private String m_oracleHome;
    private String[] m_nodeNames;
    private String m_lsnrPrefix;
    private int m_exitCode = -1;
    private String m_output = "";

    /**
     * Migrates the listeners named with the given prefix.
     * @param cUtils the caller's cluster utilities; netca reaches the nodes itself
     */
    public HAMigrateListener(String oracleHome, String[] nodeNames, String lsnrPrefix, ClusterUtils cUtils)
    {
        m_oracleHome = oracleHome;
        m_nodeNames = nodeNames;
        m_lsnrPrefix = lsnrPrefix;
    }

    /**
     * Migrates the listeners that netca finds for the nodes.
     */
    public HAMigrateListener(String oracleHome, String[] nodeNames, ClusterUtils cUtils)
    {
        this(oracleHome, nodeNames, null, cUtils);
    }

    /**
     * Whether a migration can be done: the home has netca and some node has no listener yet.
     * @param bConfigured for each node, whether its listener is already configured
     */
    public boolean isMigratable(boolean[] bConfigured)
    {
        boolean bMissing = false;
        for (int i = 0; bConfigured != null && i < bConfigured.length; i++)
            bMissing |= !bConfigured[i];
        boolean bNetca = getNetca().isFile();
        Trace.out("listener missing on a node=" + bMissing + ", netca present=" + bNetca);
        return bMissing && bNetca;
    }

    /**
     * Runs the migration and waits for it.
     */
    public void doProcessing()
    {
        List command = new ArrayList();
        command.add(getNetca().getPath());
        command.add("/silent");
        command.add("/migrate");
        if (m_lsnrPrefix != null)
        {
            command.add("/lisprfx");
            command.add(m_lsnrPrefix);
        }
        StringBuffer nodes = new StringBuffer();
        for (int i = 0; m_nodeNames != null && i < m_nodeNames.length; i++)
        {
            if (i > 0)
                nodes.append(',');
            nodes.append(m_nodeNames[i]);
        }
        command.add("/nodeinfo");
        command.add(nodes.toString());
        command.add("/orahome");
        command.add(m_oracleHome);
        Trace.out("Listener migration: " + command);

        try
        {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.environment().put("ORACLE_HOME", m_oracleHome);
            builder.redirectErrorStream(true);
            Process process = builder.start();
            process.getOutputStream().close();
            m_output = read(process.getInputStream()).trim();
            m_exitCode = process.waitFor();
        }
        catch (IOException e)
        {
            Trace.out(e);
            m_output = e.getMessage();
            m_exitCode = -1;
        }
        catch (InterruptedException e)
        {
            Trace.out(e);
            Thread.currentThread().interrupt();
            m_output = e.toString();
            m_exitCode = -1;
        }
        Trace.out("Listener migration exit code=" + m_exitCode);
    }

    public int getExitCode()
    {
        return m_exitCode;
    }

    public String getOutput()
    {
        return m_output;
    }

    /**
     * Whether the listeners were migrated and started.
     */
    public boolean getResult()
    {
        return m_exitCode == 0;
    }

    private File getNetca()
    {
        return new File(m_oracleHome + File.separator + "bin" + File.separator + NETCA);
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        in.close();
        return out.toString();
    }
}
