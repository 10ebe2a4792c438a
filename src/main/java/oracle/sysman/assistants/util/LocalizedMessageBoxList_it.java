/*
 * Italian labels for the message-box bundle, matched to Italian locales through the _it suffix.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_it extends ListResourceBundle
{
   public LocalizedMessageBoxList_it()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }

   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "OK"},
      {"cancelLabel", "Annulla"},
      {"ignoreLabel", "Ignora"},
      {"abortLabel", "Interrompi"},
      {"yesLabel", "S\u00ec"},
      {"noLabel", "No"},
      {"retryLabel", "Riprova"},
      {"skipLabel", "Salta il passo"},
      {"continueLabel", "Continua"},
      {"rawDFLabel", "Utilizza unit\u00e0 raw"},
      {"fsDFLabel", "Utilizza file system"},
      {"cfsDFLabel", "Utilizza file system cluster"},
      {"UNEXPECTED_ERROR","Si è verificato un errore imprevisto. Vedere il file di log per ulteriori dettagli."}
   };

}
