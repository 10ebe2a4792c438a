/*
 * Supplies the German texts for the web update wizard and its dialogs as one fixed array, which
 * the ArrayResourceBundle base class receives through getContents. Each public int constant is the
 * position of one entry in that array, so a caller names a message by its constant and gets the
 * German string stored at that index. The constants and the array must keep the same order with no
 * gaps: the constant values run from 0 to 184, and the array holds exactly 185 entries. Most
 * entries are labels, prompts and error messages with numbered placeholders; three are image
 * paths.
 */
package oracle.ideimpl.webupdate;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Declared final, and it holds no state of its own apart from the static table, so every instance
 * returns the same shared array.
 */
public final class UpdateArb_de extends ArrayResourceBundle
{
  /**
   * Hands the base class the whole table at once; an entry's position in _de is the only link
   * between a constant and its text.
   */
  protected Object[] getContents()
  {
    // Returns the static field itself rather than building an array, so the same array object
    // comes back on every call.
    return _de;
  }

  /**
   * These are compile-time constants, so Java copies their values into any class that uses them.
   * Renumbering a constant without recompiling those classes leaves them reading the old slot.
   */
  public static final int INSTALL_FAIL_TITLE = 0;
  public static final int UPDATE_CENTER_ERROR = 1;
  /**
   * Slot 2 holds an image path rather than German text, so it must stay exactly as written when
   * the surrounding texts are edited.
   */
  public static final int WIZARD_IMAGE = 2;
  public static final int UPDATE_WIZ_NAME = 3;
  public static final int WELCOME_BANNER = 4;
  /**
   * Slot 5 differs from slot 3 only by its trailing three dots; the two keys stay separate so each
   * can be changed alone.
   */
  public static final int CHECK_FOR_UPDATES = 5;
  /**
   * Slot 6 is a one-character string, not a sentence, and it is separate from the & marks stored
   * inside other labels.
   */
  public static final int CHECK_FOR_UPDATES_MNEMONIC = 6;
  /**
   * Slot 7 is two literals joined with +, which Java folds into one string at compile time. {0} is
   * its only placeholder, and the \n\n pair splits the text into two paragraphs.
   */
  public static final int WELCOME_HINT = 7;

  /**
   * Indices 8 to 19 cover the page that lists available updates. The numbering continues straight
   * on from 7, because any gap would shift every following text.
   */
  public static final int UPDATES_TITLE = 8;
  public static final int UPDATES_HINT = 9;
  public static final int UPDATES_CANNOT_PATCH = 10;
  /**
   * The & in slot 11 sits in front of one letter and is part of the stored string, so moving it
   * changes which letter is marked.
   */
  public static final int UPDATES_AVAILABLE = 11;
  public static final int UPDATES_SHOW_NEW = 12;
  /**
   * Slot 13 has the same German text as DOWNLOAD_STOP at slot 30. The two keys remain separate
   * entries, so editing one leaves the other unchanged.
   */
  public static final int UPDATES_STOP = 13;
  public static final int UPDATES_GETTING = 14;
  /**
   * Slots 15 and 16 both send the user back with the Zurück button. They differ only in whether a
   * failure or a Stopp click ended the search.
   */
  public static final int UPDATES_ERROR = 15;
  public static final int UPDATES_CANCELED = 16;
  public static final int UPDATES_NONE = 17;
  public static final int UPDATES_SELECT_ALL = 18;
  /**
   * Here the & falls mid-word, in front of the h of aufheben, so the marked letter need not be the
   * first one.
   */
  public static final int UPDATES_DESELECT_ALL = 19;

  /**
   * Indices 20 to 24 hold the install-location page: a hint, a question and two choice labels,
   * each with its own & letter.
   */
  public static final int LOCATION_TITLE = 20;
  public static final int LOCATION_HINT = 21;
  public static final int LOCATION_FOR = 22;
  public static final int LOCATION_ALL = 23;
  public static final int LOCATION_CURRENT = 24;

  /**
   * Indices 25 to 34 belong to the download page; 33 and 34 cover a rejected sign-in and a missing
   * one.
   */
  public static final int DOWNLOAD_TITLE = 25;
  public static final int DOWNLOAD_HINT = 26;
  public static final int DOWNLOAD_PROGRESS = 27;
  /**
   * Slots 28 and 29 each take a single argument, {0}, which is placed before the words wird
   * installiert.
   */
  public static final int DOWNLOAD_INSTALLING_EXT = 28;
  public static final int DOWNLOAD_INSTALLING_PATCH = 29;
  public static final int DOWNLOAD_STOP = 30;
  public static final int DOWNLOAD_STOPPED = 31;
  /**
   * Slot 32 ends with \n\n{0}, so whatever is passed as argument 0 appears as a separate paragraph
   * after the fixed instructions.
   */
  public static final int DOWNLOAD_ERROR = 32;
  public static final int DOWNLOAD_OTN_AUTH_FAILED = 33;
  public static final int DOWNLOAD_OTN_NO_AUTH = 34;

  public static final int SUMMARY_TITLE = 35;
  public static final int SUMMARY_CAPTION = 36;
  public static final int SUMMARY_CLICK_FINISH = 37;
  /**
   * Slot 38 points the user to a Details button and has no placeholder, so any extra information
   * has to be shown outside this text.
   */
  public static final int FAILED_TO_LOAD_UPDATE_INFO = 38;
  public static final int NOT_INSTALLED = 39;

  public static final int DEPENDENCY_TITLE = 40;
  /**
   * Slot 41 uses {0} twice and {1} twice. Each number receives the same argument every time it
   * appears, so two values fill four places.
   */
  public static final int DEPENDENCY_MESSAGE = 41;

  public static final int REALLY_DONT_INSTALL_TITLE = 42;
  /**
   * Slot 43 sets {1} alone between blank lines, so a multi-line value for the updates named there
   * keeps its own lines.
   */
  public static final int REALLY_DONT_INSTALL = 43;

