/*
 * Stand-in for Oracle's oracle.cluster.database.ServiceArgs (the settings of a service
 * resource), not available here. DatabaseFactory.createService stores them in the
 * service's resource file; DatabaseFactory.getArgs reads them back.
 */
package oracle.cluster.database;

import java.util.Properties;

import oracle.cluster.server.ServerGroup;

/**
 * Only stores values: the server group in a field and the other settings in a Properties under the
 * keys the service record uses.
 */
public class ServiceArgs
{
  private ServerGroup m_serverGroup;
  private final Properties m_settings = new Properties();

  public void setServerGroup(ServerGroup serverGroup)
  {
    m_serverGroup = serverGroup;
  }

  public ServerGroup getServerGroup()
  {
    return m_serverGroup;
  }

  public void setServiceCardinality(ServiceCardinality cardinality)
  {
    m_settings.setProperty("cardinality", cardinality.name());
    m_settings.setProperty("count", String.valueOf(cardinality.count()));
  }

  public void setAQHANotification(boolean notification)
  {
    m_settings.setProperty("aq_ha_notification", String.valueOf(notification));
  }

  public void setCLBGoal(CLBGoal goal)
  {
    m_settings.setProperty("clb_goal", goal.name());
  }

  public void setRLBGoal(RLBGoal goal)
  {
    m_settings.setProperty("rlb_goal", goal.name());
  }

  public void setDTP(boolean dtp)
  {
    m_settings.setProperty("dtp", String.valueOf(dtp));
  }

  public void setFailoverDelay(Integer delay)
  {
    m_settings.setProperty("failover_delay", String.valueOf(delay));
  }

  public void setFailoverRetry(Integer retry)
  {
    m_settings.setProperty("failover_retry", String.valueOf(retry));
  }

  public void setFailoverMethod(FailoverMethod method)
  {
    m_settings.setProperty("failover_method", method.name());
  }

  public void setFailoverType(FailoverType type)
  {
    m_settings.setProperty("failover_type", type.name());
  }

  /** The settings as the service's resource file keeps them. */
  Properties settings()
  {
    return m_settings;
  }
}
