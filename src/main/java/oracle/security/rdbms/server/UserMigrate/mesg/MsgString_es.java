/*
 * Supplies the Spanish texts for the tool's messages as a ListResourceBundle. The texts sit in a
 * fixed table of key and text pairs. getContents hands that table to the base class, and
 * ResourceBundle lookup uses it when the requested locale resolves to Spanish. Callers fetch a
 * text by its key. Texts that hold {0} or {1} placeholders are then filled in by index, as
 * MessageFormat does.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Spanish locale through the _es suffix on the
 * shared base name, so the class name must keep that form.
 */
public class MsgString_es extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and lookup goes by key, not by row position. A key
   * missing here falls back to a parent bundle, or fails with MissingResourceException if there is
   * none. In the release line the {1} slot comes before {0}: the argument at index 1 prints after
   * "Versión" and the one at index 0 after "Producción en". The input prompts end in ">> " with a
   * space, so the typed answer stays apart from the prompt.
   */
  static final Object s_contents[][] =  { 
{"GUMAMSG_RELEASE_NUMBER" , "UMU: Versión {1} - Producción en {0}"}, 
{"GUMAMSG_COPYRIGHT_MESSAGE", "Copyright (c) {0}, Oracle. Todos los Derechos Reservados."}, 
{"GUMAMSG_LOGGING_FAIL", "Fallo de conexión"}, 
{"GUMAMSG_GUMA_ERROR", "Error interno"}, 
{"GUMAMSG_DBCONN_FAIL", "Fallo de conexión a la base de datos"}, 
{"GUMAMSG_DIRCONN_FAIL", "Fallo de conexión al directorio"}, 
{"GUMAMSG_DB_ERROR",  "Error de base de datos"}, 
{"GUMAMSG_DIRECTORY_ERROR", "Error de directorio"}, 
{"GUMAMSG_INVALID_ARGUMENT_VALUE", "Argumento o valor no válido"}, 
{"GUMAMSG_MISSING_DUPLICATE_ARGUMENT", "Falta el argumento o se ha duplicado"}, 
{"GUMAMSG_INVALID_ARGUMENT_PHASE", "Argumentos no válidos para la fase"}, 
{"GUMAMSG_ERROR_READFILE", "Error al leer el archivo"}, 
{"GUMAMSG_DBADMIN_USERNAME", "Nombre de usuario del administrador de la base de datos >> "}, 
{"GUMAMSG_DBADMIN_PASSWORD", "Contraseña del administrador de la base de datos >> "}, 
{"GUMAMSG_ENTADMIN_DN", "DN/Identificador de Usuario del administrador de Enterprise >> "}, 
{"GUMAMSG_ENTADMIN_PASSWORD", "Contraseña del administrador de Enterprise >> "}, 
{"GUMAMSG_ORACLE_SID", "SID de Oracle >> "}, 
{"GUMAMSG_TYPE_USERS", "Tipo de usuarios, [USERS] >> "}, 
{"GUMAMSG_LIST_USERSLIST", "Lista de usuarios, [USERSLIST] >> "}, 
{"GUMAMSG_FILE_USERSFILE", "Archivo con usuarios, [USERSFILE] >> "}, 
{"GUMAMSG_LOCALHOST_FAIL", "Fallo al obtener el nombre del host local"}, 
{"GUMAMSG_INPUT_ERROR", "Error de entrada"}, 
{"GUMAMSG_DBOBJECT_ABSENT", "Falta el objeto de base de datos"}, 
{"GUMAMSG_DBOBJECT_PRESENT", "El objeto de base de datos ya existe"}, 
{"GUMAMSG_DB_NOTREGISTERED", "No se ha registrado la base de datos con el directorio"}, 
{"GUMAMSG_DB_NOTINDOMAIN", "La base de datos no está en ningún dominio"}, 
{"GUMAMSG_MULT_ENTRY", "Se han encontrado varias entradas"}, 
{"GUMAMSG_ENTRY_FOUND", "Se ha encontrado una entrada"}, 
{"GUMAMSG_NO_ENTRY", "No se ha encontrado ninguna entrada"}, 
{"GUMAMSG_ATTR_NOTSET", "Falta el valor de atributo"}, 
{"GUMAMSG_ATTR_MISSING", "Falta el atributo"}, 
{"GUMAMSG_NICKATTR_EXISTS", "El atributo del apodo ya existe"}, 
{"GUMAMSG_ATTR_EXISTS", "El atributo ya existe"}, 
{"GUMAMSG_INVALID_VALUE", "Valor no válido"}, 
{"GUMAMSG_VALUE_MISMATCH", "El valor no coincide"}, 
{"GUMAMSG_VALUE_IGNORE", "Se ha ignorado el valor"}, 
{"GUMAMSG_NOTUNDER_SEARCHBASES", "No está en las bases de búsqueda"}, 
{"GUMAMSG_VERIFIER_FAIL", "Fallo de generación del verificador"}, 
{"GUMAMSG_PROCESS_SUCCESS", "Procesamiento correcto"}, 
{"GUMAMSG_PROCESS_FAIL", "Fallo de procesamiento"}, 
{"GUMAMSG_TABLE_SYS", "No está permitida la creación de tablas de interfaz en el esquema SYS"}, 
{"GUMAMSG_TABLE_OPTION", "Seleccione: [1] Limpiar tabla; [2] Volver a crear tabla; [3] Reutilizar contenido"}

  };

  /**
   * Returns the static table itself. ListResourceBundle reads it once to build its key lookup when
   * the bundle is first queried.
   */
  public Object[][] getContents() {
    return s_contents;
  }

}
