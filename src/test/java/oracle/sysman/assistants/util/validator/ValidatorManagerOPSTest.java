package oracle.sysman.assistants.util.validator;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

/** Each validator runs on its own by name, before any manager is made; a manager runs them all. */
public class ValidatorManagerOPSTest implements ValidatorParametersInterface
{
  private static final String[] NAMES = { ASM_VALIDATOR, CLUSTERWAREINTEGRITY_VALIDATOR, FILE_VALIDATOR,
    NODEAPPS_VALIDATOR, OFS_VALIDATOR, ORATAB_VALIDATOR, SCANENTRY_VALIDATOR, SCAN_VALIDATOR, VERSION_VALIDATOR };

  @Test
  public void validatorsRunByNameAndTogether() throws Exception
  {
    HashMap params = new HashMap();
    params.put(ORACLE_HOME, "/u01/app/oracle/product/11.2.0/dbhome_1");
    for (int i = 0; i < NAMES.length; i++)
      ValidatorManagerOPS.runSingleValidator(NAMES[i], params);

    HashMap validations = new HashMap();
    validations.put(ASM_VALIDATOR, ASM_RUNNING);
    validations.put(ORATAB_VALIDATOR, "");
    assertTrue(new ValidatorManagerOPS(validations, params).runValidators());
  }
}
