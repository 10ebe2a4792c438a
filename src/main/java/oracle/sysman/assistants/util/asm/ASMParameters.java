/*
 * Builds and maintains the initialization parameter list for an ASM instance on top of
 * InitParamAttributes. The constructor runs initialize, which resets the inherited full and basic
 * lists, fills them with ASM defaults, sets the spfile and pfile paths and then tags every
 * parameter with a display category through addCategories. The setOPS methods later adjust that
 * same list for a cluster, adding cluster_database and one instance_number per instance, and
 * loadASMParameters refreshes values through the inherited loader. The static helpers turn
 * comma-separated strings into lists of single-quoted values and merge such lists without
 * repeating values.
 */
package oracle.sysman.assistants.util.asm;

import java.util.Hashtable;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLInterface;
import oracle.sysman.vbo.vboi.VboiInitParamCategory;
import oracle.sysman.vto.vtoi.VtoiIPCategoryMapping;

/**
 * m_parameterList, m_basicParameterList, m_spFile and m_initFile are not declared here and so are
 * inherited; every instance method below changes them in place.
 */
public class ASMParameters extends InitParamAttributes {
    
    public static final String INSTANCE_TYPE  = "instance_type";
    
    public static final String ASM_DISKSTRING  = "asm_diskstring";
    
    public static final String DB_UNIQUE_NAME  = "db_unique_name";
    
    public static final String ASM_POWER_LIMIT  = "asm_power_limit";
    
    public static final String ASM_DISK_REPAIR_TIME = "asm_disk_repair_time";
    
    public static final String ASM_DISKGROUPS  = "asm_diskgroups";
    
    public static final String DEFAULT_ASM_POWER_LIMIT  = "1";
    public static final String DEFAULT_ASM_DISK_REPAIR_TIME = "14400";
    
    /**
     * The same literal names the spfile in initialize and is passed to NetworkUtils in
     * setLocalListenerEntry.
     */
    public static final String DEFAULT_DB_UNIQUE_NAME = "+ASM";
    
    public static final String DEFAULT_SHARED_POOL_SIZE = "40M";

    // pfile location.
    public static final String PFILE_DEST = CommonAttributes.getVariableWithMarkers("ORACLE_BASE") +CommonAttributes.FILE_SEPARATOR + "admin" +CommonAttributes.FILE_SEPARATOR +
            "+ASM" +CommonAttributes.FILE_SEPARATOR + "pfile";
    
    /**
     * Building an instance fills the lists right away, so a new object already holds the full ASM
     * default set.
     */
    public ASMParameters() {
        super();
        initialize();
    }
    
