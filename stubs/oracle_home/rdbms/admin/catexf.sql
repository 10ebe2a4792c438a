Rem catexf.sql: installs the Expression Filter, which the Java option step runs on a database
Rem compatible with 10g or later. Stand-in: registers the component EXF in the database.
execute dbms_registry.loading('EXF', 'Oracle Expression Filter');
execute dbms_registry.loaded('EXF');
execute dbms_registry.valid('EXF');
