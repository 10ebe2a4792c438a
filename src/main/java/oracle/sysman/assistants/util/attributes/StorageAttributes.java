package oracle.sysman.assistants.util.attributes;

import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.share.sort.Sort;
import oracle.bali.share.sort.StringComparator;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.emSDK.common.nls.MessageBundle;
import oracle.sysman.vbo.VboAttributesObject;
import oracle.sysman.vbo.vbog.VbogControlfileAttributes;
import oracle.sysman.vbo.vbog.VbogControlfileImagesList;
import oracle.sysman.vbo.vbog.VbogControlfilePackage.VbogControlfileImage;
import oracle.sysman.vbo.vbog.VbogDatafileAttributes;
import oracle.sysman.vbo.vbog.VbogRedoLogGroupAttributes;
import oracle.sysman.vbo.vbog.VbogRedoLogGroupPackage.VbogRedoLogMember;
import oracle.sysman.vbo.vbog.VbogRedoLogMemberList;
import oracle.sysman.vbo.vbog.VbogRollbackSegmentAttributes;
import oracle.sysman.vbo.vbog.VbogTablespaceAttributes;
import oracle.sysman.vbo.vbog.VbogTablespaceDatafileAttributes;

/*
   DESCRIPTION

    Class to hold the storage attributes of the database.

   This  class holds the attributes of all database objects like :
   1. Controlfile
   2. RedoLogGroup
   3. RollbackSegment
   4. Tablespace
   5. Datafile

   This data object holds the objects in a hash table with key
   CLASSNAME + KEY_SEPERATOR + ObjectName and the attributes object as value.

   It contains method to fetch the array of attributes and the object names.
 */

public class StorageAttributes
{

//  constants for class names used in the HashTables used to store information for Objects
    public static final String CONTROL_FILE_CLASS =
            "oracle.sysman.assistants.dbca.backend.vbo.vbog.DBCAVbogControlfile";
    public static final String DATAFILE_CLASS =
            "oracle.sysman.assistants.dbca.backend.vbo.vbog.DBCAVbogDatafile";
    public static final String REDO_LOG_GROUP_CLASS =
            "oracle.sysman.assistants.dbca.backend.vbo.vbog.DBCAVbogRedoLogGroup";
    public static final String ROLLBACK_SEGMENTS_CLASS =
            "oracle.sysman.assistants.dbca.backend.vbo.vbog.DBCAVbogRollbackSegment";
    public static final String TABLESPACE_CLASS =
            "oracle.sysman.assistants.dbca.backend.vbo.vbog.DBCAVbogTablespace";



  //Seperator value used to create Keys of the Hash Table
  private static final String KEY_SEPERATOR = "_$_";
  private static MessageBundle msgBundle=new MessageBundle("Vttg");
//Used to make a key for ControlFile
  public static final String CONTROL_FILE_NAME = msgBundle.getMessage("3032", false);

// Mapping of an option's StepID to the tablespace
// which has be created for that option
  private Hashtable m_optionTablespaceMap = new Hashtable();

// Map to hold the mapping of VBO object name e.g datafile name, Tablespace name to 
// Object Attributes e.g. VbogDatafileAttributes()......
  private Hashtable m_objectToAttribMap = new Hashtable();

// Map to hold the mapping of Thread number to Redo Log groups belonging to it......
  private Hashtable m_threadToGroupMap = new Hashtable();

// Initparameter attributes object
  private InitParamAttributes m_initParamAtributes;

// Map to hold which Objects (Tablespace, RedoLog) has been cloned.
  private Hashtable m_clonedObjectMap = new Hashtable();

// Map to hold the mapping of rawdevice name to physical size of rawdevice
  private Hashtable m_rawdeviceToSizeMap = null;

  private String[] m_allExistingRedoLogs = null;


  //Default Constructor
  public StorageAttributes(InitParamAttributes initParamAtributes)
  {

    m_initParamAtributes = initParamAtributes;  // Store InitParamter object
    
    //always one control file 
    VbogControlfileAttributes attr = new VbogControlfileAttributes();

    // Name from the message bundle, set it to VBO attributes.
    attr.name = CONTROL_FILE_NAME;
     setAttribute(CONTROL_FILE_CLASS, CONTROL_FILE_NAME, attr);
    
  }


 /**
  * Method to clear the contents of the Hash Tables
  *
  */    
  public void initialize()
  {
    m_optionTablespaceMap.clear();
    m_objectToAttribMap.clear();
    m_clonedObjectMap.clear();
    m_threadToGroupMap.clear();
  }
  
 /**
  * Method to fetch the attributes of the Object
  *
  * @param  className The Class name used to make the key
  * @param  objectName the Object name used to make the key
  * @return object containing object attributes
  */
  public VboAttributesObject getAttribute(String className, String objectName)
  {
    return (VboAttributesObject)m_objectToAttribMap.get(makeKey(className, objectName));
  }


