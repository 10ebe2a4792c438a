/*
 * Checks whether one instance can be removed from a cluster database before the deletion proceeds.
 * runStep hands the step's home, nodes and database instance to checkDeleteEnv. That method
 * queries the running instances over SQL and stops if only one is left or if any node has no
 * instance assigned. It then releases the SQL engine and passes the node names to the cluster-wide
 * check. checkNodeList limits each request to exactly one node.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DeleteCheck extends ClusterStep
{
   private String            _instanceToDelete = null;

   public DeleteCheck()
   {
      super("DeleteInstanceFromRAC");
   }

   protected String runStep(List warnings) throws InvalidConfigurationException
   {
      return checkDeleteEnv(_oldOrahome.getOracleHome(), _nodes, _dbinstance, warnings);
   }

   public static String checkDeleteEnv(OracleHome oracle_home, ArrayList nodes, DBInstance dbinstance, List warnings)
       throws InvalidConfigurationException
   {
      try
      {
         StepSQLInterface sql_engine = dbinstance.getSQLEngine();
         // check that we will not delete all the instances
         String[] instances = sql_engine.executeQuery("select instance_name from gv$instance");
         // Problems found here come back as a message string rather than an exception.
         if (instances.length == 1)
            return RConfigResource.getString("CANNOT_DELETE_LAST_INSTANCE");

         // check that every node is matched with an instance name.
         for (int i=0; i < nodes.size(); i++)
         {
            Node node = (Node)nodes.get(i);
            if (node.getInstance() == null)
            {
               String[] value = {node.getNonQualifiedName()};
               return RConfigResource.getString("SPECIFY_INSTANCE TO BE DELETED", value);
            }
         }
      }
      catch (Exception se)
      {
         // Any failure, including a failed query, is wrapped so callers handle a single exception
         // type.
         throw new InvalidConfigurationException(se);
      }
      finally
      {
         // Runs on the early returns and on exceptions too, so the SQL engine is always released.
         dbinstance.done();
      }

      String[] nodeList = new String[nodes.size()];
      for (int i=0; i < nodes.size(); i++)
         nodeList[i] = ((Node)nodes.get(i)).getNonQualifiedName();

      return ClusterCheck.checkCluster(oracle_home, nodeList, null, dbinstance, warnings);
   }

   protected String returnValueInXML() throws Exception
   {
      return NO_RETURN_VALUE;
   }

   protected void checkNodeList() throws InvalidConfigurationException
   {
      // Together with the next test, this accepts only a list of length one.
      if (_nodeList.length == 0)
         throw new InvalidConfigurationException(RConfigResource.getString("EMPTY_NODELIST"));
      if (_nodeList.length > 1)
         throw new InvalidConfigurationException(RConfigResource.getString("ONLY_ONE_NODE_SUPPORTED"));
   }
}
