/*
 * French labels for the message-box bundle, matched to French locales through the _fr suffix of
 * the class name.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_fr extends ListResourceBundle
{
   public LocalizedMessageBoxList_fr()
   {
      super();
   }

   /**
    * Returns the shared static array rather than a copy, so callers must treat it as read-only.
    */
   public Object[][] getContents()
   {
      return contents;
   }

   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "OK"},
      {"cancelLabel", "Annuler"},
      {"ignoreLabel", "Ignorer"},
      {"abortLabel", "Abandonner"},
      {"yesLabel", "Oui"},
      {"noLabel", "Non"},
      {"retryLabel", "R\u00e9essayer"},
      {"skipLabel", "Sauter l'\u00e9tape"},
      {"continueLabel", "Continuer"},
      {"rawDFLabel", "Utiliser des raw devices"},
      {"fsDFLabel", "Utiliser un syst\u00e8me de fichiers"},
      {"cfsDFLabel", "Utiliser un syst\u00e8me de fichiers de cluster"},
      {"UNEXPECTED_ERROR","Une erreur inattendue s'est produite. Pour plus de d\u00e9tails, consultez le fichier journal"}
   };

}
