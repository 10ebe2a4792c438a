/*
 * Checks that the localized resource bundles resolve. The message-box bundle must give a
 * translated cancel label for each listed locale, and the UI-string bundle must do the same for
 * Simplified Chinese. The bundle accessor classes must return English text under the US default.
 * Each test swaps the JVM default locale and restores it in finally, so a failing assertion cannot
 * leak the locale into later tests.
 */
package oracle.sysman.assistants;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.UtilResource;

import org.junit.Test;

/** Messages in every shipped language, and in the default locale through the bundles' own classes. */
public class BundlesTest
{
  /** One translated message a shipped language: the message box's labels, the UI strings in Chinese. */
  @Test
  public void everyShippedLanguageIsTranslated()
  {
    Locale saved = Locale.getDefault();
    // With English as the default, a locale that has no translation falls back through English to
    // the base text, which reads Cancel and fails the check.
    Locale.setDefault(Locale.ENGLISH);
    try
    {
      for (String tag : new String[] { "de", "es", "fr", "it", "ja", "ko", "pt-BR" })
        assertNotEquals(tag, "Cancel", ResourceBundle.getBundle("oracle.sysman.assistants.util.LocalizedMessageBoxList",
                                                                Locale.forLanguageTag(tag)).getString("cancelLabel"));
      assertNotEquals("Cancel", ResourceBundle.getBundle("oracle.sysman.assistants.util.StringList",
                                                         Locale.SIMPLIFIED_CHINESE).getString("CANCEL_BUTTON"));
    }
    finally
    {
      Locale.setDefault(saved);
    }
  }

  @Test
  public void baseBundlesServeTheDefaultLocale()
  {
    Locale saved = Locale.getDefault();
    Locale.setDefault(Locale.US);
    try
    {
      assertEquals("Cancel", UtilResource.getUtilResource().getStringResource().getString("CANCEL_BUTTON"));
      assertNotNull(UtilResource.getUtilResource().getMessageResource());
      assertNotNull(RConfigResource.getString("ASM_CONVERSION_NOT_SUPPORTED"));
    }
    finally
    {
      Locale.setDefault(saved);
    }
  }
}
