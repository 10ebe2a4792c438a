/*
 * Base for conversion steps that share parsed source and target homes, database and ASM details.
 * execute runs a common sequence: it builds a log hint and resolves the local node name. It then
 * lets the subclass check node or server pool lists, calls cleanup, initializes the database for
 * non-ASM requests, runs runStep, and wraps the outcome in a Response.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.util.OsUtilsBase;

import org.xml.sax.Attributes;

public abstract class RACConvertStep extends Step
{
   //class variables
   protected String _localNode = null;
   /**
    * A source home sets both the old and the new home. A later target home replaces only the new
    * one, so when no target is given the two match. ASM homes share these fields, and the last
    * element parsed wins.
    */
   protected OraHome _oldOrahome = null;
   protected OraHome _newOrahome = null;
   protected DBInstance _dbinstance = null;
   protected ASMInstance _asminstance = null;
   protected String[] _nodeList = null;
   protected ArrayList _nodes = null;
   protected String[] _serverPoolList = null;
   protected ArrayList _serverPools = null;
   protected boolean _isDBCentric = false;
   protected boolean _isServiceCentric = false;

   /**
    * Constructor
    */
   protected RACConvertStep(String requestName)
   {
      super(requestName);
   }

   public ConfigElement startChild(
      String uri,
      String localName,
      String qName,
      Attributes attributes,
      String chData)
   {
      if (localName.equals("SourceDBHome"))
      {
         _isParsed = true;
         return this;
      }
      else if (localName.equals("TargetDBHome"))
      {
         _isParsed = true;
         return this;
      }
      else if (localName.equals("SourceDBInfo"))
      {
         _isParsed = true;
         // The DBInstance takes _oldOrahome when the element starts. SourceDBHome must therefore
         // end earlier in the document, or the instance gets a null home.
         _dbinstance = new DBInstance(attributes.getValue(0).trim(), _oldOrahome);
         return _dbinstance;
      }
      else if (localName.equals("ASMInfo"))
      {
         _isParsed = true;
         // The ASMInstance is created without a name or home. Parsing of its own element content
         // is left to it.
         _asminstance = new ASMInstance(null, null); 
         return _asminstance;
      }
      else if (localName.equals("SourceASMHome"))
      {
         _isParsed = true;
         return this;
      }
      else if (localName.equals("TargetASMHome"))
      {
         _isParsed = true;
         return this;
      }
      return super.startChild(uri, localName, qName, attributes, chData);

   }

   public void endChild(String uri, String localName, String name, String chData)
   {
      if (localName.equals("SourceDBHome"))
      {
         _oldOrahome = new OraHome(chData);
         _newOrahome = new OraHome(chData);
      }
      else if (localName.equals("TargetDBHome"))
      {
         _newOrahome = new OraHome(chData);
      }
      else if (localName.equals("SourceASMHome"))
      {
         _oldOrahome = new OraHome(chData);
         _newOrahome = new OraHome(chData);
      }
      else if (localName.equals("TargetASMHome"))
      {
         _newOrahome = new OraHome(chData);
      }
      else
      {
         super.endChild(uri, localName, name, chData);
         
      }
  
   }

   public String execute(boolean bAsyncJob) throws RConfigException
   {
      // This runs before the try block and needs _newOrahome to have been set by parsing.
      String oracleBase = OsUtilsBase.getOsUtils().getOracleBase(_newOrahome.getHome());
      // The suffix is appended to every error message. For add and delete instance requests it
      // also names the file cfgtoollogs/dbca/trace.log under the Oracle base of the new home.
      _strLog = "\nOperation Failed. Refer logs at " + Trace.getTraceFile();
      Trace.out("$$$$$$$ The request name is " + _requestName);
      if (_requestName.equals(Request.ADD_INSTANCE) || _requestName.equals(Request.DELETE_INSTANCE))
        _strLog += "\n and " + oracleBase+File.separator+"cfgtoollogs"+File.separator+"dbca"+File.separator+"trace.log";
      _strLog += " for more details.\n";    
      try
      {
         String localnodename = InetAddress.getLocalHost().getHostName();
         Trace.out("InetAddress.getLocalHost=" + localnodename);
         Node node = new Node(localnodename);
         // The host name is reduced to its non-qualified form through Node before the subclass
         // list checks use it.
         _localNode = node.getNonQualifiedName();
         Trace.out("Value of _localNode=" + _localNode);
         
         // The subclass checks run only in the modes set by the flags, and they can throw
         // InvalidConfigurationException, which the catch below handles.
         if(isDBCentric())
           checkNodeList();
           
         if(isServiceCentric())
           checkSeverPoolList();
         
         // cleanup runs before initialization. Request names containing "ASM", such as
         // ConvertToClusteredASM and CreateASM, skip _dbinstance.initialize.
         cleanup();
         
         // the init parameter does not need to be verified for ASM instance
         if (_requestName.indexOf(Request.ASM) < 0)
             _dbinstance.initialize();
         
         List warnings = new LinkedList();
         String resultString = runStep(warnings);
         Trace.out(3, "STEP Result=" + resultString);
         // Response keeps the warnings only for a SUCCESS result. Any other result string becomes
         // FAILURE, and the string itself becomes the error details.
         _response = new Response(resultString, warnings, _executionDetails);
      }
      catch (Exception e)
      {
         Trace.out(e);
         // Asynchronous jobs rethrow the error with the log hint attached. Synchronous calls
         // record an EXCEPTION response that carries the same text.
         if (bAsyncJob)
         {
            throw new RConfigException(e.getMessage() + _strLog, e);
         }
         else
         {
            _response = new Response(EXCEPTION, e.getMessage() + _strLog, null, _executionDetails);
         }
      }
     
      finally
      {
          // The ASM instance is released on every path; the DB instance is not touched here.
          if (_asminstance != null)
            _asminstance.done();
      }
      Trace.out("Returning result:" + _response.getResult());
      return _response.getResult();
   }
   
   public ASMInstance getASMInstance()
   {
      return _asminstance;
   }
   
   protected abstract void checkNodeList() throws InvalidConfigurationException;
   
   protected abstract void checkSeverPoolList() throws InvalidConfigurationException;
   
   public boolean isDBCentric()
   {
      return _isDBCentric;
   }
   
   public boolean isServiceCentric()
   {
      return _isServiceCentric;
   }
   
   public boolean inPlaceConv()
   {
   	  // The conversion is in place when both homes have the same path string. The comparison is
   	  // exact, so "/u01/db" and "/u01/db/" count as different.
   	  if(_oldOrahome != null && _newOrahome != null)
   	    return _oldOrahome.getHome().equals(_newOrahome.getHome());
   	  
   	  return false;
   }
}
