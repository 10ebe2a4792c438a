Rem catclust.sql of the stand-in home: what a RAC home's script does for the stand-in
Rem database, registering Real Application Clusters (its cluster views) in dba_registry.
execute dbms_registry.loading('RAC', 'Oracle Real Application Clusters');
execute dbms_registry.loaded('RAC');
execute dbms_registry.valid('RAC');