  public static final int ERROR_NO_FILES = 44;
  /**
   * Slot 45 puts "Details:" in front of {1}, while slot 46 appends {1} without a label. Both take
   * the update as {0}.
   */
  public static final int ERROR_DOWNLOADING = 45;
  public static final int ERROR_UNEXPECTED = 46;
  public static final int ERROR_FAILED_CREATE = 47;
  /**
   * Slot 48 has the same text as DELETE_FAILED at slot 143, but the two are separate keys with
   * separate positions.
   */
  public static final int ERROR_FAILED_DELETE = 48;
  public static final int ERROR_BAD_FILE = 49;
  public static final int ERROR_INSTALL_UNEX = 50;
  public static final int ERROR_INSTALL_CREATE_DIR = 51;
  /**
   * Slots 52 and 53 both take the update as {0} and the file that could not be created as {1}.
   * Slot 52 concerns the IDE installation directory and slot 53 the user directory.
   */
  public static final int ERROR_INSTALL_FAIL_PATCH = 52;
  public static final int ERROR_INSTALL_FAIL_EXT_USER = 53;

  public static final int PROGRESS_DOWNLOAD_CONNECTING = 54;
  /**
   * Slot 55 takes three arguments. For example, A, 3 and 10 produce "A wird heruntergeladen (3 von
   * 10)".
   */
  public static final int PROGRESS_DOWNLOAD = 55;
  public static final int PROGRESS_INSTALL = 56;
  /**
   * Slots 57 to 59 are status lines. Only slot 58 takes an argument, shown in parentheses after
   * the text.
   */
  public static final int OTN_CONNECTING = 57;
  public static final int OTN_GRABBING = 58;
  public static final int OTN_CHECKING = 59;

  /**
   * Slot 60 contains escaped double quotes, \", around the agree label. Removing the backslashes
   * would end the Java string early.
   */
  public static final int LICENSE_HINT = 60;
  public static final int LICENSE_AGREEMENT = 61;
  public static final int LICENSE_AGREEMENT_FOR_SINGLE = 62;
  /**
   * Slot 63 takes four arguments. For example, A, 1.0, 2 and 3 produce "&Lizenz für A 1.0 (2 von
   * 3):".
   */
  public static final int LICENSE_AGREEMENT_FOR = 63;
  public static final int LICENSE_AGREE = 64;
  public static final int LICENSE_DONE = 65;
  /**
   * Slots 66 to 69 describe ways a license can fail to load. Slot 66 carries the details of the
   * others as its {1}.
   */
  public static final int LICENSE_ERROR = 66;
  public static final int LICENSE_BAD_URL = 67;
  public static final int LICENSE_UNAVAILABLE = 68;
  public static final int LICENSE_STATUS_CODE = 69;

  /**
   * The titles and messages from 70 to 76 are not in a fixed title-first order: 70 is a title
   * before its message, but 73 follows its message at 72. The array has to follow the constants,
   * not a pattern.
   */
  public static final int NEED_TO_QUIT_TITLE = 70;
  public static final int NEED_TO_QUIT = 71;
  public static final int NEED_TO_RESTART = 72;
  /**
   * Slot 73 has the same text as slot 70, "Beenden bestätigen", yet it keeps its own key and
   * position.
   */
  public static final int NEED_TO_RESTART_TITLE = 73;
  public static final int NEED_TO_RESTART_MANUALLY = 74;
  public static final int YOU_DIDNT_RESTART_TITLE = 75;
  /**
   * Slot 76 uses {0} twice, so one argument fills both places.
   */
  public static final int YOU_DIDNT_RESTART = 76;

  public static final int STANDALONE_UPDATER = 77;
  /**
   * Slot 78 takes only the update as {0}, while slots 79 and 80 add a second argument, {1}, on its
   * own line after \n.
   */
  public static final int BAD_ZIP = 78;
  public static final int CANT_CREATE_DIR = 79;
  public static final int ERROR_EXTRACTING = 80;
  /**
   * Slot 81 takes the source as {0} and labels {1} with "Details:", in the same way as slot 45.
   */
  public static final int ERROR_GETTING_UPDATES = 81;
  public static final int UNABLE_TO_CONTACT = 82;
  public static final int ERROR_CANT_DOWNLOAD_UPDATE = 83;

  /**
   * Slot 84 has the same pattern as UINFO_NAME at 124. For example, A and 2.0 produce "A-Version
   * 2.0".
   */
  public static final int SUMMARY_UPDATE = 84;

  /**
   * Slots 85 to 88 are four headings, for new and upgraded patches and extensions; none takes an
   * argument.
   */
  public static final int SUMMARY_NEW_PATCHES = 85;
  public static final int SUMMARY_NEW_EXTENSIONS = 86;

  public static final int SUMMARY_UPG_PATCHES = 87;
  public static final int SUMMARY_UPG_EXTENSIONS = 88;

  public static final int SUMMARY_NO_UPDATES = 89;
  /**
   * Index 90 is the last entry whose array comment shows its number. From UPDATE_PREFS_CENTERS
   * onward the position has to be counted, so UPDATE_PREFS_CENTERS is the 92nd element, at index
   * 91.
   */
  public static final int CHECK_FOR_CATEGORY = 90;

  // Update preferences

  public static final int UPDATE_PREFS_CENTERS = 91;
  /**
   * Slots 92 and 93 mark H and E. The same words on the source page, slots 98 and 99, mark H and f
   * instead.
   */
  public static final int UPDATE_PREFS_ADD = 92;
  public static final int UPDATE_PREFS_REMOVE = 93;
  public static final int UPDATE_PREFS_AUTO = 94;

  // Update Source page

  public static final int UPDATE_SOURCE_TITLE = 95;
  public static final int UPDATE_SOURCE_HINT = 96;
  /**
   * The & letters in slots 97 to 103 (U, H, f, B, l, D and r) are all different. Changing one to a
   * letter already used there would give two labels on that page the same marked letter.
   */
  public static final int UPDATE_SOURCE_REMOTE = 97;
  public static final int UPDATE_SOURCE_ADD = 98;
  public static final int UPDATE_SOURCE_REMOVE = 99;
  public static final int UPDATE_SOURCE_EDIT= 100;
  public static final int UPDATE_SOURCE_LOCAL_FILE = 101;
  /**
   * Slot 102 is the label for the file name and slot 103 the label for the browse button beside
   * it.
   */
  public static final int UPDATE_SOURCE_FILE_NAME = 102;
  public static final int UPDATE_SOURCE_BROWSE = 103;

