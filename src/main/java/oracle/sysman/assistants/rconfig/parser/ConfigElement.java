package oracle.sysman.assistants.rconfig.parser;

import org.xml.sax.Attributes;

/**
 * Interface class that prescribes methods to be implemented by all parser implemented classes.
 * Driver command should implement this interface, along with all the commands that are being
 * used by the driver command.
 */
public interface ConfigElement
{
  public ConfigElement startChild(String uri, String localName, String name, Attributes attrib, String value);
  public void endChild(String uri, String localName, String name, String value);
}
