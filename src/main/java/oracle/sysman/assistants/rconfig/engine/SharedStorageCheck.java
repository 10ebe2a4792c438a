package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

import org.xml.sax.Attributes;

/**
 * A step that checks if the shared storage is properly defined.  This includes
 * checking if the archive log dests are accessible from all nodes/instances
 * and if the data files and recovery areas are fully available to do the
 * required configuration.
 */
public class SharedStorageCheck extends ClusterStep
{
    private Storage _storage = null;
    private String _skipPreConfigChecks = "NO";

    /**
     * Creates a new <code>SharedStorageCheck</code> given a request name.
     *
     * @param requestName The name of this operation.
     */
    public SharedStorageCheck( String requestName )
    {
        super( requestName );
    }

    /**
     * Creates a new <code>SharedStorageCheck</code> given a request name
     * and a skip option.
     *
     * @param requestName The name of this operation.
     * @param skipPreConfigChecks "YES" to report unshared DG broker files as a warning instead of an error
     */
    public SharedStorageCheck( String requestName, String skipPreConfigChecks )
    {
        super( requestName );
        this._skipPreConfigChecks = skipPreConfigChecks;
    }

    /**
      * Parse the child config element of this step.
      *
      * @see oracle.sysman.assistants.rconfig.engine.ClusterStep#startChild
      */
    public ConfigElement startChild( String uri, String localName,
                                     String qName, Attributes attributes, String chData )
    {
        if ( localName.equals( "SharedStorage" ) )
        {
            _isParsed = true;
            _storage = new Storage( attributes.getValue( 0 ).trim() );

            return _storage;
        }
        else
        return super.startChild( uri, localName, qName, attributes, chData );
    }

    /**
     * Get the shared storage.
     *
     * @return The storage.
     */
    public Storage getStorage()
    {
        return _storage;
    }

    /**
     * Checks if the shared storage is properly defined.  This includes
     * checking if the archive log dests are accessible from all nodes/instances
     * and if the data files and recovery areas are fully available to do the
     * required configuration.
     * The parser has read the information about the shared storage that has been defined
     * by the user and is held by the class variable _storage.  The standby state is
     * prepared before the checks and restored afterwards.
     *
     * @see oracle.sysman.assistants.rconfig.engine.Step#runStep
     */
    protected String runStep( List warnings ) throws InvalidConfigurationException
    {
        try 
        {
        	_dbinstance.prepareStandby();
            String result = checkRACStorage( _storage, _nodeList, _dbinstance, warnings );

            if ( !result.equals( SUCCESS ) )
                return result;
            
            // check if log archive dests are accessible from all instances
            return checkLogArchiveDests( _storage, _dbinstance, _nodeList[0],
            		                              null, _nodeList, _requestName, inPlaceConv(), warnings, _skipPreConfigChecks );      
        }
        catch ( Exception e )
        {
            throw new InvalidConfigurationException( e );
        }
        finally
        {
        	_dbinstance.restoreStandby();
        }
    }

    /**
     * Validate the storage of the database to be converted.
     *
     * @param storage The storage of the database.
     * @param dbinstance The database to convert.
     *
     * @return The result.
     */
    public static String checkRACStorage( Storage storage, String[] nodeList,
                                           DBInstance dbinstance, List warnings )
        throws InvalidConfigurationException
    {
        String result = null;

        // validate cfs or asm storage
        if ( storage.getType().equals( "CFS" ) )
            result = validateCFSStorage( storage, nodeList );
        else if ( storage.getType().equals( "ASM" ) )
            result = validateASMStorage( storage, nodeList, warnings );

        if ( !result.equals( SUCCESS ) )
            return result;

        // check space
        return checkSpace( storage, nodeList, dbinstance );
    }

    /**
     * This method checks to see if the log archive dests are accessible
     * from all instances and if DG broker files are present on a shared storage.
     * Default variant.
     *
     * @param storage The shared storage to be validated.
     * @param dbinstance The database whose archive log destinations are checked.
     * @param localNode The local node.
     * @param localStorageType The storage type of the local DB
     * @param nodeList The node list.
     * @param requestName The requestName.
     * @param inPlaceConv The inPlace flag.
     * @return Step.SUCCESS if log arch dests are accessible and DG broker files check is successful,
     *     otherwise the accessibility status or error message
     */
    public static String checkLogArchiveDests( Storage storage,DBInstance dbinstance, String localNode, String localStorageType, 
    										   String[] nodeList, String requestName, boolean inPlaceConv )
                            	 throws InvalidConfigurationException
    {
    	return checkLogArchiveDests( storage, dbinstance, localNode, localStorageType, nodeList, requestName, inPlaceConv, null, null);
    }