  // Dialog for adding/editing update centers

  public static final int UPDATE_CENTER_NAME = 104;
  /**
   * Slots 104 to 106 are the labels of the center dialog, marking N, S and D. Slot 107 is its
   * title.
   */
  public static final int UPDATE_CENTER_URL = 105;
  public static final int UPDATE_CENTER_BROWSE = 106;
  public static final int UPDATE_CENTER_TITLE = 107;

  /**
   * Slot 108 is a progress line. Slots 109 to 112 cover a failed refresh as a title, a full
   * message, a short inline text and the link text "Details".
   */
  public static final int UPDATE_CENTER_SEARCH = 108;

  public static final int UPDATE_CENTER_SEARCH_FAILED_TITLE = 109;
  /**
   * Slot 110 begins with {0}, so the argument becomes the subject of the German sentence.
   */
  public static final int UPDATE_CENTER_SEARCH_FAILED_MESSAGE = 110;
  public static final int UPDATE_CENTER_SEARCH_FAILED_INLINE = 111;
  public static final int UPDATE_CENTER_SEARCH_FAILED_HYPER = 112;

  public static final int UPDATE_CENTER_MS_SECURITY = 113;
  /**
   * Slot 114 is three joined literals and uses {0} twice, so one argument fills both places.
   */
  public static final int UPDATE_CENTER_MS_SECURITY_MESSAGE = 114;
  public static final int UPDATE_CENTER_MS_SECURITY_TITLE = 115;

  /**
   * Slot 116 is a short name for bundle files. Slots 117 to 120 each take the bundle file as {0}.
   */
  public static final int FILTER_BUNDLE = 116;
  public static final int LOCAL_BUNDLE_NO_EXIST = 117;

  public static final int LOCAL_BUNDLE_IS_DIR = 118;
  public static final int LOCAL_BUNDLE_CANT_READ = 119;

  public static final int ERROR_READING_BUNDLE = 120;

  /**
   * Slot 121 is the second image path in the table. Like slot 2, it is not German text.
   */
  public static final int EXTENSION_ICON = 121;
  public static final int UINFO_DESCRIPTION = 122;
  public static final int UINFO_HOMEPAGE = 123;
  public static final int UINFO_NAME = 124;
  public static final int UINFO_CREATOR = 125;
  /**
   * Slots 126 and 127 take no argument. Slot 128 takes two, where {0} is the extension and {1} its
   * installed version.
   */
  public static final int UINFO_IS_PATCH = 126;
  public static final int UINFO_IS_NEW_EXT = 127;
  public static final int UINFO_IS_UPGRADE = 128;
  public static final int UINFO_TITLE = 129;
  /**
   * Slot 130 is a button label with no & letter.
   */
  public static final int UINFO_CLOSE = 130;

  /**
   * Slot 131 takes the update center as its single argument.
   */
  public static final int CHECK_CENTER_FAILED = 131;

  /**
   * Slot 132 takes the ZIP file as {0} and the place inside it as {1}. Slots 133 to 136 take no
   * argument.
   */
  public static final int LB_NO_MANIFEST = 132;
  public static final int LB_BAD_MANIFEST = 133;
  public static final int LB_CANNOT_READ_TITLE = 134;
  public static final int LB_BAD_FILENAME = 135;
  public static final int LB_BAD_FILENAME_TITLE = 136;
  public static final int LICENSE_TITLE = 137;
  /**
   * Slot 138 is a plain status line with no placeholder.
   */
  public static final int STANDALONE_CONSOLE_MSG = 138;
  /**
   * Slot 139 sets {0} on its own line between \n and \n\n, so a long file path does not break the
   * question after it.
   */
  public static final int OVERWRITE_CONFIRM = 139;
  public static final int OVERWRITE_CONFIRM_TITLE = 140;
  public static final int INSTALL_PROGRESS = 141;
  public static final int CREATE_DIR_FAILED = 142;
  public static final int DELETE_FAILED = 143;
  /**
   * Slots 144, 146, 148 and 151 each take two arguments, a source as {0} and a target as {1}.
   * Slots 142, 143, 145, 149 and 150 take one.
   */
  public static final int DELETE_FAILED_BACKUP = 144;
  public static final int READ_FAILED = 145;
  public static final int RENAME_FAILED = 146;
  public static final int INSTALL_CANCELLED = 147;
  public static final int BACKUP_FAILED = 148;
  public static final int CREATE_FILE_FAILED = 149;
  public static final int EXTRACT_FAILED = 150;
  public static final int RESTORE_FAILED = 151;
  public static final int BUNDLE_NO_UPDATES_TITLE = 152;
  /**
   * Slots 152 and 153 form a title and message with no arguments. From 154 on the bundle prompts
   * come in groups of title, message and two button texts.
   */
  public static final int BUNDLE_NO_UPDATES = 153;
  public static final int BUNDLE_NOT_REQUIRED_TITLE = 154;
  /**
   * Slot 155 puts the version as {0} and the extension as {1}. For example, 1.0 and A produce
   * "Version 1.0 von A".
   */
  public static final int BUNDLE_NOT_REQUIRED = 155;
  public static final int BUNDLE_NOT_REQUIRED_YES = 156;
  public static final int BUNDLE_NOT_REQUIRED_NO = 157;
  public static final int BUNDLE_IS_OLD_TITLE = 158;
  /**
   * Slot 159 takes three arguments. For example, 1.0, A and 2.0 read "eine alte Version 1.0 von A"
   * and then "(2.0)" for the installed version.
   */
  public static final int BUNDLE_IS_OLD = 159;
  public static final int BUNDLE_IS_OLD_YES = 160;
  /**
   * Slots 160 and 161 are the two button texts for the downgrade prompt, ordered YES then NO like
   * 156 and 157.
   */
  public static final int BUNDLE_IS_OLD_NO = 161;
  /**
   * Slots 162 and 163 each take a single argument.
   */
  public static final int CHECKING_CENTER = 162;
  public static final int PROVIDED_BY_CENTER = 163;
  /**
   * Slot 164 takes one argument and slot 165 none.
   */
  public static final int ORCLA_HINT = 164;
  public static final int ORCLA_TITLE = 165;
  /**
   * Slots 166 to 168 take no arguments, so they cannot name the center they refer to.
   */
  public static final int INVALID_CENTER = 166;
  public static final int NO_CENTER_FILE = 167;
  public static final int NO_CONNECT = 168;
  /**
   * Slot 169 places the error details last, after "Details:". Slot 170 takes no argument.
   */
  public static final int LICENSE_GENERAL_ERROR = 169;
  public static final int LICENSE_EMPTY_ERROR = 170;
  /**
   * Slot 171 is fixed text with no placeholder, so the message shown is the same whatever the
   * cause.
   */
  public static final int NPE = 171;
  /**
   * Slot 172 is three joined literals. The first ends with "\n\n ", so the second paragraph starts
   * with that space.
   */
  public static final int PROXY_PROMPT_MESSAGE = 172;
  public static final int PROXY_PROMPT_TITLE = 173;
  /**
   * Slot 174 is the third and last image path in the table.
   */
  public static final int PATCH_IMAGE = 174;
  public static final int MISSING_DEPS_TITLE = 175;
  public static final int MISSING_DEPS = 176;
  /**
   * Slots 177 to 179 are three short headings, Erweiterung, Erforderliche Version and Installiert,
   * with no arguments.
   */
  public static final int EXTENSION = 177;
  public static final int REQUIRED = 178;
  public static final int INSTALLED = 179;
  /**
   * Slots 180 to 182 cover a range with both bounds, only a lower bound or only an upper bound.
   * For example, 1.0 and 2.0 in slot 180 give "min=1.0, max=2.0".
   */
  public static final int MIN_MAX = 180;
  public static final int MIN = 181;
  public static final int MAX = 182;
  /**
   * Slot 183 takes no argument, unlike slot 184, which adds the bundle path and the detail
   * messages.
   */
  public static final int BUNDLE_BORKED = 183;
  /**
   * Index 184 is the last one, so the array length is 185. A new message needs constant 185 and a
   * new entry appended after slot 184.
   */
  public static final int PROBLEMS_LOG = 184;

