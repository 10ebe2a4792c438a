/*
 * Supplies the default English message-box labels and unexpected-error text as key/value pairs,
 * used when no LocalizedMessageBoxList_xx class matches the requested locale.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList extends ListResourceBundle
{
   public LocalizedMessageBoxList()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }


   /**
    * Each row is {key, value}; the locale classes must use these same case-sensitive keys, because
    * a key they omit is looked up here instead.
    */
   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "OK"},
      {"cancelLabel", "Cancel"},
      {"ignoreLabel", "Ignore"},
      {"abortLabel", "Abort"},
      {"yesLabel", "Yes"},
      {"noLabel", "No"},
      {"retryLabel", "Retry"},
      {"skipLabel", "Skip the Step"},
      {"continueLabel", "Continue"},
      {"rawDFLabel", "Use raw devices"},
      {"fsDFLabel", "Use filesystem"},
      {"cfsDFLabel", "Use cluster filesystem"},
      {"UNEXPECTED_ERROR","Unexpected error occured. Look at the log file for more details"}
   };

}
