/*
 * Stand-in for Oracle Internet Directory's provisioning profile tool, not available here. It
 * takes the tool's "name=value" arguments and creates or deletes the application's
 * provisioning profile entry in the directory they name, through JNDI:
 * orclODIPProfileName=<application_dn>,cn=Provisioning Profiles,cn=Changelog Subscriber,
 * cn=Oracle Internet Directory.
 */
package oracle.ldap.util.provisioning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

public class ProvisioningProfile
{
  private static final String PROFILES =
    "cn=Provisioning Profiles,cn=Changelog Subscriber,cn=Oracle Internet Directory";

  public static void ProfileHandler(String[] args) throws NamingException
  {
    Map opts = new HashMap();
    List events = new ArrayList();
    for (int i = 0; i < args.length; i++)
    {
      int eq = args[i] == null ? -1 : args[i].indexOf('=');
      if (eq <= 0)
        throw new IllegalArgumentException("argument is not name=value: " + args[i]);
      String name = args[i].substring(0, eq).trim();
      if (name.equals("event_subscription"))
        events.add(args[i].substring(eq + 1));
      else
        opts.put(name, args[i].substring(eq + 1));
    }
    String op = need(opts, "operation");
    if (!op.equals("create") && !op.equals("delete"))
      throw new IllegalArgumentException("operation must be create or delete: " + op);
    String dn = "orclODIPProfileName=" + Rdn.escapeValue(need(opts, "application_dn")) + "," + PROFILES;

    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://" + need(opts, "ldap_host") + ":" + need(opts, "ldap_port"));
    env.put(Context.SECURITY_PRINCIPAL, need(opts, "ldap_user_dn"));
    env.put(Context.SECURITY_CREDENTIALS, need(opts, "ldap_user_password"));
    DirContext ctx = new InitialDirContext(env);
    try
    {
      if (op.equals("delete"))
      {
        ctx.destroySubcontext(dn);
        return;
      }
      BasicAttributes attrs = new BasicAttributes(true);
      attrs.put("objectclass", "orclODIPProvisioningIntegrationProfile");
      attrs.put("orclODIPProfileName", opts.get("application_dn"));
      attrs.put("orclODIPApplicationDN", opts.get("application_dn"));
      attrs.put("orclODIPOrganizationDN", need(opts, "organization_dn"));
      attrs.put("orclODIPInterfaceName", need(opts, "interface_name"));
      if (opts.get("interface_connect_info") != null)
        attrs.put("orclODIPInterfaceConnectInfo", opts.get("interface_connect_info"));
      Attribute subs = new BasicAttribute("orclODIPProvEventSubscription");
      for (int i = 0; i < events.size(); i++)
        subs.add(events.get(i));
      if (subs.size() > 0)
        attrs.put(subs);
      ctx.createSubcontext(dn, attrs);
    }
    finally
    {
      ctx.close();
    }
  }

  private static String need(Map opts, String name)
  {
    String v = (String)opts.get(name);
    if (v == null || v.trim().length() == 0)
      throw new IllegalArgumentException("missing argument " + name + "=");
    return v.trim();
  }
}
