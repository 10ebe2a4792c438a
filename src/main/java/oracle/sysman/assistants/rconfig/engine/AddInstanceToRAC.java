/*
 * Parses an AddInstanceToRAC request into its ordered list of steps: local node check, cluster
 * check, options check and the instance addition. Each recognised child element creates a new
 * step, adds it to the list and makes it the current step.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class AddInstanceToRAC extends Request implements ConfigElement
{

  public AddInstanceToRAC()
  {
    super("AddInstanceToRAC");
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
    else if (localName.equals("OptionsCheck"))
    {
      _step = new OptionsCheck(getName());
      _steps.add(_step);

    }
    else if (localName.equals("AddInstance"))
    {
      // The element's first attribute is passed as the doCheck setting that controls the
      // AddInstance prechecks.
      _step = new AddInstance(attributes.getValue(0));
      _steps.add(_step);
    }

    // For an element it does not recognise, startChild returns the current step unchanged, so
    // nested elements reach the most recently created step.
    return _step;
  }

  public void endChild( String uri,
                        String localName,
                        String name,
                        String chData  )
  {
  }

}