    /**
     * Clearing both lists first lets a second call discard edits and restore the defaults;
     * addCategories must run last so that every parameter added above, including spfile, receives
     * a category.
     */
    public void initialize() {
        m_parameterList.removeAllElements();
        m_basicParameterList.removeAllElements();
               
        Hashtable initParamCategoryIDs = new Hashtable();

        // Convert init param category ID list from Strings to ints and
        // use the new int values to index into the TOI category names.
        for (int i = 0; i < VboiInitParamCategory.category.length; i++) {
            try {
                int id = Integer.valueOf(VboiInitParamCategory.category[i][1]).intValue();
                id--;

                initParamCategoryIDs.put(
                                         VboiInitParamCategory.category[i][0].toLowerCase(),
                                         VtoiIPCategoryMapping.category_name_mapping[id]);
            } catch (NumberFormatException e) {
            }
        }
         
       
        
        // Only the parameters also placed in m_basicParameterList get true as the last constructor
        // argument; the others go into the full list alone.
        DBParameter param = new DBParameter(INSTANCE_TYPE, "asm", true, false);
        m_parameterList.addElement(param);
               
        param = new DBParameter(ASM_DISKSTRING, "", false, true);
        m_parameterList.addElement(param);
        m_basicParameterList.addElement(param);
        
        param = new DBParameter(ASM_DISKGROUPS, "", false, true);
        m_parameterList.addElement(param);
        m_basicParameterList.addElement(param);
        
        param = new DBParameter(ASM_POWER_LIMIT, DEFAULT_ASM_POWER_LIMIT, false, true);
        m_parameterList.addElement(param);
        m_basicParameterList.addElement(param);
        
        param = new DBParameter("shared_pool_size", DEFAULT_SHARED_POOL_SIZE, false, false);
        m_parameterList.addElement(param);
        
        param = new DBParameter("local_listener", "", false, false);
        m_parameterList.addElement(param);
        
        param = new DBParameter(DB_UNIQUE_NAME, DEFAULT_DB_UNIQUE_NAME, false, false);
        m_parameterList.addElement(param);
   
        // diagnostic_dest takes the ORACLE_BASE marker string, the same root that PFILE_DEST is
        // built on.
        String diagDest = CommonAttributes.getVariableWithMarkers("ORACLE_BASE");
        param = new DBParameter("diagnostic_dest", diagDest, true, false);
        m_parameterList.addElement(param);
        
        param = new DBParameter("large_pool_size", "12M", true, false);
        m_parameterList.addElement(param);
        // The init directory name comes from the platform OsUtils, so the path reads ORACLE_HOME
        // marker, separator, that directory, separator, then spfile+ASM.ora.
        String dir = OsUtilsBase.getOsUtils().getDefaultInitDirName();
        m_spFile = CommonAttributes.getVariableWithMarkers("ORACLE_HOME") +CommonAttributes.FILE_SEPARATOR 
        + dir +CommonAttributes.FILE_SEPARATOR + "spfile" + DEFAULT_DB_UNIQUE_NAME + ".ora";
               
        m_initFile = PFILE_DEST +CommonAttributes.FILE_SEPARATOR + "init.ora";
        
        // The spfile parameter holds the same path as m_spFile; changing one without the other
        // leaves them out of step.
        param = new DBParameter("spfile", m_spFile, false, false);
        m_parameterList.addElement(param);
        
        // loadASMParameters traces this flag after loading values.
        setUseSPFile(true);
        
        addCategories();
    }

    /**
     * Builds a map from lowercased category name to category label and stores a label on each
     * parameter currently in m_parameterList.
     */
    private void addCategories() {
       
        Hashtable initParamCategoryIDs = new Hashtable();

        // Convert init param category ID list from Strings to ints and
        // use the new int values to index into the TOI category names.
        for (int i = 0; i < VboiInitParamCategory.category.length; i++) {
            try {
                // Category IDs are 1-based numeric strings; decrementing gives the 0-based index
                // into category_name_mapping, so ID "1" reads element 0. An ID that is not a
                // number throws NumberFormatException and its entry is left out of the map.
                int id = Integer.valueOf(VboiInitParamCategory.category[i][1]).intValue();
                id--;

                initParamCategoryIDs.put(
                                         VboiInitParamCategory.category[i][0].toLowerCase(),
                                         VtoiIPCategoryMapping.category_name_mapping[id]);
            } catch (NumberFormatException e) {
            }
        }

        for (int i = 0; i < m_parameterList.size(); i++) {
            DBParameter param = (DBParameter)m_parameterList.elementAt(i);
            // The name is trimmed and lowercased because the map keys were lowercased; a name with
            // no entry falls back to the fixed category 4042.
            String category = (String)initParamCategoryIDs.get(param.getName().trim().toLowerCase());
         
            if (category == null) {
                category = "4042";
            }
            
            param.setCategory(category);
            
        }
        
    }
        
