Rem catmac.sql: installs Oracle Database Vault; its arguments are the DVSYS user's tablespace, a
Rem temporary tablespace, SYS's password, the Database Vault owner and its password, and the
Rem account manager and its password. Stand-in: creates DVSYS, the owner and the account manager
Rem and registers the component DV in the database.
create user dvsys default tablespace &1 temporary tablespace &2;
create user &4 identified by "&5";
create user &6 identified by "&7";
execute dbms_registry.loading('DV', 'Oracle Database Vault');
execute dbms_registry.loaded('DV');
execute dbms_registry.valid('DV');
