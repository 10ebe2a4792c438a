package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

/**
 * Wrapper class for Node in Cluster.
 */
public class Node
{

  private String _qName    = null;
  private String _nqName   = null;
  private String _instance = null;
  private String _listener = null;

  /**
   * Constructor assumes instance name not set.
   *
   * @param name
   */
  public Node(String name)
  {
    this(name, null);
  }

  /**
   * Constructor with instance name set too.
   *
   * @param name
   * @param instance
   */
  public Node(String name, String instance)
  {
    Trace.out("Name as obtained in inputXML=" + name);
    
    int idomain = name.indexOf(".");
    if (idomain != -1)
    {
      _qName  = name;
      _nqName = name.substring(0, idomain);
     }
    else
    {
      _nqName = name;
      _qName  = name;
     }
     
     Trace.out("Qualified Node name=" + _qName + ", Non-qualified Node name=" + _nqName);

    if (instance != null && instance.length() != 0)
    {
      _instance = instance;

    }
  }

  /**
   * Return the Nonqualified name of the Node.
   *
   * @return the Nonqualified name of the Node
   */
  public String getNonQualifiedName()
  {
    return _nqName;
  }

  public String getQualifiedName()
  {
    return _qName;
  }

  /**
   * Retrieve the intance name, this node.
   *
   * @return the instance name on this node.
   */
  public String getInstance()
  {
    return _instance;
  }

  /**
   * Set the instance of this node
   *
   * @param instance
   */
  public void setInstance(String instance)
  {
    _instance = instance;
  }

  /**
   * Retrieve the listener name on this node.
   * @return the listener name on this node.
   */
  public String getListenerName()
  {
    return _listener;
  }

  /**
   * Set the listener name on this node.
   * @param listener
   */
  public void setListenerName(String listener)
  {
    _listener = listener;
  }

}