    /**
     * Turns the list into a cluster configuration: the global instance_number and local_listener
     * are excluded, cluster_database is forced to true, and each instance gets its own
     * instance_number, all in category 4020.
     */
    public void setOPSParams(String[] instNames, String[] instNumbers)
    {
        // The global instance_number is excluded because each instance receives its own entry in
        // the loop below.
        DBParameter param = getDBParameter("instance_number");

        if (param != null) {
            param.setInclude(false);
        }

        // make sure local_listener is not added until after all instances have
        // been created otherwise we get error 887(time out)
        param = getDBParameter("local_listener");

        if (param != null) {
            param.setInclude(false);
        }

        // cluster_database is updated when present and created otherwise, so repeated calls never
        // add a second copy.
        param = getDBParameter("cluster_database");

        if (param != null)
        {
            param.setValue(true);
            param.setBasic(isBasicParameter(param.getName()));
            param.setCategory("4020");
        }
        else
        {
            param = new DBParameter("cluster_database", true, true);
            param.setBasic(isBasicParameter(param.getName()));
            param.setCategory("4020");
            m_parameterList.addElement(param);
        }
        
        // instNames and instNumbers are parallel arrays, and instNumbers must be at least as long
        // as instNames. For example, names {"+ASM1","+ASM2"} with numbers {"1","2"} update or
        // create one instance_number entry per name, with values 1 and 2.
        for (int i=0; i < instNames.length; i++)
        {
            Trace.out("instNames["+i+"]="+instNames[i]);
            param = getDBParameter(instNames[i],"instance_number");
            Trace.out("param="+param);
            if (param != null)
            {
                param.setValue(instNumbers[i]);
                param.setBasic(isBasicParameter(param.getName()));
                param.setCategory("4020");
            }
            else
            {
                param = new DBParameter("instance_number", instNumbers[i], instNames[i], true);
                param.setBasic(isBasicParameter(param.getName()));
                param.setCategory("4020");
                m_parameterList.addElement(param);
            }
        }
        
        // remote_login_passwordfile is changed only when already in the list; it is never created
        // here.
        param = getDBParameter("remote_login_passwordfile");

        if (param != null) {
            param.setValue("exclusive");
            param.setBasic(isBasicParameter(param.getName()));
        }
    }
    
    /**
     * Creates or updates one parameter, forcing the given value and include flag and category 4020
     * in both cases; the basic flag is recomputed from isBasicParameter each time.
     */
    public void setOPSParameter(String parName, String parVal, boolean bInclude)
    {
        DBParameter param = getDBParameter(parName);
        if (param == null)
        {
            param = new DBParameter(parName, parVal, bInclude);
            param.setBasic(isBasicParameter(param.getName()));
            param.setCategory("4020");
            m_parameterList.addElement(param);
        }
        else
        {
            param.setValue(parVal);
            param.setInclude(bInclude);
            param.setBasic(isBasicParameter(param.getName()));
            param.setCategory("4020");
        }
    }
    
    /**
     * Delegates to the inherited loadDBParams with the given engine and cluster flag; SQL and
     * interrupt exceptions pass straight through to the caller.
     */
    public void loadASMParameters(SQLInterface engine, boolean bRAC)
            throws SQLFatalErrorException, InterruptedException {
        
        loadDBParams(engine, bRAC);
        Trace.out("useSPFile="+useSPFile());
    }

    //Wraps each comma-separated value in single quotes; commas inside
    //brackets do not separate values.
    public static String parseParameter(String oriStr) {
    	// Null or empty input yields an empty quoted value ''. A single value with no comma and no
    	// leading quote is simply trimmed and quoted, so " disk1 " becomes 'disk1'.
    	if(oriStr==null || oriStr.length() == 0)
    		return "''";
    	if(oriStr.indexOf(',')<0 && !oriStr.trim().startsWith("'"))
    		return "'"+oriStr.trim()+"'";

    	StringBuffer newStr = new StringBuffer();
    	// openBraces counts square-bracket nesting, so a comma inside [ ] stays part of the
    	// current value instead of ending it.
    	int openBraces = 0;
    	int i, startPos = 0;
    	
    	for (i=0;i<oriStr.length(); i++) {
    		if (oriStr.charAt(i) == '[') {
    			openBraces++;
    		} else if (oriStr.charAt(i) == ']') {
    			openBraces--;
    		} else if (oriStr.charAt(i) == ',' && openBraces == 0) {
    			// A value gets an opening quote only if its trimmed text lacks one, and a closing
    			// quote only if the buffer does not already end with one, so values that are
    			// already quoted are not quoted twice.
    			if (!oriStr.substring(startPos, i).trim().startsWith("'"))
    				newStr.append("'"); 
    			newStr.append(oriStr.substring(startPos, i).trim());
    			if (newStr.charAt(newStr.length()-1) != '\'') 
    				newStr.append("'"); 
    			newStr.append(",");
    			startPos = i+1;
    		}	
    	}
    	// The text after the last top-level comma becomes the final value. Example: "a[1,2], b"
    	// splits only at the comma after the bracket, giving 'a[1,2]','b'.
    	if (startPos < oriStr.length()) {
        	if (!oriStr.substring(startPos).trim().startsWith("'"))
        		newStr.append("'"); 
    		newStr.append(oriStr.substring(startPos).trim());
        	if (newStr.charAt(newStr.length()-1) != '\'') 
        		newStr.append("'"); 
    	}
    				
		return newStr.toString();
	}

