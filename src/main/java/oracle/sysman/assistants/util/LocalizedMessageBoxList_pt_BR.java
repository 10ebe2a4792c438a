/*
 * Brazilian Portuguese labels. getBundle picks this for pt_BR locales, but a locale with only the
 * language pt skips it and falls back to the base bundle.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_pt_BR extends ListResourceBundle
{
   public LocalizedMessageBoxList_pt_BR()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * All thirteen keys of the base bundle are present, so no label falls back to English.
    * Non-ASCII letters here are literal characters tied to the source encoding.
    */
   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "OK"},
      {"cancelLabel", "Cancelar"},
      {"ignoreLabel", "Ignorar"},
      {"abortLabel", "Abortar"},
      {"yesLabel", "Sim"},
      {"noLabel", "Não"},
      {"retryLabel", "Repetir"},
      {"skipLabel", "Ignorar a Etapa"},
      {"continueLabel", "Continuar"},
      {"rawDFLabel", "Usar dispositivos brutos"},
      {"fsDFLabel", "Usar sistema de arquivos"},
      {"cfsDFLabel", "Usar sistema de arquivos de cluster"},
      {"UNEXPECTED_ERROR","Ocorreu um erro inesperado. Verifique o arquivo de log para obter mais detalhes"}
   };
}
