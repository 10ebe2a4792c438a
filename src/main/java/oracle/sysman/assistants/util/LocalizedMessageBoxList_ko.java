/*
 * Korean labels for the message-box bundle, picked for Korean locales through the _ko suffix.
 */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

public class LocalizedMessageBoxList_ko extends ListResourceBundle
{
   public LocalizedMessageBoxList_ko()
   {
      super();
   }

   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Uses the same keys as the base bundle, with literal Korean text that depends on the
    * compiler's source encoding.
    */
   static final Object[][] contents =
   {
      // LOCALIZE THE VALUES
      {"okLabel", "확인"},
      {"cancelLabel", "취소"},
      {"ignoreLabel", "무시"},
      {"abortLabel", "중단"},
      {"yesLabel", "예"},
      {"noLabel", "아니오"},
      {"retryLabel", "재시도"},
      {"skipLabel", "단계 건너뛰기"},
      {"continueLabel", "계속하기"},
      {"rawDFLabel", "원시 장치 사용"},
      {"fsDFLabel", "파일 시스템 사용"},
      {"cfsDFLabel", "클러스터 파일 시스템 사용"},
      {"UNEXPECTED_ERROR", "예상치 않은 오류가 발생했습니다. 자세한 내용은 로그 파일을 참조하십시오."}
   };

}
