/*
 * Stand-in for Oracle Database Vault's configuration assistant (DVCA) session, not available
 * here: its command line, "-option value" pairs and value-less flags (such as -nodecrypt).
 */
package oracle.security.datval.dvca;

import java.util.HashMap;
import java.util.Map;

public class DvcaSession
{
  private final Map m_options = new HashMap();

  public DvcaSession(String[] args)
  {
    for (int i = 0; i < args.length; i++)
    {
      if (args[i] == null || !args[i].startsWith("-"))
        throw new IllegalArgumentException("DVCA: option expected, not " + args[i]);
      boolean hasValue = i + 1 < args.length && args[i + 1] != null && !args[i + 1].startsWith("-");
      m_options.put(args[i].substring(1), hasValue ? args[++i] : "");
    }
  }

  /** The option's value ("" for a flag); an IllegalArgumentException where it is missing. */
  public String getOption(String name)
  {
    String v = (String)m_options.get(name);
    if (v == null)
      throw new IllegalArgumentException("DVCA: missing option -" + name);
    return v;
  }
}
