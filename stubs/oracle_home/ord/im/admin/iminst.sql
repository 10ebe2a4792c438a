Rem iminst.sql: installs Oracle Multimedia (interMedia) in the schema that ordinst.sql made.
Rem Stand-in: registers the component ORDIM in the database.
execute dbms_registry.loading('ORDIM', 'Oracle Multimedia');
execute dbms_registry.loaded('ORDIM');
execute dbms_registry.valid('ORDIM');
