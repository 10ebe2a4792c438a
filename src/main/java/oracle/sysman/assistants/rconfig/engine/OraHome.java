package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;
import oracle.sysman.assistants.util.step.StepSvrMgrEngine;

/**
  * <p>The "OraHome" class holds the path to an Oracle Home and
  * the OracleHome object built from it.</p>
 */

public class OraHome
{
   /**
    * The OracleHome object and the absolute path to Oracle home.
    */
   private OracleHome _oracleHome = null;
   private String _shome = null;
   
   /**
    * protected constructor
    */
   protected  OraHome( String oraclehome)
   {
      _shome         = oraclehome;
      Trace.out("Path to Oracle Home=" + _shome);
      _oracleHome = new OracleHome(_shome);
   }

   /**
    * The method returns the Oracle_home
    * @scope public
    * @return <p>The full path to Oracle home.
    */
   public String getHome()
   {
      return _shome;
   }
   
   /**
    * The method returns the OracleHome object
    * @scope protected
    * @return <p>The OracleHome object for this Oracle home.
    */
   protected OracleHome getOracleHome()
   {
      return _oracleHome;
   }
   
   /**
    * @scope package
    * @return <p>A new StepSQLInterface object or a child of.
    * @param sid The server name for this engine.
    * @throws IOException on failure to start engine.
    */
   StepSQLInterface getSQLEngine(String sid, boolean bScript) throws IOException 
   { StepSQLInterface o;
     if(bScript)
     {
        o = new SQLScript("scriptName", _shome, sid);
     }
     else
     {
        if (_oracleHome.getSqlplus() == null)
           o = new StepSvrMgrEngine(_oracleHome, sid);
        else
            o = new StepSQLPlusEngine(_oracleHome, sid);
     }
     return o;
   }

   /**
    * @scope package
    * @return <p>A new RMANEngine object, or null if RMAN is not available.
    * @param sid The server name for this engine.
    * @throws IOException on failure to start engine.
    */
   RMANEngine getRMANEngine(String sid) throws IOException
   {
      if (_oracleHome.getRman() == null){
          Trace.out("RMAN not Available");
         return null;
      }
      else
         return new RMANEngine(_oracleHome, sid);
   }
 
}
