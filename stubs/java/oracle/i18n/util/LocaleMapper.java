/*
 * Stand-in for Oracle's locale mapping (GDK), not available here: the Oracle NLS language
 * of a Java locale, by its language (and country where Oracle tells them apart).
 */
package oracle.i18n.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleMapper
{
  private static final String[][] LANGUAGES =
  {
    { "ar", "ARABIC" }, { "bg", "BULGARIAN" }, { "ca", "CATALAN" }, { "cs", "CZECH" },
    { "da", "DANISH" }, { "de", "GERMAN" }, { "el", "GREEK" }, { "en", "AMERICAN" },
    { "en_GB", "ENGLISH" }, { "es", "SPANISH" }, { "es_MX", "MEXICAN SPANISH" },
    { "et", "ESTONIAN" }, { "fi", "FINNISH" }, { "fr", "FRENCH" }, { "fr_CA", "CANADIAN FRENCH" },
    { "he", "HEBREW" }, { "iw", "HEBREW" }, { "hr", "CROATIAN" }, { "hu", "HUNGARIAN" },
    { "id", "INDONESIAN" }, { "in", "INDONESIAN" }, { "is", "ICELANDIC" }, { "it", "ITALIAN" },
    { "ja", "JAPANESE" }, { "ko", "KOREAN" }, { "lt", "LITHUANIAN" }, { "lv", "LATVIAN" },
    { "nl", "DUTCH" }, { "no", "NORWEGIAN" }, { "nb", "NORWEGIAN" }, { "pl", "POLISH" },
    { "pt", "PORTUGUESE" }, { "pt_BR", "BRAZILIAN PORTUGUESE" }, { "ro", "ROMANIAN" },
    { "ru", "RUSSIAN" }, { "sk", "SLOVAK" }, { "sl", "SLOVENIAN" }, { "sv", "SWEDISH" },
    { "th", "THAI" }, { "tr", "TURKISH" }, { "uk", "UKRAINIAN" }, { "vi", "VIETNAMESE" },
    { "zh", "SIMPLIFIED CHINESE" }, { "zh_CN", "SIMPLIFIED CHINESE" },
    { "zh_TW", "TRADITIONAL CHINESE" }, { "zh_HK", "TRADITIONAL CHINESE" },
  };

  private static final Map MAP = new HashMap();
  static
  {
    for (int i = 0; i < LANGUAGES.length; i++)
      MAP.put(LANGUAGES[i][0], LANGUAGES[i][1]);
  }

  /** The Oracle language of the locale; AMERICAN, Oracle's default, for one it does not know. */
  public static String getOraLanguage(Locale locale)
  {
    String lang = (String)MAP.get(locale.getLanguage() + "_" + locale.getCountry());
    if (lang == null)
      lang = (String)MAP.get(locale.getLanguage());
    return lang != null ? lang : "AMERICAN";
  }
}
