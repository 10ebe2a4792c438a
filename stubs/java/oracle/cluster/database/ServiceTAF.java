/*
 * Stand-in for Oracle's oracle.cluster.database.ServiceTAF (a service's TAF policy), not
 * available here.
 */
package oracle.cluster.database;

public enum ServiceTAF
{
  NONE, BASIC, PRECONNECT;

  /** The policy of that name, case ignored; NONE where none is given. */
  public static ServiceTAF getEnumMember(String name)
  {
    if (name == null || name.trim().length() == 0)
      return NONE;
    return valueOf(name.trim().toUpperCase());
  }
}
