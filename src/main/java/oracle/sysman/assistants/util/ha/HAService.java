package oracle.sysman.assistants.util.ha;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * A service of a cluster database: its name, its database, the role each
 * instance plays for it and its TAF policy. It remembers the values it was
 * configured with, so that a change can be told from them and undone.
 *
 * Instance roles: 0 not used, 1 preferred, 2 available.
 * TAF policies: 10 none, 20 basic, 30 preconnect.
 * States: 100 as configured, 200 to be added, 300 modified, 400 to be removed.
 */
public class HAService implements Cloneable
{
    private static final int NOT_USED = 0;
    private static final int PREFERRED = 1;

    private static final int TAF_NONE = 10;
    private static final int TAF_BASIC = 20;
    private static final int TAF_PRECONNECT = 30;

    private static final int CONFIGURED = 100;

    private String m_name;
    private String m_dbName;

    // InstanceStatus of each instance the service knows, in the order given
    private Vector m_instances = new Vector();

    private int m_taf = TAF_NONE;
    private int m_previousTAF = TAF_NONE;
    private boolean m_bTAFSet = false;

    private int m_state = CONFIGURED;

    // Optional service attributes; null leaves the clusterware's default.
    private String m_aqHANotification;
    private String m_clbGoal;
    private String m_goal;
    private String m_dtp;
    private String m_failoverDelay;
    private String m_failoverMethod;
    private String m_failoverRetry;
    private String m_failoverType;

    /**
     * A service of a database, with the instances that provide it as its
     * preferred instances.
     */
    public HAService(String name, String dbName, String[] instances)
    {
        m_name = name;
        m_dbName = dbName;
        if (instances != null)
        {
            for (int i = 0; i < instances.length; i++)
                m_instances.addElement(new InstanceStatus(instances[i], PREFERRED, PREFERRED));
        }
    }

    public String getName()
    {
        return m_name;
    }

    public String getDBName()
    {
        return m_dbName;
    }

    public int getState()
    {
        return m_state;
    }

    public void setState(int state)
    {
        m_state = state;
    }

    /**
     * Returns the instances that currently have the given role.
     */
    public String[] getInstances(int status)
    {
        Vector names = new Vector();
        for (int i = 0; i < m_instances.size(); i++)
        {
            InstanceStatus inst = (InstanceStatus) m_instances.elementAt(i);
            if (inst.getCurrentStatus() == status)
                names.addElement(inst.name);
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /**
     * Returns the current role of an instance; 0 (not used) for an instance
     * the service does not know.
     */
    public int getInstanceStatus(String instance)
    {
        InstanceStatus inst = findInstance(instance);
        return (inst == null) ? NOT_USED : inst.getCurrentStatus();
    }

    /**
     * Gives an instance a new role; an instance new to the service was not used before.
     */
    public void setInstanceStatus(String instance, int status)
    {
        InstanceStatus inst = findInstance(instance);
        if (inst == null)
            m_instances.addElement(new InstanceStatus(instance, NOT_USED, status));
        else
            inst.setCurrentStatus(status);
    }

    /**
     * Gives every instance back the role it was configured with.
     */
    public void resetInstancesStatus()
    {
        for (int i = 0; i < m_instances.size(); i++)
        {
            InstanceStatus inst = (InstanceStatus) m_instances.elementAt(i);
            inst.setCurrentStatus(inst.getPreviousStatus());
        }
    }

    public int getTAF()
    {
        return m_taf;
    }

    /**
     * Returns the TAF policy the service was configured with.
     */
    public int getPreviousTAF()
    {
        return m_previousTAF;
    }

    /**
     * Sets the TAF policy from its name (NONE, BASIC or PRECONNECT). The first
     * policy given is the one the service is configured with.
     */
    public void setTAF(String taf)
    {
        int value = TAF_NONE;
        if ("BASIC".equalsIgnoreCase(taf))
            value = TAF_BASIC;
        else if ("PRECONNECT".equalsIgnoreCase(taf))
            value = TAF_PRECONNECT;
        else if (!"NONE".equalsIgnoreCase(taf))
            Trace.out("Unknown TAF policy " + taf + " for service " + m_name + ", using NONE");

        if (!m_bTAFSet)
        {
            m_previousTAF = value;
            m_bTAFSet = true;
        }
        m_taf = value;
    }

    /**
     * Gives the service back the TAF policy it was configured with.
     */
    public void resetTAF()
    {
        m_taf = m_previousTAF;
    }

    /**
     * Returns the name of the current TAF policy: NONE, BASIC or PRECONNECT.
     */
    public String getTAFString()
    {
        if (m_taf == TAF_BASIC)
            return "BASIC";
        if (m_taf == TAF_PRECONNECT)
            return "PRECONNECT";
        return "NONE";
    }

    public String getAQHANotification()
    {
        return m_aqHANotification;
    }

    public String getCLBGoal()
    {
        return m_clbGoal;
    }

    public String getGoal()
    {
        return m_goal;
    }

    public String getdtp()
    {
        return m_dtp;
    }

    public String getFailoverDelay()
    {
        return m_failoverDelay;
    }

    public String getFailoverMethod()
    {
        return m_failoverMethod;
    }

    public String getFailoverRetry()
    {
        return m_failoverRetry;
    }

    public String getFailoverType()
    {
        return m_failoverType;
    }

    /**
     * A copy whose instance roles change independently of this service's.
     */
    public Object clone()
    {
        try
        {
            HAService copy = (HAService) super.clone();
            copy.m_instances = new Vector(m_instances.size());
            for (int i = 0; i < m_instances.size(); i++)
            {
                InstanceStatus inst = (InstanceStatus) m_instances.elementAt(i);
                copy.m_instances.addElement(
                    new InstanceStatus(inst.name, inst.getPreviousStatus(), inst.getCurrentStatus()));
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    /**
     * A one-line description for traces.
     */
    public String getString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("name=").append(m_name).append(" db=").append(m_dbName)
           .append(" state=").append(m_state).append(" taf=").append(getTAFString())
           .append(" previousTaf=").append(m_previousTAF).append(" instances=");
        for (int i = 0; i < m_instances.size(); i++)
        {
            InstanceStatus inst = (InstanceStatus) m_instances.elementAt(i);
            if (i > 0)
                buf.append(',');
            buf.append(inst.name).append(':').append(inst.getPreviousStatus())
               .append("->").append(inst.getCurrentStatus());
        }
        return buf.toString();
    }

    public String toString()
    {
        return m_name;
    }

    private InstanceStatus findInstance(String instance)
    {
        for (int i = 0; i < m_instances.size(); i++)
        {
            InstanceStatus inst = (InstanceStatus) m_instances.elementAt(i);
            if (inst.name.equals(instance))
                return inst;
        }
        return null;
    }
}