    /**
     * This method checks to see if the log archive dests are accessible and
     * if DG broker files are present on a shared storage.
     *
     * @param storage The shared storage to be validated.
     * @param dbinstance The database whose archive log destinations are checked.
     * @param localNode The local node.
     * @param localStorageType The storage type of the local DB
     * @param nodeList The node list.
     * @param requestName The requestName.
     * @param inPlaceConv The inPlace flag.
     * @return Step.SUCCESS if log arch dests are accessible and DG broker files check is successful,
     *     otherwise the accessibility status or error message
     */
    public static String checkLogArchiveDests( Storage storage,DBInstance dbinstance, String localNode, String localStorageType, 
    										   String[] nodeList, String requestName, boolean inPlaceConv, List warnings, String skipPreConfigChecks)
                            	 throws InvalidConfigurationException
    {
        try
        {
            // validate local storage is cfs or asm
            if ( localStorageType == null )
                localStorageType = dbinstance.getLocalStorageType();

            // check if arch dests are accessible from all nodes
            String[] arch_files = dbinstance.getArchiveLogDests();
            String status = Storage.areFilesAccessible(localStorageType,
            		                                   arch_files, "LOG ARCHIVE DEST",
            		                                   nodeList, localNode, false, requestName );
            boolean bSuccess = status.equals( RConfigResource.getString("LOCAL_STORAGE_SHARED") );
            dbinstance.setLogArchiveDestAccessibility( bSuccess );
            if( !bSuccess)
            	return status;
                     
            /* For a physical standby, check if DG broker files are on shared storage
             * (or are default ones when not converting in place). */
            if(dbinstance.isPhysicalStandby() &&
        	   (!storage.checkDGBrokerFiles(nodeList, localNode, dbinstance)||
        		  (!inPlaceConv && dbinstance.areBrokerFilesDefault())))
        	{
        		/* Moving the broker files into ASM storage is not supported. */
        		String dest_file_loc =storage.getDestBrokerFileLocation(dbinstance); 
        		// destination on ASM storage
        		if(dest_file_loc!=null && dest_file_loc.startsWith("+"))
        		{
        			Trace.out( "DG broker files are not shared. Moving DB brokers in ASM storage is not supported" );
                    Trace.out( RConfigResource.getString( "DG_BROKER_FILES_NOT_SHARED" , new String [] { dbinstance.getBrokerConfigFile1() + ", " + dbinstance.getBrokerConfigFile2() }));
                    // If the skip preConfig check is disabled return error. 
        			if (skipPreConfigChecks == null || !skipPreConfigChecks.equalsIgnoreCase("YES"))
        			{
        				return( RConfigResource.getString( "DG_BROKER_FILES_NOT_SHARED" , new String [] { dbinstance.getBrokerConfigFile1() + ", " + dbinstance.getBrokerConfigFile2() }));
        			}
        			else {
        				if (warnings != null)
        				{
        					warnings.add("DG_BROKER_FILES_NOT_SHARED");
        				}
        			}
        		}
            }
        }
        catch( SQLFatalErrorException sed )
        {
        	throw new InvalidConfigurationException ( sed );
        }
        catch(InterruptedException sed)
        {
        	throw new InvalidConfigurationException ( sed );
        }
        return( Step.SUCCESS );
     }

    /**
     * Get the return value in XML format.  None for this subclass.
     *
     * @see oracle.sysman.assistants.rconfig.engine.Step#returnValueInXML
     */
    protected String returnValueInXML() throws Exception
    {
        return NO_RETURN_VALUE;
    }

    /**
     * Validates CFS storage and checks for required access privileges.
     * Returns Success if valid.
     *
     * @param storage The CFS storage to be validated.
     * @return Step.SUCCESS or error
     */
    private static String validateCFSStorage( Storage storage, String[] nodeList )
        throws InvalidConfigurationException
    {
        boolean datafiles = true; // assume we'll detect datafiles location error

        try
        {
            String localNode = nodeList[0];

            String dataFileArea = storage.getDataFilesLocation();
            ClusterCmd clusterCmd = new ClusterCmd();

            // has location been set - if so, check it
            if ( dataFileArea != null )
            {
                if ( !oracle.sysman.assistants.util.Storage.isSharedPath( dataFileArea, nodeList, localNode ) )
                    return RConfigResource.getString( "DATAFILES_LOCATION_NOT_SHARED" );

                // shared - need to check we can write to it
                if ( !clusterCmd.isDirWritable( storage.getDataFilesLocation() ) )
                {
                    return RConfigResource.getString( "DATAFILES_LOCATION_NOT_WRITABLE" );
                }
            }

            String recoveryArea = storage.getRecoveryAreaLocation();
            // if set, check the recovery area
            if ( recoveryArea != null )
            {
                datafiles = false; // now detecting any errors for recovery area

                if ( !oracle.sysman.assistants.util.Storage.isSharedPath( recoveryArea, nodeList, localNode ) )
                    return RConfigResource.getString( "RECOVERY_AREA_NOT_SHARED" );

                if ( !clusterCmd.isDirWritable( recoveryArea ) )
                {
                    return RConfigResource.getString( "RECOVERY_AREA_NOT_WRITABLE" );
                }
            }
            
        }
        catch ( SharedDeviceException e )
        {
            Trace.out( e );

            if ( datafiles )
                throw new InvalidConfigurationException( RConfigResource.getString( "DATAFILES_LOCATION_NOT_SHARED" ), e );
            else
                throw new InvalidConfigurationException( RConfigResource.getString( "RECOVERY_AREA_NOT_SHARED" ), e );
        }
        catch ( InvalidNodeListException e )
        {
            Trace.out( e );
            throw new InvalidConfigurationException( e );
        }
        catch ( ClusterException e )
        {
            Trace.out( e );
            throw new InvalidConfigurationException( e );
        }

        return ( Step.SUCCESS );
    }

