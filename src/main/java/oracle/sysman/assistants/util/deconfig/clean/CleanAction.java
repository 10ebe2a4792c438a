package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

/**
 * One step of the clean-up of a database or of ASM. CleanConfig and
 * USMCleanConfig keep one instance of each action and call it with the
 * properties that the check phase discovered (and that earlier actions of the
 * same run may have added to).
 */
public interface CleanAction
{
    /**
     * Performs the action.
     *
     * @param props  the de-configuration properties
     * @param dbName the database unique name, or "+ASM" for ASM
     * @return true if the action did its work
     */
    public boolean clean(Properties props, String dbName);
}
