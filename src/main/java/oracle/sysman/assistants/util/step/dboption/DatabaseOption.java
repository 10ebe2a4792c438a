/*
 * Describes one optional database component that a step can install. It covers the component's
 * step identity and its dependency links to other steps, a feasibility check against an Oracle
 * home, and SQL text that detects whether the component is already present. It also covers the
 * tablespace and user accounts the component needs or creates, an optional custom UI panel, and
 * init-parameter changes.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.vbo.vbog.VbogTablespaceAttributes;

public interface DatabaseOption
{
  public String getName();
  public StepID getID();
  /**
   * Dependency lists are expressed as StepID values, so options refer to each other by step
   * identity rather than by object.
   */
  public StepID[] getDependents();
  public StepID[] getDependees();

  public boolean feasible(OracleHome oh);

  public void undo() throws StepExecutionException;

  /**
   * In the implementations here, this returns a select count(*) query whose non-zero result means
   * the component is present.
   */
  public String generateDetectOption();
  public String generateDetectOption0();

  public VbogTablespaceAttributes createDefaultTablespace();

  public boolean needsTablespace();

  public String getTablespaceNameSQLQuery();

  public boolean isStandardOption();

  public boolean hasDedicatedUI();

  public void setAsStandardOption(boolean fieldValue);

  public String[] getReqdUsernames();

  public boolean bounceDBAfterInstall();
  public void setBounceDBAfterInstall(boolean fieldValue);

  public String[] getCreatedUsernames();

  public void addChildOption(DatabaseOption opt);
  public Vector getChildOptions();

  public boolean isCustomizable(StepContext context);
  public LWComponent getCustomContent(StepContext context);


  /**
   * bSet tells whether the option is being enabled; the Java step uses it to zero or raise
   * java_pool_size in the context's init parameters.
   */
  public void createInitParams(boolean bSet, StepContext context);

  public boolean isTransportable(String product);

  public String getDefaultTablespaceName();

  public String getDefaultDatafileName();
}
