Rem dbmsclr.plb: installs Oracle Database Extensions for .NET, the package DBMS_CLR (wrapped).
Rem Stand-in: creates the package DBMS_CLR, without procedures.
create or replace package dbms_clr as
end dbms_clr;
/
