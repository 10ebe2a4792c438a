Rem dr0defin.sql: run as CTXSYS, sets Oracle Text's default preferences for a language (its
Rem argument, e.g. AMERICAN). Stand-in: nothing that the steps read; it only runs as CTXSYS.
