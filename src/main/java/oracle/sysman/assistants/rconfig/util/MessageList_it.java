/*
 * Supplies the Italian text for the RCONFIG tool's messages as a ListResourceBundle. getContents
 * hands the library a fixed table of key and message pairs, and the library builds its key lookup
 * from that table. The _it suffix on the class name is the locale part that
 * ResourceBundle.getBundle uses to pick this bundle for an Italian locale under the base name
 * MessageList. Keys are plain strings matched exactly, so each key here must be spelled the same
 * as wherever it is looked up, spaces included. Many values are MessageFormat patterns with
 * numbered placeholders that callers fill in.
 */
package oracle.sysman.assistants.rconfig.util;

import java.util.ListResourceBundle;

/**
 * This class contains the Message strings for RCONFIG.
 * @see ListResourceBundle
 */

public class MessageList_it extends ListResourceBundle
{
  /**
   * This method returns the list containing different keys and 
   * the message strings
   * @return Object[][]
   * @see ListResourceBundle
   */

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. ListResourceBundle calls this the first
    // time it needs a lookup and copies each pair into its own map, which it keeps for later
    // lookups, so changes to the array after that first load are not seen by that bundle instance.
    // A null key or a null value anywhere in the table makes that load throw NullPointerException,
    // so every entry must keep both parts non-null.
    return contents;
  }

  /**
   * Each inner array is one pair, with the key first and the message second. When a key occurs
   * more than once, as ASM_INSTANCE_NOT_EXIST, CONFIGURED_FOR_INSTANCES and
   * MORE_NODE_SELECTED_FOR_STANDBY do, the lookup keeps the later entry. Text passed through
   * MessageFormat writes a literal apostrophe as '' and uses {n} for argument n, so "L''istanza
   * {0} esiste già" with argument orcl1 becomes "L'istanza orcl1 esiste già". A single ' in a
   * pattern starts a quoted run, and \' in Java source is just '. A trailing comma inside the
   * braces is legal Java and adds no element.
   */
  static final Object[][] contents =
  {
    { "ASM_DISKGROUP_NOT_MOUNTED_FOR_DBAREA",
      "Mount del gruppo di dischi ASM specificato per i file di dati non eseguito." },
    { "DISKGROUP_NOT_MOUNTED",
      "Mount del gruppo di dischi specificato non eseguito." },
    { "RECOVERY_AREA_NOT_SHARED",
      "L'area di recupero flash non è su una memoria condivisa." },
    { "DATAFILES_LOCATION_NOT_SHARED",
      "La posizione dei file di dati non è su una memoria condivisa." },
    { "DATAFILES_LOCATION_NOT_WRITABLE",
      "Impossibile scrivere nella posizione dei file di dati specificata." },
    { "RECOVERY_AREA_NOT_WRITABLE",
      "Impossibile scrivere nell'area di recupero flash specificata." },
    { "INSUFFICIENT_DATAFILES_AREA",
      "Lo spazio della posizione dei file di dati specificata per la memoria "
          + "condivisa è insufficiente. Specificare un'altra posizione di memorizzazione." },
    { "INSUFFICIENT_RECOVERY_AREA",
      "Lo spazio della posizione per l'area di recupero flash è insufficiente. "
          + "Specificare un'altra posizione di memorizzazione." },
    { "LOCAL_STORAGE_SHARED",
      "La memoria corrente utilizzata per i database a istanza singola è "
          + "condivisa tra i nodi selezionati." },
    { "LOCAL_STORAGE_RECOVERY_NOT_SHARED",
      "La memoria corrente utilizzata per l'area di recupero flash non è "
          + "condivisa tra tutti i nodi. Specificare una posizione condivisa "
          + "accessibile da tutti i nodi del cluster." },
    { "LOCAL_STORAGE_DATAFILES_NOT_SHARED",
      "La memoria corrente utilizzata per i file di dati non è condivisa tra "
          + "tutti i nodi. Specificare una posizione condivisa che sia accessibile "
          + "da tutti i nodi del cluster." },
    { "ASM_INSTANCE_NOT_EXIST", ("L'istanza ASM non esiste") },
    { "ASM_INSTANCE_NOT_ENABLED", ("L'istanza ASM non è abilitata") },
    { "ASM_INSTANCE_NOT_RUNNING", ("L'istanza ASM non è in esecuzione.") },
    { "ASM_INSTANCE_NOT_RUNNING_NODE",
      ("L''istanza ASM non è in esecuzione o configurata nel nodo: ") },
    { "ASM_INSTANCES_NOT_CONFIGURED",
      ("Le istanze ASM non sono in esecuzione o configurate su questo cluster. ") },
    { "UNDO_MGMT_FAILURE", ("Impostare il parametro Undo_Management su AUTO.") },
    { "CRS_DB_VERSION_CHECK_FAILED",
      "Versione di CRS e database non valida. La versione richiesta è la 10.2.0.0.", },
    { "CLUSTER_NOT_CONFIGURED_ON_NODE",
      ("Cluster non configurato o non in esecuzione sul nodo: ") },
    { "CSS_NOT_CONFIGURED_FOR_RAC", ("CSS non è configurato nel nodo: ") },
    { "CANNOT_ACCESS_NODE", ("Impossibile accedere al nodo: ") },
    { "CRS_VERSION_NOT_VALID",
      "Versione CRS non valida. La versione richiesta è la 10.2.0.0." },
    { "CLUSTER_CREATED", ("Cluster già creato.") },
    { "INSTANCE_ALREADY_EXISTS",
      (" L''istanza {0} esiste già. Scegliere un prefisso diverso.") },
    { "ALL_LISTENERS_UP",
      ("I listener CRS di TUTTI i nodi sono configurati e in esecuzione.") },
    { "LISTENER_NOT_RUNNING_ON_NODES",
      ("Listener CRS non configurato o non in esecuzione sui nodi: ") },
    { "LISTENER_DOWN", ("Risorsa listener CRS non in esecuzione sul nodo: ") },
    { "LISTENER_NOT_CONFIGURED",
      ("La risorsa listener CRS non è configurata su tutti i nodi del cluster.") },
    { "PORT_NOT_AVAILABLE",
      ("La porta {0} non è disponibile su tutti i nodi del cluster.") },
    { "NODES_NOT_ALIVE",
      "Alcuni nodi nella lista di nodi non sono disponibili." },
    { "LOCALNODE_FIRST",
      "Specificare localNode {0} come primo nodo in NodeList." },
    { "EMPTY_NODELIST", "NodeList vuoto." },
    { "LOCALNODE_NOT_PRESENT",
      "Il nodo con il database a istanza singola in esecuzione deve essere specificato in NodeList. "
          + "Specificare il nodo {0} come parte di NodeList." },
    { "ONLY_ONE_NODE_SUPPORTED",
      (
          "Per l'aggiunta o l'eliminazione dell'istanza di database è supportato un solo nodo.") },
    { "CANNOT_DELETE_LAST_INSTANCE",
      (
          "Impossibile eliminare l'ultima istanza di database per il database RAC. Eliminare il database stesso.") },
    { "INSTANCE_DOES_NOT_EXIST",
      ("L''istanza di database {0} da eliminare non esiste.") },
    { "SPECIFY_INSTANCE TO BE DELETED",
      ("Specificare il nome dell''istanza di database da eliminare sul nodo {0}.") },
    { "SAME INSTANCES",
      (
          "L\'istanza di database non può eliminare se stessa. "
              + "Specificare valori diversi per l\'istanza di database esistente utilizzata per eseguire l\'operazione "
              + "di eliminazione e l'istanza da eliminare.") },
    { "INSTANCE_ADDED",
      ("L''istanza di database {0} è stata aggiunta al database cluster.") },
    { "INSTANCE_DELETED",
      ("L''istanza di database {0} è stata eliminata dal database cluster.") },
    { "ASM_DISKGROUP_NOT_MOUNTED_FOR_RECOVERYAREA",
      ("Mount del gruppo di dischi ASM per l'area di recupero flash non eseguito.") },
    { "DISKGROUP_NAME_NOT_VALID",
      ("Il nome del gruppo di dischi non è valido. Specificare una stringa che "
          + "inizi con '+' come nome di gruppo di dischi valido.") },
    { "INVALID_PREFIX",
      ("Il prefisso dell'istanza non è valido. Fornire un prefisso che non superi "
          + "i 8 caratteri. Può essere diverso dal SID del database a istanza singola esistente.") },
    { "INVALID_ROLE",
      ("Il ruolo utente del database utilizzato per eseguire questa operazione non è valido. "
          + "Solo gli utenti con ruolo SYSDBA possono eseguire questa operazione.") },
    { "EM_CONFIG_FAILURE",
      ("Configurazione di EM non riuscita con la seguente eccezione:") },
    { "EMCA_SCRIPT_SUGGESTION",
      "È possibile provare a configurare in Enterprise Manager il database cluster convertito, "
          + "eseguendo lo script {0}." },
    { "ASM_INSTANCE_NOT_EXIST",
      (
          "Impossibile trovare l''istanza ASM in cluster sul nodo {0}. Assicurarsi di aver configurato "
              + "in cluster le istanze ASM in esecuzione su tutti gli host.") },
    { "CONVERT_MSG",
      ("Conversione del database \"{0}\" in database cluster. Oracle home di destinazione: {1}. Ruolo di database: {2}.") },
    { "ADD_DATA_CONTROL_FILES", ("Impostazione di file di dati e control file") },
    { "ADD_INSTANCES", ("Aggiunta delle istanze di database") },
    { "ADD_REDO_LOGS", ("Aggiunta dei redo log") },
    { "ENABLE_THREADS", ("Abilitazione dei thread per tutte le istanze di database") },
    { "SET_TEMP_TABLESPACE", ("Impostazione della tablespace TEMP") },
    { "ADD_UNDO_TBS", ("Aggiunta delle tablespace di UNDO") },
    { "ADD_TRACE_FILES", ("Aggiunta dei file di trace") },
    { "SET_FLASH_RECOVERY", ("Impostazione dell'area di recupero flash") },
    { "UPDATE_ORATAB", ("Aggiornamento di Oratab") },
    { "UPDATE_REGISTRY", ("Aggiornamento del registro") },
    { "CREATE_PWD_FILES", ("Creazione di password file") },
    { "CONFIGURE_LISTENERS", ("Configurazione dei listener") },
    { "CONFIGURE_CRS_RESOURCE", ("Configurazione delle risorse CRS correlate") },
    { "ADD_NET_SERVICES", ("Aggiunta delle voci NetService") },
    { "START_CLUSTER_DB", ("Avvio del database cluster") },
    { "START_LISTENERS", ("Avvio dei listener") },
    { "CONFIGURE_EM",
      "Configurazione del database convertito per la gestione da parte di Grid Control" },
    { "CLUSTER_NOT_CONFIGURED", ("Clusterware non configurato") },
    { "CLUSTER_NOT_RUNNING", ("Clusterware non in esecuzione") },
    { "DB_SOFTWARE_NOT_PRESENT", ("Software del database non presente") },
    { "CONFIGURED_FOR_INSTANCES", ("Configurato per le istanze di database: ") },
    { "CRS_VERSION_CHECK_FAILED",
      "Versione CRS non valida. La versione richiesta è la 10.2.0.0 e superiore." },
    { "CRS_11_VERSION_CHECK_FAILED",
      "Versione CRS non valida. La versione richiesta è la 11.0 e superiore." },
    { "ASM_DISCOVERYSTRING_NOT_SHARED",
      "La stringa di disco ASM [{0}] non è condivisa tra i nodi [{1}]." },
    { "SPFILE_NOT_SHARED", "SPFile non nella posizione condivisa." },
    { "SI_ASM_ALREADY_PRESENT",
      "ASM a istanza singola già presente in uno o più nodi [{0}]. Rimuovere queste istanze prima di continuare." },
    { "CLUSTERED_ASM_ALREADY_PRESENT",
      "ASM in cluster già configurato su nodo locale." },
    { "CONFIGURED_FOR_INSTANCES", ("Configurato per le istanze di database: ") },
    { "DG_BROKER_FILES_NOT_SHARED",
      "Il broker Data Guard è abilitato su questo database in standby fisico, ma i file di metadati \"{0}\" del broker "
          + "non si trovano su una memoria ASM. Prima di eseguire la conversione del database in standby fisico in "
          + "database cluster, i file di metadati del broker Data Guard specificati dai parametri di database "
          + "dg_broker_config_file1 e dg_broker_config_file2 devono essere preconfigurati su una memoria condivisa e "
          + "accessibile da tutti i nodi nel cluster." },
    { "UPDATING_DISKGROUPS", "Aggiornamento dei gruppi di dischi" },
    { "ADD_ASM_INSTANCES", "Creazione delle istanze ASM" },
    { "PROCESSING_PRECHECKS", "Elaborazione dei controlli preliminari" },
    { "CREATING_STARTUP_FILE", "Creazione dei file dei parametri di avvio" },
    { "START_CLUSTER_ASM", "Avvio delle istanze ASM" },
    { "MOUNT_DISKGROUPS", "Installazione del gruppo di dischi" },
    { "DEPENDENT_DATABASE_RUNNING",
      "Il database [{0}] utilizza un ASM a istanza singola. Chiudere il database prima di continuare." },
    { "DEPENDENT_DATABASES_RUNNING",
      "I database [{0}] utilizzano un ASM a istanza singola. Chiudere i database prima di continuare." },
    { "CONFIGURE_EM_ASM",
      "Configurazione dell'ASM convertito per la gestione da parte di Grid Control" },
    { "DISKGROUP_MOUNT_STATUS_PASS",
      "MOUNT del gruppo di dischi {0} eseguito su una o più istanze {1}." },
    { "DISKGROUP_MOUNT_STATUS_FAIL",
      "Problemi durante il MOUNT di questo gruppo di dischi su una o più istanze {0}" },
    { "DISKGROUP_MOUNT_STATUS_ALL_FAIL",
      "Problemi durante il MOUNT del gruppo di dischi {0} su una o più istanze {1}" },
    { "DISKGROUP_NOMOUNT_STATUS", "Non è stato eseguito il MOUNT di nessun gruppo di dischi" },
    { "NO_ASM_ADMIN",
      "Per creare un'istanza ASM, occorre che l'autenticazione del sistema operativo sia "
          + "abilitata in modo da connettersi come utente con privilegio di sistema SYSASM. Vedere la Guida "
          + "all'installazione per i dettagli su come abilitare l'autenticazione del sistema "
          + "operativo per l'utente SYSASM." },
    { "MORE_NODE_SELECTED_FOR_STANDBY",
      " Il numero di istanze di database in standby non può essere maggiore del numero di istanze del database primario." },
    {
      "FSFO_ENABLED_ERROR",
      "Questo database è membro di una configurazione Data Guard con fast-start failover abilitato. "
          + "Prima di eseguire la conversione del database in RAC, è necessario disabilitare il fast-start failover." },
    { "DB_HOME_NOT_RAC_ENABLED",
      "La Oracle home non è una home di database cluster. Verificare OraInventory per assicurarsi "
          + "che la home del database sia installata a livello di cluster" },
    { "SOURCE_DB_VERSION_NOT_EQUALS_TARGET_DB_VERSION",
      "La versione del database di origine {0} e la versione del database di destinazione {1} sono diverse. "
          + "La conversione è possibile solo se le due versioni sono uguali." },
    { "ORATAB_PERMISSION",
      "File {0} non aggiornabile sul nodo {1}." },
    { "SCAN_LISTENER_NOT_RUNNING",
      "Listener scansione non in esecuzione." },
    { "SCAN_LISTENER_NOT_EXIST",
      "Listener scansione inesistente." },
    { "DEFAULT_LISTENER_NOT_RUNNING",
      "Listener predefinito non in esecuzione." },
    { "DEFAULT_LISTENER_NOT_EXIST",
      "Listener predefinito inesistente." },
    { "DEFAULT_LISTENER_NOT_CONFIGURED_IN_CRS_HOME",
      ("Il listener predefinito non è configurato nella home dell''infrastruttura Grid.") },
    { "NO_DATA_MOVEMENT_FOR_STANDBY",
      "L\'utilizzo di una nuova area del database e di un\'area di recupero non è supportato "
          + "per la conversione di un database in standby fisico. I file di database "
          + "esistenti e l\'area di recupero devono già trovarsi nella memoria condivisa." },
    { "MORE_NODE_SELECTED_FOR_STANDBY",
      "Il numero di istanze di database in standby non può essere maggiore del numero di istanze del database primario." },
    {  "MAP_UNDO_TBS", "Assegnazione delle tablespace di UNDO alle istanze" },
    { "NOT_ENOUGH_UNDO_FOR_STANDBY",
      "Questo database in standby fisico dispone solo di {0} tablespace di undo. La conversione del database in "
          + "standby fisico in un database cluster di nodi {1} richiede {1} tablespace di undo preesistenti. Poiché "
          + "si tratta di un database in standby fisico, è necessario creare tablespace di undo aggiuntive sul "
          + "database primario \"{2}\". La creazione di tablespace verrà successivamente eseguita sul database in "
          + "standby fisico non appena viene applicato il redo dal database primario. È possibile tentare di eseguire "
          + "la conversione di questo database in database cluster in tale fase. " },
      { "ASM_CONVERSION_NOT_SUPPORTED",
      "In un ambiente cluster l'avvio di ASM della release database 11.2 è sempre configurato come servizio a "
      + "livello di cluster. La conversione ASM non è più un'operazione supportata in RCONFIG." },
      { "EMPTY_SERVERPOOLLIST", "Lista dei pool di server vuota." },
  {"SERVERPOOL_NOT_EXISTS", "Pool di server {0} inesistente." },
  { "LEGACY_SERVERPOOL_NOT_ALLOWED",
    "{0} è un pool di server di tipo legacy. I database gestiti da criteri "
    + "non possono utilizzare i pool di server di tipo legacy."
  },
  {"CRSADMIN_ROLE_REQ",
    "Per creare un pool di server è necessario disporre dei privilegi CRSAdmin."},
  {"NO_NODE_AVAILABLE",
      "Nessun nodo disponibile per l''aggiunta di un''istanza poiché il database \"{0}\" già "
      + "possiede delle istanze su tutti i nodi del cluster."},
  {"INSTANCE_ALREADY_RUNNING_ON_NODE",
      "Un''istanza di database è già in esecuzione sul nodo \"{0}\". Non è possibile aggiungere più "
      + "istanze a un nodo."},
  {"ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB",
      "Il database \"{0}\" è un database gestito da criteri. "
      + "Le operazioni di aggiunta/eliminazione delle istanze non sono consentite su questo tipo di database."},
  { "NEITHER_SIHA_NOR_CRS_HOME",
    "Impossibile utilizzare la Oracle home \"{0}\"  per creare ASM.", },
    { "DB_CENTRIC_SERVER_NOT_AVAILABLE",
        "I server {0} selezionati fanno parte di altri pool di server, su cui è possibile siano "
        + "installati altri database. La selezione di questi server può far sì che la creazione del "
        + "database comporti la rimozione dei server dagli altri pool di server." },
  { "SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE",
        "Ai pool di server selezionati non sono stati assegnati server. È possibile che le istanze di "
        + "database non vengano attivate dopo la creazione." },

  };

}
