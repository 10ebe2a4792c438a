/*
 * Holds one disk group template as six string attributes plus two flags, new and modified, that
 * the caller sets to track edit state. Apart from clone, the methods only store and return fields.
 */
package oracle.sysman.assistants.util.asm;

/** This class is to hold a template info of a disk group
 */
public class ASMTemplate implements Cloneable
{
  // -------------------------------------------------------------------------
  // private variables
  // -------------------------------------------------------------------------
  private String m_name;
  private String m_redundancy;
  private String m_stripe;  
  private String m_system;
  private String m_primary;
  private String m_secondary;
  
  private boolean m_bNew; // means this template is newly created
  private boolean m_bModified; // means this template was modified

  // -------------------------------------------------------------------------
  // public methods
  // -------------------------------------------------------------------------
  
  public String getName()
  {
    return m_name;
  }
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public boolean isNew()
  {
    return m_bNew;
  }
  
  /**
   * The flags are never changed as a side effect. For example, calling setRedundancy does not mark
   * the template as modified, so callers must call setModified themselves.
   */
  public void setNew( boolean bNew )
  {
    m_bNew = bNew;
  }

  public boolean isModified()
  {
    return m_bModified;
  }
  
  public void setModified( boolean bModified )
  {
    m_bModified = bModified;
  }

  public String getSystem()
  {
    return m_system;
  }
  
  public void setSystem(String system)
  {
    m_system = system;
  }

  public String getRedundancy()
  {
    return m_redundancy;
  }
  
  public void setRedundancy(String redundancy)
  {
    m_redundancy = redundancy;
  }

  public String getStripe()
  {
    return m_stripe;
  }
  
  public void setStripe(String stripe)
  {
    m_stripe = stripe;
  }
  
  public String getPrimary()
  {
    return m_primary;
  }
  
  public void setPrimary(String primary)
  {
    m_primary = primary;
  }
  
  public String getSecondary()
  {
    return m_secondary;
  }
  
  public void setSecondary(String secondary)
  {
    m_secondary = secondary;
  }
  
  /**
   * super.clone() already makes a shallow copy of every field, so the explicit assignments copy
   * the same String references again. The clone also keeps the original's m_bNew and m_bModified
   * values.
   */
  public Object clone() throws CloneNotSupportedException {
	    ASMTemplate cloned = (ASMTemplate)super.clone();
		cloned.m_name = this.m_name;
		cloned.m_redundancy = this.m_redundancy;
		cloned.m_system = this.m_system;
		cloned.m_stripe = this.m_stripe;
		cloned.m_primary = this.m_primary;
		cloned.m_secondary = this.m_secondary;

		return cloned;
	  }
}
