/*
 * Checks how InitLineParser splits an init parameter line into name and value tokens plus a
 * trailing # comment, and how getMergedVales joins two values.
 */
package oracle.sysman.assistants.util.initParam;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class InitLineParserTest
{
  @Test
  public void splitsNamesValuesAndComments()
  {
    InitLineParser p = new InitLineParser();
    // Whitespace around = and before the comment is dropped; the comment keeps its #.
    p.parseLine("db_name = orcl  # the name");
    assertEquals(Arrays.asList("db_name", "orcl"), p.getTokens());
    assertEquals("# the name", p.getComment());

    // A # inside double quotes stays in the value token, so no comment is found.
    p.parseLine("dispatchers=\"(PROTOCOL=TCP) # x\"");
    assertEquals(Arrays.asList("dispatchers", "\"(PROTOCOL=TCP) # x\""), p.getTokens());
    assertFalse(p.foundComment());

    p.parseLine("# only a comment");
    assertFalse(p.foundTokens());
    assertEquals("# only a comment", p.getComment());

    // the '=' forgotten before: the last word before the next '=' starts a new name
    p.parseLine("a=1 b=2");
    assertEquals(Arrays.asList("a", "1", "b", "2"), p.getTokens());
  }

  @Test
  public void mergesPlainAndBracketedValues()
  {
    // Plain values are trimmed and joined by a space. If either value is bracketed, both become
    // one bracketed list joined by " , ", with a plain value split at its spaces: a b and (c) give
    // (a , b , c).
    assertEquals("a b", InitLineParser.getMergedVales(" a ", "b"));
    assertEquals("(a , b)", InitLineParser.getMergedVales("(a)", "(b)"));
    assertEquals("(a , b , c)", InitLineParser.getMergedVales("a b", "(c)"));
    assertEquals("(x , y , z)", InitLineParser.getMergedVales("(x)", "y  z"));
  }
}
