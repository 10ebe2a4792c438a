/*
 * Supplies the French text for a database tool's message catalog: a fixed table of 435 strings,
 * each reached through an int constant whose value is its position in that table. The constants
 * form a chain that starts at zero and adds one at each step, so their values run from 0 to 434
 * with no gaps. The contents array lists its entries in that same order. getContents is the only
 * method and hands that array back through the ArrayResourceBundle type. Most entries are
 * java.text.MessageFormat-style patterns whose numbered placeholders such as {0} the caller fills,
 * while others are plain labels, keywords, product names or source snippets. Adding, removing or
 * moving a message means changing the constant chain and the array at the same position, or every
 * later lookup lands on the wrong text.
 */
package oracle.javatools.db;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Being final, the class can't be subclassed, so the table below is complete as written. Every
 * constant is a public static final int initialised by a constant expression, so Java compiles its
 * value straight into any class that uses it. If a value changes, those users keep the old number
 * until they are recompiled, and that number then points at a different entry here.
 */
public final class DBArb_fr extends ArrayResourceBundle
{

    /**
     * Anchors the chain at 0. Every later constant is the one above it plus one, so a constant's
     * value equals its distance from this line in the list. For example, TABLE_TYPE_TEMPORARY is 0
     * + 1 = 1 and TABLE_TYPE_INDEX_ORGANIZED is 1 + 1 = 2. Their contents entries, "EXTERNAL",
     * "TEMPORARY" and "INDEX ORGANIZED", sit at positions 0, 1 and 2.
     */
    public static final int TABLE_TYPE_EXTERNAL                                  = 0;
    /**
     * Each definition refers only to the constant just above it. To insert a new constant between
     * two others, the one that follows must be repointed at the new one. Otherwise two constants
     * share a value, and every constant after the gap is off by one against the array.
     */
    public static final int TABLE_TYPE_TEMPORARY                                 = TABLE_TYPE_EXTERNAL                                  + 1;
    public static final int TABLE_TYPE_INDEX_ORGANIZED                           = TABLE_TYPE_TEMPORARY                                 + 1;
    /**
     * TABLE_PROPERTY_PARTITIONED is 3 and TABLE_PROPERTY_NESTED is 4. Like the three table types
     * above, their entries are the upper-case keywords "PARTITIONED" and "NESTED" rather than
     * French prose, and none of the five takes an argument.
     */
    public static final int TABLE_PROPERTY_PARTITIONED                           = TABLE_TYPE_INDEX_ORGANIZED                           + 1;
    public static final int TABLE_PROPERTY_NESTED                                = TABLE_PROPERTY_PARTITIONED                           + 1;
    /**
     * Value 5, the first of the identifier messages; its text takes no argument. The next five,
     * INVALID_IDENTIFIER_TOO_LONG through INVALID_IDENTIFIER_RESERVED_WORD (values 6 to 10), each
     * take the offending name as their only argument, {0}.
     */
    public static final int INVALID_IDENTIFIER_NO_NAME                           = TABLE_PROPERTY_NESTED                                + 1;
    public static final int INVALID_IDENTIFIER_TOO_LONG                          = INVALID_IDENTIFIER_NO_NAME                           + 1;
    public static final int INVALID_IDENTIFIER_MISSING_CLOSING_QUOTE             = INVALID_IDENTIFIER_TOO_LONG                          + 1;
    public static final int INVALID_IDENTIFIER_NON_ALPHA_START                   = INVALID_IDENTIFIER_MISSING_CLOSING_QUOTE             + 1;
    public static final int INVALID_IDENTIFIER_ILLEGAL_CHARACTER                 = INVALID_IDENTIFIER_NON_ALPHA_START                   + 1;
    public static final int INVALID_IDENTIFIER_RESERVED_WORD                     = INVALID_IDENTIFIER_ILLEGAL_CHARACTER                 + 1;
    /**
     * Value 11, the only identifier message with two arguments: {0} is the name and {1} the
     * database character set named in the text. A caller that passes only the name leaves {1} in
     * the output unreplaced.
     */
    public static final int INVALID_IDENTIFIER_IN_CHARSET                        = INVALID_IDENTIFIER_RESERVED_WORD                     + 1;
    /**
     * Value 12, the last identifier message; its pattern takes one argument, {0}, the database
     * link name.
     */
    public static final int INVALID_IDENTIFIER_MISSING_DB_LINK_COMPONENT         = INVALID_IDENTIFIER_IN_CHARSET                        + 1;
    /**
     * Value 13, the first of the query-model messages that run through SQL_INVALID_MSG at 60. Its
     * text writes "n''a" with a doubled apostrophe, which MessageFormat turns into one literal
     * apostrophe in a pattern that carries placeholders.
     */
    public static final int SQL_COL_NO_REL                                       = INVALID_IDENTIFIER_MISSING_DB_LINK_COMPONENT         + 1;
    public static final int SQL_OBJECT_NO_ID                                     = SQL_COL_NO_REL                                       + 1;
    /**
     * Value 15. {0} is printed after "l''ID", and {1} follows a \n, so the resolved detail starts
     * on its own line.
     */
    public static final int SQL_RESOLVE_ID_ERR                                   = SQL_OBJECT_NO_ID                                     + 1;
    /**
     * Value 16. The operator fills {0} inside escaped double quotes, so an argument of "<>" prints
     * as Opérateur "<>" non valide.
     */
    public static final int SQL_INVALID_OP                                       = SQL_RESOLVE_ID_ERR                                   + 1;
    /**
     * Value 17, a fixed sentence with no placeholder; the limit of two arguments is written into
     * the text itself.
     */
    public static final int SQL_COMPARISON_ARGS                                  = SQL_INVALID_OP                                       + 1;
    public static final int SQL_UNKNOWN_COMP                                     = SQL_COMPARISON_ARGS                                  + 1;
    /**
     * Value 19. {0} is the ordering that was rejected. The text names ASC, DESC and NULL as the
     * accepted values, so the list in the message must be kept in step with whatever check raises
     * it.
     */
    public static final int SQL_INVALID_ORDERING                                 = SQL_UNKNOWN_COMP                                     + 1;
    /**
     * Value 20, the counterpart for null ordering. The accepted values it lists are NULLS FIRST,
     * NULLS LAST and NULL, and {0} carries the rejected one.
     */
    public static final int SQL_INVALID_NULL_ORDERING                            = SQL_INVALID_ORDERING                                 + 1;
    /**
     * Value 21, a heading with no placeholder that ends in a colon, so the individual parse errors
     * are expected to be printed after it.
     */
    public static final int SQL_PARSE_ERR                                        = SQL_INVALID_NULL_ORDERING                            + 1;
    /**
     * Value 22 holds the marker "*!*". SQL_PARSE_ERROR_DESC at 23 repeats the same three
     * characters inside its own pattern. Changing the marker therefore means editing both entries,
     * or the description will point at a marker that no longer appears.
     */
    public static final int SQL_PARSE_ERROR_INDICATOR                            = SQL_PARSE_ERR                                        + 1;
    /**
     * Value 23. {0} is printed before the marker text, followed by a colon, so the statement
     * excerpt that follows is expected to contain the marker.
     */
    public static final int SQL_PARSE_ERROR_DESC                                 = SQL_PARSE_ERROR_INDICATOR                            + 1;
    /**
     * Value 24, no placeholder; AND and OR are named literally as the only accepted logic words.
     */
    public static final int SQL_INVALID_WHERE                                    = SQL_PARSE_ERROR_DESC                                 + 1;
    public static final int SQL_RELU_MERGE_ERR                                   = SQL_INVALID_WHERE                                    + 1;
    /**
     * Value 26, a fixed sentence with no argument.
     */
    public static final int SQL_EMPTY_EXP                                        = SQL_RELU_MERGE_ERR                                   + 1;
    /**
     * Value 27. {0} is the alias already taken; the apostrophe in "L''alias" is doubled because
     * the pattern has a placeholder.
     */
    public static final int SQL_ALIAS_USED                                       = SQL_EMPTY_EXP                                        + 1;
    /**
     * Value 28. The whole set of unknown parse errors fills {0} after the colon, so several errors
     * have to be joined into one string before formatting.
     */
    public static final int SQL_UNKNOWN_ERR                                      = SQL_ALIAS_USED                                       + 1;
    /**
     * Value 29, no placeholder. The set operators UNION, INTERSECT and MINUS are spelled out in
     * the text.
     */
    public static final int SQL_UNION_SUPPORT                                    = SQL_UNKNOWN_ERR                                      + 1;
    public static final int SQL_INVALID_ALIAS                                    = SQL_UNION_SUPPORT                                    + 1;
    /**
     * Value 31. {0} sits between two \n breaks, so the expression that needs an alias prints on a
     * line of its own between the two halves of the sentence.
     */
    public static final int SQL_EXP_REQUIRE_ALIAS                                = SQL_INVALID_ALIAS                                    + 1;
    public static final int SQL_AMBIGUOUS_COL                                    = SQL_EXP_REQUIRE_ALIAS                                + 1;
    /**
     * Value 33, two arguments: {0} is the missing column and {1} is what it is missing from.
     */
    public static final int SQL_MISSING_COL                                      = SQL_AMBIGUOUS_COL                                    + 1;
    /**
     * Values 34 and 35, SQL_JOIN_JOIN and SQL_MERGE_JOIN, are fixed sentences with no placeholder.
     */
    public static final int SQL_JOIN_JOIN                                        = SQL_MISSING_COL                                      + 1;
    public static final int SQL_MERGE_JOIN                                       = SQL_JOIN_JOIN                                        + 1;
    public static final int SQL_DB_LINK                                          = SQL_MERGE_JOIN                                       + 1;
    /**
     * Value 37, one argument {0}, the relation that could not be found.
     */
    public static final int SQL_CANT_FIND_REL                                    = SQL_DB_LINK                                          + 1;
    /**
     * Values 38 to 40 cover the failure to build a subquery, a data-mining function and a
     * hierarchical query clause; none of the three takes an argument.
     */
    public static final int SQL_CANT_BUILD_SUBQUERY                              = SQL_CANT_FIND_REL                                    + 1;
    public static final int SQL_CANT_BUILD_DATAMINING                            = SQL_CANT_BUILD_SUBQUERY                              + 1;
    public static final int SQL_CANT_BUILD_HIERARCHICAL_QUERY_CLAUSE             = SQL_CANT_BUILD_DATAMINING                            + 1;
    /**
     * Value 41, a fixed sentence. The next two, 42 and 43, each take one argument: a group
     * function for 42 and an expression for 43.
     */
    public static final int SQL_GROUPBY_EXPRESSION_UNKNOWN                       = SQL_CANT_BUILD_HIERARCHICAL_QUERY_CLAUSE             + 1;
    public static final int SQL_NON_AGGREGATE_NEED_GROUPBY                       = SQL_GROUPBY_EXPRESSION_UNKNOWN                       + 1;
    public static final int SQL_NOT_IN_GROUPBY                                   = SQL_NON_AGGREGATE_NEED_GROUPBY                       + 1;
    /**
     * Value 44. {0} is the FROM alias that could not be found; SQL_CANT_GET_KIDS at 49 takes the
     * same kind of argument.
     */
    public static final int SQL_CANT_FIND_FROM                                   = SQL_NOT_IN_GROUPBY                                   + 1;
    public static final int SQL_CANT_RESOLVE_COL                                 = SQL_CANT_FIND_FROM                                   + 1;
    /**
     * Values 46 and 47 share one shape: {0} is the column and {1} the relation for
     * SQL_NO_COL_ON_REL or the synonym for SQL_NO_COL_ON_SYN. Keep the argument order the same in
     * both.
     */
    public static final int SQL_NO_COL_ON_REL                                    = SQL_CANT_RESOLVE_COL                                 + 1;
    public static final int SQL_NO_COL_ON_SYN                                    = SQL_NO_COL_ON_REL                                    + 1;
    /**
     * Value 48. Only the column goes into {0}; the subquery itself is not named in the text.
     */
    public static final int SQL_NO_COL_IN_QUERY                                  = SQL_NO_COL_ON_SYN                                    + 1;
    public static final int SQL_CANT_GET_KIDS                                    = SQL_NO_COL_IN_QUERY                                  + 1;
    /**
     * Value 50. {0} is the function name, and the same text covers both unknown and unsupported
     * functions.
     */
    public static final int SQL_UNKNOWN_FUNC                                     = SQL_CANT_GET_KIDS                                    + 1;
    /**
     * Value 51, no placeholder. Because of that, its single apostrophes are left as written rather
     * than doubled.
     */
    public static final int SQL_QUERY_PARSE_NONE                                 = SQL_UNKNOWN_FUNC                                     + 1;
    /**
     * Value 52, one argument: whatever cannot take an alias fills {0}.
     */
    public static final int SQL_NO_ALIAS                                         = SQL_QUERY_PARSE_NONE                                 + 1;
    /**
     * Values 53 and 54 are fixed sentences about CROSS and NATURAL joins; neither takes an
     * argument.
     */
    public static final int SQL_CROSS_NOT_NATURAL                                = SQL_NO_ALIAS                                         + 1;
    public static final int SQL_CROSS_NAT_NO_COND                                = SQL_CROSS_NOT_NATURAL                                + 1;
    /**
     * Value 55. {0} is the set operator that was not recognised, shown inside double quotes.
     */
    public static final int SQL_UNKNOWN_SET_OPERATOR                             = SQL_CROSS_NAT_NO_COND                                + 1;
    /**
     * Values 56 to 58 form a parallel trio for PARTITION BY, ORDER BY, and ROWS or RANGE clauses
     * that appear without a window function. None takes an argument.
     */
    public static final int SQL_WINDOW_PARTITION_BY                              = SQL_UNKNOWN_SET_OPERATOR                             + 1;
    public static final int SQL_WINDOW_ORDER_BY                                  = SQL_WINDOW_PARTITION_BY                              + 1;
    public static final int SQL_WINDOW_BOUNDS                                    = SQL_WINDOW_ORDER_BY                                  + 1;
    /**
     * Value 59, one argument {0}, the item for which no parse tree was produced.
     */
    public static final int SQL_NO_PARSE_TREE                                    = SQL_WINDOW_BOUNDS                                    + 1;
    /**
     * Value 60, the last query-model message. {0} is the line, {1} the column and {2} the message,
     * which starts after a \n. For example, the arguments 3, 14 and a text T print "Erreur à la
     * ligne 3, colonne 14 :" with T on the next line.
     */
    public static final int SQL_INVALID_MSG                                      = SQL_NO_PARSE_TREE                                    + 1;
    /**
     * Values 61 and 62, OBJMAN_TITLE and OBJMAN_PARSE_ALL, are plain texts with no placeholder.
     * The second ends in an ellipsis.
     */
    public static final int OBJMAN_TITLE                                         = SQL_INVALID_MSG                                      + 1;
    public static final int OBJMAN_PARSE_ALL                                     = OBJMAN_TITLE                                         + 1;
    /**
     * Value 63. {0} is the object type that has no validator.
     */
    public static final int MISSING_VALIDATOR_TYPE                               = OBJMAN_PARSE_ALL                                     + 1;
    /**
     * Value 64, two arguments: {0} is the property name, shown in quotes, and {1} is the object
     * type.
     */
    public static final int MISSING_VALIDATOR_PROPERTY                           = MISSING_VALIDATOR_TYPE                               + 1;
    /**
     * Value 65, the first of the DBOV_ messages that run through DBOV_INVALID_VIEW at 78. It takes
     * one argument, the name already in use.
     */
    public static final int DBOV_NAME_EXISTS                                     = MISSING_VALIDATOR_PROPERTY                           + 1;
    /**
     * Value 66, three arguments. {0} is the name, and {1} and {2} are printed side by side after
     * "par", separated only by a space.
     */
    public static final int DBOV_NAME_EXISTS2                                    = DBOV_NAME_EXISTS                                     + 1;
    /**
     * Value 67. All the names go into the single {0}, so a caller with several names must join
     * them into one string first.
     */
    public static final int DBOV_NAMES_EXIST                                     = DBOV_NAME_EXISTS2                                    + 1;
    /**
     * Value 68, one argument, the object that cannot be renamed. The next two, 69 and 70, are
     * fixed sentences.
     */
    public static final int DBOV_NO_RENAME                                       = DBOV_NAMES_EXIST                                     + 1;
    public static final int DBOV_NO_TYPE_CHANGE                                  = DBOV_NO_RENAME                                       + 1;
    public static final int DBOV_NO_NAME                                         = DBOV_NO_TYPE_CHANGE                                  + 1;
    /**
     * Value 71. {0} is the name, then two spaces and {1}, which is printed as a second sentence
     * after it.
     */
    public static final int DBOV_INVALID_NAME                                    = DBOV_NO_NAME                                         + 1;
    /**
     * Values 72 to 75 cover schema names and schema presence. Only DBOV_SCHEMA_INVALID_NAME at 72
     * takes an argument, the schema name in {0}.
     */
    public static final int DBOV_SCHEMA_INVALID_NAME                             = DBOV_INVALID_NAME                                    + 1;
    public static final int DBOV_SCHEMA_NO_NAME                                  = DBOV_SCHEMA_INVALID_NAME                             + 1;
    public static final int DBOV_NO_SCHEMA                                       = DBOV_SCHEMA_NO_NAME                                  + 1;
    public static final int DBOV_NO_SCHEMA_CHANGE                                = DBOV_NO_SCHEMA                                       + 1;
    /**
     * Value 76, two arguments: {0} is the repeated name and {1} the kind of child that carries it
     * more than once.
     */
    public static final int DBOV_DUPLICATE_CHILD_NAME                            = DBOV_NO_SCHEMA_CHANGE                                + 1;
    /**
     * Value 77. {0} is the object whose ID is already used by an object of another type.
     */
    public static final int DBOV_OBJ_ID_ERR                                      = DBOV_DUPLICATE_CHILD_NAME                            + 1;
    /**
     * Value 78, one argument: the view whose internals became invalid.
     */
    public static final int DBOV_INVALID_VIEW                                    = DBOV_OBJ_ID_ERR                                      + 1;
    /**
     * Value 79. The pattern writes ''{0}'', which MessageFormat prints as an apostrophe on each
     * side of the value, and {1} is the character set. For example, the arguments x and CS1 give a
     * text that quotes 'x' and ends with CS1.
     */
    public static final int COMMENT_NOT_ENCODABLE                                = DBOV_INVALID_VIEW                                    + 1;
    /**
     * Value 80. {0} is the synonym, and {1} is the reference it holds, printed in double quotes.
     */
    public static final int SYNONYM_ERROR_BAD_REF                                = COMMENT_NOT_ENCODABLE                                + 1;
    /**
     * Value 81, the first of the tablespace messages that run through
     * TABLESPACE_ERROR_AUTOEXTEND_SMALLFILE at 101. Every one of these 21 entries is a fixed
     * sentence with no placeholder, so callers pass no arguments.
     */
    public static final int TABLESPACE_ERROR_TYPE_UPDATE                         = SYNONYM_ERROR_BAD_REF                                + 1;
    public static final int TABLESPACE_SIZE_ERROR                                = TABLESPACE_ERROR_TYPE_UPDATE                         + 1;
    public static final int TABLESPACE_ERROR_FILE_TYPE_UPDATE                    = TABLESPACE_SIZE_ERROR                                + 1;
    public static final int TABLESPACE_ERROR_MIN_EXTENT_NOT_DICT                 = TABLESPACE_ERROR_FILE_TYPE_UPDATE                    + 1;
    /**
     * Value 85. The rule it states, block size only for non-TEMPORARY tablespaces, lives only in
     * this text; the check that raises it is elsewhere.
     */
    public static final int TABLESPACE_ERROR_BLOCKSIZE_NON_TEMP                  = TABLESPACE_ERROR_MIN_EXTENT_NOT_DICT                 + 1;
    public static final int TABLESPACE_ERROR_FORCE_LOG_NON_PERM                  = TABLESPACE_ERROR_BLOCKSIZE_NON_TEMP                  + 1;
    public static final int TABLESPACE_ERROR_DEF_COMPRESS_FOR_TEMP               = TABLESPACE_ERROR_FORCE_LOG_NON_PERM                  + 1;
    public static final int TABLESPACE_ERROR_DEF_COMPRESS_NON_DICT               = TABLESPACE_ERROR_DEF_COMPRESS_FOR_TEMP               + 1;
    public static final int TABLESPACE_ERROR_ONLINE_FOR_TEMP                     = TABLESPACE_ERROR_DEF_COMPRESS_NON_DICT               + 1;
    /**
     * Value 90. It reports extent-management settings that exclude each other (a minimum extent
     * together with automatic allocation), again as a fixed sentence.
     */
    public static final int TABLESPACE_ERROR_MIN_EXTENT_AUTOALLOCATE             = TABLESPACE_ERROR_ONLINE_FOR_TEMP                     + 1;
    public static final int TABLESPACE_ERROR_AUTOALLOCATE_TEMP                   = TABLESPACE_ERROR_MIN_EXTENT_AUTOALLOCATE             + 1;
    public static final int TABLESPACE_ERROR_UNIFORM_UNDO                        = TABLESPACE_ERROR_AUTOALLOCATE_TEMP                   + 1;
    public static final int TABLESPACE_ERROR_TEMP_DICT                           = TABLESPACE_ERROR_UNIFORM_UNDO                        + 1;
    public static final int TABLESPACE_ERROR_UNDO_DICT                           = TABLESPACE_ERROR_TEMP_DICT                           + 1;
    public static final int TABLESPACE_ERROR_BIG_FILE_DICT                       = TABLESPACE_ERROR_UNDO_DICT                           + 1;
    public static final int TABLESPACE_ERROR_MAN_SEG_MGMNT                       = TABLESPACE_ERROR_BIG_FILE_DICT                       + 1;
    public static final int TABLESPACE_ERROR_TBSP_GRP_NON_TEMP                   = TABLESPACE_ERROR_MAN_SEG_MGMNT                       + 1;
    public static final int TABLESPACE_ERROR_RETENT_NON_UNDO                     = TABLESPACE_ERROR_TBSP_GRP_NON_TEMP                   + 1;
    public static final int TABLESPACE_ERROR_STORAGE_TEMP                        = TABLESPACE_ERROR_RETENT_NON_UNDO                     + 1;
    public static final int TABLESPACE_ERROR_STORAGE_DICT                        = TABLESPACE_ERROR_STORAGE_TEMP                        + 1;
    public static final int TABLESPACE_ERROR_AUTOEXTEND_SMALLFILE                = TABLESPACE_ERROR_STORAGE_DICT                        + 1;
    /**
     * Value 102, a parenthesised suffix with one argument. The default value fills {0}, so 20
     * prints as "(valeur par défaut : 20)".
     */
    public static final int SEQUENCE_DEFAULT                                     = TABLESPACE_ERROR_AUTOEXTEND_SMALLFILE                + 1;
    /**
     * Value 103, the first of the sequence errors that run through
     * SEQUENCE_ERROR_ASC_CYCLIC_NO_MAXVALUE at 121. It takes no argument.
     */
    public static final int SEQUENCE_ERROR_ZERO_INCREMENT                        = SEQUENCE_DEFAULT                                     + 1;
    /**
     * Value 104. The 28-digit limit is written into the text rather than passed in. The start,
     * minimum, maximum and cache digit messages (106, 111, 114, 117) repeat the same figure, so
     * all four would need editing together.
     */
    public static final int SEQUENCE_ERROR_INCREMENT_TOO_MANY_DIGITS             = SEQUENCE_ERROR_ZERO_INCREMENT                        + 1;
    /**
     * Value 105, three arguments: {0} is the increment, {1} the minimum and {2} the maximum it
     * must fit between.
     */
    public static final int SEQUENCE_ERROR_INCREMENT_TOO_BIG                     = SEQUENCE_ERROR_INCREMENT_TOO_MANY_DIGITS             + 1;
    public static final int SEQUENCE_ERROR_START_TOO_MANY_DIGITS                 = SEQUENCE_ERROR_INCREMENT_TOO_BIG                     + 1;
    /**
     * Value 107, for ascending sequences: {0} is the rejected start and {1} the minimum it must
     * exceed.
     */
    public static final int SEQUENCE_ERROR_START_LESS_THAN_MIN                   = SEQUENCE_ERROR_START_TOO_MANY_DIGITS                 + 1;
    /**
     * Value 108, the descending mirror of 107: {0} is the start and {1} the maximum it must stay
     * below.
     */
    public static final int SEQUENCE_ERROR_START_GREATER_THAN_MAX                = SEQUENCE_ERROR_START_LESS_THAN_MIN                   + 1;
    /**
     * Value 109. {0} is the new minimum and {1} the current one.
     * SEQUENCE_ERROR_MAX_CANT_GET_SMALLER at 110 uses the same order, new value first.
     */
    public static final int SEQUENCE_ERROR_MIN_CANT_GET_BIGGER                   = SEQUENCE_ERROR_START_GREATER_THAN_MAX                + 1;
    public static final int SEQUENCE_ERROR_MAX_CANT_GET_SMALLER                  = SEQUENCE_ERROR_MIN_CANT_GET_BIGGER                   + 1;
    public static final int SEQUENCE_ERROR_MIN_TOO_MANY_DIGITS                   = SEQUENCE_ERROR_MAX_CANT_GET_SMALLER                 + 1;
    /**
     * Value 112, two arguments: {0} is the minimum and {1} the starting value it conflicts with.
     */
    public static final int SEQUENCE_ERROR_MIN_GREATER_THAN_START                = SEQUENCE_ERROR_MIN_TOO_MANY_DIGITS                   + 1;
    /**
     * Value 113. {0} is the minimum and {1} the maximum it is not below; 116 states the reverse,
     * with {0} as the maximum and {1} as the minimum.
     */
    public static final int SEQUENCE_ERROR_MIN_GREATER_THAN_MAX                  = SEQUENCE_ERROR_MIN_GREATER_THAN_START                + 1;
    public static final int SEQUENCE_ERROR_MAX_TOO_MANY_DIGITS                   = SEQUENCE_ERROR_MIN_GREATER_THAN_MAX                  + 1;
    /**
     * Value 115. {0} is the maximum and {1} the starting value, the same order as 112.
     */
    public static final int SEQUENCE_ERROR_MAX_LESS_THAN_START                   = SEQUENCE_ERROR_MAX_TOO_MANY_DIGITS                   + 1;
    public static final int SEQUENCE_ERROR_MAX_LESS_THAN_MIN                     = SEQUENCE_ERROR_MAX_LESS_THAN_START                   + 1;
    public static final int SEQUENCE_ERROR_CACHE_TOO_MANY_DIGITS                 = SEQUENCE_ERROR_MAX_LESS_THAN_MIN                     + 1;
    /**
     * Value 118. {0} is the cache value, and the lower bound of 2 is fixed in the text.
     */
    public static final int SEQUENCE_ERROR_CACHE_TOO_SMALL                       = SEQUENCE_ERROR_CACHE_TOO_MANY_DIGITS                 + 1;
    /**
     * Value 119, two arguments: {0} is the cache value and {1} the size of one cycle that it must
     * stay under.
     */
    public static final int SEQUENCE_ERROR_CACHE_TOO_BIG                         = SEQUENCE_ERROR_CACHE_TOO_SMALL                       + 1;
    /**
     * Value 120. It takes only the cycle size, as {0}, because the default cache value is not
     * printed.
     */
    public static final int SEQUENCE_ERROR_DFLT_CACHE_TOO_BIG                    = SEQUENCE_ERROR_CACHE_TOO_BIG                         + 1;
    /**
     * Value 121, a fixed sentence; it closes the sequence block.
     */
    public static final int SEQUENCE_ERROR_ASC_CYCLIC_NO_MAXVALUE                = SEQUENCE_ERROR_DFLT_CACHE_TOO_BIG                    + 1;
    /**
     * Value 122, the first of the index messages that run through
     * INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_NON_UNIQUE at 145. It is a fixed internal-error text.
     */
    public static final int INDEX_ERROR_ORPHANED_INDEX                           = SEQUENCE_ERROR_ASC_CYCLIC_NO_MAXVALUE                + 1;
    /**
     * Value 123, two arguments: {0} is the index and {1} the index it duplicates. Value 124 takes
     * the same order, with a constraint in {1}.
     */
    public static final int INDEX_ERROR_DUPLICATE_INDEX_DEFINITION               = INDEX_ERROR_ORPHANED_INDEX                           + 1;
    public static final int INDEX_ERROR_DUPLICATE_INDEX_CONSTRAINT_DEFINITION    = INDEX_ERROR_DUPLICATE_INDEX_DEFINITION               + 1;
    /**
     * Value 125, a fixed sentence requiring at least one index expression.
     */
    public static final int INDEX_ERROR_NO_COLUMN_EXPR                           = INDEX_ERROR_DUPLICATE_INDEX_CONSTRAINT_DEFINITION    + 1;
    /**
     * Value 126. {0} is the table whose column names are the only accepted expressions.
     */
    public static final int INDEX_ERROR_COLUMN_ONLY                              = INDEX_ERROR_NO_COLUMN_EXPR                           + 1;
    /**
     * Value 127, two arguments: {0} is the column and {1} the table it is not part of.
     */
    public static final int INDEX_ERROR_COLUMN_NOT_IN_TABLE                      = INDEX_ERROR_COLUMN_ONLY                              + 1;
    /**
     * Value 128. The limit of 32 expressions is in the text. The bitmap variant at 129 states 30,
     * so each has its own entry rather than a shared pattern with the limit as an argument.
     */
    public static final int INDEX_ERROR_TOO_MANY_COLUMN_EXPR                     = INDEX_ERROR_COLUMN_NOT_IN_TABLE                      + 1;
    public static final int BIT_INDEX_ERROR_TOO_MANY_COLUMN_EXPR                 = INDEX_ERROR_TOO_MANY_COLUMN_EXPR                     + 1;
    public static final int INDEX_ERROR_DUPLICATE_NAME                           = BIT_INDEX_ERROR_TOO_MANY_COLUMN_EXPR                 + 1;
    /**
     * Value 131, two arguments: {0} is the index and {1} the rejected column expression, shown in
     * quotes.
     */
    public static final int INDEX_ERROR_INVALID_COLUMN_EXPRESSION                = INDEX_ERROR_DUPLICATE_NAME                           + 1;
    /**
     * Value 132. {0} is the column and {1} the index, with both apostrophes doubled. The
     * ORACLE_INDEX_ variant at 133 has no placeholder and writes single apostrophes.
     */
    public static final int INDEX_ERROR_DUPLICATE_COLUMN                         = INDEX_ERROR_INVALID_COLUMN_EXPRESSION                + 1;
    public static final int ORACLE_INDEX_ERROR_DUPLICATE_COLUMN                  = INDEX_ERROR_DUPLICATE_COLUMN                         + 1;
    /**
     * Value 134, three arguments in the order index, column, data type.
     * ORACLE_INDEX_ERROR_INVALID_TEXT_COLUMN_TYPE at 137 uses the same order for text indexes.
     */
    public static final int INDEX_ERROR_INVALID_COLUMN_TYPE                      = ORACLE_INDEX_ERROR_DUPLICATE_COLUMN                  + 1;
    /**
     * Values 135 and 136 are about domain indexes: 135 is fixed, and 136 takes the index in {0}
     * and the column in {1}.
     */
    public static final int ORACLE_INDEX_ERROR_TOO_MANY_COLUMNS                  = INDEX_ERROR_INVALID_COLUMN_TYPE                      + 1;
    public static final int ORACLE_INDEX_ERROR_INVALID_COLUMN_NAME               = ORACLE_INDEX_ERROR_TOO_MANY_COLUMNS                  + 1;
    public static final int ORACLE_INDEX_ERROR_INVALID_TEXT_COLUMN_TYPE          = ORACLE_INDEX_ERROR_INVALID_COLUMN_NAME               + 1;
    /**
     * Value 138, one argument: the domain index that has no index type.
     */
    public static final int ORACLE_INDEX_ERROR_MISSING_INDEXTYPE                 = ORACLE_INDEX_ERROR_INVALID_TEXT_COLUMN_TYPE          + 1;
    /**
     * Value 139. {0} is where the grouping or non-deterministic function was found.
     */
    public static final int ORACLE_INDEX_ERROR_INVALID_FUNCION                   = ORACLE_INDEX_ERROR_MISSING_INDEXTYPE                 + 1;
    public static final int ORACLE_INDEX_ERROR_BITMAP_WITH_GLOBAL_PARTN          = ORACLE_INDEX_ERROR_INVALID_FUNCION                   + 1;
    /**
     * Value 141, two arguments: {0} is the index-organised table and {1} the bitmap index, each
     * shown in parentheses.
     */
    public static final int ORACLE_INDEX_ERROR_BITMAP_WITHOUT_MAPPING_TABLE      = ORACLE_INDEX_ERROR_BITMAP_WITH_GLOBAL_PARTN          + 1;
    /**
     * Values 142 to 145 cover key compression. 142 and 143 are fixed sentences, and 144 and 145
     * write their ranges into the text.
     */
    public static final int INDEX_ERROR_KEY_COMPRESSION_TOO_SMALL                = ORACLE_INDEX_ERROR_BITMAP_WITHOUT_MAPPING_TABLE      + 1;
    public static final int INDEX_ERROR_KEY_COMPRESSION_NOT_FOR_DOMAIN_INDEX     = INDEX_ERROR_KEY_COMPRESSION_TOO_SMALL                + 1;
    /**
     * Value 144. For a unique index the text allows 1 to the expression count minus one; with 3
     * expressions that is 1 to 2. The non-unique rule at 145 allows 1 to 3 for the same index.
     */
    public static final int INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_UNIQUE           = INDEX_ERROR_KEY_COMPRESSION_NOT_FOR_DOMAIN_INDEX     + 1;
    public static final int INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_NON_UNIQUE       = INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_UNIQUE           + 1;
    public static final int INDEX_PARTITION_VALUE_UNNAMED                        = INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_NON_UNIQUE       + 1;
    /**
     * Values 147 to 156 are index-partition messages. Only 148 (column), 151 and 153 (partition
     * name) and 156 (table) take an argument, each as {0}.
     */
    public static final int INDEX_PARTITION_ERROR_MISSING_GLOBAL_COLUMN          = INDEX_PARTITION_VALUE_UNNAMED                        + 1;
    public static final int INDEX_PARTITION_ERROR_INVALID_GLOBAL_COLUMN          = INDEX_PARTITION_ERROR_MISSING_GLOBAL_COLUMN          + 1;
    /**
     * Value 149. The text accepts either at least one partition or a partition count for GLOBAL
     * PARTITION BY HASH, while RANGE at 150 accepts only partitions.
     */
    public static final int INDEX_PARTITION_ERROR_MISSING_GLOBAL_HASH_PARTITIONS = INDEX_PARTITION_ERROR_INVALID_GLOBAL_COLUMN          + 1;
    public static final int INDEX_PARTITION_ERROR_MISSING_GLOBAL_RANGE_PARTITIONS = INDEX_PARTITION_ERROR_MISSING_GLOBAL_HASH_PARTITIONS  + 1;
    /**
     * Value 151. {0} is the GLOBAL RANGE partition that lacks a VALUES LESS THAN value for some
     * partitioning column.
     */
    public static final int INDEX_PARTITION_ERROR_INVALID_VALUES_COUNT           = INDEX_PARTITION_ERROR_MISSING_GLOBAL_RANGE_PARTITIONS + 1;
    public static final int INDEX_PARTITION_ERROR_INVALID_LAST_PARTITION_VALUES  = INDEX_PARTITION_ERROR_INVALID_VALUES_COUNT           + 1;
    /**
     * Value 153, one argument, the partition whose VALUES LESS THAN holds NULL.
     */
    public static final int INDEX_PARTITION_ERROR_INVALID_NULL_VALUE             = INDEX_PARTITION_ERROR_INVALID_LAST_PARTITION_VALUES  + 1;
    /**
     * Values 154 and 155 are fixed sentences about local index partitions: there must be table
     * partitions to follow, and one local partition per table partition.
     */
    public static final int INDEX_PARTITION_ERROR_NO_TABLE_PARTITIONS            = INDEX_PARTITION_ERROR_INVALID_NULL_VALUE             + 1;
    public static final int INDEX_PARTITION_ERROR_INVALID_LOCAL_PARTITIONS_COUNT = INDEX_PARTITION_ERROR_NO_TABLE_PARTITIONS            + 1;
    /**
     * Value 156, one argument: the partitioned table on which a domain index can't be partitioned.
     */
    public static final int INDEX_PARTITION_ERROR_INELIGIBLE_DOMAIN_INDEX        = INDEX_PARTITION_ERROR_INVALID_LOCAL_PARTITIONS_COUNT + 1;
    /**
     * Value 157, the first of the data-type attribute labels that run through
     * DATATYPE_ATTRIBUTE_XMLTYPE_STORE_AS at 188. None takes a placeholder, and each of these 32
     * labels contains exactly one ampersand placed before a letter, as in "Ta&ille".
     */
    public static final int DATATYPE_ATTRIBUTE_LABEL_SIZE                        = INDEX_PARTITION_ERROR_INELIGIBLE_DOMAIN_INDEX        + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_PRECISION                   = DATATYPE_ATTRIBUTE_LABEL_SIZE                        + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_SCALE                       = DATATYPE_ATTRIBUTE_LABEL_PRECISION                   + 1;
    /**
     * Value 160. The label's ampersand sits before the first letter, as it does for most labels in
     * this run; a few, such as "Jeu de caractère&s" at 167, put it later in the word.
     */
    public static final int DATATYPE_ATTRIBUTE_LABEL_TIME_ZONE                   = DATATYPE_ATTRIBUTE_LABEL_SCALE                       + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_FRACTIONAL_PRECISION        = DATATYPE_ATTRIBUTE_LABEL_TIME_ZONE                   + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_DAY_PRECISION               = DATATYPE_ATTRIBUTE_LABEL_FRACTIONAL_PRECISION        + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_YEAR_PRECISION              = DATATYPE_ATTRIBUTE_LABEL_DAY_PRECISION               + 1;
    /**
     * Value 164. Labels without placeholders keep single apostrophes, for example "&Largeur
     * d'affichage" at 172.
     */
    public static final int DATATYPE_ATTRIBUTE_LABEL_UNITS                       = DATATYPE_ATTRIBUTE_LABEL_YEAR_PRECISION              + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_ZEROFILL                    = DATATYPE_ATTRIBUTE_LABEL_UNITS                       + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_BINARY                      = DATATYPE_ATTRIBUTE_LABEL_ZEROFILL                    + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_CHARACTER_SET               = DATATYPE_ATTRIBUTE_LABEL_BINARY                      + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_FOR_BIT_DATA                = DATATYPE_ATTRIBUTE_LABEL_CHARACTER_SET               + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_SCHEMA_NAME                 = DATATYPE_ATTRIBUTE_LABEL_FOR_BIT_DATA                + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_UNSIGNED                    = DATATYPE_ATTRIBUTE_LABEL_SCHEMA_NAME                 + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_IDENTITY                    = DATATYPE_ATTRIBUTE_LABEL_UNSIGNED                    + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_DISPLAY_WIDTH               = DATATYPE_ATTRIBUTE_LABEL_IDENTITY                    + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_MAX                         = DATATYPE_ATTRIBUTE_LABEL_DISPLAY_WIDTH               + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_RESERVE                     = DATATYPE_ATTRIBUTE_LABEL_MAX                         + 1;
    /**
     * Values 175 and 176 are the paired range labels "&De" and "&A".
     */
    public static final int DATATYPE_ATTRIBUTE_LABEL_FROM                        = DATATYPE_ATTRIBUTE_LABEL_RESERVE                     + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_TO                          = DATATYPE_ATTRIBUTE_LABEL_FROM                        + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_BLOBSPACE                   = DATATYPE_ATTRIBUTE_LABEL_TO                          + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_DATATYPE                    = DATATYPE_ATTRIBUTE_LABEL_BLOBSPACE                   + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_START                       = DATATYPE_ATTRIBUTE_LABEL_DATATYPE                    + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_VALUE_LIST                  = DATATYPE_ATTRIBUTE_LABEL_START                       + 1;
    /**
     * Value 181. The name drops the LABEL_ part, but the entry follows the same form as its
     * neighbours: a short text with one ampersand.
     */
    public static final int DATATYPE_ATTRIBUTE_TYPE_ATTRIBUTE                    = DATATYPE_ATTRIBUTE_LABEL_VALUE_LIST                  + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_SEED                        = DATATYPE_ATTRIBUTE_TYPE_ATTRIBUTE                    + 1;
    public static final int DATATYPE_ATTRIBUTE_LABEL_INCREMENT                   = DATATYPE_ATTRIBUTE_LABEL_SEED                        + 1;
    /**
     * Values 184 to 188 label nested-table, varray and XMLType storage attributes and close the
     * label run.
     */
    public static final int DATATYPE_ATTRIBUTE_NESTED_TABLE_NAME                 = DATATYPE_ATTRIBUTE_LABEL_INCREMENT                   + 1;
    public static final int DATATYPE_ATTRIBUTE_NESTED_TABLE_RETURN_AS            = DATATYPE_ATTRIBUTE_NESTED_TABLE_NAME                 + 1;
    public static final int DATATYPE_ATTRIBUTE_VARRAY_IN_LOB                     = DATATYPE_ATTRIBUTE_NESTED_TABLE_RETURN_AS            + 1;
    public static final int DATATYPE_ATTRIBUTE_VARRAY_LOB_SEGMENT                = DATATYPE_ATTRIBUTE_VARRAY_IN_LOB                     + 1;
    public static final int DATATYPE_ATTRIBUTE_XMLTYPE_STORE_AS                  = DATATYPE_ATTRIBUTE_VARRAY_LOB_SEGMENT                + 1;
    /**
     * Values 189 and 190 are dialog-title patterns: each puts the data type or default value into
     * {0}.
     */
    public static final int INVALID_DATATYPE_ERROR_TITLE                         = DATATYPE_ATTRIBUTE_XMLTYPE_STORE_AS                  + 1;
    public static final int INVALID_DEFAULT_VALUE_ERROR_TITLE                    = INVALID_DATATYPE_ERROR_TITLE                         + 1;
    /**
     * Value 191, one argument: what the data type must have.
     */
    public static final int DATATYPE_ERROR_MISSING_MANDATORY                     = INVALID_DEFAULT_VALUE_ERROR_TITLE                    + 1;
    /**
     * Value 192, two arguments: {0} is the value in quotes and {1} the kind of value it fails to
     * be.
     */
    public static final int DATATYPE_ERROR_INVALID_STRING_VALUE                  = DATATYPE_ERROR_MISSING_MANDATORY                     + 1;
    /**
     * Value 193. {0} is the size in quotes and {1} the data type.
     */
    public static final int DATATYPE_ERROR_INVALID_SIZE                          = DATATYPE_ERROR_INVALID_STRING_VALUE                  + 1;
    /**
     * Values 194 and 195 are mirror patterns, greater-or-equal and less-or-equal. For example, the
     * arguments (P, 1) print "P doit être supérieur ou égal à 1" from 194 and "P doit être
     * inférieur ou égal à 1" from 195.
     */
    public static final int DATATYPE_ERROR_INVALID_NUMERIC_VALUE1                = DATATYPE_ERROR_INVALID_SIZE                          + 1;
    public static final int DATATYPE_ERROR_INVALID_NUMERIC_VALUE2                = DATATYPE_ERROR_INVALID_NUMERIC_VALUE1                + 1;
    /**
     * Value 196. {0} is the lower bound of the scale, for the case where no precision is declared;
     * 197 instead takes the precision as {0}.
     */
    public static final int DATATYPE_ERROR_INVALID_SCALE1                        = DATATYPE_ERROR_INVALID_NUMERIC_VALUE2                + 1;
    public static final int DATATYPE_ERROR_INVALID_SCALE2                        = DATATYPE_ERROR_INVALID_SCALE1                        + 1;
    /**
     * Value 198, a fixed sentence; the accepted forms, a whole number or *, are named in the text.
     */
    public static final int DATATYPE_ERROR_INVALID_ORACLE_PRECISION              = DATATYPE_ERROR_INVALID_SCALE2                        + 1;
    /**
     * Values 199 to 202 are fixed sentences about date-time and interval qualifiers. 203 takes the
     * collection kind in {0} and the offending text in {1}.
     */
    public static final int DATATYPE_ERROR_INVALID_INFORMIX_DATETIME_OR_INTERVAL = DATATYPE_ERROR_INVALID_ORACLE_PRECISION              + 1;
    public static final int DATATYPE_ERROR_INVALID_INFORMIX_INVALID_FRACTION     = DATATYPE_ERROR_INVALID_INFORMIX_DATETIME_OR_INTERVAL + 1;
    public static final int DATATYPE_ERROR_INVALID_INFORMIX_INVALID_QUALIFIERS  = DATATYPE_ERROR_INVALID_INFORMIX_INVALID_FRACTION     + 1;
    public static final int DATATYPE_ERROR_INVALID_INFORMIX_INVALID_INTERVAL_QUALIFIERS = DATATYPE_ERROR_INVALID_INFORMIX_INVALID_QUALIFIERS + 1;
    public static final int DATATYPE_ERROR_INVALID_INFORMIX_NESTED_COLLECTION    = DATATYPE_ERROR_INVALID_INFORMIX_INVALID_INTERVAL_QUALIFIERS + 1;
    /**
     * Value 204, two arguments with the same order as 195, for the case where the scale is NULL.
     */
    public static final int DATATYPE_ERROR_INVALID_MYSQL_FLOAT                   = DATATYPE_ERROR_INVALID_INFORMIX_NESTED_COLLECTION    + 1;
    /**
     * Value 205, the first of the default-value errors that run through
     * DEFAULT_VALUE_NOT_ENCODABLE at 221. {0} is the length and {1} the allowed limit.
     */
    public static final int DEFAULT_VALUE_ERROR_LENGTH_TOO_LARGE                 = DATATYPE_ERROR_INVALID_MYSQL_FLOAT                   + 1;
    /**
     * Value 206, three arguments: {0} is the default value, {1} the precision and {2} the scale
     * that bound it.
     */
    public static final int DEFAULT_VALUE_ERROR_VALUE_TOO_LARGE                  = DEFAULT_VALUE_ERROR_LENGTH_TOO_LARGE                 + 1;
    /**
     * Value 207, two arguments in the same order as 205, with the default value's scale in {0}.
     */
    public static final int DEFAULT_VALUE_ERROR_SCALE_TOO_LARGE                  = DEFAULT_VALUE_ERROR_VALUE_TOO_LARGE                  + 1;
    /**
     * Value 208. The expression being rejected goes after the colon into {0}.
     */
    public static final int DEFAULT_VALUE_ERROR_COLUMN_REF                       = DEFAULT_VALUE_ERROR_SCALE_TOO_LARGE                  + 1;
    /**
     * Value 209, one argument, the default value shown in parentheses.
     */
    public static final int DEFAULT_VALUE_ERROR_RANGE                            = DEFAULT_VALUE_ERROR_COLUMN_REF                       + 1;
    /**
     * Values 210, 211 and 213 are fixed sentences; 212 takes the rejected expression in {0}.
     */
    public static final int DEFAULT_VALUE_ERROR_INVALID_FRACTION                 = DEFAULT_VALUE_ERROR_RANGE                            + 1;
    public static final int DEFAULT_VALUE_ERROR_INVALID_CHAR_LITERAL             = DEFAULT_VALUE_ERROR_INVALID_FRACTION                 + 1;
    public static final int DEFAULT_VALUE_ERROR_INVALID_EXPRESSION               = DEFAULT_VALUE_ERROR_INVALID_CHAR_LITERAL             + 1;
    public static final int DEFAULT_VALUE_ERROR_NOT_A_NUMERIC                    = DEFAULT_VALUE_ERROR_INVALID_EXPRESSION               + 1;
    /**
     * Value 214, four arguments. {0} is followed by a period, then {1}, "Type de données", {2} and
     * {3} in quotes, and the text ends in \n, so another message can follow on the next line.
     */
    public static final int DEFAULT_VALUE_ERROR_CONTEXT                          = DEFAULT_VALUE_ERROR_NOT_A_NUMERIC                    + 1;
    /**
     * Value 215, four arguments. {0} and {1} are printed with nothing between them, {2} follows,
     * and {3}, the expected format, is in quotes on the next line.
     */
    public static final int DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME                  = DEFAULT_VALUE_ERROR_CONTEXT                          + 1;
    public static final int DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME_EXPR             = DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME                  + 1;
    /**
     * Value 217. The year fills {0}; value 218 shows an unrecognised fragment in quotes as {0}.
     */
    public static final int DEFAULT_VALUE_ERROR_INVALID_YEAR                     = DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME_EXPR             + 1;
    public static final int DEFAULT_VALUE_ERROR_FRAGMENT_NOT_RECOGNISED          = DEFAULT_VALUE_ERROR_INVALID_YEAR                     + 1;
    /**
     * Value 219. ''{0}'' prints the value between apostrophes, in the same way as
     * COMMENT_NOT_ENCODABLE at 79.
     */
    public static final int DEFAULT_VALUE_ERROR_INVALID_HEX                      = DEFAULT_VALUE_ERROR_FRAGMENT_NOT_RECOGNISED          + 1;
    /**
     * Value 220. {0} is the number of hexadecimal digits and {1} the limit. The text shows "2*"
     * before {1} literally, and MessageFormat does no arithmetic: the arguments 10 and 4 print
     * "(10 chiffres hexadécimaux)" and "(2*4)".
     */
    public static final int DEFAULT_VALUE_ERROR_HEX_TOO_LARGE                    = DEFAULT_VALUE_ERROR_INVALID_HEX                      + 1;
    /**
     * Value 221, two arguments: the default value between apostrophes in {0} and the character set
     * in {1}.
     */
    public static final int DEFAULT_VALUE_NOT_ENCODABLE                          = DEFAULT_VALUE_ERROR_HEX_TOO_LARGE                    + 1;
    /**
     * Value 222, the first column error, running through COLUMN_ERROR_CANNOT_CHANGE at 229. {0} is
     * the LONG column already present.
     */
    public static final int COLUMN_ERROR_TOO_MANY_LONGS                          = DEFAULT_VALUE_NOT_ENCODABLE                          + 1;
    /**
     * Values 223 and 224 pair a message with its title: 223 takes the column as {0}, and the title
     * is a fixed text.
     */
    public static final int COLUMN_ERROR_MISSING_TYPE                            = COLUMN_ERROR_TOO_MANY_LONGS                          + 1;
    public static final int COLUMN_ERROR_MISSING_TYPE_TITLE                      = COLUMN_ERROR_MISSING_TYPE                            + 1;
    /**
     * Values 225 and 226 follow the same message-then-title order: the table goes into {0} of 225,
     * and 226 is fixed.
     */
    public static final int COLUMN_ERROR_NEED_COLUMN                             = COLUMN_ERROR_MISSING_TYPE_TITLE                      + 1;
    public static final int COLUMN_ERROR_NEED_COLUMN_TITLE                       = COLUMN_ERROR_NEED_COLUMN                             + 1;
    public static final int COLUMN_ERROR_INVALID_COLUMN_TITLE                    = COLUMN_ERROR_NEED_COLUMN_TITLE                       + 1;
    /**
     * Value 228 is the title and 229 its message. This pair is in the reverse order of the two
     * pairs above, so the value that is one higher is the message here.
     */
    public static final int COLUMN_ERROR_CANNOT_CHANGE_TITLE                     = COLUMN_ERROR_INVALID_COLUMN_TITLE                    + 1;
    public static final int COLUMN_ERROR_CANNOT_CHANGE                           = COLUMN_ERROR_CANNOT_CHANGE_TITLE                     + 1;
    /**
     * Values 230 to 233 are fixed sentences about constraints, including the rule of at most one
     * primary key per table at 233.
     */
    public static final int CONSTRAINT_ERROR_ORPHANED_CONSTRAINT                 = COLUMN_ERROR_CANNOT_CHANGE                           + 1;
    public static final int CONSTRAINT_ERROR_DUPLICATE_COLUMN                    = CONSTRAINT_ERROR_ORPHANED_CONSTRAINT                 + 1;
    public static final int CONSTRAINT_ERROR_MISSING_COLUMN                      = CONSTRAINT_ERROR_DUPLICATE_COLUMN                    + 1;
    public static final int CONSTRAINTS_INFO_ERROR_DUP_PK                        = CONSTRAINT_ERROR_MISSING_COLUMN                      + 1;
    /**
     * Value 234 is a display name with no placeholder. UK_DISPLAY_NAME at 238 and FK_DISPLAY_NAME
     * at 243 are the other two key-type names.
     */
    public static final int PK_DISPLAY_NAME                                      = CONSTRAINTS_INFO_ERROR_DUP_PK                        + 1;
    /**
     * Value 235. The text covers both primary and unique keys, although it sits among the
     * primary-key messages.
     */
    public static final int PK_ERROR_NO_COLUMNS                                  = PK_DISPLAY_NAME                                      + 1;
    /**
     * Values 236 and 237 each take one argument: the column for 236, and what the MySQL primary
     * key must use for 237.
     */
    public static final int PK_ERROR_INVALID_COLUMN_TYPE                         = PK_ERROR_NO_COLUMNS                                  + 1;
    public static final int PK_ERROR_INVALID_MYSQL_NAME                          = PK_ERROR_INVALID_COLUMN_TYPE                         + 1;
    public static final int UK_DISPLAY_NAME                                      = PK_ERROR_INVALID_MYSQL_NAME                          + 1;
    /**
     * Value 239, the unique-key version of 236, with the column as {0}.
     */
    public static final int UK_ERROR_INVALID_COLUMN_TYPE                         = UK_DISPLAY_NAME                                      + 1;
    /**
     * Value 240, four arguments placed out of order: {1} comes before {0} and {3} before {2}. The
     * arguments (a, b, c, d) print "La contrainte b de type a est définie comme la contrainte d de
     * type c."
     */
    public static final int UK_ERROR_DUPLICATE_DEFINITION                        = UK_ERROR_INVALID_COLUMN_TYPE                         + 1;
    /**
     * Value 241, three arguments: {0} is printed before the colon, {1} is the constraint and {2}
     * the index.
     */
    public static final int UK_ERROR_DUPLICATE_CONSTRAINT_AND_INDEX              = UK_ERROR_DUPLICATE_DEFINITION                        + 1;
    /**
     * Value 242, one argument: the constraint that foreign keys still reference.
     */
    public static final int PKUK_REFERENCED_CANNOT_DELETE                        = UK_ERROR_DUPLICATE_CONSTRAINT_AND_INDEX              + 1;
    public static final int FK_DISPLAY_NAME                                      = PKUK_REFERENCED_CANNOT_DELETE                        + 1;
    /**
     * Values 244 to 249 are foreign-key errors. 244 and 245 are fixed sentences, while 246 and 247
     * take a column as {0}.
     */
    public static final int FK_ERROR_NO_REF_CON                                  = FK_DISPLAY_NAME                                      + 1;
    public static final int FK_ERROR_NO_COLUMNS                                  = FK_ERROR_NO_REF_CON                                  + 1;
    public static final int FK_ERROR_COLUMN_IN_USE                               = FK_ERROR_NO_COLUMNS                                  + 1;
    public static final int FK_ERROR_INVALID_COLUMN_TYPE                         = FK_ERROR_COLUMN_IN_USE                               + 1;
    /**
     * Value 248. {0} is the foreign-key column count and {1} the referenced count, so 2 and 3
     * print "(2)" and "(3)" in that order.
     */
    public static final int FK_ERROR_MISMATCHED_COLUMN_COUNT                     = FK_ERROR_INVALID_COLUMN_TYPE                         + 1;
    /**
     * Value 249, four arguments, each in quotes: the column and its type, then the referenced
     * column and its type.
     */
    public static final int FK_ERROR_MISMATCHED_COLUMN_TYPES                     = FK_ERROR_MISMATCHED_COLUMN_COUNT                     + 1;
    /**
     * Values 250 to 252 are check-constraint errors: 250 takes the constraint, 251 the constraint
     * and the parse errors, and 252 a column.
     */
    public static final int CC_ERROR_NO_CONDITION                                = FK_ERROR_MISMATCHED_COLUMN_TYPES                     + 1;
    public static final int CC_ERROR_PARSING_CONDITION                           = CC_ERROR_NO_CONDITION                                + 1;
    public static final int CC_ERROR_INVALID_COLUMN                              = CC_ERROR_PARSING_CONDITION                           + 1;
    /**
     * Value 253, two arguments: the two properties a table cannot have at once.
     */
    public static final int TABLE_PROPERTY_ERROR_INVALID_COMBINATION             = CC_ERROR_INVALID_COLUMN                              + 1;
    /**
     * Value 254. {0} is the kind of table and {1} what it may not define. The entries from 255
     * through 263 that follow are short nouns with no placeholder.
     */
    public static final int TABLE_PROPERTY_ERROR_INVALID_PROPERTY                = TABLE_PROPERTY_ERROR_INVALID_COMBINATION             + 1;
    public static final int TABLE_PROPERTY_CONSTRAINTS                           = TABLE_PROPERTY_ERROR_INVALID_PROPERTY                + 1;
    public static final int TABLE_PROPERTY_INDEXES                               = TABLE_PROPERTY_CONSTRAINTS                           + 1;
    public static final int TABLE_PROPERTY_PARTITIONS                            = TABLE_PROPERTY_INDEXES                               + 1;
    public static final int TABLE_PROPERTY_FKS                                   = TABLE_PROPERTY_PARTITIONS                            + 1;
    public static final int TABLE_PROPERTY_COMMENTS                              = TABLE_PROPERTY_FKS                                   + 1;
    public static final int TABLE_PROPERTY_COLUMN_SEQUENCES                      = TABLE_PROPERTY_COMMENTS                              + 1;
    public static final int TABLE_PROPERTY_STORAGE_OPTIONS                       = TABLE_PROPERTY_COLUMN_SEQUENCES                      + 1;
    public static final int TABLE_PROPERTY_LOB_PARAMETERS                        = TABLE_PROPERTY_STORAGE_OPTIONS                       + 1;
    public static final int TABLE_PROPERTY_NESTED_TABLES                         = TABLE_PROPERTY_LOB_PARAMETERS                        + 1;
    /**
     * Values 264 to 271 are index-organised table messages. All are fixed sentences, with their
     * limits, such as 1 to 50 for PCT_THRESHOLD at 266, written into the text.
     */
    public static final int IOT_PROPERTY_ERROR_MISSING_PRIMARY_KEY               = TABLE_PROPERTY_NESTED_TABLES                         + 1;
    public static final int IOT_PROPERTY_ERROR_DISABLED_PRIMARY_KEY              = IOT_PROPERTY_ERROR_MISSING_PRIMARY_KEY               + 1;
    public static final int IOT_PROPERTY_ERROR_PCT_THRESHOLD                     = IOT_PROPERTY_ERROR_DISABLED_PRIMARY_KEY              + 1;
    /**
     * Values 267 and 268 are a pair: compression is rejected outright for a single-column key, and
     * otherwise must run from 1 to the primary-key column count minus one.
     */
    public static final int IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE1    = IOT_PROPERTY_ERROR_PCT_THRESHOLD                     + 1;
    public static final int IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE2    = IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE1    + 1;
    public static final int IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN1         = IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE2    + 1;
    public static final int IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN2         = IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN1         + 1;
    public static final int IOT_PROPERTY_NOT_SUPPORTED                           = IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN2         + 1;
    /**
     * Value 272, the first storage-property message, running through STORAGE_PROPERTY_NEXT_EXTENT
     * at 292. The three BUFFER_POOL values it accepts are listed in the text.
     */
    public static final int STORAGE_PROPERTY_ERROR_BUFFER_POOL_INVALID_VALUE     = IOT_PROPERTY_NOT_SUPPORTED                           + 1;
    /**
     * Value 273, three arguments: {0} is the property, and {1} and {2} are the ends of the range.
     * The arguments (X, 1, 10) print "X doit être compris entre 1 et 10".
     */
    public static final int STORAGE_PROPERTY_ERROR_INVALID_RANGE_VALUE           = STORAGE_PROPERTY_ERROR_BUFFER_POOL_INVALID_VALUE     + 1;
    /**
     * Value 274 has the same text as DATATYPE_ERROR_INVALID_NUMERIC_VALUE1 at 194, but it is a
     * separate entry, so editing one leaves the other as it was.
     */
    public static final int STORAGE_PROPERTY_ERROR_TOO_SMALL                     = STORAGE_PROPERTY_ERROR_INVALID_RANGE_VALUE           + 1;
    /**
     * Values 275 to 277 are fixed sentences: the PCTFREE plus PCTUSED limit of 100, PCTUSED not
     * allowed, and storage properties not supported.
     */
    public static final int STORAGE_PROPERTY_ERROR_PCTFREE_PCTUSED_INVALID_VALUE = STORAGE_PROPERTY_ERROR_TOO_SMALL                     + 1;
    public static final int STORAGE_PROPERTY_ERROR_PCTUSED_NOT_ALLOWED           = STORAGE_PROPERTY_ERROR_PCTFREE_PCTUSED_INVALID_VALUE + 1;
    public static final int STORAGE_PROPERTY_NOT_SUPPORTED                       = STORAGE_PROPERTY_ERROR_PCTUSED_NOT_ALLOWED           + 1;
    /**
     * Values 278 and 279 each take the table as {0}. 280 takes the property as {0} and the
     * partitioned table as {1}.
     */
    public static final int STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTFREE             = STORAGE_PROPERTY_NOT_SUPPORTED                       + 1;
    public static final int STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTUSED             = STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTFREE             + 1;
    public static final int STORAGE_PROPERTY_UNSUPPORTED_DDL_PARTITIONED_TABLE   = STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTUSED             + 1;
    /**
     * Values 281 to 292 are storage keyword names kept as upper-case text with no placeholder.
     * Some have a space inside, such as "FREELIST GROUPS".
     */
    public static final int STORAGE_PROPERTY_TABLESPACE                          = STORAGE_PROPERTY_UNSUPPORTED_DDL_PARTITIONED_TABLE   + 1;
    public static final int STORAGE_PROPERTY_PCTFREE                             = STORAGE_PROPERTY_TABLESPACE                          + 1;
    public static final int STORAGE_PROPERTY_PCTUSED                             = STORAGE_PROPERTY_PCTFREE                             + 1;
    public static final int STORAGE_PROPERTY_PCTINCREASE                         = STORAGE_PROPERTY_PCTUSED                             + 1;
    public static final int STORAGE_PROPERTY_FREELISTS                           = STORAGE_PROPERTY_PCTINCREASE                         + 1;
    public static final int STORAGE_PROPERTY_FREELIST_GROUPS                     = STORAGE_PROPERTY_FREELISTS                           + 1;
    public static final int STORAGE_PROPERTY_INI_TRANS                           = STORAGE_PROPERTY_FREELIST_GROUPS                     + 1;
    public static final int STORAGE_PROPERTY_MAX_TRANS                           = STORAGE_PROPERTY_INI_TRANS                           + 1;
    public static final int STORAGE_PROPERTY_INI_EXTENT                          = STORAGE_PROPERTY_MAX_TRANS                           + 1;
    public static final int STORAGE_PROPERTY_MIN_EXTENT                          = STORAGE_PROPERTY_INI_EXTENT                          + 1;
    public static final int STORAGE_PROPERTY_MAX_EXTENT                          = STORAGE_PROPERTY_MIN_EXTENT                          + 1;
    public static final int STORAGE_PROPERTY_NEXT_EXTENT                         = STORAGE_PROPERTY_MAX_EXTENT                          + 1;
    /**
     * Values 293 to 302 are external-table messages, all fixed sentences. The accepted values and
     * ranges, such as 0 to 100 000 for REJECT LIMIT at 297, are written into the text.
     */
    public static final int EXTERNAL_TABLE_PROPERTIES_MISSING                    = STORAGE_PROPERTY_NEXT_EXTENT                         + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_DRIVER_TYPE   = EXTERNAL_TABLE_PROPERTIES_MISSING                    + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_MUST_BE_SUBQUERY             = EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_DRIVER_TYPE   + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_PARAMETER_TYPE= EXTERNAL_TABLE_PROPERTY_MUST_BE_SUBQUERY             + 1;
    /**
     * Value 297. "100 000" is literal text with a space as thousands separator; it is not a
     * formatted number.
     */
    public static final int EXTERNAL_TABLE_PROPERTY_INVALID_REJECT_LIMIT         = EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_PARAMETER_TYPE+ 1;
    public static final int EXTERNAL_TABLE_PROPERTY_INVALID_PROJECT_COLUMN       = EXTERNAL_TABLE_PROPERTY_INVALID_REJECT_LIMIT         + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_INVALID_COLUMN               = EXTERNAL_TABLE_PROPERTY_INVALID_PROJECT_COLUMN       + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_MISSING_LOCATION             = EXTERNAL_TABLE_PROPERTY_INVALID_COLUMN               + 1;
    public static final int EXTERNAL_TABLE_PROPERTY_MISSING_DEFAULT_DIR          = EXTERNAL_TABLE_PROPERTY_MISSING_LOCATION             + 1;
    public static final int EXTERNAL_TABLES_NOT_SUPPORTED                        = EXTERNAL_TABLE_PROPERTY_MISSING_DEFAULT_DIR          + 1;
    /**
     * Value 303, the first of the table-partition messages that run through
     * TABLE_SUBPARTITION_UNSUPPORTED_DDL_ALTER_COMPRESSION at 342. It is a fixed sentence.
     */
    public static final int TABLE_PARTITION_ERROR_MISSING_PARTITION_TYPE         = EXTERNAL_TABLES_NOT_SUPPORTED                        + 1;
    public static final int TABLE_PARTITION_ERROR_MISSING_OBJECT_TYPE            = TABLE_PARTITION_ERROR_MISSING_PARTITION_TYPE         + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_COLUMN_COUNT           = TABLE_PARTITION_ERROR_MISSING_OBJECT_TYPE            + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_COLUMN_TYPE            = TABLE_PARTITION_ERROR_INVALID_COLUMN_COUNT           + 1;
    /**
     * Value 307. {0} is the partition type of which at least one partition must exist; 309 and 310
     * also take a partition type as {0}.
     */
    public static final int TABLE_PARTITION_ERROR_INVALID_PARTITION_COUNT        = TABLE_PARTITION_ERROR_INVALID_COLUMN_TYPE            + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_PROPERTIES             = TABLE_PARTITION_ERROR_INVALID_PARTITION_COUNT        + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_PARTITION_TYPES        = TABLE_PARTITION_ERROR_INVALID_PROPERTIES             + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_SUBPARTITIONS          = TABLE_PARTITION_ERROR_INVALID_PARTITION_TYPES        + 1;
    /**
     * Values 311 and 312 are fixed sentences: DEFAULT alone in a list, and hash quantity against a
     * subpartition template.
     */
    public static final int TABLE_PARTITION_ERROR_INVALID_LIST_VALUES_LIST       = TABLE_PARTITION_ERROR_INVALID_SUBPARTITIONS          + 1;
    public static final int TABLE_PARTITION_ERROR_INVALID_PLS_QUANTITY           = TABLE_PARTITION_ERROR_INVALID_LIST_VALUES_LIST       + 1;
    /**
     * Values 313 to 318 cover list, hash and range partitions, all without placeholders. The
     * 16-column hash limit at 315 is in the text.
     */
    public static final int TABLE_LIST_PARTITION_ERROR_INVALID_COLUMN_COUNT      = TABLE_PARTITION_ERROR_INVALID_PLS_QUANTITY           + 1;
    public static final int TABLE_LIST_PARTITION_ERROR_MISSING_LIST_VALUES       = TABLE_LIST_PARTITION_ERROR_INVALID_COLUMN_COUNT      + 1;
    public static final int TABLE_HASH_PARTITION_ERROR_TOO_MANY_COLUMNS          = TABLE_LIST_PARTITION_ERROR_MISSING_LIST_VALUES       + 1;
    public static final int TABLE_HASH_PARTITION_INVALID_VALUES                  = TABLE_HASH_PARTITION_ERROR_TOO_MANY_COLUMNS          + 1;
    public static final int TABLE_HASH_PARTITION_ERROR_INVALID_COMBINATION       = TABLE_HASH_PARTITION_INVALID_VALUES                  + 1;
    public static final int TABLE_HASH_PARTITION_ERROR_INVALID_TABLESPACES       = TABLE_HASH_PARTITION_ERROR_INVALID_COMBINATION       + 1;
    public static final int TABLE_RANGE_PARTITION_ERROR_INVALID_PARTITION_LEVEL_SUBPARTITION = TABLE_HASH_PARTITION_ERROR_INVALID_TABLESPACES          + 1;
    /**
     * Value 320, a fixed sentence requiring one range value per partitioning column.
     */
    public static final int TABLE_RANGE_PARTITION_ERROR_MISSING_RANGE_VALUES     = TABLE_RANGE_PARTITION_ERROR_INVALID_PARTITION_LEVEL_SUBPARTITION  + 1;
    /**
     * Value 321 takes the property as {0}; 322 takes the rejected COMPRESSION value as {0}.
     */
    public static final int TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_PROPERTY   = TABLE_RANGE_PARTITION_ERROR_MISSING_RANGE_VALUES           + 1;
    public static final int TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_COMPRESSION= TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_PROPERTY         + 1;
    /**
     * Values 323 to 326 are fixed sentences about LOB and VARRAY partition storage and LOB
     * descriptors.
     */
    public static final int TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME    = TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_COMPRESSION+ 1;
    public static final int TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME_OR_TABLESPACE = TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME  + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INCOMPLETE      = TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME_OR_TABLESPACE   + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_TOO_MANY_COLUMNS= TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INCOMPLETE            + 1;
    /**
     * Value 327. The rejected CACHE value fills {0}.
     */
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CACHE   = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_TOO_MANY_COLUMNS       + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION_AND_RETENTION = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CACHE       + 1;
    /**
     * Values 329 and 330 state their ranges in the text, 0 to 100 and 1 to 32 768. Value 331
     * instead takes the NEXT_EXTENT value as {0}, for the upper bound.
     */
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION= TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION_AND_RETENTION + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK1  = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION      + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK2  = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK1         + 1;
    /**
     * Values 332 and 333 are fixed sentences about FREEPOOLS.
     */
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK2        + 1;
    public static final int TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS_AND_FREELIST_GROUPS = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS      + 1;
    /**
     * Values 334 to 336 are fixed sentences about subpartition templates and subpartitions at
     * partition level.
     */
    public static final int TABLE_LIST_SUBPARTITION_ERROR_MISSING_SUBPARTITIONS  = TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS_AND_FREELIST_GROUPS      + 1;
    public static final int TABLE_PARTITION_LEVEL_SUBPARTITION_ERROR_INVALID_COLUMN_COUNT = TABLE_LIST_SUBPARTITION_ERROR_MISSING_SUBPARTITIONS       + 1;
    public static final int TABLE_SUBPARTITION_TEMPLATE_ERROR_MISSING_NAME       = TABLE_PARTITION_LEVEL_SUBPARTITION_ERROR_INVALID_COLUMN_COUNT      + 1;
    /**
     * Value 337, three arguments: {0} is the generated subpartition name, {1} the partition and
     * {2} the template it was built from.
     */
    public static final int TABLE_SUBPARTITION_ERROR_NAME_TOO_LONG              = TABLE_SUBPARTITION_TEMPLATE_ERROR_MISSING_NAME                     + 1;
    /**
     * Values 338 and 339 are fixed sentences: a hash template needs a quantity or subpartitions,
     * and partitioning is not supported.
     */
    public static final int TABLE_HASH_SUBPARTITION_TEMPLATE_ERROR_MISSING_DEFINITION = TABLE_SUBPARTITION_ERROR_NAME_TOO_LONG                     + 1;
    public static final int TABLE_PARTITION_NOT_SUPPORTED                        = TABLE_HASH_SUBPARTITION_TEMPLATE_ERROR_MISSING_DEFINITION          + 1;
    /**
     * Values 340 to 342 each take a partition or subpartition as {0} and its table as {1}. They
     * are the last partition messages.
     */
    public static final int TABLE_RANGE_PARTITION_UNSUPPORTED_DDL_ALTER_VALUES   = TABLE_PARTITION_NOT_SUPPORTED                                       + 1;
    public static final int TABLE_PARTITION_UNSUPPORTED_DDL_ALTER_IOT_COMPRESSION= TABLE_RANGE_PARTITION_UNSUPPORTED_DDL_ALTER_VALUES                 + 1;
    public static final int TABLE_SUBPARTITION_UNSUPPORTED_DDL_ALTER_COMPRESSION = TABLE_PARTITION_UNSUPPORTED_DDL_ALTER_IOT_COMPRESSION              + 1;
    /**
     * Value 343, the first of the trigger messages that run through
     * TRIGGER_CODE_AND_SOURCE_INCONSISTENT at 353. It is a fixed sentence.
     */
    public static final int TRIGGER_BASE_TYPE_INVALID                            = TABLE_SUBPARTITION_UNSUPPORTED_DDL_ALTER_COMPRESSION                + 1;
    /**
     * Value 344. {0} is the table or view that could not be found, shown in parentheses.
     */
    public static final int TRIGGER_TABLE_OR_VIEW_INVALID                        = TRIGGER_BASE_TYPE_INVALID                            + 1;
    /**
     * Values 345 to 347 are fixed sentences. The timing values BEFORE, AFTER and INSTEAD OF are
     * listed in 345.
     */
    public static final int TRIGGER_TIMING_INVALID                               = TRIGGER_TABLE_OR_VIEW_INVALID                        + 1;
    public static final int TRIGGER_ROW_LEVEL_INVALID                            = TRIGGER_TIMING_INVALID                               + 1;
    public static final int TRIGGER_REFERENCING_INVALID                          = TRIGGER_ROW_LEVEL_INVALID                            + 1;
    /**
     * Values 348 and 349 each take the event as {0}. 350 is a fixed sentence requiring at least
     * one event.
     */
    public static final int TRIGGER_EVENT_INVALID                                = TRIGGER_REFERENCING_INVALID                          + 1;
    public static final int TRIGGER_DUPLICATE_EVENT                              = TRIGGER_EVENT_INVALID                                + 1;
    public static final int TRIGGER_NO_EVENTS_ERROR                              = TRIGGER_DUPLICATE_EVENT                              + 1;
    /**
     * Value 351, two arguments: {0} is the column and {1} the table or view it is not in.
     */
    public static final int TRIGGER_COLUMN_INVALID                               = TRIGGER_NO_EVENTS_ERROR                              + 1;
    /**
     * Value 352, one argument, the column repeated in UPDATE OF. Value 353 is a fixed
     * internal-error text.
     */
    public static final int TRIGGER_DUPLICATE_COLUMN                             = TRIGGER_COLUMN_INVALID                               + 1;
    public static final int TRIGGER_CODE_AND_SOURCE_INCONSISTENT                 = TRIGGER_DUPLICATE_COLUMN                             + 1;
    /**
     * Value 354, three arguments: {0} is printed in square brackets at the start, and {1} and {2}
     * follow "pour" separated by a space.
     */
    public static final int PLSQL_VALIDATION_ERROR_ON_SAVE                       = TRIGGER_CODE_AND_SOURCE_INCONSISTENT                 + 1;
    /**
     * Value 355 takes the materialized-view log as {0}. Value 356 takes the log as {0} and the
     * master table it must be named after as {1}.
     */
    public static final int MVIEW_LOG_MISSING_MASTER                             = PLSQL_VALIDATION_ERROR_ON_SAVE                       + 1;
    public static final int MVIEW_LOG_NAME_MASTER_MISMATCH                       = MVIEW_LOG_MISSING_MASTER                             + 1;
    /**
     * Value 357, one argument, the restriction that rules out ORDER BY in the view.
     */
    public static final int VIEW_ORDER_BY_RESTRICTION                            = MVIEW_LOG_NAME_MASTER_MISMATCH                       + 1;
    /**
     * Value 358, four arguments: {0} is the alias inserted and {1} the item it is inserted for,
     * both in quotes, then {2} and {3} side by side.
     */
    public static final int VIEW_COLUMN_HACK                                     = VIEW_ORDER_BY_RESTRICTION                            + 1;
    /**
     * Value 359, a fixed sentence for a cancelled database statement.
     */
    public static final int CANCELLED_EX                                         = VIEW_COLUMN_HACK                                     + 1;
    /**
     * Values 360 to 363 come in pairs. Each COMP_ variant adds one leading argument, so {0} {1} in
     * 360 becomes {1} {2} in 361, and the error text in 362 is followed by three arguments in 363.
     */
    public static final int BUILD_OBJ_CANCELLED                                  = CANCELLED_EX                                         + 1;
    public static final int BUILD_OBJ_COMP_CANCELLED                             = BUILD_OBJ_CANCELLED                                  + 1;
    public static final int BUILD_OBJ_ERROR                                      = BUILD_OBJ_COMP_CANCELLED                             + 1;
    public static final int BUILD_OBJ_COMP_ERROR                                 = BUILD_OBJ_ERROR                                      + 1;
    /**
     * Value 364, a heading that ends in a colon and takes no argument; the bind variables are
     * expected to be printed after it.
     */
    public static final int STATEMENT_EXECUTE_BINDS                              = BUILD_OBJ_COMP_ERROR                                 + 1;
    /**
     * Value 365. The elapsed time fills {0}, followed by the unit "ms".
     */
    public static final int STATEMENT_EXECUTE_TIMING                             = STATEMENT_EXECUTE_BINDS                              + 1;
    /**
     * Value 366 takes the connection as {0}. Value 367 takes the same argument and ends in a
     * colon, so the error detail is expected to follow it.
     */
    public static final int INFO_DISCONNECTING                                   = STATEMENT_EXECUTE_TIMING                             + 1;
    public static final int ERROR_DISCONNECTING                                  = INFO_DISCONNECTING                                   + 1;
    /**
     * Value 368, a fixed sentence with no placeholder.
     */
    public static final int PRO_MISSING                                          = ERROR_DISCONNECTING                                  + 1;
    /**
     * Values 369 to 371 each put two arguments side by side as {0} {1} at the start of the text or
     * after "élément".
     */
    public static final int ERROR_FETCHING_NEW_OBJECT                            = PRO_MISSING                                          + 1;
    public static final int CREATE_OBJ_EXISTS                                    = ERROR_FETCHING_NEW_OBJECT                            + 1;
    public static final int CREATE_OBJ_CANT_DROP                                 = CREATE_OBJ_EXISTS                                    + 1;
    /**
     * Value 372, a fixed sentence about a failed creation and a failed rollback.
     */
    public static final int CREATE_ROLLBACK_ERR                                  = CREATE_OBJ_CANT_DROP                                 + 1;
    /**
     * Value 373 is fixed. Value 374 takes three arguments: two side by side, then the error after
     * a colon.
     */
    public static final int CASCADE_DELETE                                       = CREATE_ROLLBACK_ERR                                  + 1;
    public static final int CASCADE_DELETE_ID_ERR                                = CASCADE_DELETE                                       + 1;
    /**
     * Value 375 takes one argument. The verbose form at 376 puts {0} and {1} each on their own
     * lines, between \n breaks.
     */
    public static final int CASCADE_DELETE_ERR                                   = CASCADE_DELETE_ID_ERR                                + 1;
    public static final int CASCADE_DELETE_ERR_VERBOSE                           = CASCADE_DELETE_ERR                                   + 1;
    /**
     * Value 377, three arguments: {0} {1} side by side, then the error in {2}. Values 378, 379 and
     * 382 each take only the error as {0}.
     */
    public static final int EXISTS_CHECK_ERR                                     = CASCADE_DELETE_ERR_VERBOSE                           + 1;
    public static final int UNIQUE_NAME_CHECK_ERR                                = EXISTS_CHECK_ERR                                     + 1;
    public static final int VALID_CHECK_ERR                                      = UNIQUE_NAME_CHECK_ERR                                + 1;
    /**
     * Values 380 and 381 take two arguments: the database as {0} and the error as {1}.
     */
    public static final int PRIVS_LOAD_ERR                                       = VALID_CHECK_ERR                                      + 1;
    public static final int NLS_PARAM_LOAD_ERR                                   = PRIVS_LOAD_ERR                                       + 1;
    public static final int USER_QUERY_ERR                                       = NLS_PARAM_LOAD_ERR                                   + 1;
    public static final int NEW_SOURCE_TODO_TYPE_SPEC                            = USER_QUERY_ERR                                       + 1;
    public static final int NEW_SOURCE_TODO_PACKAGE_SPEC                         = NEW_SOURCE_TODO_TYPE_SPEC                            + 1;
    public static final int NEW_SOURCE_TODO_IMPLEMENTATION_REQD                  = NEW_SOURCE_TODO_PACKAGE_SPEC                         + 1;
    public static final int NEW_SOURCE_DATATYPE                                  = NEW_SOURCE_TODO_IMPLEMENTATION_REQD                  + 1;
    public static final int NEW_SOURCE_ARRAYSIZE                                 = NEW_SOURCE_DATATYPE                                  + 1;
    /**
     * Value 388, two arguments: {0} is the namespace found and {1} the one expected.
     */
    public static final int XML_INVALID_NAMESPACE                                = NEW_SOURCE_ARRAYSIZE                                 + 1;
    /**
     * Value 389, the first of the database product names that run through DB_GENERIC_JDBC at 409.
     * None has a placeholder. More product names sit apart at 424 to 431, so code that walks the
     * product names needs both runs.
     */
    public static final int DB_ORACLE_8i                                         = XML_INVALID_NAMESPACE                                + 1;
    public static final int DB_ORACLE_9i                                         = DB_ORACLE_8i                                         + 1;
    public static final int DB_ORACLE_9i2                                        = DB_ORACLE_9i                                         + 1;
    public static final int DB_ORACLE_10g                                        = DB_ORACLE_9i2                                        + 1;
    public static final int DB_ORACLE_10gR2                                      = DB_ORACLE_10g                                        + 1;
    public static final int DB_ORACLE_10gR2XE                                    = DB_ORACLE_10gR2                                      + 1;
    public static final int DB_ORACLE_LITE_10g                                   = DB_ORACLE_10gR2XE                                    + 1;
    public static final int DB_ORACLE_11g                                        = DB_ORACLE_LITE_10g                                   + 1;
    public static final int DB_ORACLE_11gR2                                      = DB_ORACLE_11g                                        + 1;
    public static final int DB_TIMESTEN_6                                        = DB_ORACLE_11gR2                                      + 1;
    public static final int DB_MYSQL_4                                           = DB_TIMESTEN_6                                        + 1;
    public static final int DB_MYSQL_5                                           = DB_MYSQL_4                                           + 1;
    public static final int DB_SQL_SERVER_2k                                     = DB_MYSQL_5                                           + 1;
    public static final int DB_SQL_SERVER_2005                                   = DB_SQL_SERVER_2k                                     + 1;
    public static final int DB_SQL_SERVER_2008                                   = DB_SQL_SERVER_2005                                   + 1;
    public static final int DB_SYBASE_ANYWHERE_9                                 = DB_SQL_SERVER_2008                                   + 1;
    public static final int DB_SYBASE_ENTERPRISE_12                              = DB_SYBASE_ANYWHERE_9                                 + 1;
    public static final int DB_DB2_8                                             = DB_SYBASE_ENTERPRISE_12                              + 1;
    public static final int DB_DB2_9                                             = DB_DB2_8                                             + 1;
    public static final int DB_INFORMIX_10                                       = DB_DB2_9                                             + 1;
    public static final int DB_GENERIC_JDBC                                      = DB_INFORMIX_10                                       + 1;
    /**
     * Values 410 to 413 are fixed sentences about database link user names and passwords.
     */
    public static final int DBLV_NO_USERNAME                                     = DB_GENERIC_JDBC                                      + 1;
    public static final int DBLV_NO_PASSWORD                                     = DBLV_NO_USERNAME                                     + 1;
    public static final int DBLV_NO_AUTHENTIFICATION_USERNAME                    = DBLV_NO_PASSWORD                                     + 1;
    public static final int DBLV_NO_AUTHENTIFICATION_PASSWORD                    = DBLV_NO_AUTHENTIFICATION_USERNAME                    + 1;
    /**
     * Values 414 to 417 are fixed sentences about XMLType column properties.
     */
    public static final int XMLTYPE_COLPROPS_XMLSCHEMA_AND_ANY_SCHEMA_ERROR      = DBLV_NO_AUTHENTIFICATION_PASSWORD                    + 1;
    public static final int XMLTYPE_COLPROPS_XMLSCHEMA_OR_NON_SCHEMA_ERROR       = XMLTYPE_COLPROPS_XMLSCHEMA_AND_ANY_SCHEMA_ERROR      + 1;
    public static final int XMLTYPE_COLPROPS_ELEMENT_MISSING_ERROR               = XMLTYPE_COLPROPS_XMLSCHEMA_OR_NON_SCHEMA_ERROR       + 1;
    public static final int XMLTYPE_COLPROPS_ELEMENT_PARENT_ERROR                = XMLTYPE_COLPROPS_ELEMENT_MISSING_ERROR               + 1;
    /**
     * Values 418 to 422 each take two arguments printed side by side as {0} {1}. Their apostrophes
     * are doubled because of those placeholders.
     */
    public static final int DDL_UPDATE_NOT_SUPPORTED                             = XMLTYPE_COLPROPS_ELEMENT_PARENT_ERROR                + 1;
    public static final int DDL_CREATE_NOT_SUPPORTED                             = DDL_UPDATE_NOT_SUPPORTED                             + 1;
    public static final int DDL_DELETE_NOT_SUPPORTED                             = DDL_CREATE_NOT_SUPPORTED                             + 1;
    public static final int DDL_UNDELETE_NOT_SUPPORTED                           = DDL_DELETE_NOT_SUPPORTED                             + 1;
    public static final int DDL_UPDATE_NEED_REPLACE                              = DDL_UNDELETE_NOT_SUPPORTED                           + 1;
    /**
     * Value 423, one argument, the table type that is not supported.
     */
    public static final int UNSUPPORTED_TABLE_TYPE                               = DDL_UPDATE_NEED_REPLACE                              + 1;
    /**
     * Value 424, the start of the second run of product names, which runs through DB_TIMESTEN_11G
     * at 431. Its text is the same as that of DB_ORACLE_LITE_10g at 395, but as a separate entry
     * it can be changed on its own.
     */
    public static final int DB_ORACLE_LITE_10gR1                                 = UNSUPPORTED_TABLE_TYPE                               + 1;
    public static final int DB_ORACLE_LITE_10gR3                                 = DB_ORACLE_LITE_10gR1                                 + 1;
    public static final int DB_TIMESTEN_7                                        = DB_ORACLE_LITE_10gR3                                 + 1;
    public static final int DB_DERBY_10_5                                        = DB_TIMESTEN_7                                        + 1;
    public static final int DB_SYBASE_ENTERPRISE_15                              = DB_DERBY_10_5                                        + 1;
    public static final int DB_INFORMIX_11                                       = DB_SYBASE_ENTERPRISE_15                              + 1;
    public static final int DB_SQLITE_3_6                                        = DB_INFORMIX_11                                       + 1;
    public static final int DB_TIMESTEN_11G                                      = DB_SQLITE_3_6                                        + 1;
    /**
     * Value 432. The database connection fills {0}.
     */
    public static final int CLOSED_EX                                            = DB_TIMESTEN_11G                                      + 1;
    /**
     * Value 433, a fixed sentence with no placeholder.
     */
    public static final int SET_AUTOCOMMIT                                       = CLOSED_EX                                            + 1;
    /**
     * Value 434, the last constant, so the array needs 434 + 1 = 435 entries. A message appended
     * after it would take 435, and its text must go after the final array entry.
     */
    public static final int CONN_RECONNECTED                                     = SET_AUTOCOMMIT                                       + 1;

