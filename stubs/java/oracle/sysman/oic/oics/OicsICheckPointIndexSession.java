/*
 * Stand-in for Oracle's installer checkpoint index session, not available here: the index of
 * the working files of one Oracle base and module.
 */
package oracle.sysman.oic.oics;

import java.util.HashMap;

public interface OicsICheckPointIndexSession
{
  boolean isIndexFileExists();

  /** Registers the working file with its nodes and opens it (its checkpoints are kept). */
  OicsICheckPointSession initCheckPointSession(String file, String[] nodes);

  /** Opens the working file; a file never written has no checkpoints. */
  OicsICheckPointSession getCheckPointSession(String file);

  /** The indexed working files that hold a failed checkpoint, each with its folder. */
  HashMap getFailedCheckPointFiles();

  void closeCheckPointIndexSession() throws OicsCheckPointException;
}
