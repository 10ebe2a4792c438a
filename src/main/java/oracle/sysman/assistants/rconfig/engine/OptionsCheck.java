/*
 * Validates the options for a RAC conversion and reports the local storage state of the database
 * as XML. The parse callbacks store a listener port and an instance prefix. runStep checks that
 * the SIDs built from that prefix do not clash with existing instances. returnValueInXML asks the
 * database for its storage type and then checks, for the data area and for the recovery area,
 * whether the files are reachable from the cluster nodes. The DBInstance is switched into standby
 * preparation first and restored afterwards.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

import org.xml.sax.Attributes;

public class OptionsCheck extends ClusterStep
{
   //class variables
   private String _listenerPort = null;
   /**
    * The prefix stays null until a non-blank InstancePrefix text arrives; getNewPrefix then fills
    * in a default on first use.
    */
   private String _newSIDPrefix = null;

   /**
    * Constructor
    */
   public OptionsCheck(String requestName)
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
      // Returning this sends the element's text back to endChild of this step, where the prefix is
      // taken.
      if (localName.equals("InstancePrefix"))
      {
         _isParsed = true;
         return this;
      }
      else if (localName.equals("Listener"))
      {
         _isParsed = true;
         // The port is read from the first attribute by position, not by name. A missing or blank
         // value is stored as an empty string, and anything else is trimmed.
         _listenerPort = attributes.getValue(0);
         if (_listenerPort == null || _listenerPort.trim().length() == 0)
         {
            _listenerPort = "";
         }
         else
         {
            _listenerPort = _listenerPort.trim();
         }
         return null;
      }
      
    // Any other element falls through to ClusterStep parsing.
    return super.startChild(uri, localName, qName, attributes , chData);  
   }

   public void endChild(String uri, String localName, String name, String chData)
   {
      if (localName.equals("InstancePrefix"))
      {
         // Blank text leaves the field unchanged, so the default from getNewPrefix still applies.
         // Non-blank text is stored untrimmed.
         if (chData != null && chData.trim().length() > 0)
            _newSIDPrefix = chData;
            
           Trace.out(3, "NewSIDPREFIX="+_newSIDPrefix);
      }
      else
      {
         super.endChild(uri, localName, name, chData);
         
      }
   }
   
   public String getNewPrefix()
   {
      // The default is the DB unique name cut to 8 characters and cached in the field. For
      // example, "salesdbprod01" gives "salesdbp", while "orcl" stays "orcl". With no prefix and
      // no _dbinstance, the result is null.
      if ((_newSIDPrefix == null || _newSIDPrefix.trim().length() == 0) && 
          _dbinstance != null)
      {      
         _newSIDPrefix = 
            (_dbinstance.getDBUniqueName().length() > 8) ?
             _dbinstance.getDBUniqueName().substring(0, 8) :
             _dbinstance.getDBUniqueName();
      }  
      
      return _newSIDPrefix;
   }
   
   public String getPort()
   {
      return _listenerPort;
   }

   protected String runStep(List warnings) throws InvalidConfigurationException
   {
      // The prefix goes through getNewPrefix so that the validation sees the default when no
      // InstancePrefix was parsed.
      return checkOptions(_nodeList, 
                          _listenerPort, 
                          getNewPrefix(), 
                          _dbinstance, 
                          _newOrahome, 
                          warnings);
   }
  
   public static String checkOptions(
      String[] nodeList, 
      String listenerPort, 
      String newSIDPrefix, 
      DBInstance dbinstance, 
      OraHome newOrahome, 
      List warnings) throws InvalidConfigurationException
   {     
      // Returns the message from Environment.validateInstances as soon as it differs from SUCCESS;
      // otherwise it returns SUCCESS.
      String returnValue = null;

      //Check to ensure that the SID that will be generated
      //based on the DB name + node# does not conflict with
      //an existing instance.
      if (!(returnValue = 
              Environment.validateInstances(
                 nodeList, 
                 newSIDPrefix, 
                 dbinstance)).equals(SUCCESS))
         return returnValue;

      return SUCCESS;
   }
   
   //create xml string.
   protected String returnValueInXML() throws Exception
   {
      // Builds the step's XML result from the state parsed into this step.
      return OptionsCheck
               .currentStorageReturnValue(_dbinstance, 
                  _localNode, _nodeList, _requestName
               );
   }
 
   public static String currentStorageReturnValue(
      DBInstance dbinstance, 
      String localNode, 
      String[] nodeList, 
      String requestName)
      throws Exception
   {
      // restoreStandby and done run in the finally block on every path, including when a storage
      // query throws. So dbinstance must not be reused for this work after the call.
      Trace.out("Entering currentStorageReturnValue()");
      StringBuffer buf = null;
      try
      {
         //prepare for standby instance  
         dbinstance.prepareStandby();
         //get local storage type
         String localStorageType = dbinstance.getLocalStorageType();
         String dbAreaStatus = null;
         String recAreaStatus = null;
         // Each flag becomes true only when its status string exactly equals the localized
         // LOCAL_STORAGE_SHARED resource text.
         boolean bDBShared = false;  //extra info if caller neeeds it.
         boolean bRecShared = false; //extra info if caller neeeds it.
         //get local storage status for db area. 
         dbAreaStatus = 
            OptionsCheck.getLocalStorageStatusForDBArea(dbinstance, 
               localNode, localStorageType, nodeList, requestName);
         Trace.out("local db storage status="+dbAreaStatus);
         
         if (dbAreaStatus.equals(RConfigResource.getString("LOCAL_STORAGE_SHARED")))
            bDBShared = true;
            
         //get local storage status for recover area
         recAreaStatus = 
            OptionsCheck.getLocalStorageStatusForRecArea(dbinstance, 
               localNode, localStorageType, nodeList, requestName);     
         Trace.out("local recovery storage status="+recAreaStatus);
         
         if (recAreaStatus.equals(RConfigResource.getString("LOCAL_STORAGE_SHARED")))
            bRecShared = true;  
         //Give back xml about db area as well as rec area storage state
         buf = new StringBuffer(8192);
         // The fragment holds LocalStorageType, the DB area state with a "shared" attribute, the
         // existing recovery area, and the recovery area state with its own "shared" attribute.
         // The values are appended as they are, without escaping.
         buf.append("       "+XMLHelper.createStartNode("LocalStorageType"));
         buf.append("        "+localStorageType+"\n");
         buf.append("       "+ XMLHelper.createEndNode("LocalStorageType"));
         buf.append("       "+XMLHelper.createStartNode("LocalStorageStateForDBArea",
                                     "shared", new Boolean(bDBShared).toString())); 
         buf.append("        "+dbAreaStatus+"\n");
         buf.append("       "+ XMLHelper.createEndNode("LocalStorageStateForDBArea"));
         buf.append("       "+XMLHelper.createStartNode("ExistingRecoveryArea"));
         buf.append("        "+dbinstance.getRecoveryArea()+"\n");
         buf.append("       "+ XMLHelper.createEndNode("ExistingRecoveryArea"));
         buf.append("       "+XMLHelper.createStartNode("LocalStorageStateForRecoveryArea",
                                     "shared", new Boolean(bRecShared).toString())); 
         buf.append("        "+recAreaStatus+"\n");
         buf.append("       "+XMLHelper.createEndNode("LocalStorageStateForRecoveryArea"));
      }
      catch(SQLFatalErrorException sed)
      {
         // Only SQLFatalErrorException is wrapped here; other exceptions propagate under the
         // declared Exception.
         throw new InvalidConfigurationException(sed);
      }
      finally
      {
          //return to old state.
         dbinstance.restoreStandby();
         //kill standby replica
         dbinstance.done();
      }
      // buf is set whenever control reaches this point, because any earlier failure leaves the
      // method by an exception.
      return buf.toString();
      
   }
   
   public static String getLocalStorageStatusForDBArea(DBInstance dbinstance, 
      String localNode, 
      String localStorageType, 
      String[] nodeList,
      String requestName) 
      throws InvalidConfigurationException
   {
      try
      {
         // A null storage type is fetched from the database. currentStorageReturnValue passes the
         // type it has already fetched, which avoids a second query.
         if (localStorageType == null)
            //get local storage type
            localStorageType = dbinstance.getLocalStorageType();
          //get spfile        
         String spfile = dbinstance.getSPFile();
         //get std location for spfile and pfile
         if(spfile == null || spfile.trim().length()==0)
         {
            if(requestName.equals("AddInstanceToRAC"))
               spfile = null;
            else
               spfile = InstanceManagement.getStdLocationForStartupFiles(
                                              dbinstance.getOraHome().getHome(), 
                                              dbinstance.getName(),
                                              true,
                                              true,
                                              null);
         }
         //get data and control files of the database
         String[] df_files =  dbinstance.getDataAndControlFiles();
         // The result of getDataAndControlFiles is dereferenced directly, so it must not be null.
         Trace.out("length of data  ="+df_files.length);
    
         //now we should be good in using localStorageType
         String status = 
            Storage.areFilesAccessible(localStorageType, 
               df_files,
               "Data File", 
               nodeList, 
               localNode, 
               true,
               requestName);
         // The status comes from Storage.areFilesAccessible over the data and control files,
         // labelled "Data File", for the given node list and local node.
         return status;
      }
      catch(SQLFatalErrorException sed)
      {
         throw new InvalidConfigurationException(sed);
      }
   }
   
   public static String getLocalStorageStatusForRecArea(DBInstance dbinstance, 
      String localNode, 
      String localStorageType, 
      String[] nodeList, 
      String requestName) 
      throws InvalidConfigurationException
   {
      try
      {
         // Works like the DB area check, but takes the file list from the recovery area and uses
         // the label "Recovery Area".
         if (localStorageType == null)
            //get local storage type
            localStorageType = dbinstance.getLocalStorageType();
         //get files in recovery area   
         String [] recovery_files = dbinstance.getRecoveryFiles(); 
         Trace.out("length of recovery files="+recovery_files.length);
    
         //now we should be good in using localStorageType
         String status = 
           Storage.areFilesAccessible(localStorageType, 
               recovery_files,
               "Recovery Area", 
               nodeList, 
               localNode, 
               true,
               requestName);
         return status;
      }
      catch(SQLFatalErrorException sed)
      {
         throw new InvalidConfigurationException(sed);
      }  
   }
}
