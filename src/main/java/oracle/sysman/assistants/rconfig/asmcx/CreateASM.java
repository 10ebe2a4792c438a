/*
 * Request named CreateASM whose parse builds its list of steps. Each recognized child element
 * creates a step, appends it to the inherited _steps list and makes it the current _step, which
 * then receives that element's nested content.
 */
package oracle.sysman.assistants.rconfig.asmcx;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.ASMClusterCheck;
import oracle.sysman.assistants.rconfig.engine.ASMOptionsCheck;
import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class CreateASM extends Request implements ConfigElement
{
  public CreateASM()
  {
    super("CreateASM");
  }

  public ConfigElement startChild(String uri, String localName, String qName, 
                                  Attributes atts, String chData)
  {
    Trace.out("localName" + localName);
    if (localName.equals("ASMClusterCheck"))
    {

      _step = new ASMClusterCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMOptionsCheck")) // check for default asm options
    {
      _step = new ASMOptionsCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMCreateOptions"))
    {
     // The UsmcaStep gets its name from the element's first attribute.
     _step = new UsmcaStep(atts.getValue(0));
      _steps.add(_step);
    }
    
    // For any other element name, whatever _step already holds is returned unchanged, so nested
    // elements go to the last step created.
    return _step;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    //nothing to be done here.
  }

}
