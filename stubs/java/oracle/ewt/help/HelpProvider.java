/* Stand-in for Oracle's oracle.ewt.help.HelpProvider (EWT widget toolkit), not available here. */
package oracle.ewt.help;

/** Shows help topics; a wizard's help button and its components' showHelp go through it. */
public interface HelpProvider
{
  void showTopic(String topicId);
}
