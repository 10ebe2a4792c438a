package oracle.sysman.assistants.util.attributes;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Sizes as JServerDBOptionStep sets and reads them, and as a parameter file gets them.
 */
public class DBParameterTest
{
  @Test
  public void sizesAreReadInBytesAndWrittenWithTheirUnit()
  {
    DBParameter pool = new DBParameter("java_pool_size", "0", false);
    assertEquals(0, pool.getLongValue());
    pool.setValue(48);
    pool.setUnit((short) 4);
    assertEquals("48M", pool.getStringValue());
    assertEquals(48L * 1024 * 1024, pool.getLongValue());

    pool.setValue("2G", true);
    assertEquals(2L * 1024 * 1024 * 1024, pool.getLongValue());
    assertEquals(0, new DBParameter("db_name", "orcl", true).getLongValue());
    assertTrue(new DBParameter("db_domain", " ", true).isCommented());
  }
}
