Rem catols.sql: installs Oracle Label Security, which takes effect once the database restarts.
Rem Stand-in: creates the user LBACSYS, registers the component OLS in the database and shuts
Rem it down (the option step starts it again).
create user lbacsys;
execute dbms_registry.loading('OLS', 'Oracle Label Security');
execute dbms_registry.loaded('OLS');
execute dbms_registry.valid('OLS');
shutdown immediate
