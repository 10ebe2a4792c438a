/*
 * Spanish labels for the message-box bundle, chosen by ResourceBundle.getBundle for Spanish
 * locales through the _es suffix.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_es extends ListResourceBundle
{
   public LocalizedMessageBoxList_es()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Keys mirror the base LocalizedMessageBoxList, so a key left out here falls back to its
    * English text. A null key or value makes ListResourceBundle fail while building its lookup
    * table.
    */
   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "Aceptar"},
      {"cancelLabel", "Cancelar"},
      {"ignoreLabel", "Ignorar"},
      {"abortLabel", "Abortar"},
      {"yesLabel", "S\u00ED"},
      {"noLabel", "No"},
      {"retryLabel", "Reintentar"},
      {"skipLabel", "Saltar el Paso"},
      {"continueLabel", "Continuar"},
      {"rawDFLabel", "Usar dispositivos raw"},
      {"fsDFLabel", "Usar sistema de archivos"},
      {"cfsDFLabel", "Usar sistema de archivos de cluster"},
      {"UNEXPECTED_ERROR","Se ha producido un error inesperado. Consulte el archivo log para obtener m\u00E1s informaci\u00F3n"}
   };

}
