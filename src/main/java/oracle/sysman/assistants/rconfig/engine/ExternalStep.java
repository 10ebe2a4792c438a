package oracle.sysman.assistants.rconfig.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * A step that an assistant of the Oracle home (DBCA) carries out: rconfig runs
 * the prechecks of the step, then the assistant's command (the SYSDBA password on
 * its standard input), and tells from the database whether it did its work.
 * The output of the assistant is the step's
 * execution details; the lines that getErrors picks are its failure message.
 * The request names one node (the instance's).
 */
public abstract class ExternalStep extends ClusterStep
{
  /**
   * YES (prechecks, then the command), NO (the command alone) or ONLY (prechecks alone).
   */
  protected String _doPrechecks = "YES";

  /**
   * Whether the command did its work (see confirmSuccessStatus).
   */
  protected boolean _isSuccess = false;

  protected ExternalStep(String requestName, String doCheck)
  {
    super(requestName);
    if (doCheck != null && doCheck.trim().length() > 0)
      _doPrechecks = doCheck.trim().toUpperCase();
    Trace.out("doPrechecks=" + _doPrechecks);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    String result = doPreChecks(warnings);
    if (!SUCCESS.equals(result))
      return result;
    if (_doPrechecks.equals("ONLY"))
      return SUCCESS;

    List lines = runCommand(getCmd());
    _executionDetails = new LinkedList();
    for (Iterator iter = lines.iterator(); iter.hasNext();)
      _executionDetails.add(((String) iter.next()).replace('<', ' ').replace('>', ' '));

    confirmSuccessStatus();
    if (_isSuccess)
      return SUCCESS;

    List errors = getErrors(lines);
    if (errors == null || errors.size() == 0)
      return FAILURE;
    StringBuffer buf = new StringBuffer();
    for (Iterator iter = errors.iterator(); iter.hasNext();)
      buf.append(iter.next() + "\n");
    return buf.toString().trim();
  }

  /**
   * Runs the command in the new Oracle home and collects its output
   * (standard output and error) line by line.
   */
  private List runCommand(String[] cmd) throws InvalidConfigurationException
  {
    Trace.out("Running: " + String.join(" ", cmd));
    List lines = new LinkedList();
    try
    {
      ProcessBuilder builder = new ProcessBuilder(cmd);
      builder.environment().put("ORACLE_HOME", _newOrahome.getHome());
      builder.redirectErrorStream(true);
      Process process = builder.start();
      // the SYSDBA password goes to the standard input, where others can't see it
      Writer input = new OutputStreamWriter(process.getOutputStream());
      input.write(_dbinstance.getCredentials().getPassword() + "\n");
      input.close();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      try
      {
        String line;
        while ((line = reader.readLine()) != null)
        {
          Trace.out(line);
          if (line.trim().length() > 0)
            lines.add(line.trim());
        }
      }
      finally
      {
        reader.close();
      }
      int status = process.waitFor();
      Trace.out(cmd[0] + " exited with " + status);
    }
    catch (IOException e)
    {
      throw new InvalidConfigurationException(e);
    }
    catch (InterruptedException e)
    {
      throw new InvalidConfigurationException(e);
    }
    return lines;
  }

  /**
   * @return the DBCA of the new Oracle home
   */
  protected String getDBCA()
  {
    return _newOrahome.getHome() + File.separator + "bin" + File.separator
           + (OsUtilsBase.isWindows() ? "dbca.bat" : "dbca");
  }

  /**
   * The step works on one node.
   */
  protected void checkNodeList() throws InvalidConfigurationException
  {
    if (_nodeList == null || _nodeList.length == 0)
      throw new InvalidConfigurationException(RConfigResource.getString("EMPTY_NODELIST"));
    if (_nodeList.length > 1)
      throw new InvalidConfigurationException(RConfigResource.getString("ONLY_ONE_NODE_SUPPORTED"));
  }

  /**
   * The return value is the step's own message (returnValueInText).
   */
  protected String returnValueInXML() throws Exception
  {
    String text = returnValueInText();
    if (text == null || text.length() == 0)
      return NO_RETURN_VALUE;
    return "        " + text + "\n";
  }

  /**
   * Runs the checks before the command; the checks of the prechecks option first.
   *
   * @return Step.SUCCESS, or the message why the step can't be done
   */
  protected abstract String doPreChecks(List warnings) throws InvalidConfigurationException;

  /**
   * @return the command and its arguments
   */
  protected abstract String[] getCmd() throws InvalidConfigurationException;

  /**
   * @param lines the output of the command
   * @return the lines that tell why the command failed: all but the progress ("n% complete")
   */
  protected List getErrors(List lines)
  {
    List errors = new LinkedList();
    for (Iterator iter = lines.iterator(); iter.hasNext();)
    {
      String line = (String) iter.next();
      if (line.indexOf('%') == -1)
        errors.add(line);
    }
    return errors;
  }

  /**
   * Sets _isSuccess from what the database has after the command.
   */
  protected abstract void confirmSuccessStatus();
}
