package oracle.sysman.assistants.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.oic.oics.OicsCheckPointException;
import oracle.sysman.oic.oics.OicsCheckPointFactory;
import oracle.sysman.oic.oics.OicsICheckPoint;
import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oic.oics.OicsICheckPointProperty;
import oracle.sysman.oic.oics.OicsICheckPointSession;

public class CheckpointContext
{
    private OicsICheckPointIndexSession m_ckIndexSession = null;

    private OicsICheckPointSession m_ckSession = null;

    private StepContext m_host;

    private boolean m_bRetryOp;

    private String m_logFolder;

    private Step[] m_steps;

    public static final int SUCCESS = 3;

    public static final int FAIL = 2;

    public CheckpointContext()
    {
    }

    public void setOperationSteps(Step[] steps)
    {
        m_steps = steps;
    }

    public Step[] getOperationSteps()
    {
        return m_steps;
    }

    public void setLoggingFolder(String folder)
    {
        m_logFolder = folder;
    }

    public String getLoggingFolder()
    {
        return m_logFolder;
    }

    public OicsICheckPointIndexSession getCheckPointIndexSession()
    {
        return m_ckIndexSession;
    }

    /**
     * returns the hash map of failed checkpoint names and their corresponding directory names
     * @param oracleBase oracle base
     * @param module name of teh module
     * @return hash map of failed checkpoint names and their corresponding directory names
     */

    public HashMap getFailedCheckPointFiles(String oracleBase, String module)
    {
        m_ckIndexSession = m_ckIndexSession = OicsCheckPointFactory
                .getIndexSession(oracleBase,
                        module);
        return m_ckIndexSession.getFailedCheckPointFiles();
    }

    /**
     * returns the last failed check point
     * @param oracleBase oracle base
     * @param moduleName name of the module
     * @param ckFileName name of the check point file
     * @param nodes sequence of noess
     * @return the last failed checkpoint
     */
    public OicsICheckPoint getLastFailedCheckPoint(String oracleBase,
            String moduleName, String ckFileName, String[] nodes)
    {
        OicsICheckPoint ckPoint;
        OicsICheckPointSession session = null;
        session = getCheckPointSession(oracleBase,
                moduleName,
                ckFileName,
                nodes);
        ckPoint = session.getLastFailedCheckPoint();
        return ckPoint;
    }

    /**
     * returns if oracle base and Module directory holds the restore point which is into failed state.
     * @param oracleBase oracle base
     * @param moduleName module name
     * @param ckFileName name of the check point file
     * @param nodes string array of nodes
     * @param checkpointName name of the check point
     * @return true if oracle base and Module directory holds the restore point which is into failed state
     */
    public boolean isCleanupNeeded(String oracleBase, String moduleName,
            String ckFileName, String[] nodes, String checkpointName)
    {
        HashMap failedChkFiles = getFailedCheckPointFiles(oracleBase,
                moduleName);

        Trace.out(" failedChkFiles " + failedChkFiles);
        boolean cleanUpNeeded = false;
        Iterator nameIterator = null;

        if (failedChkFiles != null)
            nameIterator = failedChkFiles.keySet().iterator();

        Trace.out("Failed check files iterator " + nameIterator);

        if (nameIterator != null)
        {
            while (nameIterator.hasNext())
            {
                String fileName = (String) nameIterator.next();

                Trace.out("failed chjeckpoint file " + fileName);

                /**
                 * the file name if the last used check point working file.
                 * If this matches any entry in the failed checkpoitn list,
                 * then there is retry operation happening.
                 */
                if (fileName.equals(ckFileName))
                {

                    boolean addCleanup = true;

                    Trace.out("getting all check point list");
                    List ckList = new ArrayList();
                    ckList = getAllCheckPoints(oracleBase,
                            moduleName,
                            ckFileName,
                            nodes);

                    Trace.out(" all check point list size " + ckList.size());
                    if (ckList != null)
                    {
                        OicsICheckPoint ckName = null;
                        String name = null;
                        for (int k = 0; k < ckList.size(); k++)
                        {
                            ckName = (OicsICheckPoint) ckList.get(k);
                            name = ckName.getCheckPointName();

                            /**
                             * If the passed in check point matches with any successed check point 
                             * in the list, then we should not delete the restore point.
                             */
                            if (name.equals(checkpointName)
                                    && ckName.getCheckPointState() == SUCCESS)
                                addCleanup = false;
                        }
                    }
                    OicsICheckPoint ckPoint = null;
                    ckPoint = getCheckPoint(oracleBase,
                            moduleName,
                            ckFileName,
                            nodes,
                            checkpointName);

                    /**
                     * retry operation and if passed in checkpoint is in fail then clean up the check point
                     */
                    if (ckPoint != null && ckPoint.getCheckPointState() == FAIL
                            && addCleanup)
                    {
                        Trace.out("adding cleanup step since it is a retry operation.");
                        cleanUpNeeded = true;

                        //delete the old working checkpoint file
                        File ckFile = new File(ckFileName);
                        if (ckFile.exists())
                        {
                            boolean deleted = false;
                            deleted = ckFile.delete();
                            Trace.out("old checkpoint file deleted: " + deleted);
                        }
                    }
                }
            }
        }

        return cleanUpNeeded;
    }

