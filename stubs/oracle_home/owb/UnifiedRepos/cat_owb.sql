Rem cat_owb.sql: installs Oracle Warehouse Builder's repository; its arguments are the OWBSYS
Rem user's tablespace and a temporary tablespace. Stand-in: creates the user OWBSYS and
Rem registers the component OWB in the database.
create user owbsys default tablespace &1 temporary tablespace &2;
execute dbms_registry.loading('OWB', 'OWB');
execute dbms_registry.loaded('OWB');
execute dbms_registry.valid('OWB');
