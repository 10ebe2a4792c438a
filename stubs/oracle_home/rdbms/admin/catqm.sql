Rem catqm.sql: installs Oracle XML DB; its arguments are the XDB user's password, its tablespace,
Rem a temporary tablespace and YES or NO (Secure Files repository). Stand-in: creates the user XDB
Rem and registers the component XDB in the database.
create user xdb identified by "&1" default tablespace &2 temporary tablespace &3;
execute dbms_registry.loading('XDB', 'Oracle XML Database');
execute dbms_registry.loaded('XDB');
execute dbms_registry.valid('XDB');
