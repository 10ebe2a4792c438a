Rem mksample.sql: creates the sample schemas; its arguments are the passwords of SYSTEM, SYS,
Rem HR, OE, PM, IX, SH and BI, the schemas' tablespace, a temporary tablespace and the log
Rem folder. Stand-in: creates the users HR, OE, PM, IX, SH and BI.
create user hr identified by "&3" default tablespace &9 temporary tablespace &10;
create user oe identified by "&4" default tablespace &9 temporary tablespace &10;
create user pm identified by "&5" default tablespace &9 temporary tablespace &10;
create user ix identified by "&6" default tablespace &9 temporary tablespace &10;
create user sh identified by "&7" default tablespace &9 temporary tablespace &10;
create user bi identified by "&8" default tablespace &9 temporary tablespace &10;
