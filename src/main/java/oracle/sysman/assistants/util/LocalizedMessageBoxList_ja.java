/*
 * Japanese labels for the message-box bundle, picked for Japanese locales through the _ja suffix.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_ja extends ListResourceBundle
{
   public LocalizedMessageBoxList_ja()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * The values are literal non-ASCII text, so javac must read this file in its saved encoding.
    * okLabel keeps the Latin text OK.
    */
   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      
      {"okLabel", "OK"},
      {"cancelLabel", "取消"},
      {"ignoreLabel", "無視"},
      {"abortLabel", "中止"},
      {"yesLabel", "はい"},
      {"noLabel", "いいえ"},
      {"retryLabel", "再試行"},
      {"skipLabel", "手順のスキップ"},
      {"continueLabel", "続行"},
      {"rawDFLabel", "RAWデバイスの使用"},
      {"fsDFLabel", "ファイルシステムの使用"},
      {"cfsDFLabel", "クラスタ・ファイルシステムの使用"},
      {"UNEXPECTED_ERROR","予期しないエラーが発生しました。詳細はログ・ファイルを参照してください"}
   };
   
}