 /**
  * Method to set the attributes of the Object to the hash table
  *
  * @param  className The Class name used to make the key
  * @param  objectName the Object name used to make the key
  * @param  attrib the attributes of the object to be stored in the HashTable
  */
  public void setAttribute(String className, String objectName, VboAttributesObject attrib)
  {    
    m_objectToAttribMap.put(makeKey(className, objectName), attrib);
    if (className.equals(CONTROL_FILE_CLASS)) 
    {
	    VbogControlfileAttributes  controlAttr = (VbogControlfileAttributes) attrib;
            if(controlAttr.OMFMode || controlAttr.OSMMode)
	    {
	       setInternalName(attrib);
	    }
    }
    else if (className.equals(REDO_LOG_GROUP_CLASS))
    {
      VbogRedoLogGroupAttributes redoAttr = (VbogRedoLogGroupAttributes) attrib;
      Trace.out("IN threadID:"+redoAttr.threadNum+" group#="+objectName);
      //To find out which redolog group has moved from which thread
      Enumeration enumeration=m_threadToGroupMap.keys();
      while(enumeration.hasMoreElements())
      {
	 String threadID=(String)enumeration.nextElement();
         Trace.out("Current threadID="+threadID);
	 String[] redoGroups=(String[])m_threadToGroupMap.get(threadID);
	 Vector vRedoGroups=new Vector(redoGroups.length);
	 for(int i=0;i<redoGroups.length;i++)
	 {
	   Trace.out("Current threadID="+threadID+" ==> redoGroups["+i+"]="+redoGroups[i]);
	   if(!redoGroups[i].equals(objectName))
	   {
            vRedoGroups.addElement(redoGroups[i]);
	   }
	 }	   
	 Trace.out("vRedoGroups:"+vRedoGroups.toString());
	 if(vRedoGroups.size()<redoGroups.length)
         {
           redoGroups=new String[vRedoGroups.size()];
           vRedoGroups.copyInto(redoGroups);
           m_threadToGroupMap.put(threadID,redoGroups);
         }
      }
      // here is the end of checking
      String threadID = String.valueOf(redoAttr.threadNum);
      if (m_threadToGroupMap.containsKey(threadID))
      {
        String[] curRedoGroups = (String[])m_threadToGroupMap.get(threadID);
	boolean bExists = false;
	for( int i=0; i <curRedoGroups.length; i++ )
        {
          if (objectName.equals(curRedoGroups[i]))
	  {
            bExists = true;
	    break;
	  }
	}
	Trace.out("setAttribute: bExists="+bExists);
	if (!bExists)
	{
          int[] redoGroupNumbers = new int[curRedoGroups.length+1];
	   for( int i=0; i <curRedoGroups.length; i++ )
           {
             redoGroupNumbers[i] = Integer.parseInt(curRedoGroups[i]);
           }
	   redoGroupNumbers[curRedoGroups.length] = Integer.parseInt(objectName);
	   Sort.qSort(redoGroupNumbers, redoGroupNumbers.length, true);
	   String[] redoGroups = new String[redoGroupNumbers.length];
	   for( int i=0; i <redoGroupNumbers.length; i++ )
	   {
	     redoGroups[i] = String.valueOf(redoGroupNumbers[i]);
	   }     
	   if(redoAttr.OMFMode || redoAttr.OSMMode)  // add the member name 
	   {
	     setRedoLogMemberName(redoAttr, objectName);
	   }
           m_threadToGroupMap.put(threadID, redoGroups);
	}
      }
      else
      {
        String[] redoGroups = new String[1];
	redoGroups[0] = objectName;
	if(redoAttr.OMFMode || redoAttr.OSMMode)	// add the member name 
	{
	  setRedoLogMemberName(redoAttr, objectName);
	}
        m_threadToGroupMap.put(threadID, redoGroups);
      }
    }
  }

  /***
   * Set the redolog member names automatically for an OMF or ASM group: the name is built from
   * the mode prefix ("OMF_" or "OSM_"), the group number, REDOLOG_PREFIX and the member index.
   * 
   * @param redoAttr
   * @param objectName
   */
  private void setRedoLogMemberName(VbogRedoLogGroupAttributes redoAttr, String objectName)
  {
//  add the member name 
      VbogRedoLogMemberList membersList = redoAttr.members;
        for(int i=0; i<membersList.size(); i++)
        {
            VbogRedoLogMember member = membersList.memberAtIndex(i);
            String prefix = "";
            if(redoAttr.OMFMode) 
            	prefix = "OMF_";
            else if(redoAttr.OSMMode) 
            	prefix = "OSM_";
            
            member.memberName = prefix + objectName + VbogRedoLogGroupAttributes.REDOLOG_PREFIX + i;
        }
  }


  
  /**
   * Method to store the attributes of an Object in an HashMap The method can store an object which
   * had been cloned
   *
   * @param className Class name of the Object whose attributes are being set
   * @param objectName Object name of the Object whose attributes are being set
   * @param attrib The attributes to be stored in this Hash Map
   * @param bClone If the object is to be recorded as cloned.
   */

  public void setAttribute(String className, String objectName, 
        VboAttributesObject attrib, boolean bClone )
  {
    setAttribute(className, objectName, attrib);
    if (bClone)
	m_clonedObjectMap.put(objectName, className);
  }


  
  /**
   * Method to add a tablespace to the hash tables.
   * If the attributes of the tablespace's datafiles stores them as well.
   * @param tablespace object whose attributes are being set
   * @param bClone boolean flag to indicate if the tablespace is cloned or not
   */

  public void addTablespace(VbogTablespaceAttributes tablespace, boolean bClone )
  {    
    addTablespace(tablespace);
    if (bClone)
	m_clonedObjectMap.put(tablespace.name, TABLESPACE_CLASS);
  }



