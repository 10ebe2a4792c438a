Rem initjvm.sql: installs the Oracle JVM (JServer). Stand-in: registers the component JAVAVM
Rem in the database.
execute dbms_registry.loading('JAVAVM', 'JServer JAVA Virtual Machine');
execute dbms_registry.loaded('JAVAVM');
execute dbms_registry.valid('JAVAVM');
