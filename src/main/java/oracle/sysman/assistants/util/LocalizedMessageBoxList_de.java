/*
 * German labels for the message-box bundle; ResourceBundle.getBundle picks this class for German
 * locales by the _de suffix on the base name.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_de extends ListResourceBundle
{
   public LocalizedMessageBoxList_de()
   {
      super();
   }

   /**
    * ListResourceBundle calls this to build its key table; the shared static array itself is
    * returned, so nothing should modify it.
    */
   public Object[][] getContents()
   {
      return contents;
   }

   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "OK"},
      {"cancelLabel", "Abbrechen"},
      {"ignoreLabel", "Ignorieren"},
      {"abortLabel", "Abbruch"},
      {"yesLabel", "Ja"},
      {"noLabel", "Nein"},
      {"retryLabel", "Wiederholen"},
      {"skipLabel", "Den Schritt \u00FCberspringen"},
      {"continueLabel", "Weiter"},
      {"rawDFLabel", "Raw Devices verwenden"},
      {"fsDFLabel", "Dateisystem verwenden"},
      {"cfsDFLabel", "Cluster-Dateisystem verwenden"},
      {"UNEXPECTED_ERROR","Ein unerwarteter Fehler ist aufgetreten. Weitere Informationen finden Sie in der Log-Datei."}
   };

}
