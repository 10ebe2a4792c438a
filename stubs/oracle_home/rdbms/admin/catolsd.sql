Rem catolsd.sql: installs Oracle Label Security for policies kept in the directory (OID).
Rem Stand-in: installs it as catols.sql does.
@@catols.sql