  public void deleteClonedObjects()
  {
       String objectName = null;
       String className = null;
       Enumeration enumKeys = m_clonedObjectMap.keys();
       while (enumKeys.hasMoreElements()) 
        {
    		objectName = (String)enumKeys.nextElement();
		className = (String)m_clonedObjectMap.get(objectName);
		if (className.equals(TABLESPACE_CLASS))
		{
			 removeTablespace(objectName);
			 continue;
        	}
		else if (className.equals(REDO_LOG_GROUP_CLASS))
		{
			 // Removing the group also takes it out of the thread-to-group map
			removeAttribute(className, objectName);
		}

    	}
	m_clonedObjectMap.clear();
  }

  


 /**
  * Method to remove the attributes of the Object from the hash table
  *
  * @param  className The Class name used to make the key
  * @param  objectName the Object name used to remove  from the HashTable
  */
  public void removeAttribute(String className, String objectName)
  {
    m_objectToAttribMap.remove(makeKey(className, objectName));
    if (className.equals(REDO_LOG_GROUP_CLASS))
    {
      //To find out which redolog group has moved from which thread
      Enumeration enumeration=m_threadToGroupMap.keys();
      while(enumeration.hasMoreElements())
      {
	 String threadNum=(String)enumeration.nextElement();
         Trace.out("threadNum:"+threadNum);
	 String[] redoGroups=(String[])m_threadToGroupMap.get(threadNum);
	 Vector vRedoGroups=new Vector(redoGroups.length);
	 for(int i=0;i<redoGroups.length;i++)
	 {
	     if(!objectName.equals(redoGroups[i]))
	     {
		vRedoGroups.addElement(redoGroups[i]); 
	     }
	 }
	 if(vRedoGroups.size()<redoGroups.length)
         {
	   if(vRedoGroups.size() == 0) //remove redolog group
           {
	     m_threadToGroupMap.remove(threadNum);
	     continue;
	   }  
           else
           {
           redoGroups=new String[vRedoGroups.size()];
           vRedoGroups.copyInto(redoGroups);
           m_threadToGroupMap.put(threadNum,redoGroups);
	   }   
         }
      }
    }
  }


/**
  * Method to return names of all object belonging to a particualr class
  *
  * @param  className The Class name of the object to be fetched
  * @return String[] - An array of string containing names of the objects for the class
  **/
  public String[] getNames(String className)
  {
    Vector names = new Vector();
    Enumeration objectNames = m_objectToAttribMap.keys();
    String key;
    int nameIndex = getObjectNameIndexInKey(className);
    while (objectNames.hasMoreElements())
    {
       key = (String)objectNames.nextElement();
       if (key.indexOf(className) != -1)
       {
           names.addElement(key.substring(nameIndex));
       }
    }
    String[] retNames = new String[names.size()];
    for (int i = 0; i < retNames.length; i++)
    {
       retNames[i] = (String) names.elementAt(i);   
    }
    if (className.equals(REDO_LOG_GROUP_CLASS))
    {
      int[] redoGroupNumbers = new int[retNames.length];
      for( int i=0; i <retNames.length; i++ )
      {
        redoGroupNumbers[i] = Integer.parseInt(retNames[i]);
      }
      Sort.qSort(redoGroupNumbers, redoGroupNumbers.length, true);
      for( int i=0; i <redoGroupNumbers.length; i++ )
      {
       retNames[i] = String.valueOf(redoGroupNumbers[i]);
      }
    }
    else
    {
     Sort.qSort(retNames, retNames.length, new StringComparator(Collator.getInstance()));
    }
    return retNames;
  }



 /**
  * Method to return an array of attributes for a particualr object
  *
  * @param  className The Class name of the object whose attributes are to be fetched
  * @return Array of attributes for the object
  **/
  public VboAttributesObject[] getAttributeList(String className)
  {
    Vector atributtes = new Vector();
    String[] names = getNames(className);
    for (int i = 0; i < names.length; i++)
    {
      String key = makeKey(className, names[i]);
      Object obj = m_objectToAttribMap.get(key);
      if (obj != null)
      {
        atributtes.addElement(obj);
      }
    }
    VboAttributesObject[] attrs = new VboAttributesObject[atributtes.size()];
    for (int i = 0; i < attrs.length; i++)
    {
      attrs[i] = (VboAttributesObject) atributtes.elementAt(i);
    }
    return attrs;  
  }


 /**
  * Method to generate a Key to be used while storing a record of an object in the HashMap
  *
  * @param  className The Class name of the object
  * @param  objectName the name of the object
  * @return String containing the key
  */
  private String makeKey(String className, String objectName)
  {
    return className + KEY_SEPERATOR + objectName;
  }
  
 


 /**
  * Method to return the character position in the key to mark the begining of the Object name
  *
  * @param  className The Class name of the object
  * @return an integer containing index of the position where Object  name begins in they Key
  */
  private int getObjectNameIndexInKey(String className)
  {
    return className.length() + KEY_SEPERATOR.length();
  }
  
 /**
  * This function is used to return the given controlfile names
  * in a single string formatted as a parenthesized list of quoted names.
  *
  * @return   a String containing the control files.
  */
  public String getControlFiles(Vector controlfiles)
  {
    StringBuffer ctlList = new StringBuffer("(\"");

    String controlFile;
    for(int i = 0; i < controlfiles.size(); i++)
    {
       controlFile = (String)controlfiles.elementAt(i);
       ctlList.append(controlFile);
       if(i != controlfiles.size() - 1)
         ctlList.append("\" , \"");
       else   
         ctlList.append("\")");
    }
    return ctlList.toString();
  }


