/*
 * Groups the steps of one request and runs them in order. Subclasses fill _steps during parsing.
 * execute stops at the first step that does not succeed, and toXML and toText join the output of
 * every step. setCaller passes the requester only to the steps already added, so it belongs after
 * parsing.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

public abstract class Request
{
   protected List _steps = new LinkedList();
   /**
    * Holds the step created most recently; subclasses return it as the parse handler.
    */
   protected Step _step = null;
   private String _requestName = null;
   private String _requester = null;
   
   //request names
   public static final String RAC_CONVERSION = "ConvertToRAC";
   public static final String ADD_INSTANCE = "AddInstanceToRAC";
   public static final String DELETE_INSTANCE = "DeleteInstanceFromRAC";
   public static final String ASMRAC_CONVERSION = "ConvertToClusteredASM";
   public static final String CREATE_ASM = "CreateASM";
   /**
    * Used as a substring test on request names, not as a full request name.
    */
   public static final String ASM = "ASM";
   public static final String GRIDCONTROL = "GRIDCONTROL";
   public static final String DBCONTROL = "DBCONTROL";
   public static final String STANDALONE = "STANDALONE";
   
   public Request(String name)
   {
      _requestName = name;
   }

   public List getSteps()
   {
      return _steps;
   }
      
   public boolean execute(boolean bThrowException) throws RConfigException
   {
     //loop and execute each Step.
      List steps = getSteps();
      // Each result is compared to SUCCESS without regard to case. The first failing step makes
      // the method return false and skips the rest. An empty list returns true.
      for (Iterator iter = steps.iterator(); iter.hasNext();)
      {
         Step step = (Step) iter.next();

         String result = step.execute(bThrowException);
         if (!result.equalsIgnoreCase(Step.SUCCESS))
         {
            return false;
         }
      }

      return true;
   }

   public String toXML()
   {
      StringBuffer buf = new StringBuffer(8192);
      // The step XML is wrapped in an element named after the request.
      buf = buf.append("  " + XMLHelper.createStartNode(_requestName));
      
      List steps = getSteps();
      if(steps != null )
      {
         for (Iterator iter = steps.iterator(); iter.hasNext();)
         {
            Step step = (Step) iter.next();
            buf.append(step.toXML());
         }
      }
      
      buf = buf.append("  " + XMLHelper.createEndNode(_requestName));

      // Trimming removes the leading indentation and the final newline of the whole document.
      return buf.toString().trim();
   }
   
    public String toText()
   {
      StringBuffer buf = new StringBuffer(8192);

      Trace.out("Appending toText for each step");
      List steps = getSteps();

      Trace.out("steps.size=" +steps.size());
      if (steps != null)
      {
         for (Iterator iter = steps.iterator(); iter.hasNext();)
         {
            Step step = (Step) iter.next();
            Trace.out("Step.toText()=" +step.toText());

            buf.append(step.toText());
         }
      }

      return buf.toString().trim();
   }
 
   public String getName()
   {
      return _requestName;
   }
   
   public void setCaller(String requester)
   {
      _requester = requester;
      //pass the requester on to each Step.
      List steps = getSteps();
      // Steps added after this call do not receive the requester.
      for (Iterator iter = steps.iterator(); iter.hasNext();)
      {
         Step step = (Step) iter.next();
         step.setRequester(_requester);
      }
   }

}
