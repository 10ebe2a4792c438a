Rem mdinst.sql: installs Oracle Spatial. Stand-in: registers the component SDO in the database.
execute dbms_registry.loading('SDO', 'Spatial');
execute dbms_registry.loaded('SDO');
execute dbms_registry.valid('SDO');