  public String getControlFiles()
  {
    String ctrlFiles = "";
    VbogControlfileAttributes attr = (VbogControlfileAttributes)getAttribute(CONTROL_FILE_CLASS, CONTROL_FILE_NAME);
    if( attr == null)
       return ctrlFiles;

    ctrlFiles = "(";
    VbogControlfileImage image;
    VbogControlfileImagesList imageList = attr.images;

    for(int i=0; i<imageList.size(); i++)
    {
      image = (VbogControlfileImage)imageList.elementAt(i);
      if(image.name != null && !image.name.equals(""))
      {
        if(!image.filepath.endsWith(CommonAttributes.FILE_SEPARATOR))
        {
          image.filepath += CommonAttributes.FILE_SEPARATOR;
        }
        String ctrlFile = image.filepath + image.name;
        if(attr.OSMMode)
        {
          ctrlFile = image.diskgroup;
          if((image.template != null) && (!image.template.equals(VbogControlfileAttributes.OSM_DEFAULT_TEMPLATE)))
          {
            ctrlFile += "(" + image.template + ")";
          }
          if((image.alias!= null) && (!image.alias.equals("")))
            ctrlFile += "/" + image.alias;
        }

        if(ctrlFiles.equals("("))
          ctrlFiles += "\""+ ctrlFile +"\"";
        else
          ctrlFiles += ", \"" + ctrlFile + "\"";
      }
    }
    ctrlFiles+=")";
    return ctrlFiles;
  }


 /**
  * Replaces the original datafile with the current one. If the original is found
  * in the datafile list of its tablespace, the current one takes its position;
  * otherwise the original entry is removed and the current datafile is added.
  */
  public void updateDatafileAttr(VbogDatafileAttributes currattr, 
		VbogDatafileAttributes original)
  {
     Trace.out("original.name=" + (original != null ? original.name : null)
	+ " currattr.name=" + currattr.name );

    //Delete the original datafile first....
    if ((original != null && original.name != null))
    {
      //get the tablespace which posseses this datafile
      VbogTablespaceAttributes tbsAttr = 
      (VbogTablespaceAttributes)getAttribute( 
                  TABLESPACE_CLASS,original.tablespace);

      if (tbsAttr != null)
      {
	for (int i= 0; i < tbsAttr.datafilesList.size(); i++)
	{
	  VbogTablespaceDatafileAttributes dfAttr = 
          (VbogTablespaceDatafileAttributes)tbsAttr.datafilesList.elementAt(i);

	  Trace.out("dfAttr: path=" + dfAttr.filepath 
		+ " name=" + dfAttr.name);
	  Trace.out("original: path=" + original.filepath 
		+ " name=" + original.name);

	  // Ensure both tablespace and filename+filepath matches exactly
	  if (dfAttr.tablespace.equals(original.tablespace) &&
	      (dfAttr.filepath+dfAttr.name).equals(
		      original.filepath+original.name))
	  {
	     //original datafile attr has been found in the datafilelist 
	     //of the associated tablespace. Delete the original one
	     removeAttribute(DATAFILE_CLASS, original.name); 

	     removeAttribute(DATAFILE_CLASS, currattr.name);

	     //put currattr in the position of the original one.
	     tbsAttr.datafilesList.setElementAt(currattr,i);
	     setAttribute(DATAFILE_CLASS, currattr.name, currattr);
	     return;
	  }
	}
      }
      removeAttribute(DATAFILE_CLASS, original.name);
    }
    addDatafile( currattr);
  }

/**
   * Method is for addind a Datafile. Stores info of datafile in 2 places.
   * First the Datafile is added the VbogTablespaceAttributes object
   * Then an entry for the datafile object is added in 
   * VbogDatafileAttribute class hashtable
   *
   * @param datafile dtaflie object whose attributes are being set
   */

  public void addDatafile(VbogDatafileAttributes datafile)
  {
    VbogTablespaceAttributes tablespaceAttr = (VbogTablespaceAttributes)getAttribute(
                  TABLESPACE_CLASS,datafile.tablespace);

    // Add a record in the DBCA VBO Tablespace attributes first 
    // Create a tablespace datafile attribute object
    if (tablespaceAttr != null)
    {
      
      VbogTablespaceDatafileAttributes tableDatafileAttr = new VbogTablespaceDatafileAttributes();
      tableDatafileAttr.name = datafile.name;
	tableDatafileAttr.tablespace = datafile.tablespace;
	tableDatafileAttr.filepath = datafile.filepath;
	tableDatafileAttr.bTemp = datafile.bTemp;
        tableDatafileAttr.bOnline = datafile.bOnline;
	tableDatafileAttr.status = datafile.status;
	tableDatafileAttr.size = datafile.size;
	tableDatafileAttr.used = datafile.used;
	tableDatafileAttr.sizeUnit = datafile.sizeUnit;
	tableDatafileAttr.bReuse = datafile.bReuse;
	tableDatafileAttr.bAutoExtend = datafile.bAutoExtend;
	tableDatafileAttr.increment = datafile.increment;
	tableDatafileAttr.incrementUnit = datafile.incrementUnit;
	tableDatafileAttr.maxSize = datafile.maxSize;
	tableDatafileAttr.maxSizeUnit = datafile.maxSizeUnit;
	tableDatafileAttr.dependencies = datafile.dependencies;
        //ASM specific properties        
        tableDatafileAttr.OMFMode = datafile.OMFMode;
        tableDatafileAttr.OSMMode = datafile.OSMMode;
        tableDatafileAttr.diskgroup = datafile.diskgroup;
        tableDatafileAttr.alias = datafile.alias;
        tableDatafileAttr.template = datafile.template;
        
	removeDatafile(tableDatafileAttr);

        if (datafile.OMFMode || datafile.OSMMode)
	{
	  setInternalName(tableDatafileAttr);
	  datafile.name = tableDatafileAttr.name;
	}

	tablespaceAttr.datafilesList.addElement(tableDatafileAttr);

      // Now add new record to the Datafile attributes
      setAttribute(DATAFILE_CLASS, datafile.name, tableDatafileAttr);
    }
  }