  private static final Object[] _de =
  {
  /* 0 INSTALL_FAIL_TITLE */          "Update wurde nicht installiert",
  /* 1 UPDATE_CENTER_ERROR */         "Fehler beim Update-Center",
  /* 2 WIZARD_IMAGE */                "/oracle/ideimpl/icons/images/updatewiz1013.png",
  /* 3 UPDATE_WIZ_NAME */             "Nach Updates suchen",
  /* 4 WELCOME_BANNER */              "Willkommen beim Update-Assistenten",
  /* 5 CHECK_FOR_UPDATES */           "Nach Updates suchen...",
  /* 6 CHECK_FOR_UPDATES_MNEMONIC */  "C",
  /* 7 WELCOME_HINT */
                                      "Mit diesem Assistenten k\u00f6nnen Sie Erweiterungen und Patches f\u00fcr {0} herunterladen und installieren.\n\n" +
                                      "Die Updates k\u00f6nnen wahlweise von einem lokalen Update-Bundle oder von einem Remote Update Center installiert werden.",

  /* 8 UPDATES_TITLE */                    "Updates",
  /* 9 UPDATES_HINT */                     "Folgende Updates sind verf\u00fcgbar. Aktivieren Sie die Updates, die installiert werden sollen.",
  /* 10 UPDATES_CANNOT_PATCH */            "Es sind Patch-Updates verf\u00fcgbar, Sie haben jedoch keine Berechtigung zur Installation.",
  /* 11 UPDATES_AVAILABLE */                 "&Verf\u00fcgbare Updates:",
  /* 12 UPDATES_SHOW_NEW */                   "&Nur Upgrades anzeigen",
  /* 13 UPDATES_STOP */                              "&Stopp",
  /* 14 UPDATES_GETTING */                 "Updates werden gesucht",
  /* 15 UPDATES_ERROR */                     "Beim Abrufen der Updates ist ein Fehler aufgetreten. Klicken Sie auf Zur\u00fcck, um es erneut zu versuchen.",
  /* 16 UPDATES_CANCELED */              "W\u00e4hrend des Abrufens von Updates wurde auf Stopp geklickt. Klicken Sie auf Zur\u00fcck, um es erneut zu versuchen.",
  /* 17 UPDATES_NONE */                     "Es sind keine Updates verf\u00fcgbar.",
  /* 18 UPDATES_SELECT_ALL */      "&Alle w\u00e4hlen",
  /* 19 UPDATES_DESELECT_ALL */    "Auswahl auf&heben",

  /* 20 LOCATION_TITLE */                    "Installationsverzeichnis",
  /* 21 LOCATION_HINT */                   "Einige der Erweiterungen, die Sie installieren, sind neue Erweiterungen. Erweiterungen k\u00f6nnen f\u00fcr alle Benutzer oder nur f\u00fcr den aktuellen Benutzer installiert werden. W\u00e4hlen Sie ein Verzeichnis f\u00fcr die Installation der neuen Erweiterungen aus.",

  /* 22 LOCATION_FOR */                      "Neue Erweiterungen folgenden Benutzern zur &Verf\u00fcgung stellen:",
  /* 23 LOCATION_ALL */                      "&Allen Benutzern",
  /* 24 LOCATION_CURRENT */                "&Nur aktuellem Benutzer",

  /* 25 DOWNLOAD_TITLE */                            "Herunterladen",
  /* 26 DOWNLOAD_HINT */                     "Die gew\u00e4hlten Updates werden heruntergeladen und installiert. Sie k\u00f6nnen diesen Vorgang jederzeit abbrechen, indem Sie auf Stopp klicken oder den Assistenten schlie\u00dfen.",

  /* 27 DOWNLOAD_PROGRESS */  "Updates werden heruntergeladen",
  /* 28 DOWNLOAD_INSTALLING_EXT */ "Erweiterung {0} wird installiert...",
  /* 29 DOWNLOAD_INSTALLING_PATCH */ "Patch {0} wird installiert...",
  /* 30 DOWNLOAD_STOP */                 "&Stopp",
  /* 31 DOWNLOAD_STOPPED */            "Der Assistent wurde w\u00e4hrend der Installation beendet. M\u00f6glicherweise wurden Updates teilweise auf dem System installiert. Klicken Sie auf Abbrechen, um den Assistenten zu schlie\u00dfen, oder kehren Sie zur vorherigen Seite zur\u00fcck, um den Installationsvorgang zu wiederholen.",
  /* 32 DOWNLOAD_ERROR */                   "Beim Herunterladen der Updates ist ein Fehler aufgetreten. Klicken Sie auf Zur\u00fcck, um zur vorherigen Seite zur\u00fcckzukehren und den Installationsvorgang zu wiederholen. Klicken Sie auf Abbrechen, um den Assistenten zu schlie\u00dfen.\n\n{0}",
  /* 33 DOWNLOAD_OTN_AUTH_FAILED */          "Der Benutzername oder das Kennwort f\u00fcr den Oracle Web Account ist falsch.",
  /* 34 DOWNLOAD_OTN_NO_AUTH */              "Zum Herunterladen dieses Updates sind Benutzername und Kennwort f\u00fcr den Oracle Web Account erforderlich.",
  /* 35 SUMMARY_TITLE */                             "Zusammenfassung",
  /* 36 SUMMARY_CAPTION */                 "Sie haben den Update-Assistenten abgeschlossen.",
  /* 37 SUMMARY_CLICK_FINISH */    "Klicken Sie auf Fertig stellen, um den Assistenten zu schlie\u00dfen.",
  /* 38 FAILED_TO_LOAD_UPDATE_INFO */
                                 "Beim Lesen der Update-Einstellungen aus dem Dateisystem ist ein unerwarteter Fehler aufgetreten. Klicken Sie auf Details, um weitere Informationen zu erhalten.",
  /* 39 NOT_INSTALLED */
                                 "Nicht installiert",

  /* 40 DEPENDENCY_TITLE */          "Auswahl aufheben best\u00e4tigen",

  /* 41 DEPENDENCY_MESSAGE */        "Das Update {0} ist f\u00fcr {1} erforderlich. Wenn Sie die Auswahl von " +
                                   "{0} aufheben, kann sich dies auf die Funktionsf\u00e4higkeit von {1} auswirken.\n\n" +
                                   "M\u00f6chten Sie die Auswahl dieses Updates wirklich aufheben?",
  /* 42 REALLY_DONT_INSTALL_TITLE */ "Fehlende Abh\u00e4ngigkeiten best\u00e4tigen",
  /* 43 REALLY_DONT_INSTALL */       "Das Update {0} ist f\u00fcr die folgenden Updates erforderlich.\n\n{1}\n\nWenn Sie dieses Update nicht installieren, "+
                                   "werden diese Updates m\u00f6glicherweise nicht korrekt ausgef\u00fchrt.\n\nM\u00f6chten Sie wirklich fortfahren?",

  /* 44 ERROR_NO_FILES */            "Es wurden keine Download-URLs f\u00fcr das Update {0} angegeben. " +
                                   "Melden Sie dieses Problem dem Entwicklungsteam.",

  /* 45 ERROR_DOWNLOADING */
"Beim Herunterladen des Updates {0} ist ein Fehler aufgetreten. Dieser kann durch ein Netzwerkproblem, nicht ausreichenden Speicherplatz oder die fehlende Schreibberechtigung f\u00fcr das tempor\u00e4re " +
    "Verzeichnis verursacht sein.\n\nDetails: {1}",
  /* 46 ERROR_UNEXPECTED */                    "Beim Herunterladen des Updates {0} ist ein Fehler aufgetreten. Dieser kann durch nicht ausreichenden Speicherplatz oder die fehlende Schreibberechtigung f\u00fcr das tempor\u00e4re Verzeichnis verursacht sein.\n\n{1}",
  /* 47 ERROR_FAILED_CREATE */ "{0} konnte nicht erstellt werden",

  // Parameter 0 is the file that couldn't be deleted
  /* 48 ERROR_FAILED_DELETE */ "{0} konnte nicht gel\u00f6scht werden",

  /* 49 ERROR_BAD_FILE */              "Anstelle der folgenden Datei wurde ein Verzeichnis erwartet: {0}",

  // param 0 is the name of the patch or extension
  /* 50 ERROR_INSTALL_UNEX */  "Beim Installieren des Updates {0} ist ein unerwarteter Fehler aufgetreten.",
  /* 51 ERROR_INSTALL_CREATE_DIR */ "Das Update {0} konnte nicht installiert werden.\n\n " +
                                   "Das Installationsverzeichnis {1} ist nicht vorhanden und konnte nicht erstellt werden. " +
                                   "Sie ben\u00f6tigen eine Schreibberechtigung f\u00fcr dieses Verzeichnis, " +
                                   "um das Update zu installieren.",
  /* 52 ERROR_INSTALL_FAIL_PATCH */ "Der Patch {0} konnte nicht installiert oder aktualisiert werden, da die Datei {1} nicht erstellt werden konnte.\n\n" +
                                           "Sie ben\u00f6tigen eine Schreibberechtigung f\u00fcr das IDE-Installationsverzeichnis, um Patches zu installieren.",
/* 53 ERROR_INSTALL_FAIL_EXT_USER */ "Die Erweiterung {0} konnte nicht installiert oder aktualisiert werden, da die Datei {1} nicht erstellt werden konnte.\n\n" +
                                            "Sie ben\u00f6tigen eine Schreibberechtigung f\u00fcr das Benutzerverzeichnis, um Patches zu installieren.",

  /* 54 PROGRESS_DOWNLOAD_CONNECTING */ "{0} wird heruntergeladen (Verbindung wird hergestellt)",
  /* 55 PROGRESS_DOWNLOAD */            "{0} wird heruntergeladen ({1} von {2})",
  /* 56 PROGRESS_INSTALL */         "{0} wird installiert",
  /* 57 OTN_CONNECTING */ "Verbindung zu OTN wird hergestellt",
  /* 58 OTN_GRABBING */ "Liste der Updates wird empfangen ({0})",
  /* 59 OTN_CHECKING */  "Es wird nach neuen Updates gesucht",

  /* 60 LICENSE_HINT */"Vor der Installation dieser Updates m\u00fcssen die Sie die Lizenzbedingungen lesen und sich mit den Bestimmungen einverstanden erkl\u00e4ren. Lesen Sie den Lizenztext f\u00fcr jede Vereinbarung, und klicken Sie auf \"Ich stimme zu.\"",
  /* 61 LICENSE_AGREEMENT */ "&Lizenz:",

  // parameter 0 is the name of the extension or patch
  // parameter 1 is the version of the patch or extension
  /* 62 LICENSE_AGREEMENT_FOR_SINGLE */ "&Lizenz f\u00fcr {0} {1}:",

  // parameter 0 is the name of the extension or patch
  // parameter 1 is the version of the patch or extension
  // parameter 2 is the number of the current license
  // parameter 3 is the number of the total licenses
  /* 63 LICENSE_AGREEMENT_FOR */ "&Lizenz f\u00fcr {0} {1} ({2} von {3}):",
  /* 64 LICENSE_AGREE */ "&Ich stimme zu",
  /* 65 LICENSE_DONE */  "Sie haben sich mit den Bedingungen aller erforderlichen Lizenzen einverstanden erkl\u00e4rt. Klicken Sie auf Weiter, um fortzufahren.",
  // param 0 is the name of the patch or extension
  // param 1 is the detailed error
  /* 66 LICENSE_ERROR */ "Das Update {0} kann nicht installiert werden, da eine erforderliche Lizenzvereinbarung nicht gelesen werden konnte. Klicken Sie auf Zur\u00fcck, um dieses Update zu entfernen. \n\n" +
                       "Details: {1}",
  /* 67 LICENSE_BAD_URL */ "Ung\u00fcltiger Lizenz-URL: {0}",
  /* 68 LICENSE_UNAVAILABLE */ "Die Lizenzvereinbarung ist unter {0} nicht verf\u00fcgbar",
  // param 0 is the status code
  // param 1 is the URL
  /* 69 LICENSE_STATUS_CODE */ "Statuscode {0} von URL {1} empfangen",
  /* 70 NEED_TO_QUIT_TITLE */  "Beenden best\u00e4tigen",
  /* 71 NEED_TO_QUIT */        "Um die Installation der Updates abzuschlie\u00dfen, muss {0} neu gestartet werden. Nach Beenden des Programms m\u00fcssen Sie {0} manuell neu starten.\n\nM\u00f6chten Sie das Programm jetzt beenden?",
  /* 72 NEED_TO_RESTART */   "Um die Installation der Updates abzuschlie\u00dfen, muss {0} neu gestartet werden.\n\n" +
                            "M\u00f6chten Sie den Neustart jetzt ausf\u00fchren?",
  /* 73 NEED_TO_RESTART_TITLE */ "Beenden best\u00e4tigen",
  /* 74 NEED_TO_RESTART_MANUALLY */ "{0} wird nicht automatisch neu gestartet. Der Neustart muss manuell ausgef\u00fchrt werden.",
  /* 75 YOU_DIDNT_RESTART_TITLE */ "Nach Updates suchen best\u00e4tigen",
  /* 76 YOU_DIDNT_RESTART */ "Es wurden bereits einige Updates installiert, seitdem {0} gestartet wurde. {0} sollte nach M\u00f6glichkeit neu gestartet werden, bevor weitere Updates installiert werden. " +
                            "Wenn Sie fortfahren, funktionieren Patches und Erweiterungen m\u00f6glicherweise nicht ordnungsgem\u00e4\u00df.\n\nM\u00f6chten Sie wirklich nach Updates suchen?",
  /* 77 STANDALONE_UPDATER */ "Updates werden installiert",
  /* 78 BAD_ZIP */ "Das Update {0} konnte nicht installiert werden. Das Archiv f\u00fcr dieses Update ist offenbar besch\u00e4digt. Melden Sie das Problem dem Administrator des Update-Centers.",
  /* 79 CANT_CREATE_DIR */ "Das Update {0} konnte nicht installiert werden, da das folgende Verzeichnis nicht erstellt werden konnte:\n{1}",
  /* 80 ERROR_EXTRACTING */ "Das Update {0} konnte nicht installiert werden, da beim Extrahieren des Updates in die IDE ein Fehler aufgetreten ist:\n{1}",
  /* 81 ERROR_GETTING_UPDATES */ "Beim Abrufen der Updates von {0} ist ein Fehler aufgetreten. Dieser kann durch ein Netzwerkproblem, die Proxyeinstellungen oder eine vor\u00fcbergehende Nichtverf\u00fcgbarkeit des Update-Centers verursacht sein.\n\nDetails: {1}",
  /* 82 UNABLE_TO_CONTACT */ "Es konnte keine Netzwerkverbindung hergestellt werden. \u00dcberpr\u00fcfen Sie Ihre Proxyeinstellungen.",
  /* 83 ERROR_CANT_DOWNLOAD_UPDATE */ "Das Update konnte nicht von {0} heruntergeladen werden",
  // Descriptions of updates that were added or applied
  /* 84 SUMMARY_UPDATE */ "{0}-Version {1}",
  /* 85 SUMMARY_NEW_PATCHES */ "Neue Patches",
  /* 86 SUMMARY_NEW_EXTENSIONS */ "Neue Erweiterungen",
  /* 87 SUMMARY_UPG_PATCHES */ "Aktualisierte Patches",
  /* 88 SUMMARY_UPG_EXTENSIONS */ "Aktualisierte Erweiterungen",
  /* 89 SUMMARY_NO_UPDATES */ "Es wurden keine Updates installiert",
  /* 90 CHECK_FOR_CATEGORY */ "Hilfe",
  // Update preferences
  /* UPDATE_PREFS_CENTERS */ "&Update-Center:",
  /* UPDATE_PREFS_ADD */ "&Hinzuf\u00fcgen...",
  /* UPDATE_PREFS_REMOVE */ "&Entfernen",
  /* UPDATE_PREFS_AUTO */ "&Automatisch nach Updates suchen",
  // Update Source page
  /* UPDATE_SOURCE_TITLE */ "Quelle",
  /* UPDATE_SOURCE_HINT */ "Legen Sie fest, ob Updates im Internet gesucht oder von einem bereits heruntergeladenen Bundle installiert werden sollen.",
  /* UPDATE_SOURCE_REMOTE */ "&Update-Center suchen:",
  /* UPDATE_SOURCE_ADD */ "&Hinzuf\u00fcgen...",
  /* UPDATE_SOURCE_REMOVE */ "Ent&fernen",
  /* UPDATE_SOURCE_EDIT */ "&Bearbeiten...",
  /* UPDATE_SOURCE_LOCAL_FILE */ "Von &lokaler Datei installieren",
  /* UPDATE_SOURCE_FILE_NAME */ "&Dateiname:",
  /* UPDATE_SOURCE_BROWSE */ "Du&rchsuchen...",
  // Dialog for adding/editing update centers
  /* UPDATE_CENTER_NAME */ "&Name:",
  /* UPDATE_CENTER_URL */ "&Speicherort:",
  /* UPDATE_CENTER_BROWSE */ "&Durchsuchen...",
  /* UPDATE_CENTER_TITLE */ "Update-Center",
  // Searching for update centers
  /* UPDATE_CENTER_SEARCH */ "Liste der Update-Center wird aktualisiert...",
  /* UPDATE_CENTER_SEARCH_FAILED_TITLE */ "Aktualisierung konnte nicht ausgef\u00fchrt werden",
  /* UPDATE_CENTER_SEARCH_FAILED_MESSAGE */ "{0} konnte die Liste der verf\u00fcgbaren Update-Center nicht aktualisieren. Dies kann durch die vor\u00fcbergehende Nichtverf\u00fcgbarkeit eines Servers oder falsch konfigurierte Netzwerk- oder Proxyeinstellungen verursacht sein.",
  /* UPDATE_CENTER_SEARCH_FAILED_INLINE */ "Liste der Update-Center kann nicht aktualisiert werden",
  /* UPDATE_CENTER_SEARCH_FAILED_HYPER */ "Details",
  // Warning about a master server other than the default one
  /* UPDATE_CENTER_MS_SECURITY */ "Standard-Master-Server wird nicht verwendet",
  /* UPDATE_CENTER_MS_SECURITY_MESSAGE */ "{0} ruft die Liste der Update-Center von einem Oracle-Master-Server ab. " +
                                          "In den Einstellungen von {0} wurde jedoch ein anderer Master-Server festgelegt. Dies ist ein Sicherheitsrisiko.\n\n" +
                                          "\u00dcberpr\u00fcfen Sie die URLs der aufgef\u00fchrten Update-Center, um sicherzustellen, dass sie korrekt sind.",
  /* UPDATE_CENTER_MS_SECURITY_TITLE */ "Neu angegebener Master Server",
  /* FILTER_BUNDLE */ "Erweiterungs-Bundles",
  /* LOCAL_BUNDLE_NO_EXIST */ "Erweiterungs-Bundle-Datei {0} ist nicht vorhanden.",
  /* LOCAL_BUNDLE_IS_DIR */ "{0} ist ein Verzeichnis. Erweiterungs-Bundles sind ZIP-Dateien.",
  /* LOCAL_BUNDLE_CANT_READ */ "Erweiterungs-Bundle-Datei {0} kann nicht gelesen werden.",
  /* ERROR_READING_BUNDLE */ "Fehler beim Lesen von Erweiterungs-Bundle {0}.",
  /* EXTENSION_ICON */ "/oracle/ideimpl/icons/images/extension.png",
  /* UINFO_DESCRIPTION */ "&Beschreibung:",
  /* UINFO_HOMEPAGE */ "Homepage aufrufen",
  /* UINFO_NAME */ "{0}-Version {1}",
  //Param 0 is the created by value
  /* UINFO_CREATOR */ "Erstellt von: {0}",

  /* UINFO_IS_PATCH */ "Dies ist ein Patch.",
  /* UINFO_IS_NEW_EXT */ "Dies ist eine neue Erweiterung.",
  /* UINFO_IS_UPGRADE */ "Die aktuell installierte Version von {0} ist {1}.",
  /* UINFO_TITLE */ "Details zu {0} anzeigen",
  /* UINFO_CLOSE */ "Schlie\u00dfen",
  // Param 0 is the update center
  /* CHECK_CENTER_FAILED */ "Center {0} konnte nicht \u00fcberpr\u00fcft werden",
  /* LB_NO_MANIFEST */ "Die ZIP-Datei {0} enth\u00e4lt kein Bundle-Manifest in {1}.",
  /* LB_BAD_MANIFEST */ "Das Bundle-Manifest konnte nicht gelesen werden.",
  /* LB_CANNOT_READ_TITLE */ "Lokales Bundle kann nicht installiert werden",
  /* LB_BAD_FILENAME */ "Der angegebene Dateiname f\u00fcr das lokale Bundle ist ung\u00fcltig.",
  /* LB_BAD_FILENAME_TITLE */ "Ung\u00fcltiger Bundle-Dateiname",
  /* LICENSE_TITLE */ "Lizenzvereinbarungen",
  /* STANDALONE_CONSOLE_MSG */
"Updates werden installiert...",
/* OVERWRITE_CONFIRM */ "Ein Update versucht, folgende Datei zu \u00fcberschreiben:\n{0}\n\nM\u00f6chten Sie die Datei \u00fcberschreiben und fortfahren?",
/* OVERWRITE_CONFIRM_TITLE */ "\u00dcberschreiben best\u00e4tigen",
/* INSTALL_PROGRESS */ "Updates werden installiert",
/* CREATE_DIR_FAILED */ "Verzeichnis {0} konnte nicht erstellt werden",
/* DELETE_FAILED */ "{0} konnte nicht gel\u00f6scht werden",
/* DELETE_FAILED_BACKUP */ "Datei konnte nicht gel\u00f6scht werden: Backup von {0} in {1} nicht erfolgreich",
/* READ_FAILED */ "{0} kann nicht gelesen werden",
/* RENAME_FAILED */ "{0} kann nicht in {1} umbenannt werden",
/* INSTALL_CANCELLED */ "Installation des Updates wurde abgebrochen",
/* BACKUP_FAILED */ "Backup von {0} in {1} nicht erfolgreich",
/* CREATE_FILE_FAILED */ "Datei {0} konnte nicht erstellt werden",
/* EXTRACT_FAILED */ "Inhalt der ZIP-Datei konnte nicht nach {0} extrahiert werden",
/* RESTORE_FAILED */ "{0} konnte in {1} nicht wiederhergestellt werden",
/* BUNDLE_NO_UPDATES_TITLE */ "Keine Updates im Bundle",
/* BUNDLE_NO_UPDATES */ "Das angegebene Bundle enth\u00e4lt keine Updates.",
/* BUNDLE_NOT_REQUIRED_TITLE */ "Update nicht erforderlich",
/*
  * Param 0 is the version in the bundle, {1} is the name of the extension
  * that is already installed
  */
/* BUNDLE_NOT_REQUIRED */ "Das Bundle enth\u00e4lt Version {0} von {1}. Sie haben dieses Update bereits.\n\nM\u00f6chten Sie diese Erweiterung neu installieren?",
/* BUNDLE_NOT_REQUIRED_YES */ "Neu installieren",
/* BUNDLE_NOT_REQUIRED_NO */ "Nicht installieren",
/*
  * Param 0 is the version in the bundle, {1} is the name of the extension
  * and {2} is the currently installed version. This is displayed when the user
  * is installing a local software bundle and that bundle will downgrade an
  * installed extension.
  */
/* BUNDLE_IS_OLD_TITLE */ "Update nicht erforderlich",
/* BUNDLE_IS_OLD */ "Das Bundle enth\u00e4lt eine alte Version {0} von {1}. Die gegenw\u00e4rtig installierte Version ({2}) dieser Erweiterung ist neuer. " +
"Das Installieren einer \u00e4lteren Version dieser Erweiterung wird nicht unterst\u00fctzt und kann die " +
"Stabilit\u00e4t des Produkts beeintr\u00e4chtigen.\n\nM\u00f6chten Sie die \u00e4ltere Version dieser Erweiterung installieren?",
/* BUNDLE_IS_OLD_YES */ "Alte Version installieren",
/* BUNDLE_IS_OLD_NO */ "Vorhandene Erweiterung behalten",
/* CHECKING_CENTER */ "{0} wird \u00fcberpr\u00fcft...",
/* Param 0 is the update center name */
/* PROVIDED_BY_CENTER */ "Von Center: {0}",
/* ORCLA_HINT */ "Um {0} herunterzuladen, m\u00fcssen Sie Benutzername und Kennwort f\u00fcr Ihren Oracle Web Account eingeben.",
/* ORCLA_TITLE */ "Anmelden",
/* INVALID_CENTER */ "Das ist kein g\u00fcltiges Update-Center.",
/* NO_CENTER_FILE */ "Die Update-Center-Datei ist nicht vorhanden.",
/* NO_CONNECT */ "Es konnte keine Verbindung zum Update-Center hergestellt werden.",
/* Param 0 is the message giving the details of the error */
/* LICENSE_GENERAL_ERROR */ "Beim Abrufen einer oder mehrerer Lizenzvereinbarungen ist ein Fehler aufgetreten. Details: {0}",
/* LICENSE_EMPTY_ERROR */ "Die Lizenz enth\u00e4lt keinen Text.",
/* NPE */ "Interner Fehler (NullPointerException)",
/* PROXY_PROMPT_MESSAGE */
"Es konnte keine Internetverbindung f\u00fcr die Suche nach Updates hergestellt werden.\n\n " +
"Wenn Sie eine Firewall oder einen Proxy f\u00fcr den Zugriff auf Webseiten verwenden, \u00fcberpr\u00fcfen Sie die Proxyeinstellungen unten. " +
"Klicken Sie anschlie\u00dfend auf OK, um es erneut zu versuchen.",
/* PROXY_PROMPT_TITLE */ "Es kann keine Verbindung hergestellt werden",
/* PATCH_IMAGE */ "/oracle/ideimpl/icons/images/critical_update.png",
/* MISSING_DEPS_TITLE */ "Update kann nicht installiert werden",
/* MISSING_DEPS */ "Dieses Update kann nicht installiert werden. Es sind andere Erweiterungen erforderlich, die entweder nicht installiert oder nicht kompatibel sind. ",
/* EXTENSION */ "Erweiterung",
/* REQUIRED */ "Erforderliche Version",
/* INSTALLED */ "Installiert",
/* MIN_MAX */ "min={0}, max={1}",
/* MIN */ "min={0}",
/* MAX */ "max={0}",
/* BUNDLE_BORKED */ "Das Update-Bundle ist fehlerhaft. Melden Sie das Problem dem Anbieter des Updates.",
/*
  * {0} - pathToBundle
  * {1} - detail messages
  */
/* PROBLEMS_LOG */ "Das lokale Update-Bundle in {0} konnte nicht installiert werden, da folgende Probleme bei der Verarbeitung der Datei bundle.xml aufgetreten sind:\n{1}",
  };
}
