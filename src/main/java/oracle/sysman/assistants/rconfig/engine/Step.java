package oracle.sysman.assistants.rconfig.engine;

import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.xml.sax.Attributes;

/**
 * The abstract superclass of a step in an operation.
 */
public abstract class Step implements ConfigElement
{
    /**
     * The response of this step.
     */
    protected Response _response = null;

    /**
     * Flag that indicates whether this step has been parsed.
     */
    protected boolean _isParsed = false;

    /**
     * List of executions.
     */
    protected LinkedList _executionDetails = null;

    /**
     * The requester of the operation.
     */
    protected String _requester = null;

    /**
     * Operation Succeeded.
     */
    public static String SUCCESS = "Operation Succeeded";

    /**
     * Operation Failed.
     */
    public static String FAILURE = "Operation Failed";

    /**
     * Operation got Exception.
     */
    public static String EXCEPTION = "Got Exception";

    /**
     * Unknown Failure.
     */
    public static String UNKNOWN_FAILURE = "Unknown Failure";

    /**
     * No return Value.
     */
    public static String NO_RETURN_VALUE = "There is no return value for this step";

    /**
     * The name of the request.
     */
    protected String _requestName = null;
    
    /**
     * Store the log string to display in toText as well
     */
    protected String _strLog = "";

    /**
     * Create a new step.
     *
     * @param requestName The name of the request.
     */
    protected Step( String requestName )
    {
        _requestName = requestName;
    }

    /**
     * The description of a child ConfigElement begins.
     * Override to parse any child Config Element.
     *
     * @param uri The URI of element.
     * @param localName The current element name.
     * @param qName The qualified element name.
     * @param attributes The attributes of the element.
     * @param chData The character data of the element.
     */
    public ConfigElement startChild( String uri, String localName, String qName, Attributes attributes, String chData )
    {
        return null;
    }

    /**
     * Is this step Parsed?
     */
    protected boolean isParsed()
    {
        return _isParsed;
    }

    /**
     * Set the flag for parsing this element.
     *
     * @param parse if <tt>true</tt> then parse.
     */
    protected void setParsed( boolean parse )
    {
        _isParsed = parse;
    }

    /**
     * The description of a child ConfigElement ends.
     * Override to parse any child Config Element.
     *
     * @param uri The URI of element.
     * @param localName The current element name.
     * @param name The qualified element name.
     * @param chData The character data of the element.
     */
    public void endChild( String uri, String localName, String name, String chData )
    {
    }

    /**
     * Generates the XML for this step, including its response
     * and, on success, its return value.
     *
     * @return The result in XML form.
     */
    public String toXML()
    {
        if ( _response == null ) return ""; // not run: an earlier step failed
        StringBuffer buf = new StringBuffer( 8192 );
        String stepName = getClass().getName().replaceFirst( getClass().getPackage().getName() + ".", "" );
        buf.append( "    " + XMLHelper.createStartNode( stepName ) );
        buf.append( _response.toXML() );

        if ( _response.getResult().equals( SUCCESS ) )
        {
            try
            {
                String retVal = returnValueInXML();

                if ( retVal != null )
                {
                    buf.append( "      <ReturnValue type=\"object\">\n" );
                    buf.append( retVal );
                    buf.append( "     " + XMLHelper.createEndNode( "ReturnValue" ) );
                }
            }
            catch ( Exception e )
            {
                Trace.out( e );
                buf.append( "      <ReturnValue type=\"exception\">\n" );
                buf.append( "        " + e.getMessage() + _strLog +
                            "\n" );
                buf.append( "      " + XMLHelper.createEndNode( "ReturnValue" ) );
            }
        }

        buf.append( "    " + XMLHelper.createEndNode( stepName ) );
        return buf.toString();
    }

    /**
     * Generates the text for this step, including its result
     * and, on success, its return value.
     *
     * @return The result in Text form.
     */
    public String toText()
    {
        if ( _response == null ) return ""; // not run: an earlier step failed
        StringBuffer buf = new StringBuffer( 8192 );
        Trace.out( "Inside toText()" );
        buf.append( _response.getResult() + ". " );
        Trace.out( "response.getResult()=" +
                   _response.getResult() );

        if ( _response.getResult().equals( SUCCESS ) )
        {
            try
            {
                Trace.out( "Calling returnValueInText" );
                buf.append( returnValueInText() );
            }
            catch ( Exception e )
            {
                Trace.out( e );
                buf.append( e.getMessage() + _strLog + "\n" );
            }
        }

        return buf.toString().trim();
    }

    /**
     * Execute the step and record its response.
     */
    public String execute( boolean bAsyncJob ) throws RConfigException
    {
    	_strLog = "\nOperation Failed. Refer logs at " + Trace.getTraceFile(); 
    	_strLog += " for more details.\n";

        try
        {
            List warnings = new LinkedList();

            String resultString = runStep( warnings );
            Trace.out( 3, "STEP Result=" + resultString );
            _response = new Response( resultString, warnings, _executionDetails);
        }
        catch ( Exception e )
        {
            Trace.out( e );
            if ( bAsyncJob )
            {
            	// For asynchronous jobs the exception is passed on to the caller
            	throw new RConfigException(e.getMessage() + _strLog, e);
            }
            else
            {
            	// Otherwise record the exception as the step response
            	_response = new Response( EXCEPTION,
            							  e.getMessage() + _strLog, null, _executionDetails );
            }
        }

        Trace.out( "Returning result:" + _response.getResult() );
        return _response.getResult();
    }

    /**
     * Run the step.
     * @param warnings The list that collects warnings of the step.
     *
     * @return The result of the step.
     */
    protected abstract String runStep( List warnings ) throws Exception;

    /**
     * Get the return values of the step in XML Format.
     *
     * @return The return values.
     */
    protected abstract String returnValueInXML() throws Exception;

    /**
     * Clean up after the step.
     */
    void cleanup() throws InvalidConfigurationException
    {
    }

    /**
     * Get the return value in text form.
     * @return the return value
     */
    protected String returnValueInText() throws Exception
    {
        return "";
    }

    /**
     * Set the caller of this operation.
     *
     * @param requester The caller of this operation.
     */
    public void setRequester( String requester )
    {
        this._requester = requester;
    }
}
