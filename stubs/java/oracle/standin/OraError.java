/*
 * Stand-in for the Oracle database (not available here): an error that the
 * stand-in database reports, as the lines a real one prints (ORA-, LRM-, ...).
 */
package oracle.standin;

import java.util.Arrays;
import java.util.List;

class OraError extends Exception
{
  final List<String> lines;

  OraError(String... lines)
  {
    super(lines[0]);
    this.lines = Arrays.asList(lines);
  }

  static OraError notAvailable()
  {
    return new OraError("ORA-01034: ORACLE not available",
                        "ORA-27101: shared memory realm does not exist");
  }
}