    /**
     * Retrieves all check points from the check point working file.
     * 
     * @param oracleBase oracle base
     * @param moduleName name of the module
     * @param ckFileName name of the checkpoint file
     * @param nodes sequence of nodes
     * @return the list of the check points in the check point file
     */
    public List getAllCheckPoints(String oracleBase, String moduleName,
            String ckFileName, String[] nodes)
    {
        List ckList = null;
        OicsICheckPointSession session = null;
        session = getCheckPointSession(oracleBase,
                moduleName,
                ckFileName,
                nodes);

        Trace.out("getting all check point list");
        ckList = session.getAllCheckPoints();
        Trace.out("returning all check point list");
        return ckList;

    }

    /**
     * returns the checkpoint object from the working file for a given
     * checkpoint name.
     * @param oracleBase oracle base
     * @param moduleName module name
     * @param ckFileName checkpoint file
     * @param nodes sequence of nodes
     * @param checkPointName checkpoint name
     * @return the checkpint object corresponds with passed in checkpoint name
     */
    public OicsICheckPoint getCheckPoint(String oracleBase, String moduleName,
            String ckFileName, String[] nodes, String checkPointName)
    {
        OicsICheckPoint ckPoint;
        OicsICheckPointSession session = null;
        session = getCheckPointSession(oracleBase,
                moduleName,
                ckFileName,
                nodes);
        ckPoint = session.getCheckPoint(checkPointName);
        return ckPoint;
    }

    /**
     * returns the checkpoint session object to work with checkpoint files
     * @param oracleBase oracle base
     * @param module module name
     * @param file checkpointfile
     * @param nodes sequence of nodes
     * @return the checkpoint session for the given file
     */
    public OicsICheckPointSession getCheckPointSession(String oracleBase,
            String module, String file, String[] nodes)
    {
        m_ckIndexSession = OicsCheckPointFactory.getIndexSession(oracleBase,
                module);
        m_ckSession = m_ckIndexSession.getCheckPointSession(file);
        return m_ckSession;
    }

    public void setCheckPointIndexSession(
            OicsICheckPointIndexSession indexSession)
    {
        m_ckIndexSession = indexSession;
    }

    public void setCheckPointSession(OicsICheckPointSession ckSession)
    {
        m_ckSession = ckSession;
    }

    public boolean isRetryOperation()
    {
        return m_bRetryOp;
    }

    public void setRetryOperation(boolean retry)
    {
        m_bRetryOp = retry;
    }

