Rem ordinst.sql: creates the schemas of Oracle Multimedia and Spatial; its arguments are
Rem Spatial's tablespace and Multimedia's. Stand-in: creates the users MDSYS and ORDSYS.
create user mdsys default tablespace &1;
create user ordsys default tablespace &2;
