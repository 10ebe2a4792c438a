/*
 * Stand-in for Oracle's installer checkpoint, not available here: a named step of an
 * operation with its level, state and properties.
 */
package oracle.sysman.oic.oics;

public interface OicsICheckPoint
{
  String getCheckPointName();

  int getCheckPointState();

  void setCheckPointState(int state);

  void addCheckPointProperty(OicsICheckPointProperty property);
}
