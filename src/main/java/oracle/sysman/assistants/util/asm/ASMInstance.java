package oracle.sysman.assistants.util.asm;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * The ASM instance that an operation's database uses: its SID and Oracle
 * home, found on this node, and the SYS password the operation was given.
 */
public class ASMInstance
{
    private String m_sid;
    private String m_oracleHome;
    private String m_password;

    private ASMInstance(String sid, String oracleHome, String password)
    {
        m_sid = sid;
        m_oracleHome = oracleHome;
        m_password = password;
    }

    /**
     * Returns the local ASM instance for the operation of the given context.
     */
    public static ASMInstance getInstance(StepContext context)
    {
        ASMUtils asmUtils = ASMUtils.getASMUtils();
        return new ASMInstance(asmUtils.getSID(), asmUtils.getASMOracleHome(),
                               context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME));
    }

    public String getSID()
    {
        return m_sid;
    }

    public String getASMOracleHome()
    {
        return m_oracleHome;
    }

    /**
     * The SYS password of the ASM instance.
     */
    public String getPassword()
    {
        return m_password;
    }
}
