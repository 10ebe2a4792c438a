/*
 * Supplies Brazilian Portuguese help text for Oracle SQL functions, pseudocolumns and keywords,
 * keyed by the upper-case SQL name. As a ListResourceBundle subclass, it hands the key/value table
 * in contents to the base class through getContents. The base class builds its lookup map from
 * that table on first use, so getString or getObject with a key such as ABS returns the matching
 * text. The public String constants repeat the keys one-to-one, in the same order as contents, so
 * callers can name an entry without typing the literal. Most values are a SQL call form, and some
 * add a short Portuguese explanation after it.
 */
package oracle.javatools.db.ora.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class through the _pt_BR suffix on the base name
 * oracle.javatools.db.ora.resource.OracleFunctionsBundle when the requested locale is Portuguese
 * (Brazil). A key missing here is then looked up in the parent bundles of the lookup chain. A key
 * found nowhere makes getString throw MissingResourceException. ResourceBundle caches the instance
 * it creates, so the table is normally loaded once per class loader.
 */
public class OracleFunctionsBundle_pt_BR extends ListResourceBundle {

    /**
     * ResourceBundle.getBundle creates the bundle by calling this public no-argument constructor
     * reflectively. Making it non-public, or declaring only constructors with parameters, would
     * stop getBundle from instantiating the class. It sets no state because all data lives in the
     * static contents array.
     */
    public OracleFunctionsBundle_pt_BR() {
    }

