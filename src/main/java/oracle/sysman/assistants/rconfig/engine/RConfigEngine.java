/*
 * Runs a Request and emits its result either to a named file or through Log.printResult. For
 * synchronous jobs the request's XML is wrapped in an RConfig root element carrying a version
 * attribute, while asynchronous jobs emit the request's plain text. outputException builds a
 * similar RConfig document holding an EXCEPTION Response, nested inside the request's own element
 * when a request is given. A single instance is created on first use and reused.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

public class RConfigEngine
{
   /**
    * Shared instance, created by the first getInstance call.
    */
   private static RConfigEngine _engine = null;
   
   private RConfigEngine()
   {
   }
   
   public static RConfigEngine getInstance()
   {
      if (_engine == null)
         _engine = new RConfigEngine();
      
      return _engine;
   }
  
   public void execute(Request request, String outputFile, boolean bAsyncJob) throws RConfigException
   {
      // The request runs first, so toXML and toText below report its outcome.
      request.execute(bAsyncJob);
      String result = "";
      Trace.out("bAsyncJob=" + bAsyncJob);
      // Only synchronous results get the XML header and RConfig wrapper.
      if (!bAsyncJob)
      {
         result = createOutputXML(request.toXML());
      }
      else
      {
         result = request.toText();
      }
      Trace.out("Result=" + result);
      printOutput(outputFile, result);
   }

   public static void outputException(String message, Request request)
   {
      StringBuffer buf = new StringBuffer(8192);
      buf.append(XMLHelper.createXMLHeader());
      buf = buf.append(XMLHelper.createStartNode("RConfig"));
      if(request != null)
        buf = buf.append(XMLHelper.createStartNode(request.getName()));
      Response response = new Response(Step.EXCEPTION, message, null);
      buf = buf.append(response.toXML());
      if(request != null)
       buf = buf.append(XMLHelper.createEndNode(request.getName()));
      buf = buf.append(XMLHelper.createEndNode("RConfig"));

      // A null file name sends every exception document to Log.printResult.
      printOutput(null, buf.toString().trim());
   }
   
   public static void outputException(Throwable t, Request request)
   {
      // For example, an IOException with message "x" becomes "java.io.IOException:x".
      outputException(t.getClass().getName() + ":" + t.getMessage(), request);
   }
   
   private static void printOutput(String outputFile, String resultXML)
   {
      // With no file name, output goes straight to Log.printResult.
      if (outputFile == null)
      {
         Log.printResult(resultXML);
      }
      else
      {
         //write xml to file and close it.
         FileWriter fout;
         try
         {
            // FileWriter replaces any existing contents of the file.
            fout = new FileWriter(outputFile);
            fout.write(resultXML, 0, resultXML.length());
            fout.close();
         }
         catch (FileNotFoundException fe)
         {
            //print the result on standard output instead
            Trace.out("Unable to write output file " + outputFile + ": " + fe.getMessage());
            // If the file cannot be written, the result is still emitted through Log.
            Log.printResult(resultXML);
         }
         catch (IOException io)
         {
            //print the result on standard output instead
            Trace.out("Unable to write output file " + outputFile + ": " + io.getMessage());
            Log.printResult(resultXML);
         }
      }
   }

   private static String createOutputXML(String requestXML)
   {
      StringBuffer buf = new StringBuffer(8192);
      buf.append(XMLHelper.createXMLHeader());
      buf = buf.append(XMLHelper.createStartNode("RConfig", "version", getVersion()));
      // A null request XML leaves an empty RConfig element.
      if( requestXML != null)
        buf.append(requestXML);
      buf = buf.append(XMLHelper.createEndNode("RConfig"));

      return buf.toString().trim();
   }
   
   private static String getVersion()
   {
      return "1.1";
   }

}
