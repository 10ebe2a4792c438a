package oracle.sysman.assistants.rconfig.parser;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.Request;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an rconfig request: parses the XML with SAX through a
 * ConfigurationHandler, which builds the request and its steps.
 */
public class ConfigParser
{
  private ConfigParser()
  {
  }

  /**
   * Parses the request.
   *
   * @param input the request file; the request is read from standard input where null
   * @return the request, with its steps
   * @throws ParserException where the input can't be read, is no well-formed XML
   *         or holds no request
   */
  public static Request parse(String input) throws ParserException
  {
    String source = (input == null) ? "standard input" : input;
    Trace.out("Parsing request from " + source);

    ConfigurationHandler handler = new ConfigurationHandler();
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // the handler tells the elements by their local names
      factory.setNamespaceAware(true);
      SAXParser parser = factory.newSAXParser();
      if (input == null)
        parser.parse(new InputSource(System.in), handler);
      else
        parser.parse(new File(input), handler);
    }
    catch (SAXException e)
    {
      Trace.out(e);
      throw new ParserException(e);
    }
    catch (IOException e)
    {
      Trace.out(e);
      throw new ParserException(e);
    }
    catch (ParserConfigurationException e)
    {
      Trace.out(e);
      throw new ParserException(e);
    }

    if (handler.request == null)
      throw new ParserException("No request (" + Request.RAC_CONVERSION + ", " + Request.ADD_INSTANCE
                                + ", " + Request.DELETE_INSTANCE + ", " + Request.CREATE_ASM
                                + ") in " + source, null);

    Trace.out("Parsed request " + handler.request.getName());
    return handler.request;
  }
}