 /**
   * Method is for deleting a Datafile. Deletes info of datafile from 2 places.
   * First the Datafile is deleted from the VbogTablespaceAttributes
   * Then an entry for the datafile object is removed from
   * VbogDatafileAttribute class hashtable
   *
   * @param datafile datafile object to be removed
   */

  public void removeDatafile(VbogDatafileAttributes datafile)
  {

    Trace.out("datafile: path=" + datafile.filepath + 
		    " name=" + datafile.name);

    VbogTablespaceAttributes tablespaceAttr = (VbogTablespaceAttributes)
         getAttribute(TABLESPACE_CLASS,datafile.tablespace);

    // Remove the datafile from the datafile list of its tablespace
    if (tablespaceAttr != null)
    {
      for (int i= 0; i < tablespaceAttr.datafilesList.size(); i++)
      {
	VbogTablespaceDatafileAttributes datafileAtr = 
              (VbogTablespaceDatafileAttributes)tablespaceAttr.datafilesList.elementAt(i);
       if ((datafileAtr.filepath+datafileAtr.name).equals(
	      datafile.filepath+datafile.name))
       {
         tablespaceAttr.datafilesList.removeElementAt(i);
         break;
       }
      }
    }


    removeAttribute(DATAFILE_CLASS, datafile.name);
  }
 

 /**
  * Method to update the attributes of a Tablespace
  *
  * @param original original Tablespace whose attributes are to be changed
  * @param curr Tablespace with the new attributes
  *
  */
  public void updateTablespaceAttr(VbogTablespaceAttributes curr,
				VbogTablespaceAttributes original)
  {

    if ((original != null && original.name != null) && !original.name.equals(""))
    {
      removeTablespace(original);

      //If the tablespace was renamed, link its option with the new name
      if (!original.name.equals(curr.name))
      {
        StepID id = getOption(original.name);
        if (id != null)
        {
          m_optionTablespaceMap.put(id, curr.name);
        }
      }
    }

    addTablespace(curr);
  }


 /**
  * Method to delete a Tablespace
  *
  * @param name name of the Tablespace to be removed
  *
  */
  public void removeTablespace(String name)
  {
    VbogTablespaceAttributes attr = (VbogTablespaceAttributes)getAttribute(
    TABLESPACE_CLASS,name);
    if(attr != null)
    {
      removeTablespace(attr);
    }
  }

 /**
  * Method to delete a Tablespace
  *
  * @param attr Tablespace object to be deleted
  *
  */
  public void removeTablespace(VbogTablespaceAttributes attr)
  {
      for (int i=0;i <attr.datafilesList.size() ; i++)
      {
        VbogTablespaceDatafileAttributes datafileAtr =
              (VbogTablespaceDatafileAttributes)attr.datafilesList.elementAt(i);
        //Delete the Datafiles objects associated with this tablespace
        removeAttribute(DATAFILE_CLASS, datafileAtr.name);
      }
    //Delete the tablespace object
    removeAttribute(TABLESPACE_CLASS, attr.name);


	String undoTablespace = m_initParamAtributes.getUndoTablespace();

 
	if(undoTablespace.equals(attr.name))
	{ 
	    // The undo tablespace was removed; use another undo tablespace if there is one
	    m_initParamAtributes.setUndoTablespaceParams(null);

	    VboAttributesObject[] tablespaces = getAttributeList( TABLESPACE_CLASS);

	      for (int i=0; i<tablespaces.length;i++)
	      {
		attr = (VbogTablespaceAttributes)tablespaces[i];

		if(attr.bUndo)
		{
                   m_initParamAtributes.setUndoTablespaceParams(attr.name);
                    break;
                }
	    }
	}
  }



