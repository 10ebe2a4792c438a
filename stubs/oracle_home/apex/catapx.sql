Rem catapx.sql: installs Oracle Application Express (HTML DB); its arguments are the schema's
Rem password, its tablespace, the tablespace of its files, a temporary tablespace, the images
Rem prefix and NONE. Stand-in: creates the user FLOWS_030100 and registers the component APEX.
create user flows_030100 identified by "&1" default tablespace &2 temporary tablespace &4;
execute dbms_registry.loading('APEX', 'Oracle Application Express');
execute dbms_registry.loaded('APEX');
execute dbms_registry.valid('APEX');
