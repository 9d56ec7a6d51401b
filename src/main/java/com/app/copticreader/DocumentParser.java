package com.app.copticreader;

import com.app.copticreader.tags.Tag;

import java.io.InputStream;
import java.util.HashMap;

public final class DocumentParser
{
  private TagBuilder builder;
  
  public DocumentParser() {}
  
  public final Tag parse(String paramString)
  {
    this.builder = new TagBuilder(paramString);
    try
    {
      InputStream localInputStream = new CrDocumentSource(paramString).openStream();
      a.a.a.a.a.a.d reader = new com.b.a.c.a_2().a(localInputStream);
      while (reader.e())
      {
        reader.f();
        switch (reader.b())
        {

        case 1:
          HashMap localHashMap = new HashMap();
          int i = 0;
          while (i < reader.a())
          {
            localHashMap.put(reader.a(i), reader.b(i));
            i += 1;
          }
          this.builder.startElement(reader.c(), localHashMap);
          break;

        case 2:
          this.builder.endElement(reader.c());
          break;

        case 4:
          // Markup inside a language block is kept as text, so bare '<' is escaped
          if (this.builder.isInLanguage())
          {
            String str = reader.d();
            this.builder.appendText(str.replace("<", "&lt;"));
          }
          break;

        default:
          break;
        }
      }
      return this.builder.getRoot();
    }
    catch (a.a.a.a.a.a.c localXmlException) {
      localXmlException.printStackTrace();
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    throw new ReaderException("Could not parse '" + paramString + "'.");
  }
}
