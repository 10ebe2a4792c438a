package oracle.sysman.assistants.util.sqlEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;

import oracle.sysman.assistants.util.OracleHome;

/**
 * A Server Manager session that runs each command in a pass of its own: a new
 * svrmgrl connects (as the session last connected), spools, runs the command
 * and exits; the answer is all it printed.
 */
public class SinglePassServerManagerEngine extends ServerManagerEngine
{
  private String m_connectCommand;
  private String m_spoolCommand;
  private static final String PASS_SPOOL = ".pass";

  public SinglePassServerManagerEngine(String sid, OracleHome home) throws IOException
  {
    super(sid, home);
  }

  /** Only checks that the program is there: each command starts it. */
  protected void startEngine() throws IOException
  {
    // Nothing runs between commands, so a missing program is reported here, when the session is
    // opened, rather than on the first command.
    String[] cmd = getCommand();
    if (!new File(cmd[0]).exists())
      throw new IOException("Program not found: " + cmd[0]);
  }

  protected String getConnectCommand(String user, String password, String role)
  {
    m_connectCommand = super.getConnectCommand(user, password, role);
    return m_connectCommand;
  }

  /** Server Manager's spool cannot append: each pass spools to a file of its own, added to the spool after the pass. */
  protected String getSpoolCommand(String spoolFile, boolean bAppend)
  {
    // Without append the old spool is removed up front, so every pass only ever appends to it.
    if (!bAppend)
      new File(spoolFile).delete();
    // svrmgrl is pointed at the pass file; talk() adds that file to the real spool after each
    // pass.
    m_spoolCommand = super.getSpoolCommand(spoolFile + PASS_SPOOL, false);
    return m_spoolCommand;
  }

  protected String getSpoolOffCommand()
  {
    // With no spool command remembered, later passes neither spool nor copy a pass file.
    m_spoolCommand = null;
    return super.getSpoolOffCommand();
  }

  protected String[] talk(String command) throws IOException
  {
    String[] cmd = getCommand();
    Process p = startProgram(cmd);
    Writer w = new OutputStreamWriter(p.getOutputStream());
    // Each pass is a new svrmgrl, so the last connect is replayed first. It is skipped when the
    // command is that connect itself, so there is no second login.
    if (m_connectCommand != null && !command.equals(m_connectCommand))
      w.write(m_connectCommand + "\n");
    // Spool is replayed too, so this pass's output also lands in the pass file.
    if (m_spoolCommand != null && !command.equals(m_spoolCommand))
      w.write(m_spoolCommand + "\n");
    w.write(command + "\n");
    w.write(getExitCommand() + "\n");
    // Closing standard input ends the script after the exit command, so svrmgrl ends and the read
    // loop below reaches end of stream.
    w.close();
    ArrayList lines = new ArrayList();
    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
    String line;
    while ((line = r.readLine()) != null)
    {
      // The echoed prompt is cut off so the answer holds only what the command printed.
      if (line.startsWith(PROMPT))
        line = line.substring(PROMPT.length());
      lines.add(line);
    }
    r.close();
    try
    {
      p.waitFor();
    }
    catch (InterruptedException e)
    {
      p.destroy();
    }
    // The pass file is appended to the spool and then deleted, so the next pass starts with an
    // empty one.
    File pass = new File(getSpoolFileName() + PASS_SPOOL);
    if (m_spoolCommand != null && pass.exists())
    {
      OutputStream spool = new FileOutputStream(getSpoolFileName(), true);
      spool.write(Files.readAllBytes(pass.toPath()));
      spool.close();
      pass.delete();
    }
    return (String[]) lines.toArray(new String[lines.size()]);
  }

  public void done() throws IOException
  {
    // No process outlives a pass, so ending the session only forgets the replayed commands.
    m_connectCommand = null;
    m_spoolCommand = null;
  }
}