    private static final Object[] contents = {
            /* TABLE_TYPE_EXTERNAL */ "EXTERNAL",
            /* TABLE_TYPE_TEMPORARY */ "TEMPORARY",
            /* TABLE_TYPE_INDEX_ORGANIZED */ "INDEX ORGANIZED",
            /* TABLE_PROPERTY_PARTITIONED */ "PARTITIONED",
            /* TABLE_PROPERTY_NESTED */ "NESTED",
            /* INVALID_IDENTIFIER_NO_NAME */ "Le nom est manquant.",
            /* INVALID_IDENTIFIER_TOO_LONG */ "Le nom {0} est trop long.",
            /* INVALID_IDENTIFIER_MISSING_CLOSING_QUOTE */ "Apostrophe fermante absente dans le nom {0}.",
            /* INVALID_IDENTIFIER_NON_ALPHA_START */ "Le nom {0} doit commencer par un caractère alphabétique.",
            /* INVALID_IDENTIFIER_ILLEGAL_CHARACTER */ "Le nom {0} contient un caractère interdit.",
            /* INVALID_IDENTIFIER_RESERVED_WORD */ "Le nom {0} est un mot réservé.",
            /* INVALID_IDENTIFIER_IN_CHARSET */ "Nom {0} non valide dans le jeu de caractères de la base de données {1}.",
            /* INVALID_IDENTIFIER_MISSING_DB_LINK_COMPONENT */ "Un composant du nom de lien de base de données {0} est absent",
            /* SQL_COL_NO_REL */ "La colonne {0} n''a pas de relation.",
            /* SQL_OBJECT_NO_ID */ "{0} n''a pas de DBObjectID.",
            /* SQL_RESOLVE_ID_ERR */ "Erreur lors de la résolution de l''ID {0} :\n{1}",
            /* SQL_INVALID_OP */ "Opérateur \"{0}\" non valide",
            /* SQL_COMPARISON_ARGS */ "Les objets de comparaison ne peuvent avoir que deux arguments.",
            /* SQL_UNKNOWN_COMP */ "Comparateur inconnu \"{0}\"",
            /* SQL_INVALID_ORDERING */ "Commande \"{0}\" non valide - doit être ASC, DESC ou NULL.",
            /* SQL_INVALID_NULL_ORDERING */ "Commande \"{0}\" non valide. Il doit s''agir de NULLS FIRST, NULLS LAST ou NULL.",
            /* SQL_PARSE_ERR */ "Erreurs lors de l'analyse du code SQL :",
            /* SQL_PARSE_ERROR_INDICATOR */ "*!*",
            /* SQL_PARSE_ERROR_DESC */ "{0} près de *!* dans les cas suivants :",
            /* SQL_INVALID_WHERE */ "La logique doit être AND ou OR.",
            /* SQL_RELU_MERGE_ERR */ "Impossible de fusionner les syntaxes de relation. Les relations sont différentes.",
            /* SQL_EMPTY_EXP */ "l'expression indiquée est vide.",
            /* SQL_ALIAS_USED */ "L''alias {0} est déjà utilisé.",
            /* SQL_UNKNOWN_ERR */ "Erreurs inconnues lors de l''analyse du code SQL : {0}",
            /* SQL_UNION_SUPPORT */ "Le support de requête déclarative ne contient pas actuellement les éléments UNION, INTERSECT ou MINUS",
            /* SQL_INVALID_ALIAS */ "Alias non valide : {0}",
            /* SQL_EXP_REQUIRE_ALIAS */ "Il faut nommer l''expression\n {0} \navec un alias de colonne.",
            /* SQL_AMBIGUOUS_COL */ "Nom de colonne ambigu : {0}",
            /* SQL_MISSING_COL */ "La colonne {0} est manquante dans {1}",
            /* SQL_JOIN_JOIN */ "Impossible de joindre des objets qui le sont déjà.",
            /* SQL_MERGE_JOIN */ "Impossible de fusionner une syntaxe de relation déjà jointe.",
            /* SQL_DB_LINK */ "La table {0} utilise le lien de base de données {0}. Le support de requête déclarative ne contient actuellement aucun lien de base de données.",
            /* SQL_CANT_FIND_REL */ "La relation {0} est introuvable..",
            /* SQL_CANT_BUILD_SUBQUERY */ "Impossible de créer une sous-requête.",
            /* SQL_CANT_BUILD_DATAMINING */ "Impossible de créer la fonction Data Mining.",
            /* SQL_CANT_BUILD_HIERARCHICAL_QUERY_CLAUSE */ "Impossible de créer une clause de requête hiérarchique.",
            /* SQL_GROUPBY_EXPRESSION_UNKNOWN */ "Expression GROUP BY non reconnue.",
            /* SQL_NON_AGGREGATE_NEED_GROUPBY */ "La fonction de groupe {0} ne porte pas sur un groupe simple.",
            /* SQL_NOT_IN_GROUPBY */ "{0} n''est pas une expression GROUP BY.",
            /* SQL_CANT_FIND_FROM */ "Alias FROM {0} introuvable",
            /* SQL_CANT_RESOLVE_COL */ "Résolution de la colonne {0} impossible",
            /* SQL_NO_COL_ON_REL */ "Aucune colonne {0} sur la relation {1}",
            /* SQL_NO_COL_ON_SYN */ "Aucune colonne {0} sur le synonyme {1}",
            /* SQL_NO_COL_IN_QUERY */ "Aucune colonne {0} dans la sous-requête.",
            /* SQL_CANT_GET_KIDS */ "Impossible d''obtenir des enfants pour l''alias FROM {0}",
            /* SQL_UNKNOWN_FUNC */ "Fonction {0} inconnue ou non prise en charge",
            /* SQL_QUERY_PARSE_NONE */ "L'analyse de la requête n'a rien renvoyé.",
            /* SQL_NO_ALIAS */ "{0} ne peut pas avoir d''alias.",
            /* SQL_CROSS_NOT_NATURAL */ "Les jointures CROSS ne peuvent pas être NATURAL",
            /* SQL_CROSS_NAT_NO_COND */ "Les jointures CROSS et NATURAL n'ont pas de condition.",
            /* SQL_UNKNOWN_SET_OPERATOR */ "Opérateur ensembliste \"{0}\" inconnu",
            /* SQL_WINDOW_PARTITION_BY */ "Clause PARTITION BY inattendue sans fonction de fenêtre.",
            /* SQL_WINDOW_ORDER_BY */ "Clause ORDER BY inattendue sans fonction de fenêtre.",
            /* SQL_WINDOW_BOUNDS */ "Clause ROWS ou RANGE inattendue sans fonction de fenêtre.",
            /* SQL_NO_PARSE_TREE */ "Aucune arborescence d''analyse n''a été générée pour {0}",
            /* SQL_INVALID_MSG */ "Erreur à la ligne {0}, colonne {1} :\n{2}",
            /* OBJMAN_TITLE */ "Enregistrement de dépendances",
            /* OBJMAN_PARSE_ALL */ "Chargement de tous les objets...",
            /* MISSING_VALIDATOR_TYPE */ "Validateur manquant pour le type d''objet {0}.",
            /* MISSING_VALIDATOR_PROPERTY */ "Validation manquante pour la propriété \"{0}\" sur le type d''objet {1}.",
            /* DBOV_NAME_EXISTS */ "Le nom {0} est déjà utilisé.",
            /* DBOV_NAME_EXISTS2 */ "Le nom {0} est déjà utilisé par {1} {2}.",
            /* DBOV_NAMES_EXIST */ "Les noms suivants sont déjà utilisés : {0}",
            /* DBOV_NO_RENAME */ "Impossible de renommer l''objet {0}.",
            /* DBOV_NO_TYPE_CHANGE */ "Impossible de modifier le type d'un objet.",
            /* DBOV_NO_NAME */ "Cet objet doit avoir un nom.",
            /* DBOV_INVALID_NAME */ "Nom non valide {0}.  {1}",
            /* DBOV_SCHEMA_INVALID_NAME */ "Nom de schéma {0} non valide.",
            /* DBOV_SCHEMA_NO_NAME */ "Le schéma doit avoir un nom.",
            /* DBOV_NO_SCHEMA */ "L'objet doit avoir un schéma.",
            /* DBOV_NO_SCHEMA_CHANGE */ "Impossible de modifier le schéma de l'objet.",
            /* DBOV_DUPLICATE_CHILD_NAME */ "Le nom {0} est utilisé par plusieurs {1}. Les noms doivent être uniques.",
            /* DBOV_OBJ_ID_ERR */ "L''objet {0} n''est pas valide. Son ID existe déjà pour un objet d''un autre type.",
            /* DBOV_INVALID_VIEW */ "Les composants internes de la vue {0} sont devenus non valides.",
            /* COMMENT_NOT_ENCODABLE */ "Impossible d''encoder le commentaire ''{0}'' dans le jeu de caractères {1}",
            /* SYNONYM_ERROR_BAD_REF */ "Erreur dans le synonyme {0}, \"{1}\" n''est pas une référence de synonyme valide.",
            /* TABLESPACE_ERROR_TYPE_UPDATE */ "Impossible de mettre à jour le type de tablespace de la valeur PERMANENT ou TEMPORARY à la valeur UNDO",
            /* TABLESPACE_SIZE_ERROR */ "Vous devez indiquer la taille du fichier de données de tablespace UNDO",
            /* TABLESPACE_ERROR_FILE_TYPE_UPDATE */ "Un tablespace de petits fichiers contenant plusieurs spécifications de fichier ne peut pas être mis à jour en un tablespace de fichiers volumineux",
            /* TABLESPACE_ERROR_MIN_EXTENT_NOT_DICT */ "L'extent minimal peut uniquement être indiqué pour des tablespaces gérés par l'élément DICTIONARY",
            /* TABLESPACE_ERROR_BLOCKSIZE_NON_TEMP */ "La taille du bloc peut uniquement être indiquée pour les tablespaces non TEMPORARY",
            /* TABLESPACE_ERROR_FORCE_LOG_NON_PERM */ "L'option de journalisation forcée peut uniquement être indiquée pour les tablespaces PERMANENT",
            /* TABLESPACE_ERROR_DEF_COMPRESS_FOR_TEMP */ "La compression de table par défaut ne peut pas être indiquée pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_DEF_COMPRESS_NON_DICT */ "Vous pouvez uniquement indiquer la compression de table par défaut COMPRESSED pour l'élément DICTIONARY",
            /* TABLESPACE_ERROR_ONLINE_FOR_TEMP */ "ONLINE ne peut pas être indiqué pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_MIN_EXTENT_AUTOALLOCATE */ "Vous ne pouvez pas indiquer un extent minimal et une allocation automatique pour la gestion des extents",
            /* TABLESPACE_ERROR_AUTOALLOCATE_TEMP */ "La gestion des extents par allocation automatique ne peut pas être indiquée pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_UNIFORM_UNDO */ "Vous ne pouvez pas indiquer une gestion des extents avec taille uniforme pour les tablespaces UNDO",
            /* TABLESPACE_ERROR_TEMP_DICT */ "Vous ne pouvez pas indiquer une gestion des extents DICTIONARY pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_UNDO_DICT */ "Vous ne pouvez pas indiquer une gestion des extents DICTIONARY pour les tablespaces UNDO",
            /* TABLESPACE_ERROR_BIG_FILE_DICT */ "Vous ne pouvez pas indiquer une gestion des extents DICTIONARY pour les tablespaces BIG FILE",
            /* TABLESPACE_ERROR_MAN_SEG_MGMNT */ "La gestion manuelle des segments peut uniquement être indiquée pour les tablespaces PERMANENT gérés en local, de petits fichiers",
            /* TABLESPACE_ERROR_TBSP_GRP_NON_TEMP */ "Vous pouvez uniquement indiquer un groupe de tablespaces pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_RETENT_NON_UNDO */ "Vous pouvez uniquement indiquer RETENTION pour les tablespaces UNDO",
            /* TABLESPACE_ERROR_STORAGE_TEMP */ "Vous ne pouvez pas indiquer DEFAULT STORAGE pour les tablespaces TEMPORARY",
            /* TABLESPACE_ERROR_STORAGE_DICT */ "Le stockage par défaut peut uniquement être indiqué pour des tablespaces gérés par un élément DICTIONARY",
            /* TABLESPACE_ERROR_AUTOEXTEND_SMALLFILE */ "L'extension automatique peut uniquement être indiquée pour les tablespaces BIGFILE",
            /* SEQUENCE_DEFAULT */ "(valeur par défaut : {0})",
            /* SEQUENCE_ERROR_ZERO_INCREMENT */ "L'incrément ne peut pas être égal à 0",
            /* SEQUENCE_ERROR_INCREMENT_TOO_MANY_DIGITS */ "L'incrément doit être inférieur ou égal à 28 chiffres",
            /* SEQUENCE_ERROR_INCREMENT_TOO_BIG */ "L''incrément par {0} n''est pas compatible avec la valeur minimale {1} et la valeur maximale {2}",
            /* SEQUENCE_ERROR_START_TOO_MANY_DIGITS */ "Le début doit être inférieur ou égal à 28 chiffres",
            /* SEQUENCE_ERROR_START_LESS_THAN_MIN */ "La première valeur d''une séquence croissante ne peut pas être {0} ; elle doit être supérieure à la valeur minimale, {1}",
            /* SEQUENCE_ERROR_START_GREATER_THAN_MAX */ "La première valeur d''une séquence décroissante ne peut pas être {0} ; elle doit être inférieure à la valeur maximale, {1}",
            /* SEQUENCE_ERROR_MIN_CANT_GET_BIGGER */ "La valeur minimale ne peut pas être augmentée. La nouvelle valeur ({0}) est supérieure à la valeur en cours ({1})",
            /* SEQUENCE_ERROR_MAX_CANT_GET_SMALLER */ "La valeur maximale ne peut pas être diminuée. La nouvelle valeur ({0}) est inférieure à la valeur en cours ({1})",
            /* SEQUENCE_ERROR_MIN_TOO_MANY_DIGITS */ "La valeur minimale doit être inférieure ou égale à 28 chiffres",
            /* SEQUENCE_ERROR_MIN_GREATER_THAN_START */ "La valeur minimale, {0}, n''est pas valide, la séquence commence par {1}",
            /* SEQUENCE_ERROR_MIN_GREATER_THAN_MAX */ "La valeur minimale, {0}, n''est pas valide, elle n''est pas inférieure à la valeur maximale, {1}",
            /* SEQUENCE_ERROR_MAX_TOO_MANY_DIGITS */ "La valeur maximale doit être inférieure ou égale à 28 chiffres",
            /* SEQUENCE_ERROR_MAX_LESS_THAN_START */ "La valeur maximale, {0}, n''est pas valide, la séquence commence par {1}",
            /* SEQUENCE_ERROR_MAX_LESS_THAN_MIN */ "La valeur maximale, {0}, n''est pas valide, elle n''est pas supérieure à la valeur minimale, {1}",
            /* SEQUENCE_ERROR_CACHE_TOO_MANY_DIGITS */ "La valeur de la mémoire cache doit être inférieure ou égale à 28 chiffres",
            /* SEQUENCE_ERROR_CACHE_TOO_SMALL */ "La valeur de la mémoire cache, {0}, est trop faible, elle doit être supérieure ou égale à 2",
            /* SEQUENCE_ERROR_CACHE_TOO_BIG */ "La valeur de la mémoire cache, {0}, est trop élevée, le nombre à mettre en mémoire cache doit être inférieur à un cycle ({1})",
            /* SEQUENCE_ERROR_DFLT_CACHE_TOO_BIG */ "La valeur de la mémoire cache par défaut est trop élevée, le nombre à mettre en mémoire cache doit être inférieur à un cycle ({0})",
            /* SEQUENCE_ERROR_ASC_CYCLIC_NO_MAXVALUE */ "Une valeur maximale est obligatoire pour les séquences cycliques ascendantes",
            /* INDEX_ERROR_ORPHANED_INDEX */ "Erreur interne : index orphelin",
            /* INDEX_ERROR_DUPLICATE_INDEX_DEFINITION */ "L''index {0} est défini comme l''index {1}",
            /* INDEX_ERROR_DUPLICATE_INDEX_CONSTRAINT_DEFINITION */ "L''index {0} est défini comme la contrainte {1}",
            /* INDEX_ERROR_NO_COLUMN_EXPR */ "Au moins une expression d'index doit être indiquée",
            /* INDEX_ERROR_COLUMN_ONLY */ "L''expression de colonne doit uniquement être le nom d''une des colonnes de la table {0}",
            /* INDEX_ERROR_COLUMN_NOT_IN_TABLE */ "La colonne {0} n''est pas une colonne de la table {1}",
            /* INDEX_ERROR_TOO_MANY_COLUMN_EXPR */ "Un index peut contenir jusqu'à 32 expressions d'index",
            /* BIT_INDEX_ERROR_TOO_MANY_COLUMN_EXPR */ "Un index bitmap peut contenir jusqu'à 30 expressions d'index",
            /* INDEX_ERROR_DUPLICATE_NAME */ "Un nom d'index doit être unique au sein du schéma",
            /* INDEX_ERROR_INVALID_COLUMN_EXPRESSION */ "Dans l''index {0}, une expression de colonne \"{1}\" n''est pas valide",
            /* INDEX_ERROR_DUPLICATE_COLUMN */ "La colonne {0} ne peut être utilisée qu''une fois dans l''index {1}",
            /* ORACLE_INDEX_ERROR_DUPLICATE_COLUMN */ "Une expression d'index qui est une colonne ASC ne peut être utilisée qu'une fois dans un index",
            /* INDEX_ERROR_INVALID_COLUMN_TYPE */ "Index {0}, colonne {1}, type de données {2} n''est pas un type de colonne valide pour l''utilisation dans un index",
            /* ORACLE_INDEX_ERROR_TOO_MANY_COLUMNS */ "Un index de domaine ne peut contenir qu'une colonne",
            /* ORACLE_INDEX_ERROR_INVALID_COLUMN_NAME */ "Index de domaine {0}, colonne {1} n''est pas reconnu",
            /* ORACLE_INDEX_ERROR_INVALID_TEXT_COLUMN_TYPE */ "Index {0}, colonne {1}, type de données {2} n''est pas un type de colonne valide pour l''utilisation dans un index de texte",
            /* ORACLE_INDEX_ERROR_MISSING_INDEXTYPE */ "L''index de domaine {0} doit indiquer un type d''index",
            /* ORACLE_INDEX_ERROR_INVALID_FUNCION */ "Fonction de regroupement ou non déterministe utilisée dans {0}",
            /* ORACLE_INDEX_ERROR_BITMAP_WITH_GLOBAL_PARTN */ "Un index bitmap ne peut pas comporter de partition globale",
            /* ORACLE_INDEX_ERROR_BITMAP_WITHOUT_MAPPING_TABLE */ "Une table organisée en index ({0}) avec un index bitmap ({1}) doit avoir une table de correspondance définie dans ses propriétés d''organisation en index.",
            /* INDEX_ERROR_KEY_COMPRESSION_TOO_SMALL */ "Valeur de compression de clé non valide",
            /* INDEX_ERROR_KEY_COMPRESSION_NOT_FOR_DOMAIN_INDEX */ "Compression de clé non valide pour les index de domaine",
            /* INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_UNIQUE */ "Pour un index unique, la compression de clé doit être une valeur comprise entre 1 et le nombre d'expressions-1",
            /* INDEX_ERROR_KEY_COMPRESSION_TOO_BIG_NON_UNIQUE */ "Pour un index qui n'est pas unique, la compression de clé doit être une valeur comprise entre 1 et le nombre d'expressions",
            /* INDEX_PARTITION_VALUE_UNNAMED */ "<partition>",
            /* INDEX_PARTITION_ERROR_MISSING_GLOBAL_COLUMN */ "Colonne de partition globale manquante",
            /* INDEX_PARTITION_ERROR_INVALID_GLOBAL_COLUMN */ "La colonne {0} n''est pas une colonne de partition d''index globale valide",
            /* INDEX_PARTITION_ERROR_MISSING_GLOBAL_HASH_PARTITIONS */ "GLOBAL PARTITION BY HASH doit définir au moins une partition ou un nombre de partitions",
            /* INDEX_PARTITION_ERROR_MISSING_GLOBAL_RANGE_PARTITIONS */ "GLOBAL PARTITION BY RANGE doit définir au moins une partition",
            /* INDEX_PARTITION_ERROR_INVALID_VALUES_COUNT */ "La partition GLOBAL RANGE {0} doit définir une valeur VALUES LESS THAN pour chaque colonne de partition",
            /* INDEX_PARTITION_ERROR_INVALID_LAST_PARTITION_VALUES */ "MAXVALUE doit être indiqué pour toutes les colonnes de la dernière partition",
            /* INDEX_PARTITION_ERROR_INVALID_NULL_VALUE */ "Partition GLOBAL RANGE {0} : NULL n''est pas une valeur valide pour VALUES LESS THAN",
            /* INDEX_PARTITION_ERROR_NO_TABLE_PARTITIONS */ "Il n'existe aucune partition de table sur laquelle définir des partitions d'index local",
            /* INDEX_PARTITION_ERROR_INVALID_LOCAL_PARTITIONS_COUNT */ "Une partition d'index local doit être définie pour chaque partition de table",
            /* INDEX_PARTITION_ERROR_INELIGIBLE_DOMAIN_INDEX */ "Un index de domaine sur une table partitionnée {0} ne peut pas être partitionné.",
            /* DATATYPE_ATTRIBUTE_LABEL_SIZE */ "Ta&ille",
            /* DATATYPE_ATTRIBUTE_LABEL_PRECISION */ "&Précision",
            /* DATATYPE_ATTRIBUTE_LABEL_SCALE */ "&Echelle",
            /* DATATYPE_ATTRIBUTE_LABEL_TIME_ZONE */ "&Fuseau horaire",
            /* DATATYPE_ATTRIBUTE_LABEL_FRACTIONAL_PRECISION */ "Précision de la f&raction",
            /* DATATYPE_ATTRIBUTE_LABEL_DAY_PRECISION */ "&Précision du jour",
            /* DATATYPE_ATTRIBUTE_LABEL_YEAR_PRECISION */ "&Précision de l'année",
            /* DATATYPE_ATTRIBUTE_LABEL_UNITS */ "&Unités",
            /* DATATYPE_ATTRIBUTE_LABEL_ZEROFILL */ "Remplissage par des &zéros",
            /* DATATYPE_ATTRIBUTE_LABEL_BINARY */ "B&inaire",
            /* DATATYPE_ATTRIBUTE_LABEL_CHARACTER_SET */ "Jeu de caractère&s",
            /* DATATYPE_ATTRIBUTE_LABEL_FOR_BIT_DATA */ "Pour des données en b&its",
            /* DATATYPE_ATTRIBUTE_LABEL_SCHEMA_NAME */ "Nom de &schéma",
            /* DATATYPE_ATTRIBUTE_LABEL_UNSIGNED */ "Non si&gné",
            /* DATATYPE_ATTRIBUTE_LABEL_IDENTITY */ "Identi&té",
            /* DATATYPE_ATTRIBUTE_LABEL_DISPLAY_WIDTH */ "&Largeur d'affichage",
            /* DATATYPE_ATTRIBUTE_LABEL_MAX */ "Ma&x",
            /* DATATYPE_ATTRIBUTE_LABEL_RESERVE */ "&Réserver",
            /* DATATYPE_ATTRIBUTE_LABEL_FROM */ "&De",
            /* DATATYPE_ATTRIBUTE_LABEL_TO */ "&A",
            /* DATATYPE_ATTRIBUTE_LABEL_BLOBSPACE */ "Espace &BLOB",
            /* DATATYPE_ATTRIBUTE_LABEL_DATATYPE */ "Type de &données",
            /* DATATYPE_ATTRIBUTE_LABEL_START */ "&Démarrer",
            /* DATATYPE_ATTRIBUTE_LABEL_VALUE_LIST */ "&Valeurs",
            /* DATATYPE_ATTRIBUTE_TYPE_ATTRIBUTE */ "Attri&but",
            /* DATATYPE_ATTRIBUTE_LABEL_SEED */ "&Valeur de départ",
            /* DATATYPE_ATTRIBUTE_LABEL_INCREMENT */ "&Incrément",
            /* DATATYPE_ATTRIBUTE_NESTED_TABLE_NAME */ "&Table imbriquée",
            /* DATATYPE_ATTRIBUTE_NESTED_TABLE_RETURN_AS */ "&Renvoyer en tant que",
            /* DATATYPE_ATTRIBUTE_VARRAY_IN_LOB */ "&Stocker dans LOB",
            /* DATATYPE_ATTRIBUTE_VARRAY_LOB_SEGMENT */ "Nom de segment &LOB",
            /* DATATYPE_ATTRIBUTE_XMLTYPE_STORE_AS */ "X&MLType - Stocker comme",
            /* INVALID_DATATYPE_ERROR_TITLE */ "Type de données {0} non valide",
            /* INVALID_DEFAULT_VALUE_ERROR_TITLE */ "Valeur par défaut {0} non valide",
            /* DATATYPE_ERROR_MISSING_MANDATORY */ "Le type de données doit avoir {0}",
            /* DATATYPE_ERROR_INVALID_STRING_VALUE */ "La valeur \"{0}\" n''est pas une valeur {1} valide",
            /* DATATYPE_ERROR_INVALID_SIZE */ "La valeur \"{0}\" n''est pas une taille valide pour le type de données {1}",
            /* DATATYPE_ERROR_INVALID_NUMERIC_VALUE1 */ "{0} doit être supérieur ou égal à {1}",
            /* DATATYPE_ERROR_INVALID_NUMERIC_VALUE2 */ "{0} doit être inférieur ou égal à {1}",
            /* DATATYPE_ERROR_INVALID_SCALE1 */ "L''échelle doit être comprise entre {0} et une précision, mais aucune précision n''est déclarée",
            /* DATATYPE_ERROR_INVALID_SCALE2 */ "L''échelle doit être inférieure ou égale à la précision {0}",
            /* DATATYPE_ERROR_INVALID_ORACLE_PRECISION */ "La précision doit être un nombre entier ou *",
            /* DATATYPE_ERROR_INVALID_INFORMIX_DATETIME_OR_INTERVAL */ "Aucune unité de temps ne doit être indiquée ou les deux doivent l'être",
            /* DATATYPE_ERROR_INVALID_INFORMIX_INVALID_FRACTION */ "La précision de la fraction peut uniquement être indiquée pour une unité de temps FRACTION",
            /* DATATYPE_ERROR_INVALID_INFORMIX_INVALID_QUALIFIERS */ "L'unité de temps TO doit être inférieure ou égale à l'autre unité de temps",
            /* DATATYPE_ERROR_INVALID_INFORMIX_INVALID_INTERVAL_QUALIFIERS */ "L'unité de temps TO ne peut pas être inférieure à MONTH lorsque l'autre unité de temps est YEAR ou MONTH",
            /* DATATYPE_ERROR_INVALID_INFORMIX_NESTED_COLLECTION */ "Syntaxe d''ensemble {0} imbriqué non valide sur \"{1}\"",
            /* DATATYPE_ERROR_INVALID_MYSQL_FLOAT */ "{0} doit être inférieur ou égal à {1} lorsque l''échelle est NULL",
            /* DEFAULT_VALUE_ERROR_LENGTH_TOO_LARGE */ "La taille de la valeur par défaut {0} est supérieure à la valeur {1} autorisée",
            /* DEFAULT_VALUE_ERROR_VALUE_TOO_LARGE */ "La valeur par défaut {0} est supérieure à la valeur autorisée par la précision {1} et l''échelle {2}",
            /* DEFAULT_VALUE_ERROR_SCALE_TOO_LARGE */ "L''échelle de la valeur par défaut {0} est supérieure à la valeur {1} autorisée",
            /* DEFAULT_VALUE_ERROR_COLUMN_REF */ "L''expression ne peut pas utiliser les colonnes ou les fonctions utilisateur. Les chaînes littérales doivent être placées entre guillemets : {0}",
            /* DEFAULT_VALUE_ERROR_RANGE */ "La valeur par défaut ({0}) est située hors de la plage de valeurs autorisées",
            /* DEFAULT_VALUE_ERROR_INVALID_FRACTION */ "Les fractions ne sont pas autorisées lorsque l'échelle est négative",
            /* DEFAULT_VALUE_ERROR_INVALID_CHAR_LITERAL */ "Les guillemets imbriqués dans des chaînes littérales doivent faire l'objet d'un échappement avec d'autres guillemets",
            /* DEFAULT_VALUE_ERROR_INVALID_EXPRESSION */ "Expression de valeur par défaut non valide : {0}",
            /* DEFAULT_VALUE_ERROR_NOT_A_NUMERIC */ "Valeur numérique par défaut attendue",
            /* DEFAULT_VALUE_ERROR_CONTEXT */ "{0}. {1} Type de données {2} \"{3}\"\n",
            /* DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME */ "{0}{1} {2}\n Format attendu \"{3}\"",
            /* DEFAULT_VALUE_ERROR_NOT_A_DATE_TIME_EXPR */ "{0} {1} Expression DATE ou TIMESTAMP attendue\"",
            /* DEFAULT_VALUE_ERROR_INVALID_YEAR */ "Année {0} non valide",
            /* DEFAULT_VALUE_ERROR_FRAGMENT_NOT_RECOGNISED */ "\"{0}\" non reconnu",
            /* DEFAULT_VALUE_ERROR_INVALID_HEX */ "La valeur par défaut ''{0}'' n''est pas une chaîne hexadécimale valide",
            /* DEFAULT_VALUE_ERROR_HEX_TOO_LARGE */ "La taille de la valeur par défaut ({0} chiffres hexadécimaux) est supérieure à la valeur autorisée (2*{1})",
            /* DEFAULT_VALUE_NOT_ENCODABLE */ "La valeur par défaut ''{0}'' ne peut pas être encodée dans le jeu de caractères {1}",
            /* COLUMN_ERROR_TOO_MANY_LONGS */ "La table contient déjà une colonne {0} de type LONG",
            /* COLUMN_ERROR_MISSING_TYPE */ "Vous devez indiquer un type de données valide pour la colonne {0}",
            /* COLUMN_ERROR_MISSING_TYPE_TITLE */ "Type de données non valide",
            /* COLUMN_ERROR_NEED_COLUMN */ "La table {0} doit contenir au moins une colonne.",
            /* COLUMN_ERROR_NEED_COLUMN_TITLE */ "Colonne obligatoire",
            /* COLUMN_ERROR_INVALID_COLUMN_TITLE */ "Colonne {0} non valide",
            /* COLUMN_ERROR_CANNOT_CHANGE_TITLE */ "Modification de colonne non valide",
            /* COLUMN_ERROR_CANNOT_CHANGE */ "La colonne {0} ne peut pas être modifiée, elle est référencée ou utilisée par une clé étrangère",
            /* CONSTRAINT_ERROR_ORPHANED_CONSTRAINT */ "Erreur interne : contrainte orpheline",
            /* CONSTRAINT_ERROR_DUPLICATE_COLUMN */ "Une colonne ne peut pas être répétée dans une contrainte",
            /* CONSTRAINT_ERROR_MISSING_COLUMN */ "Une colonne utilisée dans une contrainte doit exister dans la relation",
            /* CONSTRAINTS_INFO_ERROR_DUP_PK */ "Une table ne doit pas comporter plus d'une contrainte de clé primaire.",
            /* PK_DISPLAY_NAME */ "Clé primaire",
            /* PK_ERROR_NO_COLUMNS */ "Une clé primaire ou unique doit définir au moins une colonne.",
            /* PK_ERROR_INVALID_COLUMN_TYPE */ "La colonne {0} n''est pas valide dans une contrainte de clé primaire",
            /* PK_ERROR_INVALID_MYSQL_NAME */ "Il est impératif d''utiliser {0} pour la clé primaire MySQL",
            /* UK_DISPLAY_NAME */ "Clé unique",
            /* UK_ERROR_INVALID_COLUMN_TYPE */ "La colonne {0} n''est pas valide dans une contrainte de clé unique",
            /* UK_ERROR_DUPLICATE_DEFINITION */ "La contrainte {1} de type {0} est définie comme la contrainte {3} de type {2}.",
            /* UK_ERROR_DUPLICATE_CONSTRAINT_AND_INDEX */ "{0} : la contrainte {1} est définie comme l''index {2}",
            /* PKUK_REFERENCED_CANNOT_DELETE */ "Impossible de supprimer la contrainte {0} car elle est référencée par des clés étrangères.",
            /* FK_DISPLAY_NAME */ "Clé étrangère",
            /* FK_ERROR_NO_REF_CON */ "Une contrainte de clé étrangère doit référencer une contrainte unique ou primaire",
            /* FK_ERROR_NO_COLUMNS */ "Une contrainte de clé étrangère doit définir au moins une colonne",
            /* FK_ERROR_COLUMN_IN_USE */ "La colonne de clé étrangère {0} est déjà utilisée dans une autre contrainte de clé étrangère",
            /* FK_ERROR_INVALID_COLUMN_TYPE */ "La colonne {0} n''est pas valide dans une contrainte de clé étrangère",
            /* FK_ERROR_MISMATCHED_COLUMN_COUNT */ "Le nombre de colonnes de clés étrangères ({0}) est différent du nombre de colonnes référencées ({1})",
            /* FK_ERROR_MISMATCHED_COLUMN_TYPES */ "Les types ne concordent pas. La colonne \"{0}\" est de type \"{1}\". La colonne de référence \"{2}\" est de type \"{3}\"",
            /* CC_ERROR_NO_CONDITION */ "La contrainte de vérification {0} doit définir une condition",
            /* CC_ERROR_PARSING_CONDITION */ "Erreurs lors de l''analyse de la contrainte de vérification {0} : {1}",
            /* CC_ERROR_INVALID_COLUMN */ "Colonne {0} non valide",
            /* TABLE_PROPERTY_ERROR_INVALID_COMBINATION */ "Une table ne peut pas être à la fois {0} et {1}",
            /* TABLE_PROPERTY_ERROR_INVALID_PROPERTY */ "Les tables {0} ne peuvent pas définir {1}",
            /* TABLE_PROPERTY_CONSTRAINTS */ "contraintes",
            /* TABLE_PROPERTY_INDEXES */ "index",
            /* TABLE_PROPERTY_PARTITIONS */ "partitions",
            /* TABLE_PROPERTY_FKS */ "clés étrangères",
            /* TABLE_PROPERTY_COMMENTS */ "commentaires",
            /* TABLE_PROPERTY_COLUMN_SEQUENCES */ "séquences de colonnes",
            /* TABLE_PROPERTY_STORAGE_OPTIONS */ "options de stockage",
            /* TABLE_PROPERTY_LOB_PARAMETERS */ "Paramètres LOB",
            /* TABLE_PROPERTY_NESTED_TABLES */ "tables imbriquées",
            /* IOT_PROPERTY_ERROR_MISSING_PRIMARY_KEY */ "Une table organisée en index doit définir une clé primaire",
            /* IOT_PROPERTY_ERROR_DISABLED_PRIMARY_KEY */ "La clé primaire d'une table organisée en index doit être activée",
            /* IOT_PROPERTY_ERROR_PCT_THRESHOLD */ "PCT_THRESHOLD doit être compris entre 1 et 50",
            /* IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE1 */ "La compression de clé n'est pas valide pour une seule clé de colonne",
            /* IOT_PROPERTY_ERROR_KEY_COMPRESSION_INVALID_VALUE2 */ "La compression de clé doit être comprise entre 1 et le nombre de colonnes de clés primaires moins 1",
            /* IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN1 */ "Une colonne INCLUDING peut uniquement être indiquée pour le segment OVERFLOW",
            /* IOT_PROPERTY_ERROR_INVALID_INCLUDING_COLUMN2 */ "Colonne INCLUDING non valide. Il doit s'agir d'une colonne qui n'est pas de clé primaire ou de la dernière colonne de clé primaire",
            /* IOT_PROPERTY_NOT_SUPPORTED */ "Les tables organisées en index ne sont pas prises en charge dans cette base de données.",
            /* STORAGE_PROPERTY_ERROR_BUFFER_POOL_INVALID_VALUE */ "La valeur de BUFFER_POOL doit être DEFAULT, KEEP ou RECYCLE",
            /* STORAGE_PROPERTY_ERROR_INVALID_RANGE_VALUE */ "{0} doit être compris entre {1} et {2}",
            /* STORAGE_PROPERTY_ERROR_TOO_SMALL */ "{0} doit être supérieur ou égal à {1}",
            /* STORAGE_PROPERTY_ERROR_PCTFREE_PCTUSED_INVALID_VALUE */ "La somme de PCTFREE et PCTUSED doit être inférieure ou égale à 100",
            /* STORAGE_PROPERTY_ERROR_PCTUSED_NOT_ALLOWED */ "PCTUSED n'est pas une propriété autorisée d'une table organisée en index",
            /* STORAGE_PROPERTY_NOT_SUPPORTED */ "Les propriétés de stockage ne sont pas prises en charge dans cette base de données.",
            /* STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTFREE */ "La modification PCTFREE de la table organisée en index partitionnée {0} n''est pas prise en charge",
            /* STORAGE_PROPERTY_UNSUPPORTED_DDL_PCTUSED */ "La modification PCTUSED de la table organisée en index {0} n''est pas prise en charge",
            /* STORAGE_PROPERTY_UNSUPPORTED_DDL_PARTITIONED_TABLE */ "La modification {0} de la table partitionnée {1} n''est pas prise en charge",
            /* STORAGE_PROPERTY_TABLESPACE */ "TABLESPACE",
            /* STORAGE_PROPERTY_PCTFREE */ "PCTFREE",
            /* STORAGE_PROPERTY_PCTUSED */ "PCTUSED",
            /* STORAGE_PROPERTY_PCTINCREASE */ "PCTINCREASE",
            /* STORAGE_PROPERTY_FREELISTS */ "FREELISTS",
            /* STORAGE_PROPERTY_FREELIST_GROUPS */ "FREELIST GROUPS",
            /* STORAGE_PROPERTY_INI_TRANS */ "INI TRANS",
            /* STORAGE_PROPERTY_MAX_TRANS */ "MAX TRANS",
            /* STORAGE_PROPERTY_INI_EXTENT */ "INITIAL EXTENT",
            /* STORAGE_PROPERTY_MIN_EXTENT */ "MIN EXTENT",
            /* STORAGE_PROPERTY_MAX_EXTENT */ "MAX EXTENT",
            /* STORAGE_PROPERTY_NEXT_EXTENT */ "NEXT EXTENT",
            /* EXTERNAL_TABLE_PROPERTIES_MISSING */ "Une table EXTERNAL doit définir un répertoire par défaut et au moins un emplacement",
            /* EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_DRIVER_TYPE */ "ACCESS DRIVER TYPE doit être ORACLE_LOADER ou ORACLE_DATAPUMP",
            /* EXTERNAL_TABLE_PROPERTY_MUST_BE_SUBQUERY */ "Les paramètres d'accès USING CLOB doivent être une sous-requête SQL",
            /* EXTERNAL_TABLE_PROPERTY_INVALID_ACCESS_PARAMETER_TYPE */ "ACCESS PARAMETER TYPE doit être CLOB ou BLOB",
            /* EXTERNAL_TABLE_PROPERTY_INVALID_REJECT_LIMIT */ "REJECT LIMIT doit avoir la valeur UNLIMITED ou être compris entre 0 et 100 000",
            /* EXTERNAL_TABLE_PROPERTY_INVALID_PROJECT_COLUMN */ "PROJECT COLUMN doit être ALL ou REFERENCED",
            /* EXTERNAL_TABLE_PROPERTY_INVALID_COLUMN */ "Une table EXTERNAL ne peut pas avoir des colonnes type d'objet, varray ou LONG",
            /* EXTERNAL_TABLE_PROPERTY_MISSING_LOCATION */ "Une table EXTERNAL doit définir au moins un emplacement",
            /* EXTERNAL_TABLE_PROPERTY_MISSING_DEFAULT_DIR */ "Une table EXTERNAL doit définir un répertoire par défaut",
            /* EXTERNAL_TABLES_NOT_SUPPORTED */ "Les tables externes ne sont pas prises en charge dans cette base de données.",
            /* TABLE_PARTITION_ERROR_MISSING_PARTITION_TYPE */ "Type de partition manquant",
            /* TABLE_PARTITION_ERROR_MISSING_OBJECT_TYPE */ "Type d'objet manquant",
            /* TABLE_PARTITION_ERROR_INVALID_COLUMN_COUNT */ "Une partition par plages ou une (sous-)partition de hachage doit définir au moins une colonne",
            /* TABLE_PARTITION_ERROR_INVALID_COLUMN_TYPE */ "Une colonne de partitionnement ne peut pas être un LOB, un type d'objet, ROWID, UROWID ou LONG",
            /* TABLE_PARTITION_ERROR_INVALID_PARTITION_COUNT */ "Au moins une partition de type {0} doit être définie",
            /* TABLE_PARTITION_ERROR_INVALID_PROPERTIES */ "Une partition par plages ou une (sous-)partition de liste ne doit pas définir une quantité par hachage ou des tablespaces de quantité par hachage",
            /* TABLE_PARTITION_ERROR_INVALID_PARTITION_TYPES */ "Les partitions de la table doivent toutes être de type {0}",
            /* TABLE_PARTITION_ERROR_INVALID_SUBPARTITIONS */ "Les sous-partitions ne sont pas prises en charge pour les partitions {0}",
            /* TABLE_PARTITION_ERROR_INVALID_LIST_VALUES_LIST */ "DEFAULT ne peut pas être indiqué avec d'autres valeurs de liste",
            /* TABLE_PARTITION_ERROR_INVALID_PLS_QUANTITY */ "Les sous-partitions de niveau partition de quantité par hachage ne peuvent pas être indiquées lorsqu'un modèle de sous-partition est indiqué avec des sous-partitions individuelles.",
            /* TABLE_LIST_PARTITION_ERROR_INVALID_COLUMN_COUNT */ "Une (sous-)partition de liste doit définir une seule colonne autre que LOB",
            /* TABLE_LIST_PARTITION_ERROR_MISSING_LIST_VALUES */ "Une partition ou sous-partition de liste doit définir au moins une valeur de liste",
            /* TABLE_HASH_PARTITION_ERROR_TOO_MANY_COLUMNS */ "Une (sous-)partition par hachage ne peut pas définir plus de 16 colonnes",
            /* TABLE_HASH_PARTITION_INVALID_VALUES */ "Une (sous-)partition par hachage ne peut pas définir des valeurs de partition",
            /* TABLE_HASH_PARTITION_ERROR_INVALID_COMBINATION */ "Une partition par hachage, un modèle de sous-partition ou une sous-partition de niveau partition peuvent uniquement définir une quantité ou des sous-partitions",
            /* TABLE_HASH_PARTITION_ERROR_INVALID_TABLESPACES */ "Les tablespaces de quantité par hachage peuvent uniquement être définis lorsqu'une quantité par hachage l'est",
            /* TABLE_RANGE_PARTITION_ERROR_INVALID_PARTITION_LEVEL_SUBPARTITION */ "Les sous-partitions de niveau partition peuvent uniquement être définies pour une partition par plages",
            /* TABLE_RANGE_PARTITION_ERROR_MISSING_RANGE_VALUES */ "Une partition par plages doit définir une valeur pour chaque colonne de partition",
            /* TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_PROPERTY */ "La propriété {0} n''est pas autorisée pour une sous-partition ou une partition par hachage",
            /* TABLE_PARTITION_DESCRIPTION_ERROR_INVALID_COMPRESSION */ "Valeur non valide pour COMPRESSION : {0}",
            /* TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME */ "Un stockage de partition VARRAY doit définir un nom de segment LOB et ne peut pas définir des paramètres LOB_parameters",
            /* TABLE_PARTITION_STORAGE_ERROR_MISSING_LOB_SEGNAME_OR_TABLESPACE */ "Un stockage de partition LOB doit définir un nom de segment LOB ou un TABLESPACE",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INCOMPLETE */ "Une (sous-)partition LOB doit définir des colonnes LOB ou une colonne VARRAY",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_TOO_MANY_COLUMNS */ "Lorsqu'un descripteur LOBDescriptor définit un nom de segment LOB, il peut uniquement définir une colonne LOB ou VARRAY",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CACHE */ "Valeur non valide pour CACHE : {0}",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION_AND_RETENTION */ "Un seul des éléments PCTVERSION ou RETENTION peut être indiqué",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_PCTVERSION */ "PCTVERSION doit être compris entre 0 et 100",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK1 */ "CHUNK doit être compris entre 1 et 32 768",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_CHUNK2 */ "CHUNK doit être compris entre 1 et la valeur de NEXT_EXTENT({0})",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS */ "FREEPOOLS doit être supérieur à 0",
            /* TABLE_PARTITION_LOB_DESCRIPTOR_ERROR_INVALID_FREEPOOLS_AND_FREELIST_GROUPS */ "Un seul des éléments FREEPOOLS ou STORAGE(FREELIST GROUPS) peut être indiqué",
            /* TABLE_LIST_SUBPARTITION_ERROR_MISSING_SUBPARTITIONS */ "Un modèle de sous-partition LIST ou une sous-partition de niveau partition doit définir au moins une sous-partition",
            /* TABLE_PARTITION_LEVEL_SUBPARTITION_ERROR_INVALID_COLUMN_COUNT */ "Une sous-partition de niveau partition ne doit pas définir de colonne",
            /* TABLE_SUBPARTITION_TEMPLATE_ERROR_MISSING_NAME */ "Les modèles de sous-partition doivent être nommés",
            /* TABLE_SUBPARTITION_ERROR_NAME_TOO_LONG */ "Le nom de sous-partition généré {0} pour la partition {1} et le modèle de sous-partition {2} seront trop longs",
            /* TABLE_HASH_SUBPARTITION_TEMPLATE_ERROR_MISSING_DEFINITION */ "Un modèle de sous-partition par hachage doit définir une quantité ou des (sous-)partitions",
            /* TABLE_PARTITION_NOT_SUPPORTED */ "La partitionnement par tables n'est pas pris en charge dans cette base de données.",
            /* TABLE_RANGE_PARTITION_UNSUPPORTED_DDL_ALTER_VALUES */ "La modification du paramètre VALUES LESS THAN de la partition {0} de la table {1} n''est pas prise en charge",
            /* TABLE_PARTITION_UNSUPPORTED_DDL_ALTER_IOT_COMPRESSION */ "La modification du paramètre COMPRESSION de la partition {0} de la table organisée en index {1} n''est pas prise en charge",
            /* TABLE_SUBPARTITION_UNSUPPORTED_DDL_ALTER_COMPRESSION */ "La modification du paramètre COMPRESSION de la sous-partition {0} de la table {1} n''est pas prise en charge",
            /* TRIGGER_BASE_TYPE_INVALID */ "Le déclencheur n'a pas été défini par rapport à un objet valide (DATABASE, SCHEMA, TABLE ou VIEW)",
            /* TRIGGER_TABLE_OR_VIEW_INVALID */ "Le déclencheur a été défini par rapport à une table ou une vue introuvables ({0})",
            /* TRIGGER_TIMING_INVALID */ "Aucune valeur de temps valide n'a été définie. Il doit s'agir de BEFORE, AFTER ou INSTEAD OF pour les vues.",
            /* TRIGGER_ROW_LEVEL_INVALID */ "Le déclencheur ne peut pas être FOR EACH ROW, car il ne concerne pas une table ou une vue",
            /* TRIGGER_REFERENCING_INVALID */ "Impossible d'indiquer la clause REFERENCING pour un déclencheur de niveau instruction",
            /* TRIGGER_EVENT_INVALID */ "L''événement {0} n''est pas valide pour le type de déclencheur indiqué",
            /* TRIGGER_DUPLICATE_EVENT */ "Référence répétée à l''événement {0}",
            /* TRIGGER_NO_EVENTS_ERROR */ "Le déclencheur nécessite au moins un événement",
            /* TRIGGER_COLUMN_INVALID */ "Le déclencheur référence la colonne non valide {0} dans la table ou vue {1}",
            /* TRIGGER_DUPLICATE_COLUMN */ "Référence répétée à la colonne {0} dans la clause UPDATE OF",
            /* TRIGGER_CODE_AND_SOURCE_INCONSISTENT */ "Code non conforme par rapport à la source (erreur interne)",
            /* PLSQL_VALIDATION_ERROR_ON_SAVE */ "[{0}] AVERTISSEMENT : les erreurs suivantes ont été trouvées dans la source pour {1} {2}",
            /* MVIEW_LOG_MISSING_MASTER */ "Le journal des vues matérialisées {0} nécessite sa table maître",
            /* MVIEW_LOG_NAME_MASTER_MISMATCH */ "Le journal des vues matérialisées {0} doit avoir le même nom que sa table maître {1}",
            /* VIEW_ORDER_BY_RESTRICTION */ "Une vue ne peut pas avoir de clause ORDER BY avec une restriction {0}",
            /* VIEW_COLUMN_HACK */ "Colonnes de vue non prises en charge : insertion de l''alias \"{0}\" pour \"{1}\" dans la requête de {2} {3}",
            /* CANCELLED_EX */ "L'instruction de la base de données a été annulée.",
            /* BUILD_OBJ_CANCELLED */ "La construction de {0} {1} a été annulée.",
            /* BUILD_OBJ_COMP_CANCELLED */ "La construction de {0} sur {1} {2} a été annulée.",
            /* BUILD_OBJ_ERROR */ "Erreur \"{0}\" lors de la construction de {1} {2}",
            /* BUILD_OBJ_COMP_ERROR */ "Erreur \"{0}\" lors de la construction de {1} sur {2} {3}",
            /* STATEMENT_EXECUTE_BINDS */ "Variables attachées (bind variables) utilisées :",
            /* STATEMENT_EXECUTE_TIMING */ "L''exécution de la requête et le traitement des résultats ont pris {0} ms.",
            /* INFO_DISCONNECTING */ "Déconnexion de la connexion {0}",
            /* ERROR_DISCONNECTING */ "Erreur lors de la déconnexion de la connexion {0} :",
            /* PRO_MISSING */ "Impossible de résoudre un ID. L'ID n'a pas été correctement initialisé avec un fournisseur.",
            /* ERROR_FETCHING_NEW_OBJECT */ "Erreur : le nouvel élément {0} {1} est introuvable dans la base de données.",
            /* CREATE_OBJ_EXISTS */ "{0} {1} existe déjà dans la base de données et ne peut pas être créé sans remplacement.",
            /* CREATE_OBJ_CANT_DROP */ "{0} {1} existe déjà dans la base de données et ne peut pas être supprimé et remplacé.",
            /* CREATE_ROLLBACK_ERR */ "Echec de la création. Erreur détectée lors de l'annulation (rollback) des modifications.",
            /* CASCADE_DELETE */ "Impossible d'effectuer l'opération sans cascade.",
            /* CASCADE_DELETE_ID_ERR */ "Erreur lors de la suppression en cascade de {0} {1} : {2}",
            /* CASCADE_DELETE_ERR */ "Impossible d''enlever {0} car ce sont des objets dépendants.",
            /* CASCADE_DELETE_ERR_VERBOSE */ "Impossible d''enlever\n{0}\n à cause des objets dépendants suivants :\n{1}",
            /* EXISTS_CHECK_ERR */ "Erreur lors de la vérification de l''existence de {0} {1} : {2}",
            /* UNIQUE_NAME_CHECK_ERR */ "Erreur lors de la vérification de l''unicité du nom : {0}",
            /* VALID_CHECK_ERR */ "Erreur lors de la vérification de la validité de l''objet dans la base de données : {0}",
            /* PRIVS_LOAD_ERR */ "Erreur lors du chargement des privilèges pour la base de données {0} : {1}",
            /* NLS_PARAM_LOAD_ERR */ "Erreur lors du chargement des paramètres NLS pour la base de données {0} : {1}",
            /* USER_QUERY_ERR */ "Erreur lors de l''exécution de la requête à partir de la base de données : {0}",
            /* NEW_SOURCE_TODO_TYPE_SPEC */ "/* TODO enter attribute and method declarations here */",
            /* NEW_SOURCE_TODO_PACKAGE_SPEC */ "/* TODO enter package declarations (types, exceptions, methods etc) here */",
            /* NEW_SOURCE_TODO_IMPLEMENTATION_REQD */ "/* TODO implementation required */",
            /* NEW_SOURCE_DATATYPE */ "/* <datatype> */",
            /* NEW_SOURCE_ARRAYSIZE */ "/* <array size> */",
            /* XML_INVALID_NAMESPACE */ "Espace de noms {0} non valide : {1} était prévu",
            /* DB_ORACLE_8i */ "Base de données Oracle8i version 3",
            /* DB_ORACLE_9i */ "Base de données Oracle9i version 1",
            /* DB_ORACLE_9i2 */ "Base de données Oracle9i version 2",
            /* DB_ORACLE_10g */ "Base de données Oracle10g version 1",
            /* DB_ORACLE_10gR2 */ "Base de données Oracle10g version 2",
            /* DB_ORACLE_10gR2XE */ "Oracle10g Express Edition version 2",
            /* DB_ORACLE_LITE_10g */ "Oracle10g Lite version 1",
            /* DB_ORACLE_11g */ "Base de données Oracle11g version 1",
            /* DB_ORACLE_11gR2 */ "Base de données Oracle11g version 2",
            /* DB_TIMESTEN_6 */ "Serveur de base de données TimesTen 6.0",
            /* DB_MYSQL_4 */ "Serveur de base de données MySQL 4.1.x",
            /* DB_MYSQL_5 */ "Serveur de base de données MySQL 5.x",
            /* DB_SQL_SERVER_2k */ "Microsoft SQL Server 2000",
            /* DB_SQL_SERVER_2005 */ "Microsoft SQL Server 2005",
            /* DB_SQL_SERVER_2008 */ "Microsoft SQL Server 2008",
            /* DB_SYBASE_ANYWHERE_9 */ "Sybase SQL Anywhere 9",
            /* DB_SYBASE_ENTERPRISE_12 */ "Sybase Adaptive Server Enterprise 12.5",
            /* DB_DB2_8 */ "DB2 Universal Database 8.1",
            /* DB_DB2_9 */ "DB2 Universal Database 9.5",
            /* DB_INFORMIX_10 */ "Serveur Informix Dynamic Server 10.0",
            /* DB_GENERIC_JDBC */ "Base de données JDBC générique",
            /* DBLV_NO_USERNAME */ "Un lien de base de données d'utilisateur fixe doit avoir un nom utilisateur",
            /* DBLV_NO_PASSWORD */ "Un lien de base de données d'utilisateur fixe doit avoir un mot de passe",
            /* DBLV_NO_AUTHENTIFICATION_USERNAME */ "Un lien de base de données partagée doit avoir un nom utilisateur d'authentification",
            /* DBLV_NO_AUTHENTIFICATION_PASSWORD */ "Un lien de base de données partagée doit avoir un mot de passe d'authentification",
            /* XMLTYPE_COLPROPS_XMLSCHEMA_AND_ANY_SCHEMA_ERROR */ "Vous ne pouvez pas indiquer un élément XMLSchema et autoriser tous les schémas en même temps",
            /* XMLTYPE_COLPROPS_XMLSCHEMA_OR_NON_SCHEMA_ERROR */ "Il est impératif d'indiquer un élément XMLSchema, ou d'autoriser tout schéma ou les éléments qui ne sont pas des schémas",
            /* XMLTYPE_COLPROPS_ELEMENT_MISSING_ERROR */ "Indiquez un élément XMLSchema",
            /* XMLTYPE_COLPROPS_ELEMENT_PARENT_ERROR */ "Indiquez un XMLSchema valide et un propriétaire XMLSchema pour cet élément",
            /* DDL_UPDATE_NOT_SUPPORTED */ "La mise à jour/modification n''est pas prise en charge pour {0} {1}",
            /* DDL_CREATE_NOT_SUPPORTED */ "La création n''est pas prise en charge pour {0} {1}",
            /* DDL_DELETE_NOT_SUPPORTED */ "La suppression n''est pas prise en charge pour {0} {1}",
            /* DDL_UNDELETE_NOT_SUPPORTED */ "L''annulation de suppression n''est pas prise en charge pour {0} {1}",
            /* DDL_UPDATE_NEED_REPLACE */ "Impossible de mettre à jour {0} {1} avec les modifications indiquées à l''aide d''instructions ALTER.",
            /* UNSUPPORTED_TABLE_TYPE */ "Le type de table {0} n''est pas pris en charge",
            /* DB_ORACLE_LITE_10gR1 */ "Oracle10g Lite version 1",
            /* DB_ORACLE_LITE_10gR3 */ "Oracle10g Lite version 3",
            /* DB_TIMESTEN_7 */ "Serveur de base de données TimesTen 7.0",
            /* DB_DERBY_10_5 */ "Apache Derby 10.5",
            /* DB_SYBASE_ENTERPRISE_15 */ "Sybase Adaptive Server Enterprise 15",
            /* DB_INFORMIX_11 */ "Serveur Informix Dynamic Server 11.5",
            /* DB_SQLITE_3_6 */ "Base de données SQLite 3.6",
            /* DB_TIMESTEN_11G */ "Serveur de base de données TimesTen 11g",
            /* CLOSED_EX */ "La connexion à la base de données {0} est fermée.",
            /* SET_AUTOCOMMIT */ "Définir l'indicateur de validation automatique sur Connexion",
            /* CONN_RECONNECTED */ "La connexion a été fermée ; reconnexion de {0}."
    };

    @Override
    protected Object[] getContents()
    {
        // Returns the shared static array itself on every call, not a copy; no lookup or
        // formatting happens in this method.
        return contents;
    }
}
