/*
 * Installs APEX by running apex/catapx.sql from the Oracle home as SYSDBA. It passes the password
 * stored under FLOWS_030100, the option's tablespace twice, a temporary tablespace, the image
 * prefix /i/ and NONE. feasible checks that this script exists, and the detect query counts VALID
 * APEX rows in dba_registry. The step also supplies its own configuration panel, reports
 * FLOWS_030100 as a created user, and lists XDB_PROTOCOLS as a dependent step.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.ewt.lwAWT.LWComponent;
import oracle.sysman.assistants.util.HTMLDBConfigPanel;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class HTMLDBOptionStep extends DBOptionStep {

    private final static int PROGRESS_UNIT = 200;
    private final static String[] FATAL_ERRORS = new String[0];

    private final static String[] IGNORABLE_ERRORS = new String[0];

    private final static String LOG_FILE_NAME = "apex.log";

    public HTMLDBOptionStep() {
        super(StepID.APEX, StepID.getString("APEX_NAME"),
                StepID.getString("APEX_OPR_NAME"), PROGRESS_UNIT,
                FATAL_ERRORS, IGNORABLE_ERRORS);
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException {
        try {
            String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(this.getID());
            // Unlike the repository step, the chosen tablespace is actually passed to the script,
            // and it defaults to SYSAUX.
            if (tablespaceName == null) {
                tablespaceName = "SYSAUX";
            }
            String tempTablespaceName = context.getATempTablespace();
            // With no temporary tablespace available, SYSTEM is passed as the fourth argument.
            if (tempTablespaceName == null) {
                tempTablespaceName = "SYSTEM";
            }

            CommonAttributes comnAtr = context.getCommonAttributes();
            String home = comnAtr.getOracleHome();

            StepSQLInterface engine = context.getStepSQLInterface();
            engine.setSqlStepLogging(getStepLogFileName());

            StepErrorHandler errHandler = context.getStepErrorHandler();
            // The step registers as the error listener before connecting, so errors during connect
            // and the script come back to it.
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
            // Echo is on here, so the script's statements appear in the spool file set on the next
            // line.
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());

            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            // Argument order matters to catapx.sql. For example, password pw with tablespace
            // SYSAUX and temp TEMP gives "<home>/apex/catapx.sql pw SYSAUX SYSAUX TEMP /i/ NONE".
            sb.append(home)
              .append(CommonAttributes.FILE_SEPARATOR)
              .append("apex")
              .append(CommonAttributes.FILE_SEPARATOR)
              .append("catapx.sql")
              .append(" ")
              .append(comnAtr.getPassword("FLOWS_030100"))
              .append(" ")
              .append(tablespaceName)
              .append(" ")
              .append(tablespaceName)
              .append(" ")
              .append(tempTablespaceName)
              .append(" ")
              .append("/i/")
              .append(" NONE");
            engine.executeScript(sb.toString());

            // Progress is reported once, after the script returns. The whole install runs inside
            // the one executeScript call.
            progressByPercentage(50);

            engine.spoolOff();
        } catch (SQLFatalErrorException e) {
            // Failures lose their stack trace: only the message is carried into
            // StepExecutionException.
            throw new StepExecutionException(e.getMessage());
        } catch (IOException e) {
            throw new StepExecutionException(e.getMessage());
        }

    }

    public void undo() throws StepExecutionException {

    }

    public boolean feasible(OracleHome oh) {
        String sqlScript = oh.getHome() + CommonAttributes.FILE_SEPARATOR + "apex" +
                CommonAttributes.FILE_SEPARATOR + "catapx.sql";
        File installFile = new File(sqlScript);
        return installFile.exists();
    }

    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

    public String generateDetectOption() {
        // Only rows with status VALID count, so an invalid APEX install reads as absent.
        String outputString = "Select count(*) from dba_registry where comp_id = 'APEX' and status='VALID'";
        return outputString;
    }

    public boolean needsTablespace() {
        return true;
    }

    public String getTablespaceNameSQLQuery() {
        // The tablespace is found through the FLOWS_030100 schema, the account the script creates.
        return constructTablespaceNameSQLQuery("FLOWS_030100");
    }

    public LWComponent getCustomContent(StepContext context) {
        // A new panel is built on each call, bound to the given context.
        return new HTMLDBConfigPanel(context);
    }

    public StepID[] getDependents() {
        // A one-element array holding XDB_PROTOCOLS.
        StepID ids[] = new StepID[1];
        ids[0] = StepID.XDB_PROTOCOLS;
        return ids;
    }

    public String[] getCreatedUsernames() {
        // A fresh one-element array is returned on each call.
        String[] reqdUsers = {"FLOWS_030100"};
        return reqdUsers;
    }

}
