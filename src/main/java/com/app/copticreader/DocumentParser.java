/*
 * Reads a document's XML as a stream of StAX events and replays them into a fresh TagBuilder,
 * which assembles the Tag tree that parse returns. Element starts carry their attributes keyed by
 * local name, and element ends are passed through. Character data is forwarded only while the
 * builder is inside a language block, so text elsewhere is discarded. Any failure, including a
 * ReaderException thrown by the builder, ends in a new ReaderException that names only the path;
 * the original cause is printed, not chained.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Tag;

import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class DocumentParser
{
  private TagBuilder builder;
  
  public DocumentParser() {}
  
  public final Tag parse(String documentPath)
  {
    // A new builder per call lets one parser handle several documents in turn, but concurrent
    // parse calls would share this field.
    this.builder = new TagBuilder(documentPath);
    try (InputStream input = new CrDocumentSource(documentPath).openStream())
    {
      XMLStreamReader reader = new InputFactoryImpl().createXMLStreamReader(input);
      while (reader.hasNext())
      {
        reader.next();
        switch (reader.getEventType())
        {

        case XMLStreamConstants.START_ELEMENT:
          HashMap attributes = new HashMap();
          int i = 0;
          while (i < reader.getAttributeCount())
          {
            // Namespace prefixes are dropped, and a repeated local name keeps the last value.
            attributes.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
            i += 1;
          }
          this.builder.startElement(reader.getLocalName(), attributes);
          break;

        case XMLStreamConstants.END_ELEMENT:
          this.builder.endElement(reader.getLocalName());
          break;

        case XMLStreamConstants.CHARACTERS:
          // Markup inside a language block is kept as text, so bare '<' is escaped
          if (this.builder.isInLanguage())
          {
            this.builder.appendText(reader.getText().replace("<", "&lt;"));
          }
          break;

        default:
          break;
        }
      }
      // This is null when the document contains no elements.
      return this.builder.getRoot();
    }
    catch (XMLStreamException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    throw new ReaderException("Could not parse '" + documentPath + "'.");
  }
}