    /**
     * The ListResourceBundle base class calls this and walks the returned pairs once, on first
     * lookup, to fill its internal key map. Each row must hold a String key at index 0 and a
     * non-null value at index 1, because a null key or value makes that load throw
     * NullPointerException. The same static array object is returned on every call, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row is { key, text }. The key is the SQL name exactly as the constant below spells it,
     * and the text is what the base class returns for it. Keys are matched with String equality,
     * so lookups are case-sensitive: ABS finds 'ABS(valor) valor Absoluto.' while abs finds
     * nothing here. Because the base class stores the pairs in a map, row order has no effect on
     * lookup, and a repeated key would keep only the later row's text. The Portuguese section
     * comments only group rows. To add a function, add a row here and a matching constant below.
     */
    static final Object[][] contents = {
        { "ROWID", "Pseudocoluna para o identificador exclusivo de uma linha." }, 
        { "ROWNUM", "Pseudocoluna para o número de sequência na qual uma linha é retornada quando for selecionada em uma tabela." }, 
        { "NULL", "Pseudocoluna para um valor nulo." }, 
        { "LEVEL", "Para árvores: Igual a 1 para um nó-raiz, 2 para o filho de uma raiz, etc." }, 

        /* Numéricas */
        { "ABS", "ABS(valor) valor Absoluto." }, 
        { "ACOS", "ACOS(valor) Arco co-seno do valor, expresso em radianos." }, 
        { "ASIN", "ASIN(valor) Arco seno do valor, expresso em radianos." }, 
        { "ATAN", "ATAN(valor) Arco tangente do valor, expresso em radianos." }, 
        { "ATAN2", "ATAN2(value1, value2) Retorna o arco tangente de dois valores. Os valores de entrada são desassociados, as saídas são expressas em radianos." }, 
        { "BITAND", "BITAND(value1, value2) AND bit por bit de value1 e value2. Ambos os valores devem ser resolvidos para inteiros não negativos." }, 
        { "CEIL", "CEIL(value) Teto numérico: O menor inteiro maior ou igual ao valor." }, 
        { "COS", "COS(value) Co-seno do valor." }, 
        { "COSH", "COSH(value) Co-seno hiperbólico do valor." }, 
        { "EXP", "EXP(value) elevado ao expoente do valor" }, 
        { "FLOOR", "FLOOR(value) Maior inteiro menor ou igual ao valor." }, 
        { "LN", "LN(value) Logaritmo natural do valor" }, 
        { "LOG", "LOG(value) Logaritmo de base 10 do valor" }, 
        { "MOD", "MOD(value, divisor) Modulus" }, 
        { "NANVL", "NANVL(value, substitution) o substituto do valor é um valor e não um número" }, 
        { "POWER", "POWER(n, exponent) n elevado à potência de um expoente" }, 
        { "REMAINDER", "REMAINDER(m, n) Resto de m dividido por n" }, 
        { "ROUND", "ROUND(n, precision) Arredondamento de n para a precisão" }, 
        { "SIGN", "SIGN(n) o sinal de n: ( -1 if n<0 ) ( 0 if n=0 ) ( 1 if n>0 )." }, 
        { "SIN", "SIN(value) Seno do valor." }, 
        { "SINH", "SINH(value) Seno hiperbólico do valor." }, 
        { "SQRT", "SQRT(value) Raiz quadrada do valor" }, 
        { "TAN", "TAN(value) Tangente do valor." }, 
        { "TANH", "TANH(value) Tangente hiperbólica do valor." }, 
        { "TRUNC", "TRUNC(value, precision) | TRUNC(date [, fmt ])" }, 
        { "WIDTH_BUCKET", "WIDTH_BUCKET(expr, min_value, max_value, num_buckets)" }, 

        /* Caracteres */
        { "CHR", "CHR(n [ USING NCHAR_CS ]) retorna o caractere que tem o equivalente binário de n como um valor VARCHAR2" }, 
        { "CONCAT", "CONCAT(char1, char2) retorna char1 concatenado com char2." }, 
        { "INITCAP", "INITCAP(char) retorna, com a primeira letra de cada palavra em maiúscula, todas as outras letras em minúsculas." }, 
        { "LOWER", "LOWER(char) retorna char, com todas as letras em minúsculas." }, 
        { "LPAD", "LPAD(expr1, n [, expr2]) retorna expr1, preenchido à esquerda até o comprimento de n caracteres com a sequência de caracteres em expr2. Se você não especificar expr2, o default será um espaço em branco." }, 
        { "NCHR", "NCHR(number)" }, 
        { "LTRIM", "LTRIM(char [, set]) remove todos os caracteres do conjunto de caracteres da extremidade esquerda de char. Se você não especificar o conjunto, o default será um único espaço em branco." }, 
        { "NLS_INITCAP", "NLS_INITCAP(char) retorna, com a primeira letra de cada palavra em maiúscula, todas as outras letras em minúsculas." }, 
        { "NLS_LOWER", "NLS_LOWER(char) retorna char, com todas as letras em minúsculas." }, 
        { "NLSSORT", "NLSSORT(char [, 'nlsparam']) retorna a string de bytes utilizados para classificar char. Se você omitir 'nlsparam', esta função usará a sequência de classificação default da sua sessão." }, 
        { "NLS_UPPER", "NLS_UPPER(char) retorna char, com todas as letras maiúsculas." }, 
        { "REGEXP_REPLACE", "REGEXP_REPLACE(source_string, pattern [, replace_string, position, occurence, match_parameter]) estende a funcionalidade da função REPLACE permitindo pesquisar uma string para um padrão de expressão regular." }, 
        { "REGEXP_SUBSTR", "REGEXP_SUBSTR(source_char, pattern [, position[, occurrence[, match_param[, subexpr]]]]) estende a funcionalidade da função SUBSTR permitindo pesquisar uma string para um padrão de expressão regular." }, 
        { "REPLACE", "REPLACE(char, search_string [, replacement_string]) retorna char com todas as ocorrências de search_string substituídas por replacement_string. Se replacement_string for omitida ou tiver um valor nulo, todas as ocorrências de search_string serão removidas. Se search_string for nula, char será retornado." }, 
        { "RPAD", "RPAD(expr1, n [, expr2]) retorna expr1, preenchido à direita até o comprimento de n caracteres com expr2, replicado quantas vezes forem necessárias. Se você não especificar expr2, o default será um único espaço em branco." }, 
        { "RTRIM", "RTRIM(char [, set]) remove da extremidade direita do char todos os caracteres que aparecem no conjunto." }, 
        { "SOUNDEX", "SOUNDEX(char) retorna uma string de caracteres que contém a representação fonética de char (caractere)." }, 
        { "SUBSTR", "SUBSTR(string, position [, substring_length])  retorna uma parte da string, começando pela posição de caractere, com a extensão de substring_length caracteres." }, 
        { "SUBSTRB", "SUBSTRB(string, position [, substring_length]) - bytes" }, 
        { "SUBSTRC", "SUBSTRC(string, position [, substring_length]) - Caracteres Unicode" }, 
        { "SUBSTR2", "SUBSTR2(string, position [, substring_length]) - pontos de código UCS2" }, 
        { "SUBSTR4", "SUBSTR4(string, position [, substring_length]) - pontos de código UCS2" }, 
        { "TRANSLATE", "TRANSLATE(expr, 'from_string', 'to_string') | TRANSLATE(text USING { CHAR_CS | NCHAR_CS })" }, 
        { "TREAT", "TREAT(expr AS [REF] [schema.] new_type) altera o tipo declarado de exp para new_type." }, 
        { "TRIM", "TRIM([[LEADING | TRAILING | BOTH] trim_char FROM] char) reduz caracteres à esquerda ou à direita (ou ambos) em uma string de caracteres." }, 
        { "UPPER", "UPPER(char) retorna char, com todas as letras maiúsculas." }, 

        /* Caracter para número */
        { "ASCII", "ASCII(char)" }, 
        { "INSTR", "INSTR(string , substring [, position [, occurrence ] ])" }, 
        { "INSTRB", "INSTRB(string , substring [, position [, occurrence ] ]) - bytes" }, 
        { "INSTRC", "INSTRC(string , substring [, position [, occurrence ] ]) - Caracteres Unicode" }, 
        { "INSTR2", "INSTR2(string , substring [, position [, occurrence ] ]) - pontos de código UCS2" }, 
        { "INSTR4", "INSTR4(string , substring [, position [, occurrence ] ]) - pontos de código UCS2" }, 
        { "LENGTH", "LENGTH(char) - comprimento em chars de entrada do conjunto de caracteres" }, 
        { "LENGTHB", "LENGTHB(char) - comprimento em bytes" }, 
        { "LENGTHC", "LENGTHC(char) - comprimento em caracteres Unicode" }, 
        { "LENGTH2", "LENGTH2(char) - comprimento em pontos de código UCS2" }, 
        { "LENGTH4", "LENGTH4(char) - comprimento em pontos de código UCS2" }, 
        { "REGEXP_INSTR", "REGEXP_INSTR(source_char, pattern[, position[, occurrence[, return_opt[, match_param[, subexpr]]]]]" }, 
        { "REGEXP_COUNT", "REGEXP_COUNT(source_char, pattern [, position [, match_param]])" }, 

        /* Data / Hora */
        { "ADD_MONTHS", "ADD_MONTHS(date, integer)" }, 
        { "CURRENT_DATE", "CURRENT_DATE" }, 
        { "CURRENT_TIMESTAMP", "CURRENT_TIMESTAMP [ (precision) ]" }, 
        { "DBTIMEZONE", "DBTIMEZONE" }, 
        { "FROM_TZ", "FROM_TZ (timestamp_value, time_zone_value)" }, 
        { "LAST_DAY", "LAST_DAY(date)" }, 
        { "LOCALTIMESTAMP", "LOCALTIMESTAMP [ (timestamp_precision) ]" }, 
        { "MONTHS_BETWEEN", "MONTHS_BETWEEN(date1, date2)" }, 
        { "NEW_TIME", "NEW_TIME(date, timezone1, timezone2)" }, 
        { "NEXT_DAY", "NEXT_DAY(date, char)" }, 
        { "SESSIONTIMEZONE", "SESSIONTIMEZONE" }, 
        { "SYS_EXTRACT_UTC", "SYS_EXTRACT_UTC(datetime_with_timezone)" }, 
        { "SYSDATE", "SYSDATE" }, 
        { "SYSTIMESTAMP", "SYSTIMESTAMP" }, 
        { "TZ_OFFSET", "TZ_OFFSET({'time_zone_name' | '{ + | - } hh : mi' | SESSIONTIMEZONE | DBTMEZONE})" }, 

        /* Conversão */
        { "ASCIISTR", "ASCIISTR('char')" }, 
        { "BIN_TO_NUM", "BIN_TO_NUM(expr [, expr ]... )" }, 
        { "CAST", "CAST({ expr | MULTISET (subquery) } AS type_name)" }, 
        { "CHARTOROWID", "CHARTOROWID(char)" }, 
        { "COMPOSE", "COMPOSE('char')" }, 
        { "CONVERT", "CONVERT(char, dest_char_set[, source_char_set ])" }, 
        { "DECOMPOSE", "DECOMPOSE('string' [ CANONICAL | COMPATIBILITY ])" }, 
        { "HEXTORAW", "HEXTORAW(char)" }, 
        { "NUMTODSINTERVAL", "NUMTODSINTERVAL(n, 'interval_unit')" }, 
        { "NUMTOYMINTERVAL", "NUMTOYMINTERVAL(n, 'interval_unit')" }, 
        { "RAWTOHEX", "RAWTOHEX(raw)" }, 
        { "RAWTONHEX", "RAWTONHEX(raw)" }, 
        { "ROWIDTOCHAR", "ROWIDTOCHAR(rowid)" }, 
        { "ROWIDTONCHAR", "ROWIDTONCHAR(rowid)" }, 
        { "SCN_TO_TIMESTAMP", "SCN_TO_TIMESTAMP(number)" }, 
        { "TIMESTAMP_TO_SCN", "TIMESTAMP_TO_SCN(timestamp)" }, 
        { "TO_BINARY_DOUBLE", "TO_BINARY_DOUBLE(expr [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_BINARY_FLOAT", "TO_BINARY_FLOAT(expr [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_CHAR", "TO_CHAR(nchar | clob | nclob) | TO_CHAR({ n | datetime | interval } [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_CLOB", "TO_CLOB(lob_column | char)" }, 
        { "TO_DATE", "TO_DATE(char [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_LOB", "TO_LOB(long_column)" }, 
        { "TO_MULTI_BYTE", "TO_MULTI_BYTE(char)" }, 
        { "TO_NCHAR", "TO_NCHAR({n | datetime | interval | char | clob | nclob} [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_NCLOB", "TO_NCLOB(lob_column | char)" }, 
        { "TO_NUMBER", "TO_NUMBER(expr [, fmt [, 'nlsparam' ] ])" }, 
        { "TO_DSINTERVAL", "TO_DSINTERVAL(char [ 'nlsparam' ])" }, 
        { "TO_SINGLE_BYTE", "TO_SINGLE_BYTE(char)" }, 
        { "TO_TIMESTAMP", "TO_TIMESTAMP(char [, fmt [ 'nlsparam' ] ])" }, 
        { "TO_TIMESTAMP_TZ", "TO_TIMESTAMP_TZ(char [, fmt [ 'nlsparam' ] ])" }, 
        { "TO_YMINTERVAL", "TO_YMINTERVAL(char)" }, 
        { "UNISTR", "UNISTR('string')" }, 

        /* Agregada de dados */
        { "CARDINALITY", "CARDINALITY(nested_table)" }, 
        { "COLLECT", "COLLECT (column)" }, 
        { "POWERMULTISET", "POWERMULTISET(expr)" }, 
        { "POWERMULTISET_BY_CARDINALITY", "POWERMULTISET_BY_CARDINALITY(expr, cardinality)" }, 
        { "SET", "SET (nested_table)" }, 

        /* Específicas de objeto */
        { "BFILENAME", "BFILENAME('directory', 'filename')" }, 
        { "EMPTY_BLOB", "EMPTY_BLOB()" }, 
        { "EMPTY_CLOB", "EMPTY_CLOB()" }, 
        { "DEREF", "DEREF(expr)" }, 
        { "MAKE_REF", "MAKE_REF({ table | view } , key [, key ]...)" }, 
        { "REF", "REF (correlation_variable)" }, 
        { "REFTOHEX", "REFTOHEX (expr)" }, 
        { "VALUE", "VALUE(correlation_variable)" }, 

        /* Data Miners */
        { "CLUSTER_ID", "CLUSTER_ID ( [ schema . ] model mining_attribute_clause )" }, 
        { "CLUSTER_PROBABILITY", "CLUSTER_PROBABILITY( [ schema . ] model[ , cluster_id ] mining_attribute_clause )" }, 
        { "CLUSTER_SET", "CLUSTER_SET( [ schema . ] model[ , topN [ , cutoff ]]mining_attribute_clause )" }, 
        { "FEATURE_ID", "FEATURE_ID( [ schema . ] model mining_attribute_clause )" }, 
        { "FEATURE_SET", "FEATURE_SET( [ schema . ] model[ , topN [ , cutoff ]]mining_attribute_clause )" }, 
        { "FEATURE_VALUE", "FEATURE_VALUE( [ schema . ] model[ , feature_id ] mining_attribute_clause )" }, 
        { "PREDICTION", "PREDICTION( [ schema . ] model [ cost_matrix_clause ] mining_attribute_clause  )" }, 
        { "PREDICTION_COST", "PREDICTION_COST( [ schema . ] model [ , class ] cost_matrix_clause mining_attribute_clause )" }, 
        { "PREDICTION_DETAILS", "PREDICTION_DETAILS( [ schema . ] model mining_attribute_clause )" }, 
        { "PREDICTION_PROBABILITY", "PREDICTION_PROBABILITY( [ schema . ] model [ , class ] mining_attribute_clause )" }, 
        { "PREDICTION_SET", "PREDICTION_SET( [ schema . ] model [ , bestN [ , cutoff ] ] [ cost_matrix_clause ] mining_attribute_clause )" }, 
        { "PREDICTION_BOUNDS", "PREDICTION_BOUNDS( [ schema . ] model [ confidence_level [ class_value ]] mining_attribute_clause )" }, 

        /* XML */
        { "APPENDCHILDXML", "APPENDCHILDXML( XMLType_instance, XPath_string, value_expr [, namespace_string ] )" }, 
        { "DELETEXML", "DELETEXML( XMLType_instance, XPath_string[, namespace_string ])" }, 
        { "DEPTH", "DEPTH(correlation_integer)" }, 
        { "EXISTSNODE", "EXISTSNODE(XMLType_instance, XPath_string[, namespace_string ])" }, 
        { "EXTRACTVALUE", "EXTRACTVALUE(XMLType_instance, XPath_string[, namespace_string)" }, 
        { "INSERTCHILDXML", "INSERTCHILDXML( XMLType_instance, XPath_string, child_expr, value_expr [, namespace_string ] )" }, 
        { "INSERTXMLBEFORE", "INSERTXMLBEFORE( XMLType_instance, XPath_string, value_expr [, namespace_string ] )" }, 
        { "PATH", "PATH (correlation_integer)" }, 
        { "SYS_DBURIGEN", "SYS_DBURIGEN({ column | attribute }[ rowid ][, { column | attribute }[ rowid ]]...[, 'text ( )' ])" }, 
        { "SYS_XMLAGG", "SYS_XMLAGG(expr [, fmt ])" }, 
        { "SYS_XMLGEN", "SYS_XMLGEN(expr [, fmt ])" }, 
        { "UPDATEXML", "UPDATEXML(XMLType_instance, XPath_string, value_expr[, XPath_string, value_expr ] ...[, namespace_string ])" }, 
        { "XMLAGG", "XMLAGG(XMLType_instance [ order_by_clause ])" }, 
        { "XMLCDATA", "XMLCDATA( value_expr )" }, 
        { "XMLCOLATTVAL", "XMLCOLATTVAL(value_expr [ AS c_alias ][, value_expr [ AS c_alias ]...)" }, 
        { "XMLCOMMENT", "XMLCOMMENT( value_expr )" }, 
        { "XMLCONCAT", "XMLCONCAT(XMLType_instance [, XMLType_instance ]...)" }, 
        { "XMLELEMENT", "XMLELEMENT( [ NAME ] identifier[, XML_attributes_clause ][, value_expr [ AS c_alias ][, value_expr [ AS c_alias ]]...)" }, 
        { "XMLFOREST", "XMLFOREST(value_expr [ AS c_alias ][, value_expr [ AS c_alias ]... ])" }, 
        { "XMLPARSE", "XMLPARSE({ DOCUMENT | CONTENT } value_expr [ WELLFORMED ])" }, 
        { "XMLPI", "XMLPI([ NAME ] identifier[, value_expr ])" }, 
        { "XMLQUERY", "XMLQUERY( XQuery_string [ XML_passing_clause ] RETURNING CONTENT )" }, 
        { "XMLROOT", "XMLROOT( value_expr, VERSION { value_expr | NO VALUE }[, STANDALONE { YES | NO | NO VALUE } ])" }, 
        { "XMLSEQUENCE", "XMLSEQUENCE( XMLType_instance | sys_refcursor_instance [, fmt ])" }, 
        { "XMLSERIALIZE", "XMLSERIALIZE( { DOCUMENT | CONTENT } value_expr[ AS datatype ])" }, 
        { "XMLTABLE", "XMLTABLE([ XML_namespaces_clause , ] XQuery_string XMLTABLE_options )" }, 
        { "XMLTRANSFORM", "XMLTRANSFORM(XMLType_instance, XMLType_instance)" }, 
        { "XMLCAST", "XMLCAST( value_expr AS datatype )" }, 
        { "XMLDIFF", "XMLDIFF( XMLType_document, XMLType_document [ , integer, string ] )" }, 
        { "XMLEXISTS", "XMLEXISTS( XQuery_string [ XML_passing_clause] )" }, 
        { "XMLPATCH", "XMLPATCH( XMLType_document, XMLType_document )" }, 

        /* Outros */
        { "DECODE", "DECODE(expr, search, result[, search, result ]...[, default ])" }, 
        { "DUMP", "DUMP(expr[, return_fmt[, start_position [, length ] ]])" }, 
        { "ORA_HASH", "ORA_HASH (expr [, max_bucket [, seed_value ] ])" }, 
        { "VSIZE", "VSIZE(expr)" }, 

        /* Nulo */
        { "COALESCE", "COALESCE(expr [, expr ]...)" }, 
        { "LNNVL", "LNNVL(condition)" }, 
        { "NULLIF", "NULLIF(expr1, expr2)" }, 
        { "NVL", "NVL(expr1, expr2) se expr1 for NULL retorna expr2" }, 
        { "NVL2", "NVL2(expr1, expr2, expr3) se expr1 não foi NULL retorna expr2 else expr3" }, 

        /* Ambiental */
        { "SYS_CONTEXT", "SYS_CONTEXT('namespace', 'parameter' [, length ])" }, 
        { "SYS_GUID", "SYS_GUID()" }, 
        { "SYS_TYPEID", "SYS_TYPEID(object_type_value)" }, 
        { "UID", "UID" }, 
        { "USER", "USER" }, 
        { "USERENV", "USERENV('parameter')" }, 

        /* Modelo */
        { "CV", "CV([ dimension_column ])" }, 
        { "ITERATION_NUMBER", "ITERATION_NUMBER" }, 
        { "PRESENTNNV", "PRESENTNNV(cell_reference, expr1, expr2)" }, 
        { "PRESENTV", "PRESENTV(cell_reference, expr1, expr2)" }, 
        { "PREVIOUS", "PREVIOUS(cell_reference)" }, 

        /* Comparação */
        { "GREATEST", "GREATEST(expr [, expr ]...)" }, 
        { "LEAST", "LEAST(expr [, expr ]...)" }, 

        /* Conjunto de caracteres NLS */
        { "NLS_CHARSET_DECL_LEN", "NLS_CHARSET_DECL_LEN(byte_count, char_set_id)" }, 
        { "NLS_CHARSET_ID", "NLS_CHARSET_ID(text)" }, 
        { "NLS_CHARSET_NAME", "NLS_CHARSET_NAME(number)" }, 

        /* Conectar por */
        { "SYS_CONNECT_BY_PATH", "SYS_CONNECT_BY_PATH(column, char)" }, 

        /* Outros */
        { "CUBE_TABLE", "CUBE_TABLE( '{ schema.cube [ {HIERARCHY | HRR} dimension hierarchy ]... | schema.dimension [ {HIERARCHY | HRR} [dimension] hierarchy ]}' )" }, 
        { "EXTRACT", "EXTRACT(XMLType_instance, XPath_string[, namespace_string ]) | EXTRACT(datetime_unit FROM expr)" }, 
        { "FIRST_VALUE", "FIRST_VALUE (expr [ IGNORE NULLS ]) OVER (analytic_clause)" }, 
        { "LAG", "LAG(value_expr [, offset ] [, default ]) OVER ([ query_partition_clause ] order_by_clause)" }, 
        { "LAST_VALUE", "LAST_VALUE(expr [ IGNORE NULLS ]) OVER (analytic_clause)" }, 
        { "LEAD", "LEAD(value_expr [, offset ] [, default ]) OVER ([ query_partition_clause ] order_by_clause)" }, 
        { "NTILE", "NTILE(expr) OVER ([ query_partition_clause ] order_by_clause)" }, 
        { "RATIO_TO_REPORT", "RATIO_TO_REPORT(expr) OVER ([ query_partition_clause ])" }, 
        { "ROW_NUMBER", "ROW_NUMBER() OVER ([ query_partition_clause ] order_by_clause)" }, 

        /* Agregadas */
        { "AVG", "AVG([ DISTINCT | ALL ] expr)[ OVER(analytic_clause) ]" }, 
        { "CORR", "CORR(expr1, expr2)[ OVER (analytic_clause) ]" }, 
        { "CORR_K", "CORR_K(expr1, expr2[, { COEFFICIENT | ONE_SIDED_SIG | TWO_SIDED_SIG}])" }, 
        { "CORR_S", "CORR_S(expr1, expr2[, { COEFFICIENT | ONE_SIDED_SIG | TWO_SIDED_SIG}])" }, 
        { "COUNT", "COUNT({ * | [ DISTINCT | ALL ] expr })[ OVER (analytic_clause) ]" }, 
        { "COVAR_POP", "COVAR_POP(expr1, expr2)[ OVER (analytic_clause) ]" }, 
        { "COVAR_SAMP", "COVAR_SAMP(expr1, expr2)[ OVER (analytic_clause) ]" }, 
        { "CUME_DIST", "CUME_DIST(expr[,expr ]...)WITHIN GROUP(ORDER BY expr [ DESC | ASC ][ NULLS { FIRST | LAST } ] [, expr [ DESC | ASC ][ NULLS { FIRST | LAST } ]]...)" }, 
        { "DENSE_RANK", "DENSE_RANK(expr [, expr ]...) WITHIN GROUP(ORDER BY expr [ DESC | ASC ][ NULLS { FIRST | LAST } ][,expr [ DESC | ASC ][ NULLS { FIRST | LAST } ]]...)" }, 
        { "FIRST", "FIRST" }, 
        { "GROUP_ID", "GROUP_ID()" }, 
        { "GROUPING", "GROUPING(expr)" }, 
        { "GROUPING_ID", "GROUPING_ID(expr [, expr ]...)" }, 
        { "LAST", "LAST" }, 
        { "MAX", "MAX([ DISTINCT | ALL ] expr)[ OVER (analytic_clause) ]" }, 
        { "MEDIAN", "MEDIAN(expr) [ OVER (query_partition_clause) ] retorna o valor médio dos valores de expr, uma vez que todos os valores são classificados. Os nulos são ignorados." }, 
        { "MIN", "MIN([ DISTINCT | ALL ] expr)[ OVER (analytic_clause) ] retorna o valor mínimo de expr." }, 
        { "PERCENTILE_CONT", "PERCENTILE_CONT(expr) WITHIN GROUP(ORDER BY expr [ DESC | ASC ])[ OVER (query_partition_clause) ]" }, 
        { "PERCENTILE_DISC", "PERCENTILE_DISC(expr) WITHIN GROUP(ORDER BY expr [ DESC | ASC ])[ OVER (query_partition_clause) ]" }, 
        { "PERCENT_RANK", "PERCENT_RANK(expr [, expr ]...) WITHIN GROUP(ORDER BYexpr [ DESC | ASC ][NULLS { FIRST | LAST } ][, expr [ DESC | ASC ][NULLS { FIRST | LAST } ]]...)" }, 
        { "RANK", "RANK(expr [, expr ]...) WITHIN GROUP(ORDER BYexpr [ DESC | ASC ][ NULLS { FIRST | LAST } ][, expr [ DESC | ASC ][ NULLS { FIRST | LAST } ]]...)" }, 
        { "REGR_SLOPE", "REGR_SLOPE(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_INTERCEPT", "REGR_INTERCEPT(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_COUNT", "REGR_COUNT(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_R2", "REGR_R2(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_AVGX", "REGR_AVGX(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_AVGY", "REGR_AVGY(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_SXX", "REGR_SXX(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_SYY", "REGR_SYY(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "REGR_SXY", "REGR_SXY(expr1 , expr2)[ OVER (analytic_clause) ]" }, 
        { "STATS_BINOMIAL_TEST", "STATS_BINOMIAL_TEST(expr1, expr2, p[, { TWO_SIDED_PROB | EXACT_PROB | ONE_SIDED_PROB_OR_MORE | ONE_SIDED_PROB_OR_LESS}])" }, 
        { "STATS_CROSSTAB", "STATS_CROSSTAB(expr1, expr2[, { CHISQ_OBS | CHISQ_SIG | CHISQ_DF | PHI_COEFFICIENT | CRAMERS_V | CONT_COEFFICIENT | COHENS_K}])" }, 
        { "STATS_F_TEST", "STATS_F_TEST(expr1, expr2[, { STATISTIC | DF_NUM | DF_DEN | ONE_SIDED_SIG | TWO_SIDED_SIG}])" }, 
        { "STATS_KS_TEST", "STATS_KS_TEST(expr1, expr2[, { STATISTIC | SIG } ])" }, 
        { "STATS_MODE", "STATS_MODE(expr)" }, 
        { "STATS_MW_TEST", "STATS_MW_TEST(expr1, expr2[, { STATISTIC | U_STATISTIC | ONE_SIDED_SIG | TWO_SIDED_SIG}])" }, 
        { "STATS_ONE_WAY_ANOVA", "STATS_ONE_WAY_ANOVA(expr1, expr2 [, { SUM_SQUARES_BETWEEN | SUM_SQUARES_WITHIN | DF_BETWEEN | DF_WITHIN | MEAN_SQUARES_BETWEEN | MEAN_SQUARES_WITHIN | F_RATIO | SIG}])" }, 
        { "STATS_T_TEST_ONE", "Um teste t de uma amostra" }, 
        { "STATS_T_TEST_PAIRED", "Um teste t emparelhado de duas amostras (também conhecido como um teste t cruzado)" }, 
        { "STATS_T_TEST_INDEP", "Um teste t de dois grupos independentes com a mesma variação (variações com pool)" }, 
        { "STATS_T_TEST_INDEPU", "Um teste t de dois grupos independentes com variação diferente (variações sem pool)" }, 
        { "STATS_WSR_TEST", "STATS_WSR_TEST(expr1, expr2[, { STATISTIC | ONE_SIDED_SIG | TWO_SIDED_SIG}])" }, 
        { "STDDEV", "STDDEV([ DISTINCT | ALL ] expr)[ OVER (analytic_clause) ]" }, 
        { "STDDEV_POP", "STDDEV_POP(expr)[ OVER (analytic_clause) ]" }, 
        { "STDDEV_SAMP", "STDDEV_SAMP(expr)[ OVER (analytic_clause) ]" }, 
        
        { "SUM", "SUM([ DISTINCT | ALL ] expr)[ OVER (analytic_clause)  retorna a soma dos valores de expr." }, 
        
        { "VAR_POP", "VAR_POP(expr) [ OVER (analytic_clause) ]" }, 
        { "VAR_SAMP", "VAR_SAMP(expr) [ OVER (analytic_clause) ]" }, 
        { "VARIANCE", "VARIANCE([ DISTINCT | ALL ] expr)[ OVER (analytic_clause) ]" }, 

    };
    
    /**
     * ROWID through LEVEL are keys for pseudocolumns, so their texts describe the value and have
     * no argument list; getString(ROWID) returns 'Pseudocoluna para o identificador exclusivo de
     * uma linha.' Every constant in this class is a compile-time constant, so the compiler copies
     * its text into each class that uses it. A changed value here takes effect in those classes
     * only after they are recompiled. Each value must stay identical to its key in contents, or
     * lookups through the constant miss.
     */
    public static final String ROWID = "ROWID";
    /**
     * ROWNUM's text describes it as the sequence number in which a row is returned by a query, so
     * the first row fetched has ROWNUM 1.
     */
    public static final String ROWNUM = "ROWNUM";
    /**
     * NULL is an ordinary String key here, not Java null; getString(NULL) returns 'Pseudocoluna
     * para um valor nulo.'
     */
    public static final String NULL = "NULL";
    /**
     * LEVEL's text states the numbering used in tree queries: 1 for a root node, 2 for a child of
     * the root, and so on down each level.
     */
    public static final String LEVEL = "LEVEL";
    /**
     * ABS through WIDTH_BUCKET are the keys of the numeric section. Their texts start with the SQL
     * call form, such as 'CEIL(value)', and most add a short Portuguese explanation after it, so
     * one lookup yields both syntax and meaning.
     */
    public static final String ABS = "ABS";
    public static final String ACOS = "ACOS";
    public static final String ASIN = "ASIN";
    public static final String ATAN = "ATAN";
    public static final String ATAN2 = "ATAN2";
    public static final String BITAND = "BITAND";
    public static final String CEIL = "CEIL";
    public static final String COS = "COS";
    public static final String COSH = "COSH";
    public static final String EXP = "EXP";
    public static final String FLOOR = "FLOOR";
    public static final String LN = "LN";
    public static final String LOG = "LOG";
    public static final String MOD = "MOD";
    public static final String NANVL = "NANVL";
    public static final String POWER = "POWER";
    public static final String REMAINDER = "REMAINDER";
    public static final String ROUND = "ROUND";
    /**
     * SIGN's text spells out its three results: -1 when n<0, 0 when n=0 and 1 when n>0. For
     * example, SIGN(-7) gives -1 and SIGN(4) gives 1.
     */
    public static final String SIGN = "SIGN";
    public static final String SIN = "SIN";
    public static final String SINH = "SINH";
    public static final String SQRT = "SQRT";
    public static final String TAN = "TAN";
    public static final String TANH = "TANH";
    /**
     * A single key can hold only one string, so TRUNC's text joins two call forms with ' | ': one
     * numeric and one for dates. EXTRACT, TRANSLATE and TO_CHAR use the same separator for their
     * alternative forms.
     */
    public static final String TRUNC = "TRUNC";
    /**
     * WIDTH_BUCKET's text is the bare four-argument signature with no explanation. It is the last
     * row of the numeric section.
     */
    public static final String WIDTH_BUCKET = "WIDTH_BUCKET";
    /**
     * CHR through UPPER are the character-function keys. Square brackets in their texts mark
     * optional arguments, as in 'LPAD(expr1, n [, expr2])'; the text says that leaving out expr2
     * pads with a blank.
     */
    public static final String CHR = "CHR";
    public static final String CONCAT = "CONCAT";
    public static final String INITCAP = "INITCAP";
    public static final String LOWER = "LOWER";
    public static final String LPAD = "LPAD";
    public static final String NCHR = "NCHR";
    public static final String LTRIM = "LTRIM";
    public static final String NLS_INITCAP = "NLS_INITCAP";
    public static final String NLS_LOWER = "NLS_LOWER";
    public static final String NLSSORT = "NLSSORT";
    public static final String NLS_UPPER = "NLS_UPPER";
    /**
     * The texts of REGEXP_REPLACE and REGEXP_SUBSTR describe these functions as REPLACE and SUBSTR
     * extended to search a string for a regular-expression pattern. Their optional arguments
     * follow pattern.
     */
    public static final String REGEXP_REPLACE = "REGEXP_REPLACE";
    public static final String REGEXP_SUBSTR = "REGEXP_SUBSTR";
    /**
     * REPLACE's text states its null rules. An omitted or null replacement removes every match, so
     * REPLACE('banana', 'a') gives 'bnn', and a null search string returns char unchanged.
     */
    public static final String REPLACE = "REPLACE";
    public static final String RPAD = "RPAD";
    public static final String RTRIM = "RTRIM";
    public static final String SOUNDEX = "SOUNDEX";
    /**
     * SUBSTR and its variants SUBSTRB, SUBSTRC, SUBSTR2 and SUBSTR4 share the same argument list.
     * The variants' texts differ only in the unit suffix after the signature, such as '- bytes'
     * for SUBSTRB.
     */
    public static final String SUBSTR = "SUBSTR";
    public static final String SUBSTRB = "SUBSTRB";
    public static final String SUBSTRC = "SUBSTRC";
    public static final String SUBSTR2 = "SUBSTR2";
    public static final String SUBSTR4 = "SUBSTR4";
    public static final String TRANSLATE = "TRANSLATE";
    public static final String TREAT = "TREAT";
    public static final String TRIM = "TRIM";
    public static final String UPPER = "UPPER";
    /**
     * ASCII through REGEXP_COUNT are the keys for functions that take characters and return a
     * number. INSTR, INSTRB, INSTRC, INSTR2 and INSTR4 follow the same pattern as the SUBSTR
     * family, and so do the LENGTH keys, each text naming the unit it counts in.
     */
    public static final String ASCII = "ASCII";
    public static final String INSTR = "INSTR";
    public static final String INSTRB = "INSTRB";
    public static final String INSTRC = "INSTRC";
    public static final String INSTR2 = "INSTR2";
    public static final String INSTR4 = "INSTR4";
    public static final String LENGTH = "LENGTH";
    public static final String LENGTHB = "LENGTHB";
    public static final String LENGTHC = "LENGTHC";
    public static final String LENGTH2 = "LENGTH2";
    public static final String LENGTH4 = "LENGTH4";
    public static final String REGEXP_INSTR = "REGEXP_INSTR";
    public static final String REGEXP_COUNT = "REGEXP_COUNT";
    /**
     * ADD_MONTHS through TZ_OFFSET are the date and time keys. Several of them, such as SYSDATE,
     * SESSIONTIMEZONE and DBTIMEZONE, are written without parentheses, so their text is just the
     * name again.
     */
    public static final String ADD_MONTHS = "ADD_MONTHS";
    /**
     * getString(CURRENT_DATE) returns 'CURRENT_DATE', identical to the key, because the entry
     * holds only the bare call form.
     */
    public static final String CURRENT_DATE = "CURRENT_DATE";
    public static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
    public static final String DBTIMEZONE = "DBTIMEZONE";
    public static final String FROM_TZ = "FROM_TZ";
    public static final String LAST_DAY = "LAST_DAY";
    public static final String LOCALTIMESTAMP = "LOCALTIMESTAMP";
    public static final String MONTHS_BETWEEN = "MONTHS_BETWEEN";
    public static final String NEW_TIME = "NEW_TIME";
    public static final String NEXT_DAY = "NEXT_DAY";
    public static final String SESSIONTIMEZONE = "SESSIONTIMEZONE";
    public static final String SYS_EXTRACT_UTC = "SYS_EXTRACT_UTC";
    public static final String SYSDATE = "SYSDATE";
    public static final String SYSTIMESTAMP = "SYSTIMESTAMP";
    public static final String TZ_OFFSET = "TZ_OFFSET";
    /**
     * ASCIISTR through UNISTR are the conversion keys, and their texts are signatures only. Nested
     * brackets show chains of optional arguments: in 'TO_DATE(char [, fmt [, 'nlsparam' ] ])',
     * nlsparam may appear only when fmt does.
     */
    public static final String ASCIISTR = "ASCIISTR";
    public static final String BIN_TO_NUM = "BIN_TO_NUM";
    public static final String CAST = "CAST";
    public static final String CHARTOROWID = "CHARTOROWID";
    public static final String COMPOSE = "COMPOSE";
    public static final String CONVERT = "CONVERT";
    public static final String DECOMPOSE = "DECOMPOSE";
    public static final String HEXTORAW = "HEXTORAW";
    public static final String NUMTODSINTERVAL = "NUMTODSINTERVAL";
    public static final String NUMTOYMINTERVAL = "NUMTOYMINTERVAL";
    public static final String RAWTOHEX = "RAWTOHEX";
    public static final String RAWTONHEX = "RAWTONHEX";
    public static final String ROWIDTOCHAR = "ROWIDTOCHAR";
    public static final String ROWIDTONCHAR = "ROWIDTONCHAR";
    public static final String SCN_TO_TIMESTAMP = "SCN_TO_TIMESTAMP";
    public static final String TIMESTAMP_TO_SCN = "TIMESTAMP_TO_SCN";
    public static final String TO_BINARY_DOUBLE = "TO_BINARY_DOUBLE";
    public static final String TO_BINARY_FLOAT = "TO_BINARY_FLOAT";
    /**
     * TO_CHAR's text lists two call forms separated by ' | '. One is for character and LOB inputs;
     * the other is for numbers, datetimes and intervals and accepts a format and an NLS parameter.
     */
    public static final String TO_CHAR = "TO_CHAR";
    public static final String TO_CLOB = "TO_CLOB";
    public static final String TO_DATE = "TO_DATE";
    public static final String TO_LOB = "TO_LOB";
    public static final String TO_MULTI_BYTE = "TO_MULTI_BYTE";
    public static final String TO_NCHAR = "TO_NCHAR";
    public static final String TO_NCLOB = "TO_NCLOB";
    public static final String TO_NUMBER = "TO_NUMBER";
    public static final String TO_DSINTERVAL = "TO_DSINTERVAL";
    public static final String TO_SINGLE_BYTE = "TO_SINGLE_BYTE";
    public static final String TO_TIMESTAMP = "TO_TIMESTAMP";
    public static final String TO_TIMESTAMP_TZ = "TO_TIMESTAMP_TZ";
    public static final String TO_YMINTERVAL = "TO_YMINTERVAL";
    public static final String UNISTR = "UNISTR";
    /**
     * CARDINALITY through SET are the collection keys. SET is a plain String here; its value 'SET'
     * is the lookup key for the text 'SET (nested_table)'.
     */
    public static final String CARDINALITY = "CARDINALITY";
    public static final String COLLECT = "COLLECT";
    public static final String POWERMULTISET = "POWERMULTISET";
    public static final String POWERMULTISET_BY_CARDINALITY = "POWERMULTISET_BY_CARDINALITY";
    public static final String SET = "SET";
    /**
     * BFILENAME through VALUE are the object-specific keys. EMPTY_BLOB and EMPTY_CLOB show empty
     * parentheses in their texts to mark a call with no arguments.
     */
    public static final String BFILENAME = "BFILENAME";
    public static final String EMPTY_BLOB = "EMPTY_BLOB";
    public static final String EMPTY_CLOB = "EMPTY_CLOB";
    public static final String DEREF = "DEREF";
    public static final String MAKE_REF = "MAKE_REF";
    public static final String REF = "REF";
    public static final String REFTOHEX = "REFTOHEX";
    public static final String VALUE = "VALUE";
    /**
     * CLUSTER_ID through PREDICTION_BOUNDS are the data-mining keys. Each text begins with '[
     * schema . ] model', where the schema prefix is optional, and places mining_attribute_clause
     * just before its closing parenthesis.
     */
    public static final String CLUSTER_ID = "CLUSTER_ID";
    public static final String CLUSTER_PROBABILITY = "CLUSTER_PROBABILITY";
    public static final String CLUSTER_SET = "CLUSTER_SET";
    public static final String FEATURE_ID = "FEATURE_ID";
    public static final String FEATURE_SET = "FEATURE_SET";
    public static final String FEATURE_VALUE = "FEATURE_VALUE";
    public static final String PREDICTION = "PREDICTION";
    public static final String PREDICTION_COST = "PREDICTION_COST";
    public static final String PREDICTION_DETAILS = "PREDICTION_DETAILS";
    public static final String PREDICTION_PROBABILITY = "PREDICTION_PROBABILITY";
    public static final String PREDICTION_SET = "PREDICTION_SET";
    public static final String PREDICTION_BOUNDS = "PREDICTION_BOUNDS";
    /**
     * APPENDCHILDXML through XMLPATCH are the XML keys. Many texts take an XMLType instance and an
     * XPath or XQuery string. A trailing '...' marks a group that may repeat, as in XMLCONCAT,
     * which accepts one or more XMLType instances.
     */
    public static final String APPENDCHILDXML = "APPENDCHILDXML";
    public static final String DELETEXML = "DELETEXML";
    public static final String DEPTH = "DEPTH";
    public static final String EXISTSNODE = "EXISTSNODE";
    public static final String EXTRACTVALUE = "EXTRACTVALUE";
    public static final String INSERTCHILDXML = "INSERTCHILDXML";
    public static final String INSERTXMLBEFORE = "INSERTXMLBEFORE";
    /**
     * PATH and DEPTH both take a single argument named correlation_integer in their texts.
     */
    public static final String PATH = "PATH";
    public static final String SYS_DBURIGEN = "SYS_DBURIGEN";
    public static final String SYS_XMLAGG = "SYS_XMLAGG";
    public static final String SYS_XMLGEN = "SYS_XMLGEN";
    public static final String UPDATEXML = "UPDATEXML";
    public static final String XMLAGG = "XMLAGG";
    public static final String XMLCDATA = "XMLCDATA";
    public static final String XMLCOLATTVAL = "XMLCOLATTVAL";
    public static final String XMLCOMMENT = "XMLCOMMENT";
    public static final String XMLCONCAT = "XMLCONCAT";
    public static final String XMLELEMENT = "XMLELEMENT";
    public static final String XMLFOREST = "XMLFOREST";
    public static final String XMLPARSE = "XMLPARSE";
    public static final String XMLPI = "XMLPI";
    public static final String XMLQUERY = "XMLQUERY";
    public static final String XMLROOT = "XMLROOT";
    public static final String XMLSEQUENCE = "XMLSEQUENCE";
    public static final String XMLSERIALIZE = "XMLSERIALIZE";
    public static final String XMLTABLE = "XMLTABLE";
    public static final String XMLTRANSFORM = "XMLTRANSFORM";
    public static final String XMLCAST = "XMLCAST";
    public static final String XMLDIFF = "XMLDIFF";
    public static final String XMLEXISTS = "XMLEXISTS";
    public static final String XMLPATCH = "XMLPATCH";
    /**
     * DECODE, DUMP, ORA_HASH and VSIZE sit under the first of two 'Outros' headings in contents.
     * Only keys matter for lookup, and every key is distinct, since each maps to one of these
     * uniquely named constants.
     */
    public static final String DECODE = "DECODE";
    public static final String DUMP = "DUMP";
    /**
     * ORA_HASH's text nests its optional arguments, so seed_value can be given only together with
     * max_bucket.
     */
    public static final String ORA_HASH = "ORA_HASH";
    public static final String VSIZE = "VSIZE";
    /**
     * COALESCE through NVL2 are the null-handling keys. NVL's text gives its rule: if expr1 is
     * NULL the result is expr2, so NVL(NULL, 0) yields 0 while NVL(5, 0) yields 5.
     */
    public static final String COALESCE = "COALESCE";
    public static final String LNNVL = "LNNVL";
    public static final String NULLIF = "NULLIF";
    public static final String NVL = "NVL";
    /**
     * NVL2 chooses between its second and third arguments: NVL2(x, 'a', 'b') yields 'a' when x is
     * not NULL and 'b' when it is, as its text states.
     */
    public static final String NVL2 = "NVL2";
    /**
     * SYS_CONTEXT through USERENV are the environment keys. UID and USER take no arguments, so,
     * like CURRENT_DATE, their texts repeat the key.
     */
    public static final String SYS_CONTEXT = "SYS_CONTEXT";
    public static final String SYS_GUID = "SYS_GUID";
    public static final String SYS_TYPEID = "SYS_TYPEID";
    public static final String UID = "UID";
    public static final String USER = "USER";
    public static final String USERENV = "USERENV";
    public static final String CV = "CV";
    public static final String ITERATION_NUMBER = "ITERATION_NUMBER";
    /**
     * PRESENTNNV and PRESENTV take the same three arguments, a cell reference and two expressions;
     * their texts differ only in the function name.
     */
    public static final String PRESENTNNV = "PRESENTNNV";
    public static final String PRESENTV = "PRESENTV";
    public static final String PREVIOUS = "PREVIOUS";
    /**
     * GREATEST and LEAST accept one or more expressions, shown by the trailing '[, expr ]...' in
     * their texts.
     */
    public static final String GREATEST = "GREATEST";
    public static final String LEAST = "LEAST";
    /**
     * The three NLS character-set keys have their own section. NLS_CHARSET_DECL_LEN's text is the
     * only one of the three with two arguments.
     */
    public static final String NLS_CHARSET_DECL_LEN = "NLS_CHARSET_DECL_LEN";
    public static final String NLS_CHARSET_ID = "NLS_CHARSET_ID";
    public static final String NLS_CHARSET_NAME = "NLS_CHARSET_NAME";
    /**
     * SYS_CONNECT_BY_PATH is the only key in its section; its text takes a column and a separator
     * character.
     */
    public static final String SYS_CONNECT_BY_PATH = "SYS_CONNECT_BY_PATH";
    /**
     * CUBE_TABLE through ROW_NUMBER sit under the second 'Outros' heading. From FIRST_VALUE on,
     * each text ends with an OVER clause.
     */
    public static final String CUBE_TABLE = "CUBE_TABLE";
    /**
     * A key maps to exactly one text, so EXTRACT covers two unrelated call forms joined by ' | ':
     * an XML form and a datetime form.
     */
    public static final String EXTRACT = "EXTRACT";
    public static final String FIRST_VALUE = "FIRST_VALUE";
    public static final String LAG = "LAG";
    public static final String LAST_VALUE = "LAST_VALUE";
    public static final String LEAD = "LEAD";
    public static final String NTILE = "NTILE";
    public static final String RATIO_TO_REPORT = "RATIO_TO_REPORT";
    public static final String ROW_NUMBER = "ROW_NUMBER";
    /**
     * AVG through VARIANCE are the aggregate keys. A trailing '[ OVER (analytic_clause) ]' in a
     * text marks a function usable both as an aggregate and as an analytic one, as with AVG and
     * MAX.
     */
    public static final String AVG = "AVG";
    public static final String CORR = "CORR";
    public static final String CORR_K = "CORR_K";
    public static final String CORR_S = "CORR_S";
    /**
     * COUNT's text offers '*' as an alternative to an expression, shown in braces with ' | ', next
     * to the DISTINCT or ALL choice.
     */
    public static final String COUNT = "COUNT";
    public static final String COVAR_POP = "COVAR_POP";
    public static final String COVAR_SAMP = "COVAR_SAMP";
    public static final String CUME_DIST = "CUME_DIST";
    public static final String DENSE_RANK = "DENSE_RANK";
    /**
     * FIRST and LAST hold only their own names as text, so getString(FIRST) returns 'FIRST'.
     */
    public static final String FIRST = "FIRST";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUPING = "GROUPING";
    public static final String GROUPING_ID = "GROUPING_ID";
    public static final String LAST = "LAST";
    public static final String MAX = "MAX";
    /**
     * MEDIAN's text adds that the middle value is taken after the values are sorted and that nulls
     * are ignored. For the values 1, 3 and 8, that is 3.
     */
    public static final String MEDIAN = "MEDIAN";
    public static final String MIN = "MIN";
    public static final String PERCENTILE_CONT = "PERCENTILE_CONT";
    public static final String PERCENTILE_DISC = "PERCENTILE_DISC";
    public static final String PERCENT_RANK = "PERCENT_RANK";
    public static final String RANK = "RANK";
    /**
     * The nine REGR_ keys share one text shape, '(expr1 , expr2)[ OVER (analytic_clause) ]', and
     * differ only in the function name.
     */
    public static final String REGR_SLOPE = "REGR_SLOPE";
    public static final String REGR_INTERCEPT = "REGR_INTERCEPT";
    public static final String REGR_COUNT = "REGR_COUNT";
    public static final String REGR_R2 = "REGR_R2";
    public static final String REGR_AVGX = "REGR_AVGX";
    public static final String REGR_AVGY = "REGR_AVGY";
    public static final String REGR_SXX = "REGR_SXX";
    public static final String REGR_SYY = "REGR_SYY";
    public static final String REGR_SXY = "REGR_SXY";
    /**
     * Most STATS_ keys end with an optional braced choice of what to return, such as '{ STATISTIC
     * | SIG }' for STATS_KS_TEST. STATS_MODE takes a single expression and has no such choice.
     */
    public static final String STATS_BINOMIAL_TEST = "STATS_BINOMIAL_TEST";
    public static final String STATS_CROSSTAB = "STATS_CROSSTAB";
    public static final String STATS_F_TEST = "STATS_F_TEST";
    public static final String STATS_KS_TEST = "STATS_KS_TEST";
    public static final String STATS_MODE = "STATS_MODE";
    public static final String STATS_MW_TEST = "STATS_MW_TEST";
    public static final String STATS_ONE_WAY_ANOVA = "STATS_ONE_WAY_ANOVA";
    /**
     * STATS_T_TEST_ONE and the three keys after it hold a Portuguese description of the test
     * instead of a signature, so a lookup returns no argument list for them.
     */
    public static final String STATS_T_TEST_ONE = "STATS_T_TEST_ONE";
    public static final String STATS_T_TEST_PAIRED = "STATS_T_TEST_PAIRED";
    public static final String STATS_T_TEST_INDEP = "STATS_T_TEST_INDEP";
    public static final String STATS_T_TEST_INDEPU = "STATS_T_TEST_INDEPU";
    public static final String STATS_WSR_TEST = "STATS_WSR_TEST";
    public static final String STDDEV = "STDDEV";
    public static final String STDDEV_POP = "STDDEV_POP";
    public static final String STDDEV_SAMP = "STDDEV_SAMP";
    /**
     * SUM's text ends with a Portuguese sentence after the signature saying it returns the sum of
     * the values of expr; for 2, 3 and 5 that is 10.
     */
    public static final String SUM = "SUM";
    public static final String VAR_POP = "VAR_POP";
    public static final String VAR_SAMP = "VAR_SAMP";
    /**
     * VARIANCE is the last constant and mirrors the last row of contents. A key added to contents
     * needs its own constant here, with a value equal to the key, to keep the one-to-one pairing.
     */
    public static final String VARIANCE = "VARIANCE";

   
}
