/*
 * Stand-in for Oracle's VBO tablespace attributes, not available here: storage settings and
 * the list of the tablespace's datafiles (VbogTablespaceDatafileAttributes).
 */
package oracle.sysman.vbo.vbog;

import java.util.Vector;

import oracle.sysman.vbo.VboAttributesObject;

public class VbogTablespaceAttributes extends VboAttributesObject
{
  public Vector datafilesList = new Vector();
  public boolean bOnline;
  public boolean bReadOnly;
  public boolean bTemp;
  public boolean bDefaultTemp;
  public boolean bUndo;
  public boolean bLocal;
  public String instanceName;
  public int allocation;
  public long uniAllocSize;
  public int uniAllocSizeUnit;
  public long initSize;
  public int initSizeUnit;
  public long increment;
  public int incrementUnit;
  public int incrementPercent;
  public int minExtends;
  public int maxExtends;
  public long minExtentSize;
  public int minExtentSizeUnit;
  public boolean logging;
  public boolean recoverable;
  public long maxFreeSpace;
  public boolean OMFMode;
  public boolean OSMMode;
}