 /**
  * Method to add a Tablespace...it also add any datafiles present in it.
  *
  * @param tablespace Tablespace object to be added
  *
  */
  public void addTablespace(VbogTablespaceAttributes tablespace)
  {
    for (int i= 0; i < tablespace.datafilesList.size(); i++)
    {

      VbogTablespaceDatafileAttributes datafileAtr = 
            (VbogTablespaceDatafileAttributes)tablespace.datafilesList.elementAt(i);

      //Also store all the datafiles in the corresponding class.
      setAttribute(DATAFILE_CLASS, datafileAtr.name, datafileAtr);

    }

    //add the tablespace object
    setAttribute(TABLESPACE_CLASS, tablespace.name, tablespace);	
	String undoTablespace = m_initParamAtributes.getUndoTablespace();

	if(!undoTablespace.equals(""))
	{ 
	    //the undo tablespace is no longer an undo tablespace
	    if(undoTablespace.equals(tablespace.name) && !(tablespace.bUndo))
	    {
                m_initParamAtributes.setUndoTablespaceParams(null);
	    }        
	}
	else
	{ 
	    //no undo tablespace set yet; use this one if it is an undo tablespace
	    if(!tablespace.bUndo)
	    {
		return; 
	    }
	    m_initParamAtributes.setUndoTablespaceParams(tablespace.name);
	}
  }

 /**
  * Method to map a Tablespace to an option
  *
  * @param id StepID of the  option
  * @param name name of the Tablespace asociated with this option
  *
  */
  public void setOptionTablespace(StepID id, String name)
  {
    m_optionTablespaceMap.put(id, name);
  }


 /**
  * Method to map a Tablespace to an option but also makes sure that the tablespace
  * object exists in the attributes hash table....if not then crates it
  *
  * @param id StepID of the  option
  * @param tablespace Tablespace object associated with the option
  *
  */
  public void setOptionTablespace(StepID id, VbogTablespaceAttributes tablespace)
  {
    VboAttributesObject attr = 
        getAttribute(TABLESPACE_CLASS,tablespace.name);
    // Add the tablespace if it is not stored yet
    if (attr == null)
    {
      addTablespace( tablespace);
    }
    m_optionTablespaceMap.put(id, tablespace.name);
  }


 /**
  * Method to break the mapping of a Tablespace to an option.
  * It als deletes any tablespaces created for the particular option.
  *
  * @param id StepID of the  option
  *
  */
  public void removeOptionTablespace(StepID id)
  {
    String name =  (String)m_optionTablespaceMap.get(id);
    if (name != null)
    {
	removeTablespace(name);
        m_optionTablespaceMap.remove(id);
    }
  }


 /**
  * Method to return the name of the Tablespace associated with particuar option
  *
  * @param id StepID of the  option
  *
  */
  public String getOptionTablespaceName(StepID id)
  {
    return  (String)m_optionTablespaceMap.get(id);
  }

 
 /**
  * Method to return if the tablespace associated with this option is a shared one i.e used
  * by another option as well.
  *
  * @param id StepID of the  option
  *
  */
  public boolean isOptionTablespaceShared(StepID id)
  {
    String tablespace = getOptionTablespaceName(id);
    StepID curr_id;
    String name;
    Enumeration keys = m_optionTablespaceMap.keys();
    while (keys.hasMoreElements())
    {
      curr_id = (StepID)keys.nextElement();
      name = (String)m_optionTablespaceMap.get(curr_id);
      if (tablespace != null)
      {
       if (id != curr_id && name.equals(tablespace))
       {
        return true;
       }
      }
    }
    return false;
  }

 /**
  * Method to return the Option to which a Tablespace has been associated
  *
  * @param tablespace  name of the tablespace
  *
  */
  public StepID getOption(String tablespace)
  {
    Enumeration keys = m_optionTablespaceMap.keys();
    StepID id;
    String name;
    while (keys.hasMoreElements())
    {
      id = (StepID)keys.nextElement();
      name = (String)m_optionTablespaceMap.get(id);
      if (name.equals(tablespace))
      {
        return id;
      }
    }
    return null;
  }

 /**
  * Method to return the name of any Temp tablespace
  */
  public String getATempTablespace()
  {
    String tempTblSpace = getATempTablespace(true);
    if (tempTblSpace == null)
    {
      tempTblSpace = getATempTablespace(false);
    }
    return tempTblSpace;
  }

  /**
   * Method to return the name of any Temp tablespace
   * @param bDefault Returns a default temporary tablespace only when true.
   */
  public String getATempTablespace(boolean bDefault)
  {
    VboAttributesObject[] tablespaces = getAttributeList(TABLESPACE_CLASS);
    for (int i = 0; i < tablespaces.length; i++)
    {
      VbogTablespaceAttributes tablespaceAttr = (VbogTablespaceAttributes)tablespaces[i];
      if (tablespaceAttr.bTemp && (!bDefault || tablespaceAttr.bDefaultTemp))
        return tablespaceAttr.name;
    }
    return null;
  }

 /**
  * Method to return the name of the Undo tablespace associated with the given SID
  *
  */
  public String getUndoTablespace(String sid)
  {
    VboAttributesObject[] tablespaces = getAttributeList(TABLESPACE_CLASS);
    for (int i = 0; i < tablespaces.length; i++)
    {
      VbogTablespaceAttributes tablespaceAttr = (VbogTablespaceAttributes)tablespaces[i];
      if (tablespaceAttr.bUndo &&
          (sid == null || sid.equalsIgnoreCase(tablespaceAttr.instanceName)))
        return tablespaceAttr.name;
    }
    return null;
  }

 public Hashtable getThreadToGroupMap()
 {
   return m_threadToGroupMap;
 }
  public void saveRawDevicePhySize(String deviceName, String size)
  {
     if(m_rawdeviceToSizeMap == null)
        m_rawdeviceToSizeMap = new Hashtable(m_objectToAttribMap.size());

     m_rawdeviceToSizeMap.put( deviceName, size );
  }
  public String getRawDevicePhySize(String deviceName)
  {
    if(m_rawdeviceToSizeMap != null)
       return (String) m_rawdeviceToSizeMap.get(deviceName);
    else
       return null;
  }

