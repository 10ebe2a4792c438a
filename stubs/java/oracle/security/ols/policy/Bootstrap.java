/*
 * Stand-in for Oracle Label Security's directory bootstrap, not available here. Through the
 * JNDI context it is given it registers a database with Label Security in the directory (as a
 * uniquemember of cn=LabelSecurity,cn=Products,<Oracle context>), grants it the proxy privilege
 * (a uniquemember of cn=UserProxyPrivilege,cn=Groups,<the Oracle context of its DN>), and
 * unregisters it. sync() reads the Label Security policies of the directory (the entries below
 * the Label Security node) and keeps, in ols.properties of the stand-in state folder, which
 * database got which policies: <dbconnectstring>=<policy>,...
 */
package oracle.security.ols.policy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;

import oracle.standin.State;

public class Bootstrap
{
  private static final String[] SYNC_KEYS =
  {
    "dbuser", "dbuserpassword", "dbconnectstring", "ldaphost", "ldapport", "ldapbinddn",
    "bindpassword", "admincontext"
  };

  public void registerDB(DirContext ctx, String oracleContext, String databaseDN) throws NamingException
  {
    member(ctx, olsNode(oracleContext), databaseDN, DirContext.ADD_ATTRIBUTE);
  }

  public void unregisterDB(DirContext ctx, String oracleContext, String databaseDN) throws NamingException
  {
    member(ctx, olsNode(oracleContext), databaseDN, DirContext.REMOVE_ATTRIBUTE);
  }

  public void addProxyPermission(DirContext ctx, String databaseDN) throws NamingException
  {
    LdapName context = new LdapName(databaseDN);
    context.remove(context.size() - 1); // the database's own RDN
    member(ctx, "cn=UserProxyPrivilege,cn=Groups," + context, databaseDN, DirContext.ADD_ATTRIBUTE);
  }

  public void sync(Hashtable info) throws NamingException
  {
    for (int i = 0; i < SYNC_KEYS.length; i++)
      if (info.get(SYNC_KEYS[i]) == null)
        throw new IllegalArgumentException("OLS sync needs " + SYNC_KEYS[i]);
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://" + info.get("ldaphost") + ":" + info.get("ldapport"));
    env.put(Context.SECURITY_PRINCIPAL, info.get("ldapbinddn"));
    env.put(Context.SECURITY_CREDENTIALS, info.get("bindpassword"));
    DirContext ctx = new InitialDirContext(env);
    List policies = new ArrayList();
    try
    {
      NamingEnumeration e = ctx.list(olsNode((String)info.get("admincontext")));
      while (e.hasMore())
        policies.add(((NameClassPair)e.next()).getName());
    }
    finally
    {
      ctx.close();
    }
    Properties ols = State.load("ols.properties");
    ols.setProperty((String)info.get("dbconnectstring"), String.join(",", policies));
    State.save("ols.properties", ols);
  }

  private static String olsNode(String oracleContext)
  {
    return "cn=LabelSecurity,cn=Products," + oracleContext;
  }

  private static void member(DirContext ctx, String group, String dn, int op) throws NamingException
  {
    ctx.modifyAttributes(group, new ModificationItem[] {
      new ModificationItem(op, new BasicAttribute("uniquemember", dn)) });
  }
}
