package oracle.sysman.assistants.rconfig.engine;

/**
 * A server pool of a policy managed database, as the request names it:
 * a new one (NewServerPool) with the number of servers it is to get, or an
 * existing one (ExistingServerPool), whose cardinality is 0.
 */
public class ServerPool
{
  private String _name        = null;
  private int    _cardinality = 0;

  /**
   * An existing server pool.
   */
  public ServerPool(String name)
  {
    this(name, 0);
  }

  /**
   * A server pool to create with the given number of servers.
   */
  public ServerPool(String name, int cardinality)
  {
    _name = name;
    _cardinality = cardinality;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * @return the number of servers the request asks for; 0 for an existing server pool
   */
  public int getCardinality()
  {
    return _cardinality;
  }
}
