/*
 * Turns the element and text events from DocumentParser into a tree of Tag objects. A stack holds
 * the open tags: each new tag is attached to the current one, checked and entered, then exited and
 * popped at its end. Between the start and end of a Language element the builder collects text
 * instead, turning nested elements back into markup. It then stores that text on the enclosing tag
 * under the chosen language. InsertDocument elements splice another document's top-level children
 * into the current tag and never enter the stack.
 */
package com.app.copticreader;

import com.app.copticreader.tags.AppInfo;
import com.app.copticreader.tags.BibleReference;
import com.app.copticreader.tags.Comment;
import com.app.copticreader.tags.Document;
import com.app.copticreader.tags.ForceSeason;
import com.app.copticreader.tags.Group;
import com.app.copticreader.tags.Language;
import com.app.copticreader.tags.LinkDocument;
import com.app.copticreader.tags.Role;
import com.app.copticreader.tags.Season;
import com.app.copticreader.tags.Section;
import com.app.copticreader.tags.Tag;
import com.app.copticreader.tags.Text;
import com.app.copticreader.tags.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TagBuilder
{
  /**
   * Open tags in document order. The last entry is always currentTag, and currentTag becomes null
   * once the stack empties.
   */
  private ArrayList tagStack = new ArrayList();
  private String documentName;
  private Tag currentTag;
  private Tag rootTag;
  /**
   * Non-null only between a Language start and its end; textBuffer is meaningful only during that
   * span.
   */
  private Language.Type language;
  private StringBuilder textBuffer;
  
  public TagBuilder(String documentName)
  {
    this.documentName = documentName;
  }
  
  /**
   * Always throws, so callers never continue past it.
   */
  private final void fail(String message)
  {
    throw new ReaderException("Error while parsing Document '" + this.documentName + "'. " + message);
  }
  
  public final Tag getRoot()
  {
    return this.rootTag;
  }
  
  public final void endElement(String elementName)
  {
    if (elementName.equals(Language.NAME))
    {
      // The text goes to the tag enclosing the Language element, because Language never enters the
      // stack.
      this.currentTag.setText(this.language, this.textBuffer.toString());
      this.language = null;
    }
    else if (this.language != null)
    {
      this.textBuffer.append("</" + elementName + ">");
    }
    else if (!elementName.equals("InsertDocument"))
    {
      this.currentTag.onExit(null);
      this.tagStack.remove(this.tagStack.size() - 1);
      this.currentTag = !this.tagStack.isEmpty() ? (Tag)this.tagStack.get(this.tagStack.size() - 1) : null;
    }
  }
  
  public final void startElement(String elementName, HashMap attributes)
  {
    if (elementName.equals("InsertDocument"))
    {
      // The other document's tree is built first if needed. A current tag must already exist, so
      // InsertDocument cannot be the root element. Because this check comes before the language
      // check, it splices even inside a Language block.
      HtmlDocument insertedDocument = AppState.getInstance().getDocumentStore().getDocument((String)attributes.get("path"));
      insertedDocument.ensureTagTree();
      this.currentTag.addChildren(insertedDocument.getTagTree().getChildren());
    }
    else if (elementName.equals(Language.NAME))
    {
      this.language = Language.Type.fromId((String)attributes.get("id"));
      this.textBuffer = new StringBuilder();
    }
    else
    {
      // Inside a language block, nested elements are collected back as markup text
      if (this.language != null)
      {
        this.textBuffer.append("<" + elementName);
        for (String attributeName : (Set<String>)attributes.keySet())
        {
          // Values are written between single quotes without escaping, in map iteration order; for
          // example, element b with attribute class=x becomes <b class='x'>.
          this.textBuffer.append(" " + attributeName + "='" + attributes.get(attributeName) + "'");
        }
        this.textBuffer.append(">");
        return;
      }
      Tag tag;
      if (elementName.equals(Text.NAME)) {
        tag = new Text(attributes);
      } else if (elementName.equals(Season.NAME)) {
        tag = new Season(attributes);
      } else if (elementName.equals(Group.NAME)) {
        tag = new Group(attributes);
      } else if (elementName.equals(Role.NAME)) {
        tag = new Role(attributes);
      } else if (elementName.equals(Title.NAME)) {
        tag = new Title(attributes);
      } else if (elementName.equals(Comment.NAME)) {
        tag = new Comment(attributes);
      } else if (elementName.equals(Section.NAME)) {
        tag = new Section(attributes);
      } else if (elementName.equals(BibleReference.NAME)) {
        tag = new BibleReference(attributes);
      } else if (elementName.equals(LinkDocument.NAME)) {
        tag = new LinkDocument(attributes);
      } else if (elementName.equals(ForceSeason.NAME)) {
        tag = new ForceSeason(attributes);
      } else if (elementName.equals(Document.NAME)) {
        tag = new Document(attributes);
      } else if (elementName.equals(AppInfo.NAME)) {
        tag = new AppInfo(attributes);
      } else {
        fail("Invalid node '" + elementName + "' found while parsing " + this.documentName + ".");
        tag = null;
      }
      if (this.currentTag != null) {
        this.currentTag.addChild(tag);
      }
      this.tagStack.add(tag);
      this.currentTag = tag;
      // Only the first tag created becomes the root. A later top-level element has no parent and
      // is not attached to it.
      if (this.rootTag == null) {
        this.rootTag = this.currentTag;
      }
      try
      {
        // Errors are checked after the tag is attached and pushed. Any exception message is
        // rethrown through fail with the document name prepended, and onEnter runs only if the
        // check passes.
        this.currentTag.checkErrors();
      }
      catch (Exception e)
      {
        fail(e.getMessage());
      }
      this.currentTag.onEnter(null);
    }
  }
  
  public final void appendText(String text)
  {
    // Arabic text is passed through BibleBookCatalog.compatibleName before buffering. Call this
    // only inside a Language block, since textBuffer is created only when a Language element
    // starts.
    this.textBuffer.append((isInLanguage()) && (this.language == Language.Type.ARABIC) ? BibleBookCatalog.compatibleName(text) : text);
  }
  
  public final boolean isInLanguage()
  {
    return this.language != null;
  }
}
