/*
 * Provides console prompting helpers that read answers from standard input and use a default when
 * the line is blank. The single-value form repeats the prompt until the answer passes the empty
 * and allowed-value checks, and the shorter overloads fill in null or false and delegate to it.
 * The list form joins its defaults into one prompt default, asks through the single-value form and
 * splits the reply into a list.
 */
package oracle.sysman.assistants.util.deconfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;

public class CLIUtils {
    /**
     * Created lazily on first use and kept for every later prompt, so input already buffered from
     * standard input is not lost between questions.
     */
    private static BufferedReader bufReader;

    public static String askFromUser(String prompt, String defaultValue, String helpText) throws IOException {
        return askFromUser(prompt, defaultValue, false, null, helpText);
    }

    public static String askFromUser(String prompt, String defaultValue) throws IOException {
        return askFromUser(prompt, defaultValue, false, null, null);
    }


    public static String askFromUser(String prompt, String defaultValue, boolean emptyAllowed, ArrayList valSet) throws IOException {
        return askFromUser(prompt, defaultValue, emptyAllowed, valSet, null);
    }

    public static String askFromUser(String prompt, String defaultValue, boolean emptyAllowed, ArrayList valSet, String helpText) throws IOException {
        String ln = "";
        boolean done = false;
        while (! done ) {
            // The help text, when given, is shown again before every retry.
            if (helpText != null && helpText.length()>0) {
                System.out.println(helpText);
            }
            if (defaultValue != null) {
                System.out.print(prompt+" ["+defaultValue+"]: ");
            } else {
                System.out.print(prompt+" [ ]: ");
            }
            if (bufReader == null) bufReader = new BufferedReader(new InputStreamReader(System.in));
            ln = bufReader.readLine();
            if (ln != null) {
                ln = ln.trim();
            }
            // A blank line or end of input both fall back to defaultValue, which may itself be
            // null.
            if (ln == null || "".equals(ln)) {
                ln = defaultValue;
            }
            // Accept only when empty is allowed or a value exists, then, if a value set is given,
            // only when it contains the answer exactly; e.g. set ["y","n"] takes " y " (trimmed to
            // "y") but asks again on "Y".
            if ((emptyAllowed) || (ln != null && ! "".equals(ln))) {
                if (valSet != null && valSet.size() >0) {
                    if ( valSet.contains(ln)) {
                        done = true;
                    }
                } else {
                    done = true;
                }
            }
        }
        return ln;
    }


    public static ArrayList askFromUser(String prompt, ArrayList defaultValues) throws IOException {
        return askFromUser(prompt, defaultValues, (defaultValues == null? 0: defaultValues.size()));
    }

    public static ArrayList askFromUser(String prompt, ArrayList defaultValues, int size) throws IOException {
        return askFromUser(prompt, defaultValues, size, false);
    }

    public static ArrayList askFromUser(String prompt, ArrayList defaultValues, int size, boolean emptyAllowed) throws IOException {
        boolean done = false;
        String strVal = null;
        ArrayList rst = new ArrayList();
        while (! done) {
            // Defaults ["db1","db2"] are offered as the single default "db1, db2".
            if (defaultValues != null && defaultValues.size() > 0) {
                strVal = (String)defaultValues.get(0);
                for(int i=1; i<defaultValues.size(); i++) {
                    strVal += (", "+(String)defaultValues.get(i));
                }
            }

            String ret = CLIUtils.askFromUser(prompt, strVal);
            Trace.out("ret="+ret);
            StringTokenizer st;
            // A comma after the first character selects comma splitting, otherwise spaces: "db1,
            // db2" and "db1 db2" both give ["db1","db2"] once tokens are trimmed.
            if (ret.indexOf(",")>0) {
              st = new StringTokenizer(ret, ",");
            } else {
              st = new StringTokenizer(ret, " ");
            }
            rst.clear();
            while (st.hasMoreTokens()) {
               rst.add(st.nextToken().trim());
            }
            // done is set on every pass, so the body runs once; an empty result is replaced by the
            // defaults unless empty is allowed.
            done = true;
            if (rst.size() == 0 ) {
                if (emptyAllowed) {
                    done = true;
                } else {
                    rst = defaultValues;
                }
            }
        }
        return rst;
    }

}