    /**
     * Validates ASM storage.
     *
     * @param storage The ASM storage to be validated.
     * @return Step.SUCCESS or error
     */
    private static String validateASMStorage( Storage storage, String[] nodeList, List warnings )
        throws InvalidConfigurationException
    {
        try
        {
            String diskgroup = null;

            boolean isMounted = false;
            HAASMUtils haAsmUtils = new HAASMUtils( null );

            String dataFileArea = storage.getDataFilesLocation();

            if ( dataFileArea != null )
            {
                diskgroup = Storage.extractDiskGroup( dataFileArea, false );
                ASMUtils.getASMUtils().validateDiskGroup( diskgroup );

                try
                {

                    haAsmUtils.isDiskGroupMounted( diskgroup, nodeList );
                }

                catch ( Exception e )
                {
                    Trace.out( e );
                    warnings.add( e.getMessage() );
                }
            }

            String recoveryArea = storage.getRecoveryAreaLocation();

            if ( recoveryArea != null )
            {
                diskgroup = Storage.extractDiskGroup( recoveryArea, false );
                ASMUtils.getASMUtils().validateDiskGroup( diskgroup );

                try
                {
                    haAsmUtils.isDiskGroupMounted( diskgroup, nodeList );
                }
                catch ( Exception e )
                {
                    Trace.out( e );
                    warnings.add( e.getMessage() );
                }
            }
        }
        catch ( SoftwareModuleException ae )
        {
            throw new InvalidConfigurationException( ae );
        }
        catch ( Exception ae )
        {
            throw new InvalidConfigurationException( ae );
        }

        return ( Step.SUCCESS );
    }

    /**
     * Checks the shared storage is large enough to do the conversion.
     *
     * @param storage The database storage.
     * @param dbinstance The database to convert.
     * @return Step.SUCCESS or error
     */
    private static String checkSpace( Storage storage,String[] nodeList , DBInstance dbinstance )
        throws InvalidConfigurationException
    {
        try
        {
            String localNode = nodeList[0];

            ASMUtils asmUtils = ASMUtils.getASMUtils();
            String diskgroup = null;
            long required_df_space = 0;
            long free_df_space = 0;
            long required_recovery_space = 0;
            long free_recovery_space = 0;

            String dataFileArea = storage.getDataFilesLocation();

            if ( dataFileArea != null )
            {
                String[] files = dbinstance.getDataAndControlFiles();

                for ( int i = 0; i < files.length; i++ )
                {
                    File file = new File( files[i] );
                    required_df_space = required_df_space + file.length();
                }

                Trace.out( 3, "Required DataFile Space = " + required_df_space );

                if ( storage.getType().equals( "ASM" ) )
                {
                    diskgroup = Storage.extractDiskGroup( dataFileArea, false );
                    free_df_space = ( asmUtils.getFreeDiskSpace( diskgroup ) * 1024 * 1024 );
                }
                else
                {
                    // Get space in KB
                    free_df_space = ( storage.getFreeDiskSpace( localNode, dataFileArea ) * 1024 );
                }

                if ( free_df_space < required_df_space )
                    return RConfigResource.getString( "INSUFFICIENT_DATAFILES_AREA" );
            }

            String recoveryArea = storage.getRecoveryAreaLocation();

            if ( recoveryArea != null )
            {
                String[] files = dbinstance.getRecoveryFiles();

                for ( int i = 0; i < files.length; i++ )
                {
                    Trace.out( 3, "recovery_file 1 =" + files[i] );
                    File file = new File( files[i] );
                    required_recovery_space += file.length();
                }

                Trace.out( 3, "Required Recovery Space = " +
                           required_recovery_space );

                if ( storage.getType().equals( "ASM" ) )
                {
                    diskgroup = Storage.extractDiskGroup( recoveryArea, false );
                    free_recovery_space = ( asmUtils.getFreeDiskSpace( diskgroup ) * 1024 * 1024 );
                }
                else
                {
                    // Get space in KB
                    free_recovery_space = ( storage.getFreeDiskSpace( localNode, recoveryArea ) * 1024 );
                }

                if ( free_recovery_space < required_recovery_space )
                    return RConfigResource.getString( "INSUFFICIENT_RECOVERY_AREA" );
            }
        }
        catch ( SQLFatalErrorException e )
        {
            throw new InvalidConfigurationException( e );
        }
        catch ( ClusterException e )
        {
            throw new InvalidConfigurationException( e );
        }

        return ( Step.SUCCESS );
    }
}
