Rem olap.sql: installs Oracle OLAP; its arguments are the OLAPSYS user's tablespace and a
Rem temporary tablespace. Stand-in: creates the user OLAPSYS and registers the component AMD
Rem (OLAP Catalog) in the database.
create user olapsys default tablespace &1 temporary tablespace &2;
execute dbms_registry.loading('AMD', 'OLAP Catalog');
execute dbms_registry.loaded('AMD');
execute dbms_registry.valid('AMD');
