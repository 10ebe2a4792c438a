/*
 * Supplies the German texts for the deconfiguration tool's console prompts, confirmations,
 * progress markers and results as a java.util.ListResourceBundle. A static table pairs each
 * message key with its translated text, and getContents hands that table to the ListResourceBundle
 * machinery, which builds its key lookup from it the first time any key is requested. Callers
 * normally reach this class through ResourceBundle.getBundle with a German locale, which selects
 * it by the "_de" suffix on the bundle name, and then fetch texts by key. Many texts carry
 * MessageFormat placeholders such as {0}, so callers fill in names, paths or lists after lookup.
 */
package oracle.sysman.assistants.util.deconfig;

import java.util.ListResourceBundle;

/**
 * Must stay public, extend ListResourceBundle and keep its implicit no-argument constructor,
 * because ResourceBundle.getBundle creates it by reflection. The keys must match the ones the tool
 * asks for. A key missing here is searched along the bundle's parent chain, and if no bundle has
 * it, getString throws MissingResourceException. Several keys come in pairs, such as MSG_DB_SPFILE
 * and MSG_DB_SPFILE_DISPLAY: the plain key asks for a value, and the _DISPLAY key echoes the
 * chosen value through {0}.
 */
public class DeconfigMessage_de extends ListResourceBundle
{

  /**
   *  This returns the mapping pairs 'Id: message content'.
   *
   * @return the mapping pairs between message ids and message texts
   */
  public Object[][] getContents()
  {
	  // Returns the shared static table itself rather than building a new array, so every instance
	  // serves the same pairs. ListResourceBundle reads it when it first builds its lookup map and
	  // turns each {key, text} row into one map entry. If a key appeared in two rows, the later
	  // row's text would replace the earlier one.
	  return contents;
  }
  