    /**
     * Returns oriStr normalized by parseParameter, with each top-level value of addStr appended
     * unless it already appears; a null or empty oriStr returns just the parsed addStr.
     */
    public static String appendNparseParameter(String oriStr, String addStr) {
    	if(oriStr==null || oriStr.length() == 0)
    		return parseParameter(addStr);
    	StringBuffer newStr = new StringBuffer(parseParameter(oriStr));
    	int openBraces = 0;
    	int i, startPos = 0;
    	
    	for (i=0;i<addStr.length(); i++) {
    		if (addStr.charAt(i) == '[') {
    			openBraces++;
    		} else if (addStr.charAt(i) == ']') {
    			openBraces--;
    		} else if (addStr.charAt(i) == ',' && openBraces == 0) {
    			// Duplicates are checked by containsValue against oriStr. Example: oriStr "a,b"
    			// and addStr "b,c" start from 'a','b', skip b and append c, giving 'a','b','c'.
    			if (containsValue(oriStr, addStr.substring(startPos,i)))
    				startPos = i+1;
    			else {
    				newStr.append(",");
    				if (!addStr.substring(startPos, i).trim().startsWith("'"))
    					newStr.append("'"); 
    				newStr.append(addStr.substring(startPos, i).trim());
    				if (newStr.charAt(newStr.length()-1) != '\'') 
    					newStr.append("'"); 
    				startPos = i+1;
    			}
    		}
    	}
    	if (startPos < addStr.length()) {
    		if (!containsValue(oriStr, addStr.substring(startPos))) {
    			newStr.append(",");
				if (!addStr.substring(startPos).trim().startsWith("'"))
					newStr.append("'"); 
	    		newStr.append(addStr.substring(startPos).trim());
				if (newStr.charAt(newStr.length()-1) != '\'') 
					newStr.append("'"); 
    		}
    	}
    				
		return newStr.toString();
	}

    /**
     * Adds quotes to the trimmed value at either end where missing, then searches the parsed list
     * wrapped in commas for ,'value', so only a whole element matches. For example, list "a,bb"
     * becomes ",'a','bb',", which does not contain ",'b',".
     */
    private static boolean containsValue(String list, String value) {
        String v = value.trim();
        if (!v.startsWith("'"))
            v = "'" + v;
        if (!v.endsWith("'"))
            v = v + "'";
        return ("," + parseParameter(list) + ",").indexOf("," + v + ",") >= 0;
    }

    /**
     * Needs local_listener to be in the list, as initialize adds it. When include is true, the
     * value becomes the entry name that NetworkUtils derives for +ASM; otherwise the value is
     * cleared and the parameter excluded.
     */
    public void setLocalListenerEntry(boolean include)
    {
      DBParameter param = getDBParameter("local_listener");

      if (include)
      {
        param.setInclude(true);
        param.setValue(NetworkUtils.getLocalListenerEntryName("+ASM"));
      }
      else
      {
        param.setValue("", false);
        param.setInclude(false);
      }
    }

}
