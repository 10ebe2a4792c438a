/*
 * Stand-in for Enterprise Manager configuration assistant's parameters, not available here:
 * the parameters, flags and operation that the next EMConfig.perform() carries out.
 */
package oracle.sysman.emcp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsManager
{
  static final Map s_params = new LinkedHashMap();
  static final Map s_flags = new HashMap();
  /** The operation set by one of the set...() calls below (name, then its arguments); null for none. */
  static String[] s_operation;

  public static void clearParams()
  {
    s_params.clear();
    s_flags.clear();
    s_operation = null;
  }

  public static void setParam(String name, String value)
  {
    if (value == null)
      s_params.remove(name);
    else
      s_params.put(name, value);
  }

  public static void setFlag(String name, boolean value)
  {
    s_flags.put(name, Boolean.valueOf(value));
  }

  public static void setAddDBInst(String dbUniqueName, String instance, String node)
  {
    s_operation = new String[] { "addInst", dbUniqueName, instance, node };
  }

  public static void setDeleteDBInst(String dbUniqueName, String instance, String node)
  {
    s_operation = new String[] { "deleteInst", dbUniqueName, instance, node };
  }

  public static void setDeconfigureDB(String dbUniqueName, String sid)
  {
    s_operation = new String[] { "deconfigDB", dbUniqueName, sid };
  }

  public static void setDeconfigureASM(String sid)
  {
    s_operation = new String[] { "deconfigASM", sid };
  }

  static String param(String name)
  {
    String v = (String)s_params.get(name);
    return (v == null || v.trim().length() == 0) ? null : v.trim();
  }

  static boolean flag(String name)
  {
    return Boolean.TRUE.equals(s_flags.get(name));
  }
}
