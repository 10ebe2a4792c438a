package oracle.sysman.assistants.rconfig.parser;

import java.util.Stack;

import javax.xml.parsers.SAXParser;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.asmcx.CreateASM;
import oracle.sysman.assistants.rconfig.engine.AddInstanceToRAC;
import oracle.sysman.assistants.rconfig.engine.DeleteInstanceFromRAC;
import oracle.sysman.assistants.rconfig.engine.RACConversion;
import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.util.RConfigResource;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * RAC Conversion Parser: This parser uses SAX method of parsing. The methods declared here are
 * wrappers on methods of DefaultHandler class. This class generates commands for SAX events.
 */
public class ConfigurationHandler extends DefaultHandler
{

  private Stack             stack = new Stack();
  private SAXParser         parser = null;
  public Request            request = null;
  private transient StringBuffer chData = new StringBuffer();


  /**
   * SAX Method Wrapper: Called at the start of the document. Does nothing.
   */
    public void startDocument() 
  {
  }

  /**
   * An element on the parse stack together with the command object handling it.
   */
  private class StackEntry
  {

    String _localName = null;
    ConfigElement _parentObject = null;

    StackEntry(String nodeName, ConfigElement element)
    {

      _localName = nodeName;
      _parentObject = element;
    }
  }

  public ConfigElement processElement(String uri, String localName, String qName, Attributes attributes) 
  {
      if(localName.equals("ConvertToRAC"))
      {
          RACConversion racConversion = new RACConversion();
          request = racConversion;
          Trace.out("RACConversion request created");
          return racConversion;
      }
      if(localName.equals("CreateASM"))
      {
          CreateASM createAsm = new CreateASM();
          request = createAsm;
          Trace.out("Create ASM request created");
          return createAsm;
      }
      if(localName.equals("AddInstanceToRAC"))
      {
          AddInstanceToRAC addInstance = new AddInstanceToRAC();
          request = addInstance;
          Trace.out("AddInstanceToRAC request created");
          return addInstance;
      }
      if(localName.equals("DeleteInstanceFromRAC"))
      {
          DeleteInstanceFromRAC deleteInstance = new DeleteInstanceFromRAC();
          request = deleteInstance;
          Trace.out("DeleteInstanceFromRAC request created");
          return deleteInstance;
      }
      if(localName.equals("ConvertToClusteredASM"))
      {
          throw new RuntimeException(RConfigResource.getString("ASM_CONVERSION_NOT_SUPPORTED"));
          
      }
      return null;
  }

  /**
   * SAX Method Wrapper: Called when a new element is encountered. For the first 
   * element, processElement() is called to get the command object for the
   * driver command and subsequent calls to startChild() are made to the parent
   * object from the stack.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) 
  {
    Trace.out("localName=" + localName);
    if(localName.equals("RConfig"))
    {
        return;
    }
    ConfigElement ret = null;
    if(stack.empty())
    {
        ret = processElement(uri, localName, qName, attributes);
    }
    else
    {
        StackEntry sep = (StackEntry)stack.peek();
        if(sep._parentObject != null)
          ret = sep._parentObject.startChild(uri, localName, qName, attributes, chData == null ? "" : chData.toString());
    }
    StackEntry se = new StackEntry(localName, ret);
    stack.push(se);
    chData = null;
    return;
  }
  
  /**
   * SAX Method Wrapper: Called when the end of an element is reached. Pops the element
   * from the stack and passes the collected character data to its command object.
   */
    public void endElement(String uri, String localName, String name)
       throws SAXException
  {
    Trace.out("endElement localName=" + localName);
    if(localName.equals("RConfig"))
    {
        return;
    }
    if(!stack.empty())
    {
        StackEntry sep = (StackEntry)stack.pop();
        if(sep._parentObject != null)
          sep._parentObject.endChild(uri, localName, name, chData == null ? "" : chData.toString().trim());
    }
    chData = null;
  }

  /**
   * SAX Method Wrapper: Called when characters are found in the contents of an element.
   * The characters are collected until the next element boundary.
   */
  public void characters(char[] ch,
                         int start,
                         int length) throws SAXException
  {

    if(chData == null)
      chData = new StringBuffer();

    chData.append(ch, start, length);
  }
}
