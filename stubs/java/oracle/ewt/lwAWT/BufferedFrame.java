/* Stand-in for Oracle's oracle.ewt.lwAWT.BufferedFrame (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT;

import java.awt.Frame;

/** A top-level frame for lightweight components (painted double-buffered by Swing). */
public class BufferedFrame extends Frame
{
  public BufferedFrame()
  {
  }
}
