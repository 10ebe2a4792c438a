Rem emreposcre.sql: creates Enterprise Manager's repository; its arguments are the Oracle home,
Rem the repository owner (SYSMAN), its password, a temporary tablespace and ON. Stand-in:
Rem creates the owner and registers the component EM in the database.
create user &2 identified by "&3" temporary tablespace &4;
execute dbms_registry.loading('EM', 'Oracle Enterprise Manager');
execute dbms_registry.loaded('EM');
execute dbms_registry.valid('EM');
