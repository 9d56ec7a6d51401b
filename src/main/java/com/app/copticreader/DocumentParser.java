package com.app.copticreader;

import com.app.copticreader.tags.Tag;

import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class DocumentParser
{
  private TagBuilder builder;
  
  public DocumentParser() {}
  
  public final Tag parse(String paramString)
  {
    this.builder = new TagBuilder(paramString);
    try (InputStream localInputStream = new CrDocumentSource(paramString).openStream())
    {
      XMLStreamReader reader = new InputFactoryImpl().createXMLStreamReader(localInputStream);
      while (reader.hasNext())
      {
        reader.next();
        switch (reader.getEventType())
        {

        case 1:
          HashMap localHashMap = new HashMap();
          int i = 0;
          while (i < reader.getAttributeCount())
          {
            localHashMap.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
            i += 1;
          }
          this.builder.startElement(reader.getLocalName(), localHashMap);
          break;

        case 2:
          this.builder.endElement(reader.getLocalName());
          break;

        case 4:
          // Markup inside a language block is kept as text, so bare '<' is escaped
          if (this.builder.isInLanguage())
          {
            String str = reader.getText();
            this.builder.appendText(str.replace("<", "&lt;"));
          }
          break;

        default:
          break;
        }
      }
      return this.builder.getRoot();
    }
    catch (XMLStreamException localXmlException) {
      localXmlException.printStackTrace();
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    throw new ReaderException("Could not parse '" + paramString + "'.");
  }
}
