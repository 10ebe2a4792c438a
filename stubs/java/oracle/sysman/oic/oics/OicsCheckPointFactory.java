/*
 * Stand-in for Oracle's installer checkpoint factory, not available here. Checkpoints are
 * kept in plain files of the stand-in state folder (oracle.standin.State), see
 * stubs/README.md: checkpoints/<oracle base>/<module>/index lists the working files, and
 * a working file named by a relative name lies beside it (an absolute name is used as is).
 * A checkpoint in state 2 is a failed one (CheckpointContext.FAIL).
 */
package oracle.sysman.oic.oics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.standin.State;

public class OicsCheckPointFactory
{
  static final int FAILED = 2;

  public static OicsICheckPointIndexSession getIndexSession(String oracleBase, String module)
  {
    return new IndexSession(oracleBase, module);
  }

  public static OicsICheckPoint constructCheckPoint(int level, String name, String description)
  {
    return new CheckPoint(level, name, description);
  }

  public static OicsICheckPointProperty constructStringProperty(String name, String value)
  {
    return new Property(name, value);
  }

  private static String part(String s)
  {
    return (s == null || s.length() == 0) ? "_" : s.replaceAll("[^A-Za-z0-9._-]", "_");
  }

  static class Property implements OicsICheckPointProperty
  {
    final String m_name;
    final String m_value;

    Property(String name, String value)
    {
      m_name = name;
      m_value = value;
    }
  }

  static class CheckPoint implements OicsICheckPoint
  {
    final int m_level;
    final String m_name;
    final String m_description;
    int m_state;
    final Map m_properties = new LinkedHashMap();

    CheckPoint(int level, String name, String description)
    {
      m_level = level;
      m_name = name;
      m_description = description;
    }

    public String getCheckPointName()
    {
      return m_name;
    }

    public int getCheckPointState()
    {
      return m_state;
    }

    public void setCheckPointState(int state)
    {
      m_state = state;
    }

    public void addCheckPointProperty(OicsICheckPointProperty property)
    {
      Property p = (Property)property;
      m_properties.put(p.m_name, p.m_value);
    }

    public String toString()
    {
      return m_name + "(level " + m_level + ", state " + m_state + ")";
    }
  }

  static class IndexSession implements OicsICheckPointIndexSession
  {
    private final String m_dir;
    private boolean m_closed;

    IndexSession(String oracleBase, String module)
    {
      m_dir = "checkpoints/" + part(oracleBase) + "/" + part(module);
    }

    private String indexName()
    {
      return m_dir + "/index";
    }

    File workingFile(String file)
    {
      File f = new File(file);
      return f.isAbsolute() ? f : State.file(m_dir + "/" + part(file));
    }

    public boolean isIndexFileExists()
    {
      return State.exists(indexName());
    }

    public OicsICheckPointSession initCheckPointSession(String file, String[] nodes)
    {
      Properties index = State.load(indexName());
      index.setProperty(file, workingFile(file).getAbsolutePath());
      State.save(indexName(), index);
      Session s = new Session(workingFile(file));
      s.m_nodes = nodes == null ? "" : String.join(",", nodes);
      return s;
    }

    public OicsICheckPointSession getCheckPointSession(String file)
    {
      return new Session(workingFile(file));
    }

    public HashMap getFailedCheckPointFiles()
    {
      HashMap failed = new HashMap();
      Properties index = State.load(indexName());
      for (Iterator it = index.stringPropertyNames().iterator(); it.hasNext();)
      {
        String file = (String)it.next();
        File f = new File(index.getProperty(file));
        if (new Session(f).getLastFailedCheckPoint() != null)
          failed.put(file, f.getParent());
      }
      return failed;
    }

    public void closeCheckPointIndexSession() throws OicsCheckPointException
    {
      if (m_closed)
        throw new OicsCheckPointException("checkpoint index session already closed: " + m_dir);
      m_closed = true;
    }
  }

  /**
   * One working file, as Properties: nodes, count, and for each checkpoint i:
   * i.name, i.level, i.state, i.description, i.property.NAME.
   */
  static class Session implements OicsICheckPointSession
  {
    private final File m_file;
    private final List m_points = new ArrayList();
    String m_nodes = "";
    private boolean m_closed;

    Session(File file)
    {
      m_file = file;
      if (!file.exists())
        return;
      Properties p = State.load(file);
      m_nodes = p.getProperty("nodes", "");
      int count = Integer.parseInt(p.getProperty("count", "0"));
      for (int i = 0; i < count; i++)
      {
        CheckPoint cp = new CheckPoint(Integer.parseInt(p.getProperty(i + ".level", "0")),
                                       p.getProperty(i + ".name"), p.getProperty(i + ".description"));
        cp.m_state = Integer.parseInt(p.getProperty(i + ".state", "0"));
        String prefix = i + ".property.";
        for (Iterator it = p.stringPropertyNames().iterator(); it.hasNext();)
        {
          String key = (String)it.next();
          if (key.startsWith(prefix))
            cp.m_properties.put(key.substring(prefix.length()), p.getProperty(key));
        }
        m_points.add(cp);
      }
    }

    public List getAllCheckPoints()
    {
      return new ArrayList(m_points);
    }

    public OicsICheckPoint getCheckPoint(String name)
    {
      for (int i = 0; i < m_points.size(); i++)
        if (((CheckPoint)m_points.get(i)).m_name.equals(name))
          return (CheckPoint)m_points.get(i);
      return null;
    }

    public OicsICheckPoint getLastFailedCheckPoint()
    {
      for (int i = m_points.size() - 1; i >= 0; i--)
        if (((CheckPoint)m_points.get(i)).m_state == FAILED)
          return (CheckPoint)m_points.get(i);
      return null;
    }

    public void addCheckPoint(OicsICheckPoint checkPoint)
    {
      OicsICheckPoint old = getCheckPoint(checkPoint.getCheckPointName());
      if (old != null)
        m_points.set(m_points.indexOf(old), checkPoint);
      else
        m_points.add(checkPoint);
    }

    public void saveCheckPointSession()
    {
      Properties p = new Properties();
      p.setProperty("nodes", m_nodes);
      p.setProperty("count", String.valueOf(m_points.size()));
      for (int i = 0; i < m_points.size(); i++)
      {
        CheckPoint cp = (CheckPoint)m_points.get(i);
        p.setProperty(i + ".name", cp.m_name);
        p.setProperty(i + ".level", String.valueOf(cp.m_level));
        p.setProperty(i + ".state", String.valueOf(cp.m_state));
        if (cp.m_description != null)
          p.setProperty(i + ".description", cp.m_description);
        for (Iterator it = cp.m_properties.entrySet().iterator(); it.hasNext();)
        {
          Map.Entry e = (Map.Entry)it.next();
          if (e.getValue() != null)
            p.setProperty(i + ".property." + e.getKey(), (String)e.getValue());
        }
      }
      State.save(m_file, p);
    }

    public void closeCheckPointSession() throws OicsCheckPointException
    {
      if (m_closed)
        throw new OicsCheckPointException("checkpoint session already closed: " + m_file);
      m_closed = true;
    }
  }
}
