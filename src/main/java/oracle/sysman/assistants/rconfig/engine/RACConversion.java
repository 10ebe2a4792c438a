/*
 * Builds the ConvertToRAC request while its XML is parsed. Each recognized child element creates a
 * step, appends it to _steps in document order and returns it as the handler for that element's
 * content. Request.execute later runs the steps in that same order.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class RACConversion extends Request implements ConfigElement
{
   public RACConversion()
   {
      super(RAC_CONVERSION);
   }

   public ConfigElement startChild(
      String uri,
      String localName,
      String qName,
      Attributes attributes,
      String chData)
   {
      if (localName.equals("LocalNodeCheck"))
      {
         _step = new LocalNodeCheck(getName());
         _steps.add(_step);
      }
      else if (localName.equals("ClusterCheck"))
      {
         // When a first attribute is present, it is passed to the step constructor; otherwise the
         // default constructor is used.
         if (attributes != null && attributes.getValue(0) != null)
            _step = new ClusterCheck(getName(), attributes.getValue(0));
         else
            _step = new ClusterCheck(getName());

         _steps.add(_step);
      }
      else if (localName.equals("OptionsCheck"))
      {
         _step = new OptionsCheck(getName());
         _steps.add(_step);
      }
      else if (localName.equals("SharedStorageCheck"))
      {
         Trace.out("Returning SharedStorageCheck");
         if (attributes != null && attributes.getValue(0) != null)
            _step = new SharedStorageCheck(getName(), attributes.getValue(0));
         else
            _step = new SharedStorageCheck(getName());
         _steps.add(_step);
      }
      else if (localName.equals("Convert"))
      {
         // Convert reads its first attribute without a presence check, so the element needs one.
         _step = new Convert(attributes.getValue(0));
         _steps.add(_step);
      }
      // An unrecognized element adds nothing and returns the step created most recently, or null
      // if none exists yet.
      return _step;
   }

   public void endChild(String uri, String localName, String name, String chData)
   { 
   }

}