  public void setInternalName(VboAttributesObject attrib)
  {
    String prefix = "";
    boolean found = false;
    if(attrib instanceof VbogTablespaceDatafileAttributes)
    {
      VbogTablespaceDatafileAttributes tbspdfAttrib = (VbogTablespaceDatafileAttributes) attrib;

      VbogTablespaceAttributes tablespaceAttr =
            (VbogTablespaceAttributes)getAttribute(TABLESPACE_CLASS,tbspdfAttrib.tablespace);
      if(tablespaceAttr.datafilesList.size() > 0)
      {
	 // this is not the first added Datafile
	 Vector datafilesListVector = tablespaceAttr.datafilesList ;
	 VbogDatafileAttributes datafileAttributes = 
		 	(VbogDatafileAttributes) datafilesListVector.get( datafilesListVector.size() - 1 );
	 attrib.name = VbogDatafileAttributes.getNextDBCAInternalName(datafileAttributes.name);
      }
      else
      {
	// This is the first added data file to a given tablespace
        //used to set the initial name in the format of <OMF_Tablespacename_DATAFILE_0>
        if(tbspdfAttrib.OMFMode)
  	   prefix = "<OMF_";
	else if(tbspdfAttrib.OSMMode)
           prefix = "<ASM_";

	tbspdfAttrib.name = prefix + tbspdfAttrib.tablespace + "_DATAFILE_0>";
      }
    }
    else if ( attrib instanceof VbogControlfileAttributes )
    {
          //used to set the names in the format of <OMF_ + CONTROLFILE_PREFIX + controlfileNumber>
	  VbogControlfileAttributes  controlAttr = ( VbogControlfileAttributes ) attrib ;                             

          if(controlAttr.OMFMode)
  	     prefix = "<OMF_";
	  else if(controlAttr.OSMMode)
             prefix = "<ASM_";

	  VbogControlfileImagesList images = controlAttr.images;
          for(int i=0; i<images.size(); i++)
          {
             VbogControlfileImage image = images.imageAtIndex(i);
             image.name = prefix +  VbogControlfileAttributes.CONTROLFILE_PREFIX + i + ">";
          }
    }
  }


// Method to update everything for file storage and ASM Storage
// Param 1: storageType: 0 for filesystem
//                       1 for ASM storage
// Param 2: isOMF: True is OMF is selected
// Param 3: filepath: String Array of path/diskgroup to be set.
  public void updateStorageAttributes(int storageType, boolean isOMF, String[] filepath)
  {
    boolean osmMode = false;
    boolean fsMode = false;
    if(storageType == 0)
      fsMode = true;
    else if(storageType == 1)
      osmMode = true;
  
    //This code is for controlfile updation
    VboAttributesObject[] controlFileObjs = getAttributeList(CONTROL_FILE_CLASS);
    for(int i=0; i<controlFileObjs.length; i++)
    {
      VbogControlfileAttributes controlFileAttr = (VbogControlfileAttributes)controlFileObjs[i];  
      removeAttribute(CONTROL_FILE_CLASS, controlFileAttr.name);  
      controlFileAttr.OMFMode = isOMF;
      controlFileAttr.OSMMode = osmMode;
  
      VbogControlfileImagesList images = controlFileAttr.images;
      for(int j=0; j<images.size(); j++)
      {
        VbogControlfileImage image = images.imageAtIndex(j);        
        if(osmMode)
        {
          if ((filepath != null) && (filepath.length > 0))  
          {  
            if(filepath.length > j)
              image.diskgroup = filepath[j];
            else 
              image.diskgroup = filepath[0];
          }  
          image.name = "control"+ i + (j+1) + ".ctl";
          image.alias = CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") + '/' +  image.name;
          image.filepath = image.diskgroup + '/' + CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") + '/';
        }
        else if(!isOMF && fsMode)
        {
          if ((filepath != null) && (filepath.length > 0))
          {
          image.name = "control"+ i + (j+1) + ".ctl";
            if(filepath.length > j)
              image.filepath = filepath[j];
            else 
              image.filepath = filepath[0];
          }
        }
      }       
      // Setting back the controlfile updated attributes of VbogControlfileAttributes
      setAttribute(CONTROL_FILE_CLASS, controlFileAttr.name, controlFileAttr);
    }
  
    //This code is for tablespace and datafile updation
    VboAttributesObject[]  tablespaceObjs = getAttributeList(TABLESPACE_CLASS);
    String[] datafiles = getNames(DATAFILE_CLASS);
  
    //First remove all datafile entries
    for(int k=0; k<datafiles.length; k++)
    {
      removeAttribute(DATAFILE_CLASS, datafiles[k]);
    }
  
    for(int i=0; i<tablespaceObjs.length; i++)
    {
      VbogTablespaceAttributes tablespaceAttr = (VbogTablespaceAttributes)tablespaceObjs[i];
  
        Object tbspdfObj[] = tablespaceAttr.datafilesList.toArray();        
	tablespaceAttr.datafilesList.removeAllElements();

        // Re-add each datafile of the tablespace with the new storage settings
      for(int j=0; j<tbspdfObj.length; j++)
      {
        VbogTablespaceDatafileAttributes tbspdfAttr = (VbogTablespaceDatafileAttributes)(tbspdfObj[j]);
        //Setting OMF and ASM mode
        tbspdfAttr.OMFMode = isOMF;
        tbspdfAttr.OSMMode = osmMode;
	
	if(osmMode)
        {
          if ((filepath != null) && (filepath.length > 0))
          {
            // If filepath size is > 0 then we set only zero index to DiskGroup
            tbspdfAttr.diskgroup = filepath[0];
          }
        }
        else if(!isOMF && fsMode)
        {
          if ((filepath != null) && (filepath.length > 0))
            tbspdfAttr.name = filepath[0] + tbspdfAttr.tablespace.toLowerCase() + "0" + (j+1) + ".dbf";
        }
 
        addDatafile(tbspdfAttr);
      } 
      removeAttribute(TABLESPACE_CLASS, tablespaceAttr.name);
      tablespaceAttr.OMFMode = isOMF;
      tablespaceAttr.OSMMode = osmMode;
      //Put the updated tablesapce attributes
      addTablespace(tablespaceAttr);
    }

 // Redo Logs
    VboAttributesObject[] attrRedoObjs = getAttributeList(REDO_LOG_GROUP_CLASS);
    int count = 0;
    for(int i=0; i<attrRedoObjs.length; i++)
    {
      VbogRedoLogGroupAttributes redoAttr = (VbogRedoLogGroupAttributes)attrRedoObjs[i];  
      removeAttribute(REDO_LOG_GROUP_CLASS, redoAttr.name);  
      redoAttr.OMFMode = isOMF;
      redoAttr.OSMMode = osmMode;

      VbogRedoLogMemberList members = redoAttr.members;
      for(int j=0; j<members.size(); j++)
      {
        VbogRedoLogMember member = members.memberAtIndex(j);
        if(osmMode)
        {
          if ((filepath != null) && (filepath.length > 0))  
          {  
            if(filepath.length > i)
              member.diskgroup = filepath[i];
            else 
              member.diskgroup = filepath[0];
          }              
          member.memberName = "redo0" + (++count) + ".log";
          member.alias = CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") + '/' +  member.memberName;
          member.filepath = member.diskgroup + '/' + CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") + '/';
        }
        else if(!isOMF && fsMode)
        {
          if ((filepath != null) && (filepath.length > 0))
          {
            member.memberName = "redo0" + (++count) + ".log";
            if(filepath.length > i)
              member.filepath = filepath[i];
            else 
              member.filepath = filepath[0];
          }
        }
      }       
      // Setting back the updated attributes of VbogRedoLogGroupAttributes
      setAttribute(REDO_LOG_GROUP_CLASS, redoAttr.name, redoAttr);
    }
  }

