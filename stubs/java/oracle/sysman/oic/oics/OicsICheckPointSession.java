/*
 * Stand-in for Oracle's installer checkpoint session, not available here: the checkpoints
 * of one working file.
 */
package oracle.sysman.oic.oics;

import java.util.List;

public interface OicsICheckPointSession
{
  /** The checkpoints in the order they were added. */
  List getAllCheckPoints();

  /** The checkpoint of that name; null where there is none. */
  OicsICheckPoint getCheckPoint(String name);

  /** The last checkpoint in the failed state; null where none failed. */
  OicsICheckPoint getLastFailedCheckPoint();

  /** Adds the checkpoint, or puts it in the place of the one of the same name. */
  void addCheckPoint(OicsICheckPoint checkPoint);

  /** Writes the checkpoints to the working file. */
  void saveCheckPointSession();

  void closeCheckPointSession() throws OicsCheckPointException;
}
