/*
 * Supplies the Italian text for the deconfiguration tool's prompts, progress notices, warnings and
 * results, keyed by fixed message identifiers. java.util.ResourceBundle picks this class by its
 * "_it" name suffix when an Italian locale is requested. It hands the key/text table below to the
 * library through getContents. Texts with placeholders such as {0}, {1} and {2} are templates
 * whose arguments the caller fills in, in the java.text.MessageFormat style. In those templates,
 * an apostrophe that should appear in the output is written doubled.
 */
package oracle.sysman.assistants.util.deconfig;

import java.util.ListResourceBundle;

/**
 * Each row of the table pairs a key string with its message. ListResourceBundle calls getContents
 * once and copies the pairs into its own lookup map, so the rows are not re-read on every
 * getString. A null key or value in any row makes that load throw NullPointerException. If a key
 * is absent here, ResourceBundle looks in the parent bundle chain and throws
 * MissingResourceException when none has it. Worked example: under MessageFormat, the template for
 * MSG_CLEAN_DB with argument "orcl" gives "Cleanup database 'orcl'", because each doubled
 * apostrophe becomes one literal apostrophe.
 */
public class DeconfigMessage_it extends ListResourceBundle
{

  /**
   * Get the defined keys and their messages.
   * @return Object[][]
   */

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every call gives the same object. The
    // library treats each inner array as a two-element key/value pair. Placeholder numbers are
    // positions in the argument list the caller supplies: MSG_DBS_CONFIRM puts argument 1 before
    // argument 0 in its text, and MSG_DB_CONFIRM uses argument 0 twice. A translation can
    // therefore reorder or repeat arguments without changing the calling code. An unmatched single
    // apostrophe inside a template would start a quoted span under MessageFormat, and the
    // placeholders after it would then print as literal text.
    return contents;
  }

  /**
   * The <code>String</code> values of the constants are the actual messages.
   */
  static final Object[][] contents =
  {
    {
      "MSG_PARAM_FILE_DATABASE_NAMES",
      "Sono stati specificati nomi di database aggiuntivi nel file dei parametri."
    },
    {
      "MSG_DISCOVERED_DATABASE_NAMES",
      "Sono stati trovati i seguenti database nella Oracle home specificata: {0}"
    },
    {
      "MSG_DB_NAMES",
      "Specificare la lista di nomi di database configurati in questa Oracle home."
    },
    {
      "MSG_NO_DB_NAMES_DISCOVERED",
      "Avvertenza: non è stato trovato alcun database nella Oracle home e non è stato specificato alcun database."
    },
    {
      "MSG_NO_DB_NAMES",
      "Avvertenza: non è stato trovato alcun database nella Oracle home specificata dall'utente."
    },
    {"MSG_DB_PROMPT", "###### Per il database ''{0}'' ######"},
    {"MSG_ASM_PROMPT", "###### Per l'istanza ASM ######"},
    {
      "MSG_COMMA_USAGE",
      "Utilizzare la virgola come separatore quando si specifica una lista di valori come input."
    },
    {
      "MSG_DB_MODE",
      "Specificare se si tratta di un database aggiornato. Lo strumento di annullamento della configurazione cercherà di eseguire il downgrade del database alla versione precedente se si tratta di un database aggiornato {0}."
    },
    {
      "MSG_DB_ADR",
      "Specificare la posizione della destinazione Diagnostic del database."
    },
    {
      "MSG_DB_ADR_DISPLAY",
      "La posizione della destinazione Diagnostic del database: {0}"
    },
    {
      "MSG_DB_MODE_DISPLAY",
      "Indica se si tratta di un database aggiornato (lo strumento di annullamento della configurazione cercherà di eseguire il downgrade del database alla versione precedente se si tratta di un database aggiornato ): {0}"
    },
    {
      "MSG_DB_CONFIRM",
      "I dettagli del database o dei database {0} sono stati trovati automaticamente. Verrà richiesta la conferma dei dettagli per il database o i database {1}. Modificare i dettagli del database o dei database {0}?"
    },
    {
      "MSG_DB_CONFIRM2",
      "I dettagli del database o dei database {0} sono stati trovati automaticamente. Modificare i dettagli del database o dei database {0}?"
    },
    {
      "MSG_DBS_CONFIRM",
      "Almeno un database nella lista di database trovati ''{1}'' manca nella lista di database specificata ''{0}''. Verrà eseguito il cleanup della Oracle home in modo che tutti i database non siano disponibili dopo la disinstallazione. Se invece si desidera rimuovere un database specifico, utilizzare dbca. Continuare?"
    },
    {
      "MSG_DB_HOSTS",
      "Specificare la lista di nodi su cui questo database dispone di istanze."
    },
    {
      "MSG_DB_HOSTS_DISPLAY",
      "I nodi su cui questo database dispone di istanze: {0}"
    },
    {"MSG_DB_TYPE", "Specificare il tipo di questo database ({0})"},
    {"MSG_DB_TYPE_OPT1", "1. Database a istanza singola"},
    {"MSG_DB_TYPE_OPT2", "2. Database abilitato per Oracle Restart"},
    {"MSG_DB_TYPE_OPT3", "3. Database RAC"},
    {"MSG_DB_TYPE_SI", "Database a istanza singola"},
    {"MSG_DB_TYPE_SIHA", "Database abilitato per Oracle Restart"},
    {"MSG_DB_TYPE_RAC", "Database RAC"},
    {"MSG_DB_INSTS", "Specificare la lista di nomi di istanze"},
    {"MSG_DB_INSTS_DISPLAY", "I nomi istanza: {0}"},
    {
      "MSG_DB_REMOTE_HOST",
      "Specificare il nome host in cui è in esecuzione qualsiasi istanza. "
    },
    {
      "MSG_DB_REMOTE_INST",
      "Specificare il nome istanza in esecuzione sul nodo {0} "
    },
    {
      "MSG_DB_LOCALINST",
      "Specificare il nome istanza locale sul nodo {0} "
    },
    {
      "MSG_DB_LOCALINST_DISPLAY",
      "Il nome istanza locale sul nodo: {0} "
    },
    {
      "MSG_DB_OLDOH",
      "Specificare il percorso della Oracle home prima dell'aggiornamento."
    },
    {
      "MSG_DB_OLDVER",
      "Specificare la versione del database prima dell''aggiornamento ({0})."
    },
    {
      "MSG_DB_BACKUPLOC",
      "Specificare la posizione dello script di ripristino dell'Assistente all'aggiornamento del database. Se in DBUA non è stata selezionata l'opzione di backup durante l'aggiornamento, lo strumento di annullamento della configurazione cercherà di ripristinare le configurazioni. Potrebbe pertanto essere necessario ripristinare il database dal backup."
    },
    {"MSG_DB_SYSAUXLOC", "Specificare la posizione del file di dati SYSAUX."},
    {
      "MSG_DB_OLDOH_DISPLAY",
      "Il percorso della Oracle home prima dell''aggiornamento: {0}"
    },
    {
      "MSG_DB_OLDVER_DISPLAY",
      "La versione del database prima dell''aggiornamento: {0}"
    },
    {
      "MSG_DB_BACKUPLOC_DISPLAY",
      "La posizione dello script di ripristino dell''Assistente all''aggiornamento del database (se in DBUA non è stata selezionata l''opzione di backup durante l''aggiornamento, lo strumento di annullamento della configurazione cercherà di ripristinare le configurazioni. Potrebbe pertanto essere necessario ripristinare il database dal backup.): {0}"
    },
    {
      "MSG_DB_SYSAUXLOC_DISPLAY",
      "La posizione file di dati SYSAUX: {0}"
    },
    {
      "MSG_ASM_MODE",
      "Specificare se ASM è stato aggiornato da una versione precedente {0}."},
    {
      "MSG_ASM_HOSTS",
      "Specificare  la lista di nodi su cui ASM è stato configurato."
    },
    {"MSG_ASM_INSTS", "Specificare i nomi istanza ASM."},
    {
      "MSG_ASM_HOSTS_NO_ASM",
      "ASM non rilevato in questa Oracle home. Specificare la lista di nodi su cui ASM è configurato. Premere INVIO se ASM non è configurato nella Oracle home."
    },
    {
      "MSG_ASM_SPFILE",
      "Se ASM è configurato con uno spfile, specificare la relativa posizione."
    },
    {"MSG_ASM_LOCALINST", "Specificare l'istanza ASM locale sul nodo."},
    {
      "MSG_ASM_DISKGROUPS",
      "Specificare i gruppi di dischi gestiti da questa istanza ASM."},
    {
      "MSG_ASM_DISKGROUPS_WARN",
      "L''annullamento della configurazione di ASM eliminerà tutti i gruppi di dischi in fase di cleanup. Si desidera che lo strumento di annullamento della configurazione elimini i gruppi di dischi {0}?"
    },
    {"MSG_ASM_OLDOH", "Specificare  la precedente Oracle home da cui l'istanza ASM è stata aggiornata."},
    {
      "MSG_ASM_LOCALLSNR",
      "Specificare i valori tns_alias per il parametro local_listener delle istanze ASM precedenti all'esecuzione dell'aggiornamento."
    },
    {
      "MSG_ASM_REMOTELSNR",
      "Specificare i valori tns_alias per il parametro remote_listener delle istanze ASM precedenti all'esecuzione dell'aggiornamento."
    },
    {"MSG_FILE_NOTEXIST", "Il file {0} non esiste."},
    {"MSG_DIR_NOTEXIST", "La directory {0} non esiste."},
    {"MSG_CLEAN_DB", "Cleanup database ''{0}''"},
    {"MSG_CLEAN_ASM", "Cleanup ASM"},
    {"MSG_DONE", "Operazione completata."},
    {
      "MSG_STORAGE_TYPE",
      "Specificare il tipo di memorizzazione utilizzato dal database {0}."
    },
    {
      "MSG_DBF_FILE_LOCATION",
      "Specificare la lista di directory se sono presenti eventuali file di database su un file system condiviso. Se viene rilevata la sottodirectory ''{0}'', essa verrà eliminata. In caso contrario, la directory specificata verrà eliminata. In alternativa, è possibile specificare la lista di file di database utilizzando il percorso completo."
    },
    {
      "MSG_DBF_FILE_LOCATION_DISPLAY",
      "Posizione dei file di database: {0}"
    },
    {
      "MSG_STORAGE_TYPE_DISPLAY",
      "Tipo di memorizzazione utilizzato dal database: {0}"
    },
    {
      "MSG_FLASH_RECOVERY_LOCATION",
      "Specificare la posizione dell''area di recupero flash se è configurata sul file system. Se viene rilevata la sottodirectory ''{0}'', essa verrà eliminata."
    },
    {
      "MSG_FLASH_RECOVERY_DISPLAY",
      "Posizione area di recupero flash: {0}"
    },
    {
      "MSG_DB_DISK_GROUPS",
      "Specificare la lista di gruppi di dischi utilizzati dai file di database, compresa l'area di recupero flash se configurata."
    },

    {
      "MSG_ASM_HOME",
      "Specificare la Oracle home in cui l'istanza ASM è configurata."
    },
    {
      "MSG_DBF_LOCATION_HELP",
      "Se il database utilizza più posizioni, separarle utilizzando la virgola."
    },
    {"MSG_RAW_DEVICE_MAP_FILE", "Specificare il file di mapping delle unità raw."},
    {
      "MSG_DUMP_LOCATION",
      "Specificare le directory di destinazione del dump del database. Se sono configurate più directory, specificare una lista separata da virgole."},
    {
      "MSG_DUMP_LOCATION_SAME",
      "La directory di destinazione del dump è identica su tutti i nodi {0}"
    },
    {
      "MSG_DUMP_LOCATION_NODE",
      "Specificare la directory di destinazione del dump del database per questo nodo."
    },
    {
      "MSG_ARCHIVE_LOG_LOCATION",
      "Specificare le directory di destinazione del log di archivio."},
    {
      "MSG_ARCHIVE_LOG_DISPLAY",
      "Directory di destinazione del log di archivio del database: {0}"
    },
    {"MSG_DB_SPFILE", "Specificare la posizione dello spfile del database"},
    {"MSG_DB_SPFILE_DISPLAY", "Posizione spfile database: {0}"},
    {
      "MSG_BINARY_NOT_OK_SILENT",
      "La Oracle home specificata non dispone dei file binari richiesti. Lo strumento di annullamento della configurazione non è in grado di determinare lo stato del database. Sarà pertanto necessario immettere le informazioni di configurazione manualmente."
    },
    {
      "MSG_NO_DATABASE_NAMES_SILENT",
      "Per la Oracle home specificata non è stato configurato alcun database. I nomi di database da rimuovere non sono stati specificati dall'utente. Rieseguire lo strumento di annullamento della configurazione senza utilizzare l'opzione -silent."
    },
    {
      "MSG_BINARY_NOT_OK",
      "La Oracle home specificata non dispone di file binari. Lo strumento di annullamento della configurazione non è in grado di determinare lo stato del database. Sarà pertanto necessario immettere le informazioni manualmente. Continuare? ({0})"
    },
    {
      "MSG_CLEAN_BINARY_NOT_OK",
      "La Oracle home specificata non dispone dei file binari richiesti per il cleanup appropriato. Impossibile continuare l'esecuzione dello strumento di annullamento della configurazione. Scaricare la versione completa dello strumento di annullamento della configurazione, quindi riprovare."
    },

    {"MSG_CHECK_SILENT_OPTION", "È stata specificata l'opzione silent."},
    {
      "MSG_CLEAN_SILENT_OPTION",
      "È stata specificata l'opzione silent per l'operazione di eliminazione."
    },
    {
      "MSG_CHECK_LOCAL_OPTION",
      "È stata specificata l'opzione -local. L'operazione di controllo continuerà per tutti i nodi."
    },
    {
      "MSG_CLEAN_LOCAL_OPTION",
      "È stata specificata l'opzione -local. L'operazione di eliminazione continuerà per tutti i nodi."
    },
    {
      "MSG_PARAM_DISCREPANCY",
      "Le informazioni fornite sulla configurazione sono diverse rispetto alle informazioni rilevate dallo strumento di annullamento della configurazione. Il parametro ''{0}'' è stato fornito con il valore ''{1}''. Il valore effettivo rilevato per il parametro è ''{2}''."
    },
    {
      "MSG_DBS_USING_ASM",
      "Lo strumento di annullamento della configurazione ha rilevato che i client ASM (database e/o file system cluster ASM) ''{0}'' stanno utilizzando l''istanza ASM. Eliminare il database utilizzando l''Assistente alla configurazione del database oppure utilizzare lo strumento di annullamento della configurazione per rimuovere le Oracle home. Per il file system cluster ASM, eseguire il NOMOUNT del file system cluster ASM."
    },
    {"MSG_QUIT", "Operazione annullata dall'utente. Uscita in corso."},
    {"MSG_DB_CHECK_START", "Inizio configurazione controllo database"},
    {"MSG_DB_CHECK_END", "Fine configurazione controllo database"},
    {"MSG_ASM_CHECK_START", "Inizio configurazione controllo ASM"},
    {"MSG_ASM_CHECK_END", "Fine configurazione controllo ASM"},
    {
      "MSG_DBUA_CLEANUP_START",
      "Inizio configurazione cleanup aggiornamento database"
    },
    {
      "MSG_DBUA_CLEANUP_END",
      "Fine configurazione cleanup aggiornamento database"
    },
    {"MSG_DBCA_CLEANUP_START", "Inizio configurazione cleanup database"},
    {"MSG_DBCA_CLEANUP_END", "Fine configurazione cleanup database"},
    {"MSG_ASM_CLEANUP_START", "Inizio configurazione cleanup ASM"},
    {"MSG_ASM_CLEANUP_END", "Fine configurazione cleanup ASM"},
    {
      "MSG_LOG_LOCATION",
      "Posizione file di trace di annullamento configurazione database: {0}"
    },
    {
      "MSG_ASM_LOG_LOCATION",
      "Posizione file di trace di annullamento configurazione ASM: {0}"
    },
    {
      "MSG_ASM_UPGRADE_CLEAN_SUCCESS",
      "Downgrade di ASM alla Oracle home {0} riuscito"
    },
    {
      "MSG_ASM_UPGRADE_CLEAN_FAILED",
      "Downgrade di ASM alla Oracle home {0} non riuscito"
    },
    {
      "MSG_ASM_CREATE_CLEAN_SUCCESS",
      "Annullamento della configurazione dell'istanza ASM dalla Oracle home completato"
    },
    {
      "MSG_ASM_CREATE_CLEAN_FAILED",
      "Annullamento della configurazione dell'istanza ASM dalla Oracle home non riuscito"
    },
    {
      "MSG_DB_UPGRADE_CLEAN_SUCCESS",
      "Downgrade delle seguenti istanze di database riuscito: {0}"
    },
    {
      "MSG_DB_UPGRADE_CLEAN_FAILED",
      "Downgrade delle seguenti istanze di database non riuscito: {0}"
    },
    {
      "MSG_DB_CREATE_CLEAN_SUCCESS",
      "Annullamento della configurazione delle seguenti istanze di database riuscito: {0}"
    },
    {
      "MSG_DB_CREATE_CLEAN_FAILED",
      "Annullamento della configurazione delle seguenti istanze di database non riuscito: {0}"
    },
    {
      "MSG_ASM_UPGRADE",
      "Verrà eseguito il downgrade dell''istanza ASM da questa Oracle home alla Oracle home {0}."
    },
    {
      "MSG_ASM_CREATE",
      "Verrà eseguito l'annullamento della configurazione dell'istanza ASM da questa Oracle home."
    },
    {
      "MSG_DB_CHOSEN",
      "I seguenti database sono stati selezionati per l''annullamento della configurazione: {0}"
    },
    {
      "MSG_DB_UPGRADE",
      "I seguenti database sono stati selezionati per il downgrade: {0}"
    },
    {"MSG_DB_UPGRADE_DETAILS1", "Nome univoco del database: {0}"},
    {"MSG_DB_UPGRADE_DETAILS2", "Oracle home di destinazione: {0}"},
    {"MSG_DB_UPGRADE_DETAILS3", "Versione di destinazione: {0}"},
    {
      "MSG_DB_CREATE",
      "I seguenti database sono stati selezionati per l''annullamento della configurazione: {0}"
    },
    {"MSG_DB_CREATE_DETAILS1", "Nome univoco del database: {0}"},
    {"MSG_DB_CREATE_DETAILS2", "Memoria utilizzata: {0}"},
    {"MSG_PROGRESS", "Questa operazione può richiedere alcuni minuti."},
    {"MSG_UNABLE_TO_STOP_DB", "Impossibile arrestare l'istanza del database"},
    {
      "MSG_SILENT_ASM_MODE_NOT_SPECIFIED",
      "L''esecuzione dello strumento di annullamento della configurazione non può continuare in modalità in background perché non sono state trovate le proprietà specificate nel file delle proprietà {0} necessarie per distinguere la versione precedentemente aggiornata di ASM e quella nuova appena creata. Rieseguire lo strumento con l''opzione ''-checkonly'' per generare le proprietà di configurazione dell''istanza ASM in modo interattivo prima di eseguire lo strumento con l''opzione ''-silent'' oppure rieseguire lo strumento con l''opzione ''-paramfile'' specificando le proprietà di configurazione dell''istanza ASM da eseguire in modalità in background."
    },
    {
      "MSG_SILENT_DB_MODE_NOT_SPECIFIED",
      "L''esecuzione dello strumento di annullamento della configurazione non può continuare in modalità in background perché non sono state trovate le proprietà specificate nel file delle proprietà {0} necessarie per distinguere la versione precedentemente aggiornata del database e quella nuova appena creata. Rieseguire lo strumento con l''opzione ''-checkonly'' per generare le proprietà di configurazione del database in modo interattivo prima di eseguire lo strumento con l''opzione ''-silent'' oppure rieseguire lo strumento con l''opzione ''-paramfile'' specificando le proprietà di configurazione del database da eseguire in modalità in background."
    },
    {
      "MSG_SILENT_NO_PROPERTIES",
      "L'esecuzione dello strumento di annullamento della configurazione non può continuare in modalità in background perché non è stato trovato il file delle proprietà. Rieseguire lo strumento con l'opzione '-checkonly' per generare le proprietà di configurazione del database in modo interattivo prima di eseguire lo strumento con l'opzione '-silent' oppure rieseguire lo strumento con l'opzione '-paramfile' specificando le proprietà di configurazione del database da eseguire in modalità in background."
    },
    {
      "MSG_SILENT_DBNAME_DELTA",
      "L''esecuzione dello strumento di annullamento della configurazione non può continuare in modalità in background perché non sono state trovate le proprietà specificate nel file delle proprietà {0} necessarie per distinguere la versione precedentemente aggiornata del database e quella nuova appena creata. Rieseguire lo strumento con l''opzione ''-checkonly'' per generare le proprietà di configurazione del database in modo interattivo prima di eseguire lo strumento con l''opzione ''-silent'' oppure rieseguire lo strumento con l''opzione ''-paramfile'' specificando le proprietà di configurazione del database da eseguire in modalità in background."
    },
    {
      "MSG_ASM_YES_NO",
      "Specificare se l''istanza ASM (Automatic Storage Management) è in esecuzione da questa Oracle home {0}."
    },
    {
      "MSG_UNABLE_TO_STOP_ASM",
      "Impossibile arrestare le istanze remote."
    },
    {
      "MSG_UNABLE_TO_REMOVE_ASM",
      "Impossibile rimuovere le istanze ASM."
    },
    {
      "MSG_UNABLE_TO_CREATE_CRS_RESOURCE",
      "Impossibile ricreare la risorsa CRS per il database."
    },
    {
      "MSG_UNABLE_TO_REMOVE_CRS_RESOURCE",
      "Impossibile rimuovere la risorsa CRS per il database."
    },
    {
      "MSG_UNABLE_TO_REMOVE_HA_RESOURCE",
      "Impossibile rimuovere la risorsa HA per il database."
    },
    {
      "MSG_UNABLE_TO_REMOVE_DB",
      "Impossibile rimuovere le istanze DB CRS."
    },
    {
      "MSG_UNABLE_TO_CHANGE_OH_ASM",
      "Impossibile modificare la Oracle home della risorsa istanza CRS ASM."
    },
    {
      "MSG_WRONG_HOME_TYPE",
      "Tipo di home errato."
    },
    {
      "NOT_FOUND",
      "Non esiste"
    },
    {"MSG_ASM_DETAILS_1", "L''istanza ASM (Automatic Storage Management) è stata rilevata in questa Oracle home {0}."},
    {"MSG_ASM_DETAILS_2", "Destinazione Diagnostic ASM: {0}"},
    {"MSG_ASM_DETAILS_3", "Gruppi di dischi ASM: {0}"},
    {"MSG_ASM_DETAILS_4", "Volumi ASM: {0}"},
    {"MSG_ASM_DETAILS_5", "File system cluster ASM: {0}"},
    {"MSG_ASM_DETAILS_6", "L'annullamento della configurazione di ASM eliminerà tutti i gruppi di dischi e i relativi contenuti durante il cleanup. Ciò interesserà tutti i database e l'ACFS che utilizza questa o queste istanze ASM."},
    {"MSG_ASM_DETAILS_YES_NO", " Se si desidera conservare i gruppi di dischi esistenti oppure se eventuali informazioni rilevate risultano errate, è possibile apportare modifiche immettendo ''y''. Modificare le precedenti informazioni {0}?"},
    {"MSG_ASM_DETAILS_DG_NOT_DROPPED_YES_NO", "Se si desidera eliminare i gruppi di dischi oppure se eventuali informazioni rilevate risultano errate, è possibile apportare modifiche immettendo ''y''. Modificare le precedenti informazioni {0}?"},
    {"MSG_ASM_NOT_DETECTED", "ASM non è stato rilevato nella Oracle Home."},
    {"MSG_ASM_DIAGNOSTIC_DEST", "Specificare la destinazione Diagnostic di ASM."},
    {"MSG_ASM_DISKGROUP_DROPPED", "I gruppi di dischi verranno eliminati."},
    {"MSG_ASM_DISKGROUP_NOT_DROPPED", "I gruppi di dischi non verranno eliminati."},
    {"ASM_DELETE_MSG_PROGRESS", "Eliminazione di ASM in corso. Il completamento di questa operazione può richiedere del tempo."},
    {"MSG_ASM_CONFIGURED_YES_NO", "Configurazione ASM non rilevata in questa Oracle home. ASM è stato configurato in questa Oracle home {0}?"},
    {"MSG_OCR_VD_IN_ASM", "OCR/disco di voting inserito in ASM {0}"},
    {"MSG_OCR_DISKGROUPS", "Immettere il nome del gruppo di dischi OCR/dischi di voting"}
  };

}