    static final Object[][] contents = {
		{ "MSG_PARAM_FILE_DATABASE_NAMES",
		  "In der Parameterdatei wurden zus\u00e4tzliche Datenbanknamen angegeben"
		},
		{ "MSG_DISCOVERED_DATABASE_NAMES",
		  "Die folgenden Datenbanken wurden im angegebenen Oracle Home erkannt: {0}"
		},		
		{ "MSG_DB_NAMES",
		  "Liste der Datenbanknamen angeben, die in diesem Oracle Home konfiguriert sind"
		},
		{ "MSG_NO_DB_NAMES_DISCOVERED",
			"Warnung! Im Oracle Home wurden keine Datenbanken erkannt, und es wurden keine Datenbanken angegeben"
		},
		{ "MSG_NO_DB_NAMES",
			"Warnung! Im vom Benutzer angegebenen Oracle Home wurden keine Datenbanken erkannt"
		},
		{ "MSG_DB_PROMPT",
		  "###### F\u00fcr Datenbank ''{0}'' ######"
		},
		{ "MSG_ASM_PROMPT",
		  "###### F\u00fcr ASM-Instanz ######"
		},
		{ "MSG_COMMA_USAGE",
		  "Verwenden Sie ein Komma als Trennzeichen, wenn Sie eine Liste von Werten eingeben."
		},		
		{ "MSG_DB_MODE",
		  "Geben Sie an, ob f\u00fcr diese Datenbank ein Upgrade ausgef\u00fchrt wurde. Das Dekonfigurationstool versucht, f\u00fcr die Datenbank ein Downgrade auf die niedrigere Version durchzuf\u00fchren, wenn es sich um eine Datenbank {0} handelt, f\u00fcr die ein Upgrade durchgef\u00fchrt wurde."
		},
		{ "MSG_DB_ADR",
				"Geben Sie den Speicherort des Diagnostic-Ziels der Datenbank an"
		},
		{ "MSG_DB_ADR_DISPLAY",
				"Der Speicherort des Diagnostic-Ziels der Datenbank: {0}"
		},
		{ "MSG_DB_MODE_DISPLAY",
		  "Wurde f\u00fcr die Datenbank ein Upgrade ausgef\u00fchrt? (Das Dekonfigurationstool versucht, f\u00fcr die Datenbank ein Downgrade auf die niedrigere Version auszuf\u00fchren, wenn f\u00fcr die Datenbank ein Upgrade ausgef\u00fchrt wurde): {0}"
		},
		{ "MSG_DB_CONFIRM",
		"Die Details der Datenbanken {0} wurden automatisch erkannt. Bei Datenbanken {1} werden Sie aufgefordert, die Details zu best\u00e4tigen. M\u00f6chten Sie die Details von Datenbanken {0} \u00e4ndern?"
		},
		{ "MSG_DB_CONFIRM2",
		 "Die Details der Datenbanken {0} wurden automatisch erkannt. M\u00f6chten Sie die Details von Datenbanken {0} \u00e4ndern?"
		},
		{ "MSG_DBS_CONFIRM",
	     "Mindestens eine Datenbank aus der Liste der erkannten Datenbanken ''{1}'' fehlt in der angegebenen Liste der Datenbanken ''{0}''. Das Oracle Home wird bereinigt, sodass keine Datenbank nach der Deinstallation verf\u00fcgbar ist. Wenn Sie eine spezifische Datenbank entfernen m\u00f6chten, verwenden Sie stattdessen dbca. M\u00f6chten Sie den Vorgang fortsetzen?"
	    },
		{ "MSG_DB_HOSTS",
		  "Geben Sie die Liste der Knoten an, auf denen Instanzen der Datenbank verf\u00fcgbar sind"
		},
		{ "MSG_DB_HOSTS_DISPLAY",
			  "Die Knoten, auf denen Datenbankinstanzen vorhanden sind: {0}"
		},
		{ "MSG_DB_TYPE",
		  "Geben Sie den Typ dieser Datenbank ({0}) an"
		},
		{ "MSG_DB_TYPE_OPT1",
		  "1. Einzelinstanzdatenbank"
		},
		{ "MSG_DB_TYPE_OPT2",
		  "2. Datenbank mit aktiviertem Oracle Restart"
		},
		{ "MSG_DB_TYPE_OPT3",
		  "3. RAC-Datenbank"
		},
		{ "MSG_DB_TYPE_SI",
		  "Einzelinstanzdatenbank"
		},
		{ "MSG_DB_TYPE_SIHA",
		  "Datenbank mit aktiviertem Oracle Restart"
		},
		{ "MSG_DB_TYPE_RAC",
		  "RAC-Datenbank"
		},		
		{ "MSG_DB_INSTS",
		  "Geben Sie die Liste der Instanznamen an"
		},
		{ "MSG_DB_INSTS_DISPLAY",
		  "Die Instanznamen: {0}"
		},				
		{ "MSG_DB_REMOTE_HOST",
		  "Geben Sie den Namen des Hosts an, auf dem eine Instanz ausgef\u00fchrt wird"
		},
		{ "MSG_DB_REMOTE_INST",
		  "Geben Sie den Namen der Instanz an, die auf Knoten {0} ausgef\u00fchrt wird"
		},
		{ "MSG_DB_LOCALINST",
		  "Geben Sie den Namen der lokalen Instanz auf Knoten {0} an"  
		},
		{ "MSG_DB_LOCALINST_DISPLAY",
		  "Der Name der lokalen Instanz auf Knoten: {0} " 
		},		
		{  "MSG_DB_OLDOH",
		  "Geben Sie vor dem Upgrade das Oracle Home an"  
		},
		{  "MSG_DB_OLDVER",
		  "Geben Sie vor dem Upgrade die Datenbankversion an ({0})"  
		},
		{  "MSG_DB_BACKUPLOC",
		  "Geben Sie das Verzeichnis des Restore-Skripts f\u00fcr den Assistenten f\u00fcr das Datenbankupgrade an. Wenn zum Zeitpunkt des Upgrades die Backupoption nicht mit DBUA ausgew\u00e4hlt wurde, versucht das Dekonfigurationstool die Konfigurationen wiederherzustellen. M\u00f6glicherweise m\u00fcssen Sie die Datenbank aus Ihren Backups wiederherstellen."  
		},		
		{  "MSG_DB_SYSAUXLOC",
		  "Geben Sie den Speicherort der SYSAUX-Datendatei an"  
		},
		{  "MSG_DB_OLDOH_DISPLAY",
		  "Der Pfad zum Oracle Home vor dem Upgrade: {0}"  
		},
		{  "MSG_DB_OLDVER_DISPLAY",
		  "Die Datenbankversion vor dem Upgrade: {0}"  
		},
		{  "MSG_DB_BACKUPLOC_DISPLAY",
		  "Der Speicherort f\u00fcr das Restore-Skript des Assistenten f\u00fcr das Datenbankupgrade (Wenn die Backupoption zum Zeitpunkt des Upgrades nicht mit DBUA ausgew\u00e4hlt wurde, versucht das Dekonfigurationstool, die Konfigurationen wiederherzustellen. M\u00f6glicherweise m\u00fcssen Sie die Datenbank von Ihren Backups wiederherstellen): {0}"  
		},
		{  "MSG_DB_SYSAUXLOC_DISPLAY",
		  "Speicherort der SYSAUX-Datendatei: {0}"  
		},				
		{ "MSG_ASM_MODE",
		  "Geben Sie an, ob f\u00fcr ASM ein Upgrade von einer fr\u00fcheren Version {0} durchgef\u00fchrt wurde"
		},
		{ "MSG_ASM_HOSTS",
		  "Geben Sie die Liste der Knoten an, auf denen ASM konfiguriert ist"
		},
		{ "MSG_ASM_INSTS",
		  "Geben Sie die Namen der ASM-Instanzen an"
		},
		{ "MSG_ASM_HOSTS_NO_ASM",
		  "In diesem Oracle Home wurde ASM nicht erkannt. Geben Sie die Liste der Knoten an, auf denen ASM konfiguriert ist. Dr\u00fccken Sie die Eingabetaste, wenn ASM nicht im Oracle Home konfiguriert ist"  
		},
		{ "MSG_ASM_SPFILE",
		  "Wenn ASM mit einer spfile konfiguriert wurde, geben Sie das Verzeichnis der spfile an"  
		},
		{ "MSG_ASM_LOCALINST",
		  "Geben Sie die lokale ASM-Instanz auf dem Knoten an"  
		},
		{ "MSG_ASM_DISKGROUPS",
		  "Geben Sie die Plattengruppen an, die von dieser ASM-Instanz verwaltet werden"  
		},
		{ "MSG_ASM_DISKGROUPS_WARN",
		  "Durch die Dekonfiguration von ASM werden alle Plattengruppen zum Zeitpunkt der Bereinigung gel\u00f6scht. M\u00f6chten Sie, dass die Plattengruppen {0} durch das Dekonfigurationstool gel\u00f6scht werden."  
		},
		{ "MSG_ASM_OLDOH",
		  "Geben Sie das alte Oracle Home an, von dem das Upgrade der ASM-Instanz ausgef\u00fchrt wurde"  
		},
		{ "MSG_ASM_LOCALLSNR",
		  "Geben Sie die Werte tns_alias f\u00fcr den Parameter local_listener der ASM-Instanzen an, bevor Sie das Upgrade ausf\u00fchren"  
		},
		{ "MSG_ASM_REMOTELSNR",
		  "Geben Sie die Werte tns_alias f\u00fcr den Parameter remote_listener der ASM-Instanzen an, bevor Sie das Upgrade ausf\u00fchren"  
		},		
		{ "MSG_FILE_NOTEXIST",
		  "Die Datei {0} ist nicht vorhanden."
		},
		{ "MSG_DIR_NOTEXIST",
		  "Das Verzeichnis {0} ist nicht vorhanden."
		},		
		{ "MSG_CLEAN_DB",
		  "Datenbank ''{0}'' aufr\u00e4umen"
		},
		{ "MSG_CLEAN_ASM",
		  "ASM bereinigen"
		},
		{ "MSG_DONE",
		  "fertig."
		},				
		{ "MSG_STORAGE_TYPE",
		  "Geben Sie den Speichertyp an, der von der Datenbank {0} verwendet wird"
		},
		{ "MSG_DBF_FILE_LOCATION",
		  "Geben Sie die Liste der Verzeichnisse an, wenn Datenbankdateien in einem gemeinsam genutzten Dateisystem vorhanden sind. Wird das Unterverzeichnis ''{0}'' gefunden, wird es gel\u00f6scht. Andernfalls wird das angegebene Verzeichnis gel\u00f6scht. Alternativ k\u00f6nnen Sie die Liste der Datenbankdateien mit vollst\u00e4ndigem Pfad angeben"
		},
		{ "MSG_DBF_FILE_LOCATION_DISPLAY",
			  "Speicherort der Datenbankdatei: {0}"
		},		
		{ "MSG_STORAGE_TYPE_DISPLAY",
		  "Von der Datenbank verwendeter Speicherbereich: {0}"
		},
		{ "MSG_FLASH_RECOVERY_LOCATION",
		  "Geben Sie den Speicherort f\u00fcr den Flash Recovery-Bereich an, falls er im Dateisystem konfiguriert ist. Wenn Unterverzeichnis ''{0}'' gefunden wird, wird es gel\u00f6scht."
		},
		{ "MSG_FLASH_RECOVERY_DISPLAY",
				  "Speicherort von Flash Recovery-Bereich: {0}"
		},
		{ "MSG_DB_DISK_GROUPS",
		  "Geben Sie die Liste der Plattengruppen an, die f\u00fcr die Datenbankdateien verwendet werden, darunter auch Flash Recovery, falls konfiguriert."
		},		
		{ "MSG_ASM_HOME",
		  "Geben Sie das Oracle Home an, in dem die ASM-Instanz konfiguriert werden soll"			
		},
		{ "MSG_DBF_LOCATION_HELP",
		  "Wenn die Datenbank mehrere Speicherorte verwendet, trennen Sie sie durch Kommas."
		},			
		{ "MSG_RAW_DEVICE_MAP_FILE",
		  "Geben Sie die Mapping-Datei des Raw Device an"
		},				
		{ "MSG_DUMP_LOCATION",
		  "Geben Sie die Dump-Zielverzeichnisse der Datenbank an. Wenn mehrere Verzeichnisse konfiguriert werden, geben Sie eine durch Kommas getrennte Liste an"
		},
		{ "MSG_DUMP_LOCATION_SAME",
		  "Ist das Dump-Zielverzeichnis auf allen Knoten {0} gleich?"  
		},
		{ "MSG_DUMP_LOCATION_NODE",
		  "Geben Sie das Dump-Zielverzeichnis der Datenbank f\u00fcr diesen Knoten an"  
		},
		{ "MSG_ARCHIVE_LOG_LOCATION",
		  "Geben Sie die Verzeichnisse f\u00fcr das Archive Log-Ziel an"
		},
		{ "MSG_ARCHIVE_LOG_DISPLAY",
		  "Archive Log-Zielverzeichnisse der Datenbank: {0}"
		},
		{ "MSG_DB_SPFILE",
		  "Geben Sie den Speicherort f\u00fcr das spfile der Datenbank an"
		},
		{ "MSG_DB_SPFILE_DISPLAY",
		  "Speicherort des spfile der Datenbank: {0}"
		},		
		{ "MSG_BINARY_NOT_OK_SILENT",
		  "Das eingegebene Oracle Home verf\u00fcgt nicht \u00fcber die erforderlichen Bin\u00e4rdateien. Das Dekonfigurationstool kann den Status der Datenbank nicht ermitteln. Die Konfigurationsinformationen m\u00fcssen vom Benutzer bereitgestellt werden."
		},
		{ "MSG_NO_DATABASE_NAMES_SILENT",
		  "F\u00fcr das von Ihnen eingegebene Oracle Home ist keine Datenbank konfiguriert. Die zu entfernenden Datenbanknamen wurden vom Benutzer nicht angegeben. F\u00fchren Sie das Dekonfigurationstool erneut aus. Verwenden Sie nicht die Option \"-silent\"."
		},

		{ "MSG_BINARY_NOT_OK",
		  "Das eingegebene Oracle Home verf\u00fcgt nicht \u00fcber die erforderlichen Bin\u00e4rdateien. Das Dekonfigurationstool kann den Status der Datenbank nicht ermitteln. Daher muss der Benutzer die Informationen eingeben. Weiter? ({0})"
		},
		{ "MSG_CLEAN_BINARY_NOT_OK",
		  "Das eingegebene Oracle Home verf\u00fcgt nicht \u00fcber die erforderlichen Bin\u00e4rdateien f\u00fcr eine korrekte Bereinigung. Das Dekonfigurationstool kann nicht fortgesetzt werden. Laden Sie die vollst\u00e4ndige Version des Dekonfigurationstools herunter, und versuchen Sie es erneut."
		},				
		{ "MSG_CHECK_SILENT_OPTION",
		  "Die Option \"silent\" wurde angegeben"
		},
		{ "MSG_CLEAN_SILENT_OPTION",
		  "Die Option \"silent\" wurde f\u00fcr den L\u00f6schvorgang angegeben"
		},
		{ "MSG_CHECK_LOCAL_OPTION",
		  "Die Option \"-local\" wurde angegeben. Der Pr\u00fcfvorgang wird f\u00fcr alle Knoten fortgesetzt"
		},
		{ "MSG_CLEAN_LOCAL_OPTION",
		  "Die Option \"-local\" wurde angegeben. Der L\u00f6schvorgang wird f\u00fcr alle Knoten fortgesetzt"
		},
		{ "MSG_PARAM_DISCREPANCY",
		  "Die angegebenen Konfigurationsinformationen unterscheiden sich von den Informationen, die vom Dekonfigurationstool erkannt wurden. Der Parameter ''{0}'' wurde mit dem Wert ''{1}'' bereitgestellt. Der tats\u00e4chliche f\u00fcr den Parameter erkannte Wert war ''{2}''."
		},
		{ "MSG_DBS_USING_ASM",
		  "Das Dekonfigurationstool hat festgestellt, dass die ASM-Clients (Datenbanken und/oder ASM-Cluster File-System) \"{0}\" die ASM-Instanz verwenden. L\u00f6schen Sie die Datenbank mit dem Datenbank-Konfigurationsassistenten, oder verwenden Sie das Dekonfigurationstool, um Oracle Home-Verzeichnisse zu entfernen. Bei ACFS: Dismounten Sie das ACFS."
		},
		{ "MSG_QUIT",
		  "Der Vorgang wurde vom Benutzer abgebrochen. Programm wird beendet"
		},
		{ "MSG_DB_CHECK_START",
		  "Konfiguration f\u00fcr Datenbank pr\u00fcfen START"
		},
		{ "MSG_DB_CHECK_END",
		  "Konfiguration f\u00fcr Datenbank pr\u00fcfen END"
		},
		{ "MSG_ASM_CHECK_START",
		  "Konfiguration f\u00fcr ASM pr\u00fcfen START"
		},
		{ "MSG_ASM_CHECK_END",
		  "Konfiguration f\u00fcr ASM pr\u00fcfen END"
		},
		{ "MSG_DBUA_CLEANUP_START",
		  "Upgrade Bereinigungskonfiguration Datenbank START"
		},
		{ "MSG_DBUA_CLEANUP_END",
		  "Upgrade Bereinigungskonfiguration Datenbank END"
		},
		{ "MSG_DBCA_CLEANUP_START",
		  "Bereinigungskonfiguration Datenbank START"
		},
		{ "MSG_DBCA_CLEANUP_END",
		  "Bereinigungskonfiguration Datenbank END"
		},
		{ "MSG_ASM_CLEANUP_START",
		  "Bereinigungskonfiguration ASM START"
		},
		{ "MSG_ASM_CLEANUP_END",
		  "Bereinigungskonfiguration ASM END"
		},
		{ "MSG_LOG_LOCATION",
		  "Speicherort Trace-Datei Datenbankdekonfiguration: {0}"
		},
		{ "MSG_ASM_LOG_LOCATION",
		  "Speicherort Trace-Datei ASM-Dekonfiguration: {0}"
		},
		{ "MSG_ASM_UPGRADE_CLEAN_SUCCESS",
		  "ASM-Downgrade in Oracle Home {0} erfolgreich"
		},
		{ "MSG_ASM_UPGRADE_CLEAN_FAILED",
		  "ASM-Downgrade in Oracle Home {0} nicht erfolgreich"
		},
		{ "MSG_ASM_CREATE_CLEAN_SUCCESS",
		  "ASM-Instanz wurde erfolgreich im Oracle Home dekonfiguriert"
		},
		{ "MSG_ASM_CREATE_CLEAN_FAILED",
		  "ASM-Instanz konnte im Oracle Home nicht erfolgreich dekonfiguriert werden"
		},
		{ "MSG_DB_UPGRADE_CLEAN_SUCCESS",
		  "F\u00fcr die folgenden Datenbankinstanzen wurde ein erfolgreiches Downgrade ausgef\u00fchrt: {0}"
		},
		{ "MSG_DB_UPGRADE_CLEAN_FAILED",
		  "F\u00fcr die folgenden Datenbankinstanzen konnte kein Downgrade ausgef\u00fchrt werden: {0}"
		},
		{ "MSG_DB_CREATE_CLEAN_SUCCESS",
		  "Die folgenden Datenbankinstanzen wurden erfolgreich dekonfiguriert: {0}"
		},
		{ "MSG_DB_CREATE_CLEAN_FAILED",
		  "Die folgenden Datenbankinstanzen konnten nicht erfolgreich dekonfiguriert werden: {0}"
		},
		{ "MSG_ASM_UPGRADE",
	          "F\u00fcr ASM-Instanz aus diesem Oracle Home wird ein Downgrade zu Oracle Home {0} ausgef\u00fchrt"
		},
		{ "MSG_ASM_CREATE",
	            "ASM-Instanz wird von diesem Oracle Home dekonfiguriert"
		},
		{ "MSG_DB_CHOSEN",
	          "Die folgenden Datenbanken wurden f\u00fcr die Dekonfiguration gew\u00e4hlt: {0}"
		},
		{ "MSG_DB_UPGRADE",
	          "Die folgenden Datenbanken wurden f\u00fcr das Downgrade gew\u00e4hlt: {0}"
		},
		{ "MSG_DB_UPGRADE_DETAILS1",
		  "Eindeutiger Datenbankname: {0}"
		},
		{ "MSG_DB_UPGRADE_DETAILS2",
		  "Ziel-Oracle Home: {0}"
		},
		{ "MSG_DB_UPGRADE_DETAILS3",
		  "Zielversion: {0}"
		},
		{ "MSG_DB_CREATE",
	          "Die folgenden Datenbanken wurden zur Dekonfiguration gew\u00e4hlt: {0}"
		},
		{ "MSG_DB_CREATE_DETAILS1",
		  "Eindeutiger Datenbankname: {0}"
		},
		{ "MSG_DB_CREATE_DETAILS2",
		  "Verwendeter Speicher: {0}"
		},		
		{ "MSG_PROGRESS",
	         "Dieser Vorgang nimmt einige Minuten in Anspruch."
		},
		{ "MSG_UNABLE_TO_STOP_DB",
	            "Datenbankinstanz konnte nicht gestoppt werden"
		},
		{ "MSG_SILENT_ASM_MODE_NOT_SPECIFIED",
		  "Das Dekonfigurationstool kann nicht im vollautomatischen Modus fortgef\u00fchrt werden, da die ben\u00f6tigten Eigenschaften aus der Eigenschaftsdatei {0} nicht gefunden wurden, um die ASM-Instanz zu ermitteln, von der zuvor ein Upgrade ausgef\u00fchrt wurde oder die neu erstellt wurde. F\u00fchren Sie das Tool mit der Option ''-checkonly'' erneut aus, um die ASM-Konfigurationseigenschaften interaktiv zu generieren, bevor Sie es mit der Option \"-silent\" ausf\u00fchren. Sie k\u00f6nnen das Tool auch mit der Option ''-paramfile'' ausf\u00fchren und die ASM-Konfigurationseigenschaften angeben, die auf Ausf\u00fchrung im vollautomatischen Modus eingestellt sind"
		},
		{ "MSG_SILENT_DB_MODE_NOT_SPECIFIED",
		  "Das Dekonfigurationstool kann nicht im vollautomatischen Modus fortgef\u00fchrt werden, da die ben\u00f6tigten Eigenschaften aus der Eigenschaftsdatei {0} nicht gefunden wurden, um die Datenbank zu ermitteln, von der zuvor ein Upgrade ausgef\u00fchrt wurde oder die neu erstellt wurde. F\u00fchren Sie das Tool mit der Option ''-checkonly'' erneut aus, um die Datenbankkonfigurationseigenschaften interaktiv zu generieren, bevor Sie es mit der Option \"-silent\" ausf\u00fchren. Sie k\u00f6nnen das Tool auch mit der Option ''-paramfile'' ausf\u00fchren und die Datenbankkonfigurationseigenschaften angeben, die f\u00fcr die Ausf\u00fchrung im vollautomatischen Modus festgelegt wurden"
		},
		{ "MSG_SILENT_NO_PROPERTIES",
		  "Das Dekonfigurationstool kann nicht im vollautomatischen Modus fortgef\u00fchrt werden, da die Eigenschaftsdatei nicht gefunden wurden. F\u00fchren Sie das Tool mit der Option  \"-checkonly\" erneut aus, um die Datenbankkonfigurationseigenschaften interaktiv zu generieren, bevor Sie es mit der Option \"-silent\" ausf\u00fchren. Sie k\u00f6nnen das Tool auch mit der Option \"-paramfile\" ausf\u00fchren und die Datenbankkonfigurationseigenschaften angeben, die f\u00fcr die Ausf\u00fchrung im vollautomatischen Modus festgelegt wurden"
		},
		{ "MSG_SILENT_DBNAME_DELTA",
		  "Das Dekonfigurationstool kann nicht im vollautomatischen Modus fortgef\u00fchrt werden, da die ben\u00f6tigten Eigenschaften aus der Eigenschaftsdatei {0} nicht gefunden wurden, um die Datenbank zu ermitteln, von der zuvor ein Upgrade ausgef\u00fchrt oder die neu erstellt wurde. F\u00fchren Sie das Tool mit der Option ''-checkonly'' erneut aus, um die Datenbankkonfigurationseigenschaften interaktiv zu generieren, bevor Sie es mit der Option \"-silent\" ausf\u00fchren. Sie k\u00f6nnen das Tool auch mit der Option ''-paramfile'' ausf\u00fchren und die Datenbankkonfigurationseigenschaften angeben, die f\u00fcr die Ausf\u00fchrung im vollautomatischen Modus festgelegt wurden"
		},		
		{ "MSG_ASM_YES_NO",
		  "Geben Sie an, ob die Automatic Storage Management-(ASM-)Instanz von diesem Oracle Home {0} ausgef\u00fchrt wird"
		},
		{ "MSG_UNABLE_TO_STOP_ASM",
		  "Die Remote-Instanzen konnten nicht gestoppt werden"
		},
		{ "MSG_UNABLE_TO_REMOVE_ASM",
		  "Die ASM-Instanzen konnten nicht entfernt werden"
		},
		{ "MSG_UNABLE_TO_CREATE_CRS_RESOURCE",
		  "Die CRS-Ressource f\u00fcr die Datenbank konnte nicht neu erstellt werden"
		},
		{ "MSG_UNABLE_TO_REMOVE_CRS_RESOURCE",
		  "Die CRS-Ressource f\u00fcr die Datenbank konnte nicht entfernt werden"
		},
		{ "MSG_UNABLE_TO_REMOVE_HA_RESOURCE",
			  "Die HA-Ressource f\u00fcr die Datenbank konnte nicht entfernt werden"
		},		
		{ "MSG_UNABLE_TO_REMOVE_DB",
		  "Die CRS DB-Instanzen k\u00f6nnen nicht entfernt werden"
		},
		{ "MSG_UNABLE_TO_CHANGE_OH_ASM",
		  "Das Oracle Home der ASM-CRS-Instanzressource kann nicht ge\u00e4ndert werden"
		},
		{ "MSG_WRONG_HOME_TYPE",
		  "Falscher Standardverzeichnistyp"
		},
		{ "NOT_FOUND",
		  "Nicht vorhanden"
		},
		{ "MSG_ASM_DETAILS_1",
		  "Automatic Storage Management-(ASM-)Instanz in diesem Oracle Home erkannt {0}."
		},
		{ "MSG_ASM_DETAILS_2",
				  "Ziel ASM Diagnostic: {0}"
		},		
		{ "MSG_ASM_DETAILS_3",
				  "ASM-Plattengruppen: {0}"
		},
		{ "MSG_ASM_DETAILS_4",
				  "ASM-Datentr\u00e4ger: {0}"
		},
		{ "MSG_ASM_DETAILS_5",
				  "ASM-Cluster File-Systeme: {0}"
		},
		{ "MSG_ASM_DETAILS_6",
				  "Durch die Dekonfiguration von ASM werden alle Plattengruppen und ihr Inhalt bei der Bereinigung gel\u00f6scht. Dieser Vorgang wirkt sich auf alle Datenbanken und ACFS aus, die diese ASM-Instanzen verwenden."
		},
		{ "MSG_ASM_DETAILS_YES_NO",
				  " Wenn Sie die vorhandenen Plattengruppen beibehalten m\u00f6chten oder erkannte Informationen nicht korrekt sind, k\u00f6nnen Sie \u00c4nderungen vornehmen (\"y\" eingeben). M\u00f6chten Sie die oben genannten Informationen {0} \u00e4ndern?"
		},		
		{ "MSG_ASM_DETAILS_DG_NOT_DROPPED_YES_NO",
				  "Wenn Sie die vorhandenen Plattengruppen l\u00f6schen m\u00f6chten oder erkannte Informationen nicht korrekt sind, k\u00f6nnen Sie \u00c4nderungen vornehmen (\"y\" eingeben). M\u00f6chten Sie die oben genannten Informationen {0} \u00e4ndern?"
		},		
		{ "MSG_ASM_NOT_DETECTED",
				  "ASM wurde im Oracle Home nicht erkannt"
		},
		{ "MSG_ASM_DIAGNOSTIC_DEST",
				  "Geben Sie das Ziel von ASM Diagnostic an"
		},
		{ "MSG_ASM_DISKGROUP_DROPPED",
				  "Plattengruppen werden gel\u00f6scht"
		},
		{ "MSG_ASM_DISKGROUP_NOT_DROPPED",
				  "Plattengruppen werden nicht gel\u00f6scht"
		},		
		{ "ASM_DELETE_MSG_PROGRESS",
		"ASM-L\u00f6schvorgang wird verarbeitet. Dieser Vorgang kann einige Minuten in Anspruch nehmen."
		},
		{ "MSG_ASM_CONFIGURED_YES_NO",
		"ASM-Konfiguration wurde in diesem Oracle Home nicht erkannt. Wurde ASM in diesem Oracle Home {0} konfiguriert?"
		},		
		{ "MSG_OCR_VD_IN_ASM",
		"Wird OCR/Voting Disk in ASM {0} platziert?"
		},
		{ "MSG_OCR_DISKGROUPS",
		"Geben Sie den Plattengruppennamen f\u00fcr OCR/Voting Disk ein."
		}

    };
}
