/*
 * German-language strings for the assistants' user interface, such as button labels, dialog
 * titles, prompts and progress messages, held as a table of key and text pairs. The Java
 * resource-bundle machinery picks this class by its _de suffix when German text is requested for
 * the StringList base name. It then reads the table through getContents and answers each lookup by
 * key. Nothing here formats or combines the texts: placeholders such as {0} and any trailing
 * spaces or line breaks are handed back exactly as written, and callers fill in or trim them.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

/**
 * Java-backed resource bundle whose whole job is to hand the table below to ListResourceBundle,
 * which handles lookup, key enumeration and fallback. A getString or getObject call first searches
 * this table. If the key is absent here, handleGetObject yields null and the request passes on to
 * the parent bundle of the same family, usually a less specific locale or the base StringList
 * bundle. So a key missing from this German table shows the parent's text rather than failing, as
 * long as the parent defines it. A key missing from every bundle in the chain makes getString
 * throw MissingResourceException.
 */
public class StringList_de extends ListResourceBundle {
    static final Object[][] contents = {

    { "OK_BUTTON", "OK" }, { "CANCEL_BUTTON", "Abbrechen" },
    { "STOP_BUTTON", "Stoppen" }, { "DONE_BUTTON", "Fertig" },
    { "DISMISS_BUTTON", "Schlie\u00dfen" }, { "HELP_BUTTON", "Hilfe" },
    { "BROWSE_BTN", "Durchsuchen..." },

    { "ADD_LABEL", "Hinzuf\u00fcgen" }, { "REMOVE_LABEL", "Entfernen" },
    { "YES_LABEL", "Ja" }, { "NO_LABEL", "Nein" },

    { "ERROR_SUBTITLE", "Fehler" }, { "INFO_SUBTITLE", "Info" },
    { "WARNING_SUBTITLE", "Warnung" }, { "FATAL_SUBTITLE", "Abbruch" },

    { "PROGRESS_SUFFIX", " in Arbeit" },
    {
      "CANCEL_OPERATION_PROGRESS",
      "M\u00f6chten Sie den Fortschritt des Vorgangs \"{0}\" wirklich stoppen?"
    },
    {
      "LOGS_LOCATION",
      "Log-Dateien f\u00fcr den aktuellen Vorgang sind gespeichert in:"
    },
    { "CURRENT_SQL_SCRIPT", "SQL-Skript wird ausgef\u00fchrt: {0} " },

    { "JSERVER_NAME", "Oracle JVM" },
    { "JSERVER_OPR_NAME", "Oracle JVM wird hinzugef\u00fcgt" },
    { "ORACLE_TEXT_NAME", "Oracle Text" },
    { "ORACLE_TEXT_OPR_NAME", "Oracle Text wird hinzugef\u00fcgt" },
    { "IMEDIA_NAME", "Oracle Multimedia" },
    { "IMEDIA_OPR_NAME", "Oracle Multimedia wird hinzugef\u00fcgt" },
    { "SPATIAL_NAME", "Oracle Spatial" },
    { "SPATIAL_OPR_NAME", "Oracle Spatial wird hinzugef\u00fcgt" },
    { "CWMLITE_NAME", "Oracle OLAP" },
    { "CWMLITE_OPR_NAME", "Oracle OLAP wird hinzugef\u00fcgt" },
    { "ISEARCH_NAME", "Oracle Ultra Search" },
    { "ISEARCH_OPR_NAME", "Oracle Ultra Search wird hinzugef\u00fcgt" },
    { "OMS_NAME", "Oracle Label Security" },
    { "OMS_OPR_NAME", "Oracle Label Security wird hinzugef\u00fcgt" },
    { "OPS_NAME", "Cluster-Datenbank-Views" },
    { "OPS_OPR_NAME", "Cluster-Datenbank-Views werden erstellt" },
    { "XDB_NAME", "Oracle XML DB" },
    { "XDB_OPR_NAME", "Oracle XML DB wird hinzugef\u00fcgt" },
    { "APEX_NAME", "Oracle Application Express" },
    { "CLEANUP_NAME", "Nicht erfolgreich ausgef\u00fchrte Schritte k\u00f6nnen nicht bereinigt werden" },
    { "APEX_OPR_NAME", "Oracle Application Express wird hinzugef\u00fcgt" },
    { "OWB_NAME", "Oracle Warehouse Builder" },
    { "OWB_OPR_NAME", "Oracle Warehouse Builder wird hinzugef\u00fcgt" },
    { "DV_NAME", "Oracle Database Vault" },
    { "DV_OPR_NAME", "Oracle Database Vault wird hinzugef\u00fcgt" },
    { "AUTOMATED_PAGE_TITLE", "Automatische Wartungs-Tasks" }, 
    { "AUTOMATED_TASK_LABEL", "Automatische Wartungs-Tasks aktivieren" }, 
    {"AUTOMATED_PAGE_DESC", "Oracle Database 11g stellt die M\u00f6glichkeit bereit, Wartungs-Tasks automatisch zu verwalten, wie die Erfassung von Optimizer-Statistiken und proaktive Advisor-Berichte. Diese Tasks werden in einem vordefinierten Wartungsfenster ausgef\u00fchrt. Ihre CPU-Belastung wird gedrosselt, um zu verhindern, dass sie die normale Benutzerarbeit beeinflussen. Die Standardwartungsfenster sind 22:00 - 2:00 Uhr an Wochentagen und das ganze Wochenende. Diese Standardwerte k\u00f6nnen jederzeit mit Enterprise Manager ge\u00e4ndert werden. "},
    { "AUTOMATED_PAGE_DESCRIPTION", "Oracle Database 11g stellt die M\u00f6glichkeit bereit, Wartungs-Tasks automatisch zu verwalten, wie das Sammeln von Optimizer-Statistiken und proaktive Advisor-Berichte. " },
    { "AUTOMATED_DBUA_PAGE_NOTE", "Hinweis: Konfigurations\u00e4nderungen an automatischen Wartungs-Tasks von Oracle Database 10g werden w\u00e4hrend des Upgrades beibehalten " }, 
    { "ODM_NAME", "Oracle Data Mining" },
    { "ODM_OPR_NAME", "Oracle Data Mining wird hinzugef\u00fcgt" },
    { "SAMPLE_SCHEMA_NAME", "Beispielschemata" },
    { "SAMPLE_SCHEMA_OPR_NAME", "Beispiel-Schemata werden hinzugef\u00fcgt" },
    { "EM_REPOSITORY_NAME", "Enterprise Manager Repository" },
    { "EM_REPOSITORY_OPR_NAME","Enterprise Manager Repository wird hinzugef\u00fcgt" },
    { "NET_EXTENSIONS_NAME","Oracle Database Extensions for .NET" },
    { "NET_EXTENSIONS_OPR_NAME","Oracle Database Extensions for .NET werden hinzugef\u00fcgt" },

    { "PSWD_CHANGE_DLG_TITLE", "Kennwortverwaltung" }, 
    {"PSWD_CHANGE_DLG_DESC",
     "Datenbankbenutzer-Accounts sperren/freigeben und/oder die Standardkennw\u00f6rter \u00e4ndern:"},
    { "DB_USER", "Benutzername" }, 
    { "ACT_LOCKED", "Account sperren?" },
    { "USER_PSWD", "Neues Kennwort" }, 
    { "PASSWORD_HEADER", "Kennwort" },
    { "USER_PSWD_CONF", "Kennwort best\u00e4tigen" },

    { "DS_TAB_TITLE", "Directory Service" },
    {
      "DS_REG_QUESTION",
      "M\u00f6chten Sie diese Datenbank mit Directory Service registrieren?"
    },
    {
      "DS_REREG_ADDINST_QUESTION", 
      "Die Datenbank wird mit dem Directory Service registriert. M\u00f6chten Sie die Net Descriptor-Zeichenfolge in dem Directory Service mit der Verbindungszeichenfolge f\u00fcr die neue Instanz auf dem Knoten {0} aktualisieren?"
    },    
    {
      "DS_REREG_DELETEINST_QUESTION", 
      "Die Datenbank wird mit dem Directory Service registriert. M\u00f6chten Sie die Net Descriptor-Zeichenfolge in dem Directory Service aktualisieren, um die Verbindungszeichenfolge f\u00fcr die Instanz zu entfernen, die auf dem Knoten {0} gel\u00f6scht werden soll?"
    },    
    {
      "DS_UN_REG_QUESTION",
      "Die Datenbank ist mit Directory Service registriert. M\u00f6chten Sie die Registrierung der Datenbank aufheben?"
    },
    {
      "DS_REG_CREDENTIALS_QUESTION",
      "Geben Sie einen Benutzer-DN (Distinguished Name) und ein Kennwort an, um die Datenbank mit dem Directory Service zu registrieren."
    },
    {
      "DS_UN_REG_CREDENTIALS_QUESTION",
      "Geben Sie einen Benutzer-DN  (Distinguished Name) und ein Kennwort an, um die Registrierung der Datenbank mit dem Directory Service aufzuheben."
    },
    { "DS_NO_REG_RADIO", "Nein, Datenbank nicht registrieren" },
    { "DS_NO_REREG_RADIO", "Nein, Datenbankeintrag nicht registrieren" },   
    { "DS_YES_REG_RADIO", "Ja, Datenbank registrieren" },
    { "DS_YES_REREG_RADIO", "Ja, Datenbankeintrag aktualisieren" },
    {"DS_KEEP_REG_RADIO", "Nein, Datenbank registriert belassen"},
    { "DS_UN_REG_RADIO", "Ja, Registrierung der Datenbank aufheben" },
    { "DS_USER_NAME", "Benutzer-DN:" },
    { "DS_PASSWORD_NAME", "Kennwort:" },
    {
      "DS_REG_DB_DESC",
      "Dadurch k\u00f6nnen sich Client-Rechner bei dieser Datenbank ohne eine lokale Benennungsdatei (tnsnames.ora) anmelden. Au\u00dferdem k\u00f6nnen sie das Feature Oracle Enterprise User Security verwenden."
    },
    {
      "DS_UN_REG_DB_DESC",
      "Clients ben\u00f6tigen dann eine lokale Benennungsdatei (tnsnames.ora), um sich bei dieser Datenbank anzumelden."
    },
    {
      "WALLET_NOTE",
      "Im Rahmen der Datenbankregistrierung wird ein Oracle-Wallet f\u00fcr die Datenbank mit ID-Daten erstellt, die f\u00fcr die Kennwort-Authentifizierung zwischen dieser Datenbank und dem Directory Service geeignet sind. Geben Sie ein Kennwort f\u00fcr das neue Datenbank-Wallet an. "
    },
    { "WALLET_PASSWORD", "Wallet-Kennwort:" },
    { "CONFIRM_PASSWORD", "Kennwort best\u00e4tigen:" },
    {
      "WALLET_UN_REG_NOTE",
      "Geben Sie das Kennwort f\u00fcr das Datenbank-Wallet ein, um die Registrierung der Datenbank aufzuheben."
    },
    
    {"REGENERATE_DB_PASSWORD","Datenbankkennwort erneut generieren..."},
    {"REGENERATE_DB_PASSWORD_TITLE","Datenbankkennwort erneut generieren"},
    {"REGENERATE_DB_PASSWORD_NOTE", "Hinweis: Datenbankkennwort wird in dem Wallet erst aktualisiert, wenn Sie auf Fertig klicken."},
    {"WALLET_RE_GEN_NOTE", "Geben Sie das Kennwort f\u00fcr das Datenbank-Wallet an, um das Datenbankkennwort in dem Wallet zu aktualisieren."},
    {
     "DS_RE_GEN_CREDENTIALS_QUESTION",
     "Geben Sie einen Benutzer-DN (Distinguished Name) und ein Kennwort ein, um das Datenbankkennwort in dem Directory Service zu aktualisieren."
    },   
    {
     "DS_UPDATE_CREDENTIALS_QUESTION",
     "Geben Sie einen Benutzer-DN (Distinguished Name) und ein Kennwort ein, um den Datenbankeintrag in dem Directory Service zu aktualisieren."
    },
    { "LISTENER_TAB_TITLE", "Listener" },
    {
      "LISTENER_CONF_DESC",
      "In diesem Oracle-Standardverzeichnis sind mehrere Listener vorhanden. W\u00e4hlen Sie die Listener, f\u00fcr die Sie diese Datenbank registrieren m\u00f6chten."
    },
    { "REG_ALL_LISTENERS", "Diese Datenbank mit allen Listenern registrieren" },
    {
      "CONF_SELECTED_LISTENERS",
      "Diese Datenbank nur mit ausgew\u00e4hlten Listenern registrieren"
    },
    { "AVAIL_LISTENERS", "Verf\u00fcgbare Listener" },
    { "SELECTED_LISTENERS", "Ausgew\u00e4hlte Listener" },
    {
      "UPDATE_NET_FILES",
      "Netzwerk-Konfigurationsdateien werden aktualisiert."
    },
    { "XDB_TAB_TITLE", "Konfiguration von XML DB" },
    { "XDB_CONFIG_PORT", "Port-Nummern konfigurieren" },
    { "XDB_FTP_PORT", "FTP-Port:" },
    { "XDB_HTTP_PORT", "HTTP- und WebDAV-Port:" },
    { "XDB_DEFAULT", "Standardwerte verwenden" },
    { "XDB_CUSTOM", "Benutzerdefinierte Werte angeben" },
    { "XDB_ENABLE", "XML DB-Protokolle aktivieren" },
    { "XDB_DISABLE", "XML DB-Protokolle deaktivieren" },
    {
      "XDB_DESCRIPTION",
      "XML DB stellt HTTP-, FTP- und WebDAV-Protokoll-Server als Bestandteil der Datenbank bereit. Diese Server sind f\u00fcr den Client-Zugriff verf\u00fcgbar, sobald die Datenbank hochgefahren wird. XML DB Protokoll-Server werden mit der Oracle Shared Server-Infrastruktur implementiert."
    },
    {
      "XDB_ENABLE_NOTE",
      "Diese Option konfiguriert XML DB in der Datenbank und aktiviert Client-Verbindungen mit den XML DB-Protokollen."
    },
    {
      "XDB_DISABLE_NOTE",
      "Diese Option konfiguriert XML DB in der Datenbank, deaktiviert jedoch Client-Verbindungen mit den XML DB-Protokollen."
    },
    {
      "XDB_DEFAULT_NOTE",
      "(Der Standard-Port f\u00fcr FTP ist 2100, und der Standard-Port f\u00fcr HTTP und WebDAV ist 8080.)"
    },
    {
      "XDB_PORT_NOTE",
      "Aus Sicherheitsgr\u00fcnden werden die HTTP-, FTP- und WebDAV-Standardports auf \"0\" festgelegt. Sie k\u00f6nnen sie nach Bedarf konfigurieren."
    },
    {
      "XDB_SECURE_FILES_NOTE",
      "Sie k\u00f6nnen XML-DB mit Secure Files-Speicher (anstelle von LOB-Speicher) installieren. Nachdem diese Option ausgew\u00e4hlt wurde, kann die Speicherung nicht in LOB ge\u00e4ndert werden."
    },
    {
      "XDB_SECURE_FILES_OPTION",
      "Secure Files f\u00fcr XML-DB-Repository verwenden"
    },
    { "CONFIGURE_SERVICES", "Services werden konfiguriert" },
    { "NONE", "None" },
    { "BASIC", "Basic" },
    { "PRECONNECT", "Pre-connect" },
    {
      "OLS_REG_QUESTION",
      "M\u00f6chten Sie Oracle Label Security mit dem Directory Service konfigurieren?"
    },
    { "OLS_YES_REG_RADIO", "Ja, mit OID konfigurieren" },
    { "OLS_NO_REG_RADIO", "Nein, nicht mit OID konfigurieren" },
    {
      "OLS_REG_DESC",
      "Dadurch wird die OLS-Konfiguration mit OID aktiviert."
    },
    {
      "OLS_DIP_CREDENTIALS_QUESTION",
      "Geben Sie einen DIP-Benutzernamen und ein -Kennwort ein. Dieser Datenbankbenutzer-Account wird von DIP benutzt. "
    },
    { "OLS_DIP_USER_NAME", "DIP-Benutzername" },
    { "OLS_DIP_PASSWORD_NAME", "DIP-Benutzerkennwort" },

    {
      "VIRTUAL_IP_INFO",
      "Virtuelle IP-Adressen sind zur Konfiguration von Datenbank- und Cluster-Knoten f\u00fcr Real Application Clusters High Availability erforderlich."
    },
    { "VIP_TAB_TITLE", "Virtuelle IP-Adressen" },
    {
      "DB_VIP_SELECT_DESC",
      "W\u00e4hlen Sie die virtuelle IP-Adresse, die Sie f\u00fcr den Datenbank-Cluster-Alias konfigurieren m\u00f6chten:"
    },
    { "DB_CLUA_MSG", "Geben Sie die virtuelle IP-Adresse f\u00fcr Datenbank-Cluster-Alias ein" },
    { "NODE_NAME", "Knotenname" },
    { "IP_ADDRESS", "IP-Adresse" },
    { "IP_ALIAS", "IP-Alias" },
    { "IP_NETMASK", "IP-Netzwerkmaske" },
    { "NODE_VIP_MSG", "Geben Sie die virtuelle IP-Adresse f\u00fcr Knoten ein" },
    { "DATABASE_SERVICES", "Datenbank-Services" },
    { "SERVICE_DETAILS", "Service-Details" },
    { "DATABASE_SERVICE_DETAILS", "Details f\u00fcr {0}" },
    {
      "SERVICE_CONFIGURATION_INFO",
      "Blenden Sie den Baum ein, und klicken Sie im linken Fensterbereich auf die Oracle-Datenbank-Services, um die Service-Details im rechten Fensterbereich anzuzeigen.\n\u00dcberpr\u00fcfen Sie die Konfigurations-Details f\u00fcr jeden Service."
    },
    { "EDIT_LABEL", "Bearbeiten" },
    { "TAF_LABEL", "TAF Policy" },
    { "INSTANCE", "Instanz" },
    { "NOT_USED", "Nicht benutzt" },
    { "PREFERRED", "Bevorzugt" },
    { "AVAILABLE", "Verf\u00fcgbar" },
    { "DB_SERVICES_PAGE_TITLE", "Datenbank-Services" },
    { "ADD_SERVICE", "Service hinzuf\u00fcgen" },
    { "ENTER_SERVICE", "Service-Name eingeben" },
    { "SERVICE_NAME", "Service-Name" },
    { "PREFERRED_INSTANCE", "Bevorzugte Instanzen" },
    { "AVAILABLE_INSTANCE", "Verf\u00fcgbare Instanzen" },
    { "INSTANCE_NOT_USED", "Nicht benutzte Instanzen" },
    { "CLUSTER_FILE_SYSTEM", "Cluster-Dateisystem" },
    {
      "CLUSTER_FILE_SYSTEM_DESC",
      "Verwenden Sie das Cluster-Dateisystem zur Datenbankspeicherung."
    },
    { "DATAFILE_DESTINATION", "Ziel von Datendateien angeben" },
    { "RAW_CONFIG_FILE", "Mapping-Datei von Raw Devices angeben" },
    { "RAW_CONFIG_FILE_TITLE", "Zuordnungsdatei f\u00fcr Raw Devices" },
    {
      "SERVICE_CREDENTIALS_DESC",
      "Geben Sie den Benutzernamen und das Kennwort an, mit dem sich der Datenbank-Service bei Ihrem System anmeldet. Der angegebene Benutzer-Account muss die Berechtigung \"Als Dienst anmelden\" haben."
    },
    {
      "OS_USER_NAME",
      "BS-Benutzername:"
    },
    {
      "OS_PASSWORD_LABEL", "Kennwort:"
    },
    {
        "SERVICE_CREDENTIALS_PAGE", "Service-ID-Daten"
    },
    {
      "MANAGEMENT_OPTIONS_TITLE", "Verwaltungsoptionen"
    },
    {
      "MANAGEMENT_AGENT_HOME", "Standardverzeichnis des Management Agents"
    },
    { "EM_INFORMATION", "Enterprise Manager konfigurieren" },
    { "EM_OS_PASSWORD", "BS-Kennwort:" },
    {
      "EM_INFO",
      "Jede Oracle-Datenbank kann zentral mit Oracle Enterprise Manager Grid Control oder lokal mit Oracle Enterprise Manager Database Control verwaltet werden. W\u00e4hlen Sie die Verwaltungsoption, die Sie zur Verwaltung dieser Datenbank verwenden m\u00f6chten."
    },
    { "EM_CONFIGURE_OPTION", "Datenbank mit Enterprise Manager konfigurieren" },
    {
      "CENTRAL_MODE",
      "Mit Grid Control zur zentralisierten Verwaltung registrieren"
    },
    { "SELECT_OMS", "Management-Service" },
    { "NO_AGENTS_FOUND","Keine Agents gefunden          "},
    {
      "LOCAL_MODE",
      "Database Control zur lokalen Verwaltung konfigurieren"
    },
    { "ENABLE_EMAIL", "Alert-Benachrichtigungen aktivieren" },
    { "SMTP_SERVER", "Server f\u00fcr ausgehende Mails (SMTP-Server):" },
    { "EMAIL_ADDRESS", "Empf\u00e4nger-E-Mail-Adresse:" },
    {
      "EM_WARNING",
      "Die Verwaltung \u00fcber Enterprise Manager ist nicht verf\u00fcgbar, weil keine zentralen Agents auf diesem Rechner vorhanden sind und die ausgew\u00e4hlte Installation keine Skripts f\u00fcr das Erstellen des Enterprise Manager Repositorys enth\u00e4lt."
    },
    {
      "SAME_PASSWORDS",
      "Dasselbe Kennwort f\u00fcr alle Accounts verwenden"
    },
    {
      "DIFFERENT_PASSWORDS",
      "Unterschiedliche Kennw\u00f6rter verwenden"
    },
    {
      "ENABLE_BACKUP",
      "T\u00e4gliches Platten-Backup in Recovery-Bereich aktivieren"
    },
    { "START_TIME", "Backup-Startzeit:" },
    { "AM_LABEL", "AM" },
    { "PM_LABEL", "PM" },
    
    { "DATABASE_CREDENTIAL_GROUP", "Datenbank-ID-Daten" },
    
    { "DATABASE_RECOVERY_AREA_TITLE", "Recovery-Konfiguration" },
    { "RECOVERY_PAGE_DESC", "W\u00e4hlen Sie die Recovery-Optionen f\u00fcr die Datenbank:" },
    { "RECOVERY_AREA_OPTION", "Flash Recovery-Bereich angeben" },
    { "RECOVERY_AREA_DESC",
     "Oracle empfiehlt, dass die Datenbank- und Recovery-Dateien im Hinblick auf Datenschutz und Performance auf physisch unterschiedlichen Platten gespeichert werden." },
    { "RECOVERY_AREA", "Flash Recovery-Bereich:" },
    { "RECOVERY_AREA_SIZE", "Gr\u00f6\u00dfe von Flash Recovery-Bereich:" },
    { "DB_RECOVERY_FILE_DEST_LABEL",
     "Flash Recovery-Bereich ist ein von Oracle verwalteter Plattenspeicherort zur Speicherung von Backup- und Recovery-bezogenen Dateien. Oracle empfiehlt unbedingt, einen Flash Recovery-Bereich zu konfigurieren, da er die Geschwindigkeit, Verl\u00e4sslichkeit und Verwaltbarkeit des Datenbank-Recovery-Prozesses betr\u00e4chtlich verbessert." },
    { "ARCHIVE_LOG_DESC", "Wenn Sie Flash Recovery-Bereich angegeben haben, werden die Archive Logs dort gespeichert. Wenn Sie andere Ziele f\u00fcr Archive Logs angeben, werden diese anstelle des Flash Recovery-Bereichs benutzt. Es wird empfohlen, dass die Archive Log-Dateien in unterschiedliche Verzeichnisse auf verschiedenen Platten gespeichert werden." },
    
    { "SECURITY_INFO", "Aus Sicherheitsgr\u00fcnden m\u00fcssen Sie Kennw\u00f6rter f\u00fcr die folgenden Benutzer-Accounts angeben. " },
    { "DBSNMP_NOTE", "Hinweis: Das Kennwort des DBSNMP-Benutzers wird ge\u00e4ndert, wenn der Account schon in der Datenbank vorhanden ist."},
    
    { "BROWSER_LOCATION", "W\u00e4hlen Sie den gew\u00fcnschten Browser:"},    
    { "FILE_NOT_EXIST_ERROR", "Die angegebene Datei ist nicht vorhanden. Suchen Sie eine g\u00fcltige Datei."},
    { "HTMLDB_CUSTOMIZE_DESCRIPTION", "M\u00f6chten Sie das Embedded PL/SQL Gateway konfigurieren?"},    
    { "EMBEDDED_GATEWAY_ENABLE", "Ja, Embedded PL/SQL Gateway konfigurieren"},
    { "EMBEDDED_GATEWAY_DISABLE", "Nein, Embedded PL/SQL Gateway nicht konfigurieren"},
    { "EMBEDDED_GATEWAY_ENABLE_NOTE", "W\u00e4hlen Sie diese Option, wenn Sie Oracle HTML-DB automatisch so konfigurieren m\u00f6chten, dass sie auf dem eingebetteten PL/SQL Gateway gestartet wird. Mit dem eingebetteten Gateway wird das Deployment vereinfacht, indem der bestehende XML DB HTTP Listener in der Datenbank genutzt wird."},
    { "EMBEDDED_GATEWAY_DISABLE_NOTE", "W\u00e4hlen Sie diese Option, wenn Sie die Oracle HTML-DB manuell so konfigurieren m\u00f6chten, dass sie auf dem Oracle HTTP-Server und mod_plsql ausgef\u00fchrt wird, oder wenn Sie das eingebettete Gateway sp\u00e4ter manuell konfigurieren m\u00f6chten."},
    { "HTMLDB_LANGUAGES_DESC", "Wenn Sie HTML-DB in einer anderen Sprache als Englisch ausf\u00fchren m\u00f6chten, w\u00e4hlen Sie diese Sprache aus der Liste. Hinweis: Wenn Sie eine andere Sprache ausw\u00e4hlen, wird Englisch ebenfalls installiert."}, 
    { "LANGUAGE_LABEL", "Sprache:"}, 
    { "NO_ADDITIONAL_LANGUAGE", "<Keine zus\u00e4tzliche Sprache>"}, 
    { "ASM_PASSWORD_USAGE", "Geben Sie das Kennwort f\u00fcr die Anmeldung bei der ASM-Instanz an. Es wird von dem EM Agent zur Kommunikation mit ASM ben\u00f6tigt."},
    { "ASM_PASSWORD_LABEL", "ASMSNMP-Kennwort angeben:" },
    { "ASM_CONFIRM_PASSWORD_LABEL", "ASMSNMP-Kennwort best\u00e4tigen:" },
    { "ASM_PORT", "ASM Listener-Port:" },

    { "MULTIPLEX_REDO", "Gespiegelte Redo Logs und Kontrolldateien..." }, 
    { "MULTIPLEX_REDO_TITLE", "Gespiegelte Redo Logs und Kontrolldateien" }, 
    { "AUTOMATIC_ARCHIVAL", "Automatische Archivierung" },
    { "ARCHIVE_LOG_FORMAT", "Format der Archive Log-Datei" },
    { "ARCHIVE_LOG_DEST_LABEL", "Archive Log-Ziele" },
    { "DB_CREATE_ONLINE_LOG_DEST_NOTE", "Es wird empfohlen, dass Online Redo Logs und Kontrolldateien in mehrere Speicherorte \u00fcber verschiedene Platten verteilt geschrieben werden, um eine gr\u00f6\u00dfere Fehlertoleranz zu gew\u00e4hrleisten." }, 
    { "DB_CREATE_ONLINE_LOG_DEST_LABEL", "Redo Log- und Kontrolldateiziele" }, 

    { "DATABASE_SELECTION", "Ausw\u00e4hlen" },
    { "DG_NAME", "Name der Plattengruppe" },
    { "DG_SIZE", "Gr\u00f6\u00dfe (MB)" },
    { "DG_FREE", "Frei (MB)" },
    { "DG_SIZE_UNIT", "Einheit" },
    { "DG_REDUNDANCY", "Redundanz" },
    { "DG_STATE", "Status" },
    { "SIZE_GB", "Gr\u00f6\u00dfe (GB)" },
    {"FREEMB_NOTE", "Hinweis: Freie (MB) gibt den verf\u00fcgbaren freien Speicherplatz unter Ber\u00fccksichtigung der Spiegelung an."},
    { "SELECT_FROM_DISKGROUPS", "Plattengruppe ausw\u00e4hlen" },
    { "AVAILABLE_DG", "Verf\u00fcgbare Plattengruppen" },
    { "DG_ADD_DISK", "Platten hinzuf\u00fcgen" },
    { "DG_NEW", "Neue erstellen" },
    { "MOUNT", "Mounten" },
    { "MOUNTALL", "Alle mounten" }, 
    { "MANAGE_TEMPLATES", "Vorlagen verwalten" }, 
    { "OSM_MOUNTED_ON", "Gemountet auf: {0}"},
    { "OSM_CREDENTIALS", "ASM-ID-Daten"},
    { "OSM_SPECIFIC_CREDENTIALS", "F\u00fcr ASM spezifisches SYS-Kennwort"},
    { "ASMSNMP_SPECIFIC_CREDENTIALS","F\u00fcr ASM spezifisches ASMSNMP-Kennwort angeben" },
    {"HASI_DB_REGISTRATION","Datenbank wird mit Oracle Restart registriert."}
  
  };

  /**
   * ListResourceBundle calls this method once, on the first lookup against this bundle, and keeps
   * the resulting key map for every later call. It returns the static array itself, so every
   * caller shares one table and any change made to its rows would show up in this bundle. Because
   * the map is built only on that first call, adding or changing rows needs a fresh load of the
   * class to take effect. Example: a German-locale request for key "CANCEL_BUTTON" resolves
   * through this array to the text Abbrechen.
   */
  public Object[][] getContents() {
    return contents;
  }
}