  public VbogControlfileAttributes getControlfileAttributes()
  {
     return ((VbogControlfileAttributes)getAttribute(CONTROL_FILE_CLASS, CONTROL_FILE_NAME));
  }


  public void setAllExistingRedoLogs(String[] allExistingRedoLogs)
  {
    if(allExistingRedoLogs != null)
    {
       Trace.out("All Existing Redo Logs length: " + allExistingRedoLogs.length);
       m_allExistingRedoLogs = allExistingRedoLogs;
    }

  }

  public String[] getAllExistingRedoLogs()
  {
    return m_allExistingRedoLogs;
  }




/**
  * For DEBUG ONLY  -- Main method to test the class.
  * @param args
  */
  public static void main(String[] args)
  {
    StorageAttributes attrib = new StorageAttributes( new InitParamAttributes());
//ControlFile
    attrib.setAttribute(CONTROL_FILE_CLASS, "control01", new VbogControlfileAttributes());
    attrib.setAttribute(CONTROL_FILE_CLASS, "control02", new VbogControlfileAttributes());

//Tablespace
    attrib.setAttribute(TABLESPACE_CLASS, "SYSTEM", new VbogTablespaceAttributes());
    attrib.setAttribute(TABLESPACE_CLASS, "RBS", new VbogTablespaceAttributes());
    attrib.setAttribute(TABLESPACE_CLASS, "USERS", new VbogTablespaceAttributes());

//RollbackSegments
    attrib.setAttribute(ROLLBACK_SEGMENTS_CLASS, "RB001", new VbogRollbackSegmentAttributes());
    attrib.setAttribute(ROLLBACK_SEGMENTS_CLASS, "RB002", new VbogRollbackSegmentAttributes());

//Datafile
    attrib.setAttribute(DATAFILE_CLASS, "system01", new VbogDatafileAttributes());
    attrib.setAttribute(DATAFILE_CLASS, "users01", new VbogDatafileAttributes());

//RedoLogGroup
    attrib.setAttribute(REDO_LOG_GROUP_CLASS, "1", new VbogRedoLogGroupAttributes());
    attrib.setAttribute(REDO_LOG_GROUP_CLASS, "2", new VbogRedoLogGroupAttributes());

    String[] tablespaces =  attrib.getNames(ROLLBACK_SEGMENTS_CLASS);
    for (int i = 0; i < tablespaces.length; i++)
    {
      System.out.println("Tablespace Name: " + tablespaces[i]);
      System.out.println("Tablespace Attributes : " +
                 attrib.getAttribute(ROLLBACK_SEGMENTS_CLASS,
                 tablespaces[i]));
    }

  }

}
