/*
 * Identifiers one through five for the control file limits named by each constant.
 */
package oracle.sysman.assistants.util;

public interface ControlfileAttributes 
{
    public final static int jMAXINSTANCES = 1;
    public final static int jMAXDATAFILES = 2;
    public final static int jMAXLOGFILES = 3;
    public final static int jMAXLOGMEMBERS = 4;
    public final static int jMAXLOGHISTORY = 5;
}
