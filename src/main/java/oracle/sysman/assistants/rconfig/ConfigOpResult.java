/*
 * Holds one message string from a configuration operation; it stays null until something sets it.
 */
package oracle.sysman.assistants.rconfig;

public class ConfigOpResult
{
  private String configMessage = null;

  public ConfigOpResult()
  {
  }

  public String getConfigMessage()
  {
    return configMessage;
  }

  public void setConfigMessage(String configMessage)
  {
    this.configMessage = configMessage;
  }
}
