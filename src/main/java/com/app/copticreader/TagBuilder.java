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
  private ArrayList tagStack = new ArrayList();
  private String documentName;
  private Tag currentTag;
  private Tag rootTag;
  private Language.Type language;
  private StringBuilder textBuffer;
  
  public TagBuilder(String paramString)
  {
    this.documentName = paramString;
  }
  
  private final void fail(String paramString)
  {
    throw new ReaderException("Error while parsing Document '" + this.documentName + "'. " + paramString);
  }
  
  public final Tag getRoot()
  {
    return this.rootTag;
  }
  
  public final void endElement(String paramString)
  {
    Tag localTag = null;
    if (paramString.equals("Language"))
    {
      this.currentTag.setText(this.language, this.textBuffer.toString());
      this.language = null;
    }
    else if (this.language != null)
    {
      this.textBuffer.append("</" + paramString + ">");
    }
    else if (!paramString.equals("InsertDocument"))
    {
      this.currentTag.onExit(null);
      this.tagStack.remove(this.tagStack.size() - 1);
      this.currentTag = !this.tagStack.isEmpty() ? (Tag)this.tagStack.get(this.tagStack.size() - 1) : localTag;
    }
  }
  
  public final void startElement(String paramString, HashMap paramHashMap)
  {
    if (paramString.equals("InsertDocument"))
    {
      HtmlDocument localDocument = AppState.getInstance().getDocumentStore().getDocument((String)paramHashMap.get("path"));
      localDocument.ensureTagTree();
      this.currentTag.addChildren(localDocument.getTagTree().getChildren());
    }
    else if (paramString.equals("Language"))
    {
      this.language = Language.Type.fromId((String)paramHashMap.get("id"));
      this.textBuffer = new StringBuilder();
    }
    else
    {
      // Inside a language block, nested elements are collected back as markup text
      if (this.language != null)
      {
        this.textBuffer.append("<" + paramString);
        for (String str : (Set<String>)paramHashMap.keySet())
        {
          this.textBuffer.append(" " + str + "='" + (String)paramHashMap.get(str) + "'");
        }
        this.textBuffer.append(">");
        return;
      }
      Tag localTag;
      if (paramString.equals("Text")) {
        localTag = new Text(paramHashMap);
      } else if (paramString.equals("Season")) {
        localTag = new Season(paramHashMap);
      } else if (paramString.equals("Group")) {
        localTag = new Group(paramHashMap);
      } else if (paramString.equals("Role")) {
        localTag = new Role(paramHashMap);
      } else if (paramString.equals("Title")) {
        localTag = new Title(paramHashMap);
      } else if (paramString.equals("Comment")) {
        localTag = new Comment(paramHashMap);
      } else if (paramString.equals("Section")) {
        localTag = new Section(paramHashMap);
      } else if (paramString.equals("BibleReference")) {
        localTag = new BibleReference(paramHashMap);
      } else if (paramString.equals("LinkDocument")) {
        localTag = new LinkDocument(paramHashMap);
      } else if (paramString.equals("ForceSeason")) {
        localTag = new ForceSeason(paramHashMap);
      } else if (paramString.equals("Document")) {
        localTag = new Document(paramHashMap);
      } else if (paramString.equals("AppInfo")) {
        localTag = new AppInfo(paramHashMap);
      } else {
        fail("Invalid node '" + paramString + "' found while parsing " + this.documentName + ".");
        localTag = null;
      }
      if (this.currentTag != null) {
        this.currentTag.addChild(localTag);
      }
      this.tagStack.add(localTag);
      this.currentTag = localTag;
      if (this.rootTag == null) {
        this.rootTag = this.currentTag;
      }
      try
      {
        this.currentTag.checkErrors();
      }
      catch (Exception localException)
      {
        fail(localException.getMessage());
      }
      this.currentTag.onEnter(null);
    }
  }
  
  public final void appendText(String paramString)
  {
    this.textBuffer.append((isInLanguage()) && (this.language == Language.Type.ARABIC) ? BibleBookCatalog.compatibleName(paramString) : paramString);
  }
  
  public final boolean isInLanguage()
  {
    return this.language != null;
  }
}
