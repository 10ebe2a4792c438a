/*
 * Turns the database-step interface into generated scripts instead of running anything live. The
 * constructor appends environment setup lines to a master shell or batch script. The first
 * setSqlStepLogging call also appends a sqlplus call that runs a master SQL script. Each
 * setSqlStepLogging call opens a new per-step .sql file beside the master script and appends an @
 * call for it to the master SQL script. Later connect, execute, spool, startup and shutdown calls
 * append lines to the current step file, and done writes exit and closes it.
 */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class SQLScript implements StepSQLInterface
{

    /**
     * Stays null until setSqlStepLogging runs. writeToCurrentScript, setSpool and spoolOff
     * dereference it, so a step must be started before any of them is called.
     */
    private PrintWriter			m_currScriptWriter;		//Writer to the current script file;
    private String				m_masterScriptName;		//The master script file
    /**
     * Built from the master name by swapping its extension, for example "/tmp/db.sh" becomes
     * "/tmp/db.sql".
     */
    private String				m_masterSQLScriptName;	//The master SQL script file
    private String				m_oracleHome;
    private String				m_sid;
    /**
     * While null, connect lines target the local instance named by ORACLE_SID. Once set, "@" plus
     * this string follows the password.
     */
    private String				m_connStr;
    public static final String	FILE_SEPARATOR = System.getProperty("file.separator");
    private String				m_spoolFile;
    private String				m_scriptsWorkDirectory;

    /** Path to generated scripts under master script */
    private String				m_scriptDest;

    /** flag to indicate whether we have updated the master script to have call to current sql scripts */
    private boolean				m_bDriverScriptAdded = false;


    /** Constructor, takes the master script name, the Oracle home and the SID */
    public SQLScript(String masterScriptName,
            String oracleHome, String sid) throws IOException
    {
        m_masterScriptName = masterScriptName;
        m_oracleHome = oracleHome;
        m_sid = sid;
        m_bDriverScriptAdded = false;

        int pos = masterScriptName.lastIndexOf(".");

        // The check is pos > 0 rather than pos != -1, so a name such as ".env" gets ".sql"
        // appended instead of becoming just ".sql".
        if (pos > 0)
        {
            m_masterSQLScriptName = masterScriptName.substring(0, pos) + ".sql";
        }
        else
        {
            m_masterSQLScriptName = masterScriptName + ".sql";
        }

        // Opened in append mode, so earlier content of the master script is kept. The Unix branch
        // writes shell export syntax and the other branch writes batch set syntax.
        PrintWriter masterScriptWriter = new PrintWriter(
                new FileOutputStream(m_masterScriptName, true));
        if (OsUtilsBase.isUnix())
        {
            masterScriptWriter.println("ORACLE_SID=" + sid +
                    "; export ORACLE_SID");
            masterScriptWriter.println("PATH=$ORACLE_HOME/bin:$PATH; export PATH");
        }
        else
        {
            masterScriptWriter.println("set ORACLE_SID=" + sid);
            masterScriptWriter.println("set PATH=%ORACLE_HOME%\\bin;%PATH%");
        }
        masterScriptWriter.flush();
        masterScriptWriter.close();
        m_scriptDest = m_masterScriptName;
        int index = m_masterScriptName.lastIndexOf(File.separator);
        if (index != -1)
        {
            m_scriptDest = m_masterScriptName.substring(0, index + 1);
        }
    }

    public void done() throws IOException
    {
        if (m_currScriptWriter != null)
        {
            writeToCurrentScript("exit;");
            m_currScriptWriter.close();
        }
    }

    /**
     * Records the current logging script and called scripts Sets the logging of the
     * current step
     */
    public void setSqlStepLogging(String scriptName) throws IOException
    {
        // Only the first step adds "<home>/bin/sqlplus /nolog @<master>.sql" to the master script.
        // Running the master script then runs every step file in the order the steps were started.
        if (!m_bDriverScriptAdded)
        {
            m_bDriverScriptAdded = true;
            PrintWriter masterScriptWriter = new PrintWriter(
                    new FileOutputStream(m_masterScriptName, true));

            masterScriptWriter.println(
                    m_oracleHome + FILE_SEPARATOR + "bin" + FILE_SEPARATOR
                            + "sqlplus /nolog @" + m_masterSQLScriptName);
            masterScriptWriter.flush();
            masterScriptWriter.close();

        }

        // Any extension is replaced by .sql and the name is placed in m_scriptDest, for example
        // "step1.log" with "/tmp/" becomes "/tmp/step1.sql".
        int indx = scriptName.lastIndexOf(".");
        if (indx != -1)
        {
            scriptName = m_scriptDest + scriptName.substring(0, indx) + ".sql";
        }
        else
        {
            scriptName = m_scriptDest + scriptName + ".sql";
        }

        // The previous step file is closed without an exit line, so sqlplus continues with the
        // next @ entry in the master SQL script. Only done writes exit.
        if (m_currScriptWriter != null)
        {
            m_currScriptWriter.close();
        }

        // Not opened in append mode, so an existing file with the same step name is overwritten.
        m_currScriptWriter = new PrintWriter(new FileOutputStream(scriptName));
        m_currScriptWriter.println("SET VERIFY OFF");
        m_currScriptWriter.flush();

        PrintWriter masterSQLScriptWriter = new PrintWriter(
                new FileOutputStream(m_masterSQLScriptName, true));

        // One @ line is appended per call. Starting the same step name twice therefore runs that
        // file twice.
        masterSQLScriptWriter.println("@" + scriptName);
        masterSQLScriptWriter.flush();
        masterSQLScriptWriter.close();
    }

    public void connect(String user, String password) throws
            SQLFatalErrorException, InterruptedException
    {

        // User and password are double-quoted, for example connect "sys"/"pw"@orcl when a remote
        // string "orcl" is set.
        if (m_connStr == null)
            writeToCurrentScript("connect \"" + user + "\"/\"" + password + "\"");
        else
            writeToCurrentScript("connect \"" + user + "\"/\"" + password + "\"@" + m_connStr);

    }

    public void connect(String user, String password, String role) throws
            SQLFatalErrorException, InterruptedException
    {

        // The role follows the connect target, for example connect "sys"/"pw" as sysdba.
        if (m_connStr == null)
            writeToCurrentScript("connect \"" + user + "\"/\"" + password +
                    "\" as " + role);
        else
            writeToCurrentScript("connect \"" + user + "\"/\"" + password +
                    "\"@" + m_connStr +
                    " as " + role);

    }

    public void executeScript(String script) throws SQLFatalErrorException,
            InterruptedException
    {
        String command = script.trim();

        /* if scripts work directory is set, append it to the original script name */
        if (m_scriptsWorkDirectory != null)
        {
            // Only the file name of the script is kept and joined to the work directory, for
            // example "/a/b/x.sql" with "/w" gives "/w/x.sql".
            File fileObj = new File(command);
            String scriptName = fileObj.getName();
            command = m_scriptsWorkDirectory + FILE_SEPARATOR + scriptName;
        }

        // A terminator is added unless the command already ends in "/" or ";", so "x.sql" is
        // written as "@x.sql;".
        if (!command.endsWith("/") && !command.endsWith(";"))
            command = command + ";";
        writeToCurrentScript("@" + command);
    }

    public void executeScript(String script, String spoolFile) throws
            SQLFatalErrorException, IOException, InterruptedException
    {
        String command = script.trim();

        /* if scripts work directory is set, append it to the original script name */
        if (m_scriptsWorkDirectory != null)
        {
            File fileObj = new File(command);
            String scriptName = fileObj.getName();
            command = m_scriptsWorkDirectory + FILE_SEPARATOR + scriptName;
        }

        if (!command.endsWith("/") && !command.endsWith(";"))
            command = command + ";";
        // The embedded newline puts the spool command and the @ call on separate lines through a
        // single println.
        writeToCurrentScript("spool " + spoolFile + "\n" + "@" + command);
    }

    public void executeSql(String sqlStmt) throws SQLFatalErrorException,
            InterruptedException
    {
        String command = sqlStmt.trim();
        if (!command.endsWith("/") && !command.endsWith(";"))
            command = command + ";";
        writeToCurrentScript(command);
    }

    public void executeSql(String[] sqlStmt) throws SQLFatalErrorException,
            InterruptedException
    {
        // Each statement goes through executeSql separately, so each gets its own terminator
        // check.
        for (int i = 0; i < sqlStmt.length; i++)
            executeSql(sqlStmt[i]);
    }

    public void setSpool(String spoolFile) throws IOException
    {
        setSpool(spoolFile, true);
    }

    public void setSpool(String spoolFile, boolean bAppend) throws IOException
    {
        // The name is kept so getSpoolFileName can report it. spoolOff resets it to null.
        m_spoolFile = spoolFile;
        if (bAppend)
            m_currScriptWriter.println("spool " + spoolFile + " append");
        else
            m_currScriptWriter.println("spool " + spoolFile);
        m_currScriptWriter.flush();
    }

    public String getSpoolFileName()
    {
        return m_spoolFile;
    }

    public void spoolOff() throws IOException
    {
        m_currScriptWriter.println("spool off");
        m_currScriptWriter.flush();
        m_spoolFile = null;
    }

    public void startup() throws SQLFatalErrorException, InterruptedException
    {
        // Passing "" produces the line "startup ;".
        startup("");
    }

    public void startup(String option) throws SQLFatalErrorException, InterruptedException
    {
        writeToCurrentScript("startup " + option + ";");
    }

    public void shutdown() throws SQLFatalErrorException, InterruptedException
    {
        shutdown("");
    }

    public void shutdown(int mode) throws SQLFatalErrorException, InterruptedException
    {
        switch (mode)
        {
            case SQLEngine.SHUTDOWN_IMMEDIATE:
                shutdown("immediate");
                break;
            case SQLEngine.SHUTDOWN_ABORT:
                shutdown("abort");
                break;
            case SQLEngine.SHUTDOWN_NORMAL:
                shutdown("normal");
                break;
            // Any mode other than the three constants falls back to shutdown(), which writes
            // "shutdown ;".
            default: shutdown();
        }
    }

    public void shutdown(String option) throws SQLFatalErrorException, InterruptedException
    {
        writeToCurrentScript("shutdown " + option + ";");
    }

    public void setEchoOn() throws SQLFatalErrorException, InterruptedException
    {
        writeToCurrentScript("set echo on");
    }

    public void setEchoOff() throws SQLFatalErrorException, InterruptedException
    {
        writeToCurrentScript("set echo off");
    }

    /**
     * The handler is neither stored nor used by this class.
     */
    public void setSQLErrorHandler(SQLErrorHandler errhdlr)
    {}

    /* Private functions */
    private void writeToCurrentScript(String command)
    {
        m_currScriptWriter.println(command);
        m_currScriptWriter.flush();
    }

    public String[] executeQuery(String sql) throws SQLFatalErrorException,
            InterruptedException
    {
        // The query is only written to the step file, so the returned array is always empty.
        executeSql(sql);
        return new String[0];
    }

    public String[][] getResultFromQuery(String sql) throws SQLFatalErrorException,
            InterruptedException
    {
        // Always returns null, because no query results exist while the script is being generated.
        return (String[][]) null;
    }

    public String[][] getResultFromQuery(String sql, int noOfCols) throws SQLFatalErrorException,
            InterruptedException
    {
        // Returns null whatever the column count.
        return (String[][]) null;
    }

    /**
     * Set the working directory for scripts Any scripts executed via executeScript
     * method will be executed from this location
     * @param String - location
     */
    public void setScriptsWorkDirectory(String location)
    {
        // Only executeScript calls made after this point are redirected to the new location.
        m_scriptsWorkDirectory = location;
        return;
    }

    public static void main(String[] args)
    {

    }

    /**
     * Returns the master script SQLPLUS script
     */
    public String getMasterSQLScript()
    {
        return m_masterSQLScriptName;
    }

    public void setRemoteConnectString(String connStr)
    {
        // Only connect calls made after this point include the connect string.
        m_connStr = connStr;
    }

}
