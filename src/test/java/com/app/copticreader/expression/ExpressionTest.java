package com.app.copticreader.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExpressionTest
{
  private static boolean eval(String text) throws BoolParseException
  {
    return Expression.parse(text).evaluate();
  }

  @Test
  public void operatorsAndPrecedence() throws BoolParseException
  {
    assertEquals(false, eval("!true"));
    assertEquals(true, eval("!!true"));
    assertEquals(false, eval("true&&false"));
    assertEquals(true, eval("false||true"));
    // && binds tighter than ||, ! tighter than both
    assertEquals(true, eval("true||false&&false"));
    assertEquals(false, eval("(true||false)&&false"));
    assertEquals(true, eval("!false&&true"));
    assertEquals(false, eval("!(false||true)"));
  }

  @Test
  public void malformedExpressionsThrow()
  {
    for (String bad : new String[] { "(true&&false", "true&&", "||true", "true false", "", "maybe" })
    {
      try
      {
        eval(bad);
        fail("parsed: " + bad);
      }
      catch (BoolParseException expected)
      {
      }
    }
  }
}
