/*
 * Builds the delete-instance request from its XML. The SAX handler calls startChild for each child
 * element, which creates the matching step and appends it to _steps, so the steps keep the order
 * in which the elements appear.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * The request that deletes an instance from a cluster database: its steps are
 * LocalNodeCheck, ClusterCheck, DeleteCheck and DeleteInstance.
 */
public class DeleteInstanceFromRAC extends Request implements ConfigElement
{

  public DeleteInstanceFromRAC()
  {
    super(DELETE_INSTANCE);
  }

  public ConfigElement startChild(  String         uri,
                                    String         localName,
                                    String         qName,
                                    Attributes     attributes,
                                    String         chData     )
  {
    if (localName.equals("LocalNodeCheck"))
    {
      _step = new LocalNodeCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ClusterCheck"))
    {
      _step = new ClusterCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("DeleteCheck"))
    {
      _step = new DeleteCheck();
      _steps.add(_step);
    }
    else if (localName.equals("DeleteInstance"))
    {
      // The first attribute, whatever its name, is the prechecks option. With no attributes, SAX
      // getValue(0) returns null and ExternalStep keeps YES.
      _step = new DeleteInstance(attributes.getValue(0));
      _steps.add(_step);
    }

    // An unrecognised element adds no step and returns whichever step was created last.
    return _step;
  }

  public void endChild( String uri,
                        String localName,
                        String name,
                        String chData  )
  {
  }

}
