/*
 * Holds the outcome of one step and renders it as XML. The constructor normalizes the result:
 * SUCCESS keeps the warnings, EXCEPTION keeps the given error details, and any other string
 * becomes FAILURE with that string as the error details. toXML emits code 0 or 1, then the
 * execution details, then either the error details or the warnings.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.assistants.rconfig.util.XMLHelper;

public class Response
{
   private String _result;
   private String _errorDetails;
   private String _exception;
   private List _warnings;
   private List _executionDetails;
   
   public Response(String returnVal)
   {
     this(returnVal, null, null, null);
   }
   
   public Response(String returnVal, List warnings, List executionDetails)
   {
     this(returnVal, null, warnings, executionDetails);
   }
   
   public Response(String returnVal, String details, List executionDetails)
   {
     this(returnVal, details, null, executionDetails);
   }
   
   public Response(String returnVal, String errorDetails, List warnings, List executionDetails)
   {
      // For example, "Node list empty" becomes a FAILURE result with error details "Node list
      // empty". Warnings are kept only for SUCCESS.
      if (returnVal.equals(Step.SUCCESS))
      {
         _result = returnVal;
         _warnings = warnings;
      }
      else if (returnVal.equals(Step.EXCEPTION))
      {
         _result = returnVal;
         _errorDetails = filterInvalidChars(errorDetails);
      }
      else
      {
         _result = Step.FAILURE;
         _errorDetails = filterInvalidChars(returnVal);
      }

      _executionDetails = executionDetails;
   }
   
   private String filterInvalidChars(String string)
   {
      // Only angle brackets are replaced, each by a space, so "a<b>" becomes "a b ". Other
      // characters pass through.
      String str = string.replace('<', ' ');
      return str.replace('>', ' ');
   }

   public String getResult()
   {
      return _result;
   }
   
   public String toXML()
   {
      StringBuffer buf = new StringBuffer(8192);
      buf.append("      " + XMLHelper.createStartNode("Response"));
      
      // The code is 0 when the result matches SUCCESS regardless of case, and 1 otherwise.
      if (_result.equalsIgnoreCase(Step.SUCCESS))
      {
         buf.append("        " + XMLHelper.createStartNode("Result", "code", "0"));
      }
      else
      {
         buf.append("        " + XMLHelper.createStartNode("Result", "code", "1"));
      }
      
      // Execution detail items are written raw inside Result, before the result text.
      if (_executionDetails != null && _executionDetails.size() != 0)
      { 
         buf.append("    <ExecutionDetails>");
         for (Iterator iter = _executionDetails.iterator(); iter.hasNext();)
         {
           buf.append("     " + iter.next() + "\n");
         }
         buf.append("     " + XMLHelper.createEndNode("ExecutionDetails"));
      }
                                                               
      buf.append("          " + _result + "\n");
      
      buf.append("        " + XMLHelper.createEndNode("Result"));
      
      // Error details appear only for results that are not SUCCESS. Warnings appear only for
      // SUCCESS and are written without filtering.
      if (!_result.equals(Step.SUCCESS))
      {
         buf.append("       " + XMLHelper.createStartNode("ErrorDetails"));
         buf.append("             " + _errorDetails + "\n");
         buf.append("       " + XMLHelper.createEndNode("ErrorDetails"));
      }
      else if (_warnings != null && _warnings.size() > 0)
      {
         buf.append("       " + XMLHelper.createStartNode("Warnings"));
         for (Iterator iter = _warnings.iterator(); iter.hasNext();)
         {
           buf.append("         <Warning>" + iter.next() + "</Warning>\n");
         }
         buf.append("       " + XMLHelper.createEndNode("Warnings"));
      }
      
      buf.append("      " + XMLHelper.createEndNode("Response"));
      return buf.toString();
   }

}
