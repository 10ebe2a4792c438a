package oracle.sysman.assistants;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.ideimpl.webupdate.UpdateArb_de;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.UtilResource;

import org.junit.Test;

/** Messages in every shipped language: each bundle loads for its locale. */
public class BundlesTest
{
  private static final String[][] BUNDLES = {
    { "oracle.sysman.assistants.rconfig.util.MessageList", "de", "es", "fr", "it", "pt_BR" },
    { "oracle.sysman.assistants.util.MessageList", "es", "fr", "pt_BR" },
    { "oracle.sysman.assistants.util.StringList", "de", "ko", "pt_BR", "zh_CN" },
    { "oracle.sysman.assistants.util.LocalizedMessageBoxList", "de", "es", "fr", "it", "ja", "ko", "pt_BR" },
    { "oracle.sysman.assistants.util.deconfig.DeconfigMessage", "de", "es", "fr", "it" },
    { "oracle.security.rdbms.server.UserMigrate.mesg.MsgString", "es", "ja", "ko" },
    { "oracle.javatools.db.ora.resource.OracleFunctionsBundle", "pt_BR" },
    { "oracle.javatools.db.DBArb", "fr" },
    { "oracle.ideimpl.webupdate.UpdateArb", "de" },
  };

  @Test
  public void everyBundleLoadsByLocale()
  {
    Locale saved = Locale.getDefault();
    Locale.setDefault(Locale.ENGLISH);
    try
    {
      for (String[] b : BUNDLES)
        for (int i = 1; i < b.length; i++)
        {
          Locale locale = Locale.forLanguageTag(b[i].replace('_', '-'));
          ResourceBundle rb = ResourceBundle.getBundle(b[0], locale);
          assertEquals(b[0] + "_" + b[i], rb.getClass().getName());
          assertTrue(rb.getKeys().hasMoreElements());
        }
      ArrayResourceBundle de = (ArrayResourceBundle) ResourceBundle.getBundle("oracle.ideimpl.webupdate.UpdateArb", Locale.GERMAN);
      assertEquals("Nach Updates suchen", de.getString(UpdateArb_de.UPDATE_WIZ_NAME));
      assertEquals("Nach Updates suchen", de.getString(String.valueOf(UpdateArb_de.UPDATE_WIZ_NAME)));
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