    /**
     * Initializes a checkpoint session on the given checkpoint file and constructs
     * the check point with specific name and for a particular level.
     * @param name of the checkpoint
     * @param checkPointFile  file for which the checkpoint session is initialized.
     * @param checkPointlevel  level of the checkpoint
     * @param state state of the checkpoint
     * @return the constructed checkpoint.
     */
    public OicsICheckPoint createCheckPoint(String name, String oraBase,
            String checkPointFile, int checkPointlevel, int state,
            String[] nodes, String description, String module)
    {
        m_ckIndexSession = null;
        m_ckIndexSession = OicsCheckPointFactory.getIndexSession(oraBase,
                module);

        m_ckSession = null;
        m_ckSession = m_ckIndexSession.initCheckPointSession(checkPointFile,
                nodes);

        /**
         * Constructs the check point with the given level, name and description.
         */

        OicsICheckPoint ckPoint = OicsCheckPointFactory.constructCheckPoint(
                checkPointlevel,
                name,
                description);

        /**
         * Set the state of the transaction.
         */

        ckPoint.setCheckPointState(state);

        return ckPoint;
    }

    /**
     * retrieves the checkpoint object with the supplied checkpoint name from the
     * working file and sets its state.
     * @param name checkpoint name
     * @param checkPointFile working file.
     * @param state state to set on the checkpoint
     * @return the check point object read from the checkpoint working file for a given checkpoint name.
     */

    public OicsICheckPoint retrieveCheckPoint(String name, String oraBase,
            String checkPointFile, int checkPointlevel, int state,
            String[] nodes, String description, String module)
    {
        m_ckIndexSession = null;
        m_ckIndexSession = OicsCheckPointFactory.getIndexSession(oraBase,
                module);

        m_ckSession = null;
        m_ckSession = m_ckIndexSession.getCheckPointSession(checkPointFile);

        OicsICheckPoint ckPoint = m_ckSession.getCheckPoint(name);

        Trace.out("check point " + name + " retrieved from file " + ckPoint);

        ckPoint.setCheckPointState(state);

        return ckPoint;

    }

    /**
     * creates the string checkpoint property for a given name and value.
     */
    public OicsICheckPointProperty createCheckPointProperty(String name,
            String type, String value)
    {
        OicsICheckPointProperty property;
        property = OicsCheckPointFactory.constructStringProperty(name, value);
        return property;
    }

    /**
     * adds the check point to the check point file. The file is 
     * determined by the checkpoint node names passed.
     * @param oracleBase oracle base
     * @param moduleName name of the module
     * @param ckFileName check point file name
     * @param nodes sequence of nodes
     * @param checkPoint the check point object
     */
    public void addCheckPoint(String oracleBase, String moduleName,
            String ckFileName, String[] nodes, OicsICheckPoint checkPoint)
    {
        OicsICheckPointSession session = null;
        session = getCheckPointSession(oracleBase,
                moduleName,
                ckFileName,
                nodes);
        session.addCheckPoint(checkPoint);
    }

    /**
     * adds the given property to the checkpoint when both are present.
     * @param property property to be added
     * @param checkPoint checkpoint object to which this property is added
     */

    public void addCheckPointProperty(OicsICheckPointProperty property,
            OicsICheckPoint checkPoint)

    {
        if (property != null && checkPoint != null)
        {
            checkPoint.addCheckPointProperty(property);
        }
    }

    /**
     * Saves the current checkpoint session.
     */
    public void saveCheckPointSession()
    {
        m_ckSession.saveCheckPointSession();
    }

    public void closeCheckPointSession()
    {
        if (m_ckSession != null)
        {
            m_ckSession.saveCheckPointSession();

            try
            {
                m_ckSession.closeCheckPointSession();
                m_ckSession = null;
            }
            catch (OicsCheckPointException e)
            {
                Trace.out("closed session exception " + e);
            }
        }
    }

    public void closeCheckPointIndexSession()
    {
        if (m_ckIndexSession != null)
        {
            try
            {
                m_ckIndexSession.closeCheckPointIndexSession();
                m_ckIndexSession = null;
            }
            catch (OicsCheckPointException e)
            {
                Trace.out("closing index session exception " + e);
            }
        }
    }

    public boolean isIndexFileExists(String oraBase, String module)
    {
        if (m_ckIndexSession == null)
          m_ckIndexSession = OicsCheckPointFactory.getIndexSession(oraBase,
                module);
        return m_ckIndexSession.isIndexFileExists();
    }
}
