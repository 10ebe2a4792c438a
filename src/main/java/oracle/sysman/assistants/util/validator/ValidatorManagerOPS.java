/*
 * Builds and runs a set of validators chosen by name. A static table from validator name to class
 * name is filled once, on first need, by the constructor or by runSingleValidator. The constructor
 * loads and creates each requested validator by reflection and gives it the shared parameters and
 * its aspect. runValidators then calls each one in order, gathers failures by name and throws them
 * together, and overrideParameter(s) can change a validator's inputs before that run.
 */
package oracle.sysman.assistants.util.validator;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class ValidatorManagerOPS implements ValidatorParametersInterface
{


  /**
   * Shared by all instances and loaded only while still null; each key maps to itself, so a
   * validator name is used directly as the class name to load.
   */
  private static HashMap validationMap;
  /**
   * Keeps insertion order, so runValidators visits validators in the order they were built here.
   */
  private LinkedHashMap validators;



  /**
   * Constructor for the validator manager.
   * @param validations Validator names mapped to the aspect each validator checks.
   * @param parametersMap Parameters passed to every validator.
   */
  public ValidatorManagerOPS(HashMap validations, HashMap parametersMap)
  {
    if(validationMap == null)
    {
      loadPrerequisitesMapping();
    }
    constructValidators(validations, parametersMap);
  }


  private void constructValidators(HashMap validations, HashMap parametersMap)
  {
     String[] validationNames;
     String clsName;
     // Null or empty input builds no validators.
     if(validations != null && validations.size() > 0)
     {
       validationNames = (String[])validations.keySet().toArray(new String[0]);
       validators = new LinkedHashMap();
       for(int i=0; i<validationNames.length; i++)
       {
         clsName = (String) validationMap.get(validationNames[i]);

         // Names missing from the table are skipped without notice.
         if(clsName != null && !clsName.equals(""))
         {
           try
           {
             Class cls = Class.forName(clsName);
             ValidatorInterface validate = (ValidatorInterface) cls.newInstance();
             validate.setName(validationNames[i]);
             // Every validator receives the same parametersMap; overrideParameters can later swap
             // it for one validator.
             validate.setValidationParameters(parametersMap);
             validate.setValidatorAspect((String)validations.get(validationNames[i]));
             validators.put(validationNames[i], validate);
           }
         catch (ClassNotFoundException e)
           {
             // A class that cannot be loaded or created is printed and left out, and construction
             // goes on with the remaining names.
             System.out.println(e);
           }
         catch (IllegalAccessException e)
           {
             System.out.println(e);
           }
         catch (InstantiationException e)
           {
         System.out.println(e);
           }
         }
       }
     }
  }

  private static void loadPrerequisitesMapping()
  {
      Properties properties = new Properties();
      // Key and value are identical for each entry.
      properties.put(ASM_VALIDATOR, ASM_VALIDATOR);
      properties.put(CLUSTERWAREINTEGRITY_VALIDATOR, CLUSTERWAREINTEGRITY_VALIDATOR);
      properties.put(FILE_VALIDATOR, FILE_VALIDATOR);
      properties.put(NODEAPPS_VALIDATOR, NODEAPPS_VALIDATOR);
      properties.put(OFS_VALIDATOR, OFS_VALIDATOR);
      properties.put(ORATAB_VALIDATOR, ORATAB_VALIDATOR);
      properties.put(SCANENTRY_VALIDATOR, SCANENTRY_VALIDATOR);
      properties.put(SCAN_VALIDATOR, SCAN_VALIDATOR);
      properties.put(VERSION_VALIDATOR, VERSION_VALIDATOR);
      validationMap = new HashMap();

      Enumeration propNames = properties.keys();
      while(propNames.hasMoreElements())
      {
        String key = (String)propNames.nextElement();
        String value = properties.getProperty(key);
        validationMap.put(key, value);
      }
  }


  public boolean runValidators() throws ValidatorManagerException
  {
    String validatorName;
    Iterator keys = validators.keySet().iterator();
    // Linked so failures are reported in the same order the validators ran.
    LinkedHashMap exceptionMap = new LinkedHashMap();
        
    while(keys.hasNext())
    {
      validatorName = (String)keys.next();
      ValidatorInterface valInterface = (ValidatorInterface)validators.get(validatorName);
      try
        {
          // A failure does not stop the loop, so every validator runs.
          valInterface.performValidation();
        }
      catch (ValidationFailedException e)
        {
          exceptionMap.put(validatorName, e);
        }
      catch (ValidatorParametersException e)
        {
          exceptionMap.put(validatorName, e);
        }
    }
    // For example, with three validators where only the second fails, the exception carries all
    // three validators and a map with one entry for the second.
    if(!exceptionMap.isEmpty())
      throw new ValidatorManagerException(validators, exceptionMap);
    // Reached only when no validator failed.
    return(true);
  }

  public void overrideParameters(String validatorName, HashMap params){
      ValidatorInterface valInterface = (ValidatorInterface)this.validators.get(validatorName);
      // Unknown names are ignored.
      if(valInterface != null){
        valInterface.setValidationParameters(params);
      }
  }

  public void overrideParameter(String validatorName, String parameterName, String parameterValue){
      ValidatorInterface valInterface = (ValidatorInterface)validators.get(validatorName);
      if(valInterface != null){
        valInterface.setValidationParameter(parameterName, parameterValue);
      }
  }

  /**
   * Creates a fresh validator with no aspect set and lets validation exceptions reach the caller;
   * reflection errors are only printed, and the method then returns without validating.
   */
  public static void runSingleValidator(String validatorName, HashMap validationParameters) throws ValidationFailedException, ValidatorParametersException {

    if(validationMap == null)
      loadPrerequisitesMapping();
    try
      {
        String clsName = (String) validationMap.get(validatorName);
        Class cls = Class.forName(clsName);
        ValidatorInterface validate = (ValidatorInterface) cls.newInstance();
        validate.setName(validatorName);
        validate.setValidationParameters(validationParameters);
        validate.performValidation();
      }
    catch (ClassNotFoundException e)
      {
        System.out.println(e);
      }
   catch (IllegalAccessException e)
      {
        System.out.println(e);
      }
    catch (InstantiationException e)
      {
        System.out.println(e);
      }
  }

  /**
   * Runs the ASM validator with only the home path set, ignores parameter errors and prints a
   * message on failure.
   */
  public static void main(String[] args) {
    HashMap paramMap = new HashMap();
    paramMap.put(ORACLE_HOME, "/scratch/oracle/oradbhome");
    try
      {
        ValidatorManagerOPS.runSingleValidator(ASM_VALIDATOR, paramMap);
      }
    catch (ValidatorParametersException e)
      {

      }
    catch (ValidationFailedException e)
      {
        System.out.println("ASM not configured");
        e.getFixup();
      }
  }
}
