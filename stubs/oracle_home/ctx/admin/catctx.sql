Rem catctx.sql: installs Oracle Text; its arguments are the CTXSYS user's password, its
Rem tablespace, a temporary tablespace and LOCK or NOLOCK (whether CTXSYS is locked at the end).
Rem Stand-in: creates the user CTXSYS, open, and registers the component CONTEXT in the database.
create user ctxsys identified by "&1" default tablespace &2 temporary tablespace &3;
execute dbms_registry.loading('CONTEXT', 'Oracle Text');
execute dbms_registry.loaded('CONTEXT');
execute dbms_registry.valid('CONTEXT');
