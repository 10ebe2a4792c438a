/*
 * Contract for asking whether a given schema exists and whether the database is in archive mode.
 */
package oracle.sysman.assistants.util;

public interface DatabaseValidator 
{
    public boolean checkExistingSchema(String schemaID); 
    public boolean isDBinArchiveMode();
  
}
