/*
 * Builds a complete HTML page, with embedded CSS and JavaScript, from a parsed tag tree for one
 * document path, and drives a DocumentView that shows it. Java talks to the page through
 * javascript: URLs, and the page answers through controller calls built by
 * BibleBookCatalog.buildControllerCall. open() parses and builds on the first call, then reloads
 * the cached string on later calls. release() and saveState() together decide when the view is
 * dropped. In slide-show mode the page measures itself and reports slides, which are kept as
 * TouchRegions and stepped through one at a time, with several flags guarded by a lock on the
 * class object.
 */
package com.app.copticreader;

import android.graphics.Rect;

import com.app.copticreader.tags.Tag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance per document path. It keeps the parsed tree, the last built HTML string and the
 * slide-show state across repeated open and release cycles of a view.
 */
public class HtmlDocument
{
   /**
    * Last HTML built by setHtml. open() reuses it while m_bHtmlBuilt is true, and resetHtml
    * empties it.
    */
   private String m_sHtml;
   /**
    * Title entries read from the document state after each build. getTocTags returns them, and
    * release sets this to null.
    */
   private ArrayList m_oTocTags;
   /**
    * Tag ids in the same order that initTags pushes them into the page's g_oTagIds, so a Java
    * index into this list and a page tag index name the same tag. Null after release.
    */
   private ArrayList m_oTagIds;
   private DocumentView m_oView;
   /**
    * Root of the parsed document. It is null until ensureTagTree runs, and again after clearState.
    */
   private Tag m_oTagTree;
   /**
    * True once open() has built and loaded the HTML, which lets later opens skip the rebuild.
    */
   private boolean m_bHtmlBuilt = false;
   /**
    * Guards ensureTagTree so the file is parsed only once until clearState resets this flag.
    */
   private boolean m_bTagsOpened=false;
   private String m_sPath;
   private DocumentState m_oDocumentState = new DocumentState();
   /**
    * Flag values set through setBooleanOverride. getFlag checks these before asking the tag tree.
    */
   private HashMap m_oOverrides=new HashMap();
   /**
    * Set by restoreLocation and consumed in restoreSavedLocation. In slide-show mode that
    * consumption may happen later, from onSlidesCreated.
    */
   private boolean m_bScrollToSavedLocation;
   /**
    * One TouchRegion per slide, in top-to-bottom order. createPresentationSlides replaces the list
    * and release sets it to null.
    */
   private ArrayList m_oPresentationSlides = new ArrayList();
   private boolean m_bPageLoaded=false;
   /**
    * True from createPresentationSlides until onSlidesCreated. Slide navigation and hit tests are
    * ignored while it is set.
    */
   private boolean m_bPresentationSlidesLoading=false;
   private int m_iCurrentSlide =0;
   /**
    * Clickable rectangles gathered for the slide that the next addPresentationSlide call will
    * create.
    */
   private ArrayList m_oSlideRects = new ArrayList();
   /**
    * Passed to every new DocumentState that buildPageHtml creates.
    */
   private ArrayList m_oSavedState=new ArrayList();
   /**
    * Tag whose section was toggled in slide-show mode. A non-null value makes onSlidesCreated
    * scroll to that tag instead of the saved location.
    */
   private String m_sPendingTagId;
   private boolean m_bPendingExpanded;
   /**
    * The view is dropped only after both this flag and m_bStateSaved have been set, by release and
    * saveState in either order.
    */
   private boolean m_bReleased = false;
   private boolean m_bStateSaved = false;

   public HtmlDocument(String sPath)
   {
      m_sPath = sPath;
   }

   /**
    * The loaded flag is cleared under the class lock before the page loads. isHtmlLoaded therefore
    * reports false until markHtmlLoaded runs for this load.
    */
   private void loadHtml() {
      synchronized (HtmlDocument.class) {
         CalendarPatterns.logMessage("CrDocument.loadHtml()");
         m_bPageLoaded = false;
         m_oView.loadHtml(m_sHtml);
      }
   }

   /**
    * Returns true only when it issued a scroll to a saved tag. consumeScrollFlag is called on
    * every call, even while a section toggle is pending, and a pending toggle leaves everything
    * else untouched. With neither flag set, the saved location is cleared and the slide index
    * reset. Worked case outside slide-show mode: the flag is set and the saved id "T12" is in
    * m_oTagIds, so the page runs scrollToTagById('T12') and true is returned. If "T12" is absent,
    * false is returned and the saved location is kept.
    */
   private boolean restoreSavedLocation()
   {
      CalendarPatterns.logMessage("CrDocument.doRestoreLocation()");
      boolean bRestoredLocation = AppState.getInstance().consumeScrollFlag();
      if (!hasPendingTag())
      {
         if (bRestoredLocation || m_bScrollToSavedLocation)
         {
            CalendarPatterns.logMessage("CrDocument.doRestoreLocation() - SCROLLING TO SAVED LOCATION - return true");
            m_bScrollToSavedLocation = false;
            String sId = getSavedTagId();
            CalendarPatterns.logMessage("CrDocument.scrollTo() - sId = " + sId);
            // An id missing from the current tag list falls through to return false without
            // scrolling.
            if (m_oTagIds.contains(sId)) {
               // In slide-show mode the id is mapped to a slide; otherwise the page scrolls
               // itself.
               if (AppState.getInstance().getSettings().isSlideShowMode())
               {
                  scrollToTagId(sId);
               }
               else
               {
                  CalendarPatterns.logMessage("CrDocument.scrollToTag() - sId = " + sId);
                  m_oView.loadUrl("javascript:scrollToTagById('" + sId + "');");
               }
               return true;
            }
         }
         else
         {
            CalendarPatterns.logMessage("CrDocument.doRestoreLocation() - NOT SCROLLING TO SAVED LOCATION - return false");
            saveLocation("");
            // Scroll to first slide
            m_iCurrentSlide = 0;
         }
      }
      return false;
   }

   private boolean hasPendingTag() {
      return m_sPendingTagId != null;
   }

   /**
    * Builds the head and body but not the script footer, which setHtml adds. The title and id
    * lists are read after addHtml, from the DocumentState that buildPageHtml created for this
    * build.
    */
   private StringBuilder buildHtml() {
      StringBuilder oBuilder = buildPageHtml(false);
      m_oTagTree.addHtml(null,oBuilder);
      m_oTocTags = m_oDocumentState.getTitles();
      m_oTagIds = m_oDocumentState.drainTagIds();
      return oBuilder;
   }

   /**
    * Writes initTags(), which the page's loadCookie runs before anything else. It holds the
    * section script from the document state and one g_oTagIds.push per id, so m_oTagIds must
    * already be set.
    */
   private void appendScriptAndFooter(StringBuilder oBuilder) {
      oBuilder.append("<script type='text/javascript'>\n");
      oBuilder.append("   function initTags() {\n");
      oBuilder.append(m_oDocumentState.buildSectionScript());
      StringBuilder oTagBuilder = new StringBuilder();
      for (String sId : (ArrayList<String>) m_oTagIds) {
         oTagBuilder.append("g_oTagIds.push('");
         oTagBuilder.append(sId);
         oTagBuilder.append("');\n");
      }
      oBuilder.append(oTagBuilder.toString());
      oBuilder.append("   }\n");
      oBuilder.append("</script>\n");
      // Closes the table that buildPageHtml opens for the finished variant.
      if (m_oDocumentState.isFinished())
         oBuilder.append("</table>\n");
      oBuilder.append("</body>\n");
      oBuilder.append("</html>");

      // The state and its sequence are reset after the footer, so the next build starts fresh.
      m_oDocumentState = new DocumentState();
      DocumentState.resetSequence();
   }

   /**
    * Returns the last path segment without its final extension. For example,
    * "docs/liturgies/basil.html" gives "basil" and "README" stays "README". ".hidden" gives an
    * empty string because the dot sits at index 0.
    */
   public static String fileNameWithoutExtension(String sPath) {
      // Takes the part after the last '/'. A path without '/' is used whole.
      String sName = sPath.split("/")[sPath.split("/").length-1];
      int iIndex = sName.lastIndexOf('.');
      return iIndex != -1 ? sName.substring(0, iIndex) : sName;
   }

   /**
    * Writes everything up to and including the opening body tag, including all page-side
    * JavaScript. bFinished selects the variant used by buildHtmlString.
    */
   private StringBuilder buildPageHtml(boolean bFinished) {
      // A fresh state, seeded with the saved state, is created for every build. finish() marks the
      // finished variant.
      m_oDocumentState = new DocumentState(m_oSavedState);
      if (bFinished)
         m_oDocumentState.finish();
      m_oTagTree.clearRefCountAndDuplicates();
      Theme oTheme = AppState.getInstance().getThemeRegistry().getCurrentTheme();
      StringBuilder oHtml = new StringBuilder();
      oHtml.append("<!DOCTYPE html>\n");
      oHtml.append("<html>\n");
      oHtml.append("<head>\n");
      oHtml.append("<meta http-equiv='Content-Type' content='text/html;charset=utf-8'>\n");
      oHtml.append("<meta name='viewport' content='width=device-width, height=device-height, initial-scale=1.0, user-scalable=no'/>\n");
      oHtml.append("<title>"+m_sPath+"</title>\n");
      oHtml.append("<style type='text/css'>\n");
      oHtml.append("@font-face  {font-family: English; src: url('file:///android_asset/fonts/Georgia.ttf'); }\n");
      oHtml.append("@font-face  {font-family: Coptic;  src: url('file:///android_asset/fonts/Coptic.ttf') format('truetype'), url('file:///android_asset/fonts/Coptic.otf') format('opentype'); }\n");
      oHtml.append("@font-face  {font-family: Arabic;  src: url('file:///android_asset/fonts/Arabic.ttf'); }\n");
      oHtml.append(".Roman      {list-style-type:lower-roman; }\n");
      oHtml.append(".Coptic     {font-family:Coptic; }\n");
      oHtml.append(".English    {font-family:English; }\n");
      oHtml.append(".Arabic     {font-family:Arabic; }\n");
      oHtml.append(".LowerAlpha {list-style-type:lower-alpha; }\n");
      oHtml.append(".UpperAlpha {list-style-type:upper-alpha; }\n");
      oHtml.append(".SectionBorder { border-left-width: 1px; border-left-style: solid; " + oTheme.getBorderStyle() + " margin-left: 2px; }\n");
      oHtml.append("a.linkDocument:link      {" + oTheme.getBoldStyle() + "}\n");
      oHtml.append("body { " + oTheme.getBackgroundImageStyle() + " }\n");
      // Only the on-screen variant blocks long-press callouts and text selection. The finished
      // variant leaves text selectable.
      if (!m_oDocumentState.isFinished())
         oHtml.append("* { -webkit-touch-callout: none; -webkit-user-select: none; }\n");
      oHtml.append("</style>\n");
      oHtml.append("<script type='text/javascript'>\n");
      // Search state shared by the highlight functions: the match count, the wrapping spans, and
      // the index of the selected span.
      oHtml.append("   var MyApp_SearchResultCount = 0;\n");
      oHtml.append("   var g_oFindTextSpans = new Array();\n");
      oHtml.append("   var g_iCurrentTextSpan = 0;\n");
      oHtml.append("   var g_sHighlightedColor = '#FF9632';\n");
      oHtml.append("   var g_sSelectedColor = '#00FF00';\n");
      // Wraps every match of keyword in a span; the caller has already lower-cased keyword and the
      // text is lower-cased here. Child nodes are visited last to first, and each text node's
      // spans are pushed in reverse, so g_oFindTextSpans ends up in reverse document order.
      // Elements whose inline display is none are skipped, and so are select boxes.
      oHtml.append("   function MyApp_HighlightAllOccurencesOfStringForElement(element,keyword)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (element)\n");
      oHtml.append("      {\n");
      oHtml.append("         if (element.nodeType == 3) // Text node\n");
      oHtml.append("         {\n");
      oHtml.append("            var oFindElementTextSpans = new Array();\n");
      // Each pass cuts the text node at the match, and the tail after the match becomes the node
      // searched next. Overlapping matches are therefore not found: "aa" in "aaa" counts once.
      oHtml.append("            while (true)\n");
      oHtml.append("            {\n");
      oHtml.append("               var value = element.nodeValue;\n");
      oHtml.append("               var idx = value.toLowerCase().indexOf(keyword);\n");
      oHtml.append("               if (idx < 0) break;\n");
      oHtml.append("               var span = document.createElement('span');\n");
      oHtml.append("               oFindElementTextSpans.push(span);\n");
      oHtml.append("               var text = document.createTextNode(value.substr(idx,keyword.length));\n");
      oHtml.append("               span.appendChild(text);\n");
      oHtml.append("               span.setAttribute('class','MyAppHighlight');\n");
      oHtml.append("               span.style.backgroundColor = g_sHighlightedColor;\n");
      oHtml.append("               span.style.color='black';\n");
      oHtml.append("               text = document.createTextNode(value.substr(idx+keyword.length));\n");
      oHtml.append("               element.deleteData(idx, value.length - idx);\n");
      oHtml.append("               var next = element.nextSibling;\n");
      oHtml.append("               element.parentNode.insertBefore(span, next);\n");
      oHtml.append("               element.parentNode.insertBefore(text, next);\n");
      oHtml.append("               element = text;\n");
      oHtml.append("               MyApp_SearchResultCount++;\n");
      oHtml.append("            }\n");
      oHtml.append("            for (var iIndex = oFindElementTextSpans.length - 1; iIndex >= 0; --iIndex)\n");
      oHtml.append("            {\n");
      oHtml.append("               g_oFindTextSpans.push(oFindElementTextSpans[iIndex]);\n");
      oHtml.append("            }\n");
      oHtml.append("         }\n");
      oHtml.append("         else if (element.nodeType == 1) // Element node\n");
      oHtml.append("         {\n");
      oHtml.append("            if (element.style.display != 'none' && element.nodeName.toLowerCase() != 'select')\n");
      oHtml.append("            {\n");
      oHtml.append("               for (var i=element.childNodes.length-1; i>=0; i--)\n");
      oHtml.append("               {\n");
      oHtml.append("                  MyApp_HighlightAllOccurencesOfStringForElement(element.childNodes[i],keyword);\n");
      oHtml.append("               }\n");
      oHtml.append("            }\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("   }\n");
      // Clears earlier highlights first, then selects the match nearest the current scroll
      // position.
      oHtml.append("   function MyApp_HighlightAllOccurencesOfString(keyword)\n");
      oHtml.append("   {\n");
      oHtml.append("      MyApp_RemoveAllHighlights();\n");
      oHtml.append("      MyApp_HighlightAllOccurencesOfStringForElement(document.body, keyword.toLowerCase());\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onTextFound", "MyApp_SearchResultCount"));
      oHtml.append("      if (MyApp_SearchResultCount > 0)\n");
      oHtml.append("      {\n");
      oHtml.append("         g_iCurrentTextSpan = findElementIndexClosestToCurrentLocation(g_oFindTextSpans);\n");
      oHtml.append("         selectText();\n");
      oHtml.append("      }\n");
      oHtml.append("   }\n");
      // Unwraps each highlight span back into plain text. normalize() merges the split text nodes
      // again, so a later search sees whole strings.
      oHtml.append("   function MyApp_RemoveAllHighlightsForElement(element)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (element)\n");
      oHtml.append("      {\n");
      oHtml.append("         if (element.nodeType == 1)\n");
      oHtml.append("         {\n");
      oHtml.append("            if (element.getAttribute('class') == 'MyAppHighlight')\n");
      oHtml.append("            {\n");
      oHtml.append("               var text = element.removeChild(element.firstChild);\n");
      oHtml.append("               element.parentNode.insertBefore(text,element);\n");
      oHtml.append("               element.parentNode.removeChild(element);\n");
      oHtml.append("               return true;\n");
      oHtml.append("            }\n");
      oHtml.append("            else\n");
      oHtml.append("            {\n");
      oHtml.append("               var normalize = false;\n");
      oHtml.append("               for (var i=element.childNodes.length-1; i>=0; i--)\n");
      oHtml.append("               {\n");
      oHtml.append("                  if (MyApp_RemoveAllHighlightsForElement(element.childNodes[i]))\n");
      oHtml.append("                  {\n");
      oHtml.append("                     normalize = true;\n");
      oHtml.append("                  }\n");
      oHtml.append("               }\n");
      oHtml.append("               if (normalize)\n");
      oHtml.append("               {\n");
      oHtml.append("                  element.normalize();\n");
      oHtml.append("               }\n");
      oHtml.append("            }\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("      return false;\n");
      oHtml.append("   }\n");
      oHtml.append("   function MyApp_RemoveAllHighlights()\n");
      oHtml.append("   {\n");
      oHtml.append("      MyApp_SearchResultCount = 0;\n");
      oHtml.append("      MyApp_RemoveAllHighlightsForElement(document.body);\n");
      oHtml.append("      g_oFindTextSpans = new Array();\n");
      oHtml.append("      g_iCurrentTextSpan = 0;\n");
      oHtml.append("   }\n");
      oHtml.append("   function unSelectText()\n");
      oHtml.append("   {\n");
      oHtml.append("      var oSpan = g_oFindTextSpans[g_iCurrentTextSpan];\n");
      oHtml.append("      oSpan.style.backgroundColor = g_sHighlightedColor;\n");
      oHtml.append("   }\n");
      // Walks up from the selected span to the nearest ancestor whose id is a known tag id, then
      // reports that id with the span's page position. The third value is the 1-based match number
      // in document order. With 5 matches, index 4 is the first match in the document and gives 5
      // - 4 = 1.
      oHtml.append("   function selectText()\n");
      oHtml.append("   {\n");
      oHtml.append("      var oSpan = g_oFindTextSpans[g_iCurrentTextSpan];\n");
      oHtml.append("      oSpan.style.backgroundColor = g_sSelectedColor;\n");
      oHtml.append("      var oElement = oSpan;\n");
      oHtml.append("      do\n");
      oHtml.append("      {\n");
      oHtml.append("         if (g_oTagIds.indexOf(oElement.id) >= 0) break;\n");
      oHtml.append("         oElement = oElement.parentElement;\n");
      oHtml.append("      }\n");
      oHtml.append("      while (oElement != null);\n");
      oHtml.append("      var iTextPosition = getElementPosition(oSpan, false);\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("scrollToFoundText", "oElement.id", "iTextPosition", "MyApp_SearchResultCount - g_iCurrentTextSpan", "window.pageYOffset", "window.innerHeight"));
      oHtml.append("   }\n");
      // The spans are stored in reverse document order, so moving to the previous match increments
      // the index and wraps from the end to 0. goToNext does the opposite.
      oHtml.append("   function goToPrevious()\n");
      oHtml.append("   {\n");
      oHtml.append("      unSelectText();\n");
      oHtml.append("      ++g_iCurrentTextSpan;\n");
      oHtml.append("      if (g_iCurrentTextSpan >= g_oFindTextSpans.length) g_iCurrentTextSpan = 0;\n");
      oHtml.append("      selectText();\n");
      oHtml.append("   }\n");
      oHtml.append("   function goToNext()\n");
      oHtml.append("   {\n");
      oHtml.append("      unSelectText();\n");
      oHtml.append("      --g_iCurrentTextSpan;\n");
      oHtml.append("      if (g_iCurrentTextSpan < 0) g_iCurrentTextSpan = g_oFindTextSpans.length - 1;\n");
      oHtml.append("      selectText();\n");
      oHtml.append("   }\n");
      // Filled by initTags when loadCookie runs at page load.
      oHtml.append("   var g_oTagIds = new Array();\n");
      oHtml.append("   var g_oSections = new Array();\n");
      // The saved section cookie for this path is embedded as a literal, so the page starts with
      // the expansion states last reported.
      oHtml.append("   var g_sSectionCookie = '" + AppState.getInstance().getSettings().getCookie(m_sPath) + "';\n");
      // How far into the current tag's text the slide starts when a tag taller than one slide is
      // split. It is 0 when no split is in progress.
      oHtml.append("   var g_iTagTextOffset = 0;\n");
      oHtml.append("   function Section (sName, sImageName, bExpandedByDefault) {\n");
      oHtml.append("      this.sName = sName;\n");
      oHtml.append("      this.sImageName = sImageName;\n");
      oHtml.append("      this.bExpanded = bExpandedByDefault;\n");
      oHtml.append("   }\n");
      oHtml.append("   function Rect(left, top, right, bottom) {\n");
      oHtml.append("      this.left = left;\n");
      oHtml.append("      this.top = top;\n");
      oHtml.append("      this.right = right;\n");
      oHtml.append("      this.bottom = bottom;\n");
      oHtml.append("   }\n");
      oHtml.append("   function getElementByTagIndex(iTagIndex)\n");
      oHtml.append("   {\n");
      oHtml.append("      return document.getElementById(g_oTagIds[iTagIndex]);\n");
      oHtml.append("   }\n");
      // Tag kinds come from the first letter of the element id: 'T' for a title, 'L' for a
      // document link, and 'S' for a section body.
      oHtml.append("   function isTitleTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return oTag.id[0] == 'T';\n");
      oHtml.append("   }\n");
      oHtml.append("   function isLinkDocumentTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return oTag.id[0] == 'L';\n");
      oHtml.append("   }\n");
      oHtml.append("   function isSection(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return getSectionOfTitle(oTag) != null\n");
      oHtml.append("   }\n");
      oHtml.append("   function isClickableTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return isLinkDocumentTag(oTag) || isSection(oTag);\n");
      oHtml.append("   }\n");
      // A title owns a section when the node two siblings after it has an id starting with 'S'
      // that is a registered section. nextSibling also counts text nodes, so the node in between
      // is stepped over.
      oHtml.append("   function getSectionOfTitle(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (!isTitleTag(oTag)) return null;\n");
      oHtml.append("      var oNextTag = oTag.nextSibling;\n");
      oHtml.append("      if (oNextTag == null) return null;\n");
      oHtml.append("      oNextTag = oNextTag.nextSibling;\n");
      oHtml.append("      if (oNextTag == null) return null;\n");
      oHtml.append("      if (oNextTag.id[0] != 'S') return null;\n");
      oHtml.append("      var oSection = findSection(oNextTag.id);\n");
      oHtml.append("      return oSection;\n");
      oHtml.append("   }\n");
      oHtml.append("   function isHiddenSection(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oSection = getSectionOfTitle(oTag);\n");
      oHtml.append("      return (oSection == null) ? false : !oSection.bExpanded;\n");
      oHtml.append("   }\n");
      oHtml.append("   function isVisibleTitleTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return isTitleTag(oTag) && !isHiddenSection(oTag);\n");
      oHtml.append("   }\n");
      // A tag counts as hidden when its parent has zero width, as happens inside a collapsed
      // section whose display is none.
      oHtml.append("   function isVisibleTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      return oTag.parentElement.clientWidth != 0;\n");
      oHtml.append("   }\n");
      // Starts at the next tag, unless already at the last one, and skips hidden tags, never going
      // past the last index. Example with 10 tags: starting from index 3 with tags 4 and 5 hidden,
      // the slide for index 6 is requested.
      oHtml.append("   function scrollToSlideAfterTagIndex(iTagIndex)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (iTagIndex < g_oTagIds.length - 1)\n");
      oHtml.append("      {\n");
      oHtml.append("         ++iTagIndex;\n");
      oHtml.append("      }\n");
      oHtml.append("      while (iTagIndex < g_oTagIds.length - 1 && !isVisibleTag(getElementByTagIndex(iTagIndex)))\n");
      oHtml.append("      {\n");
      oHtml.append("         ++iTagIndex;\n");
      oHtml.append("      }\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("scrollToSlideWithTagIndex", "iTagIndex"));
      oHtml.append("   }\n");
      oHtml.append("   function getDevicePixelRatio()\n");
      oHtml.append("   {\n");
      oHtml.append("      return window.devicePixelRatio;\n");
      oHtml.append("   }\n");
      // Leaves a 15-pixel margin. With innerHeight 615, 600 pixels of text fit on a slide.
      oHtml.append("   function getMaxTextHeight()\n");
      oHtml.append("   {\n");
      oHtml.append("      return getSlideHeight() - 15;\n");
      oHtml.append("   }\n");
      // Only links and section titles are reported. The rectangle is made relative to the slide
      // top and scaled by devicePixelRatio into device pixels.
      oHtml.append("   function checkAddClickableTagToSlide(oTag, iSlideTop)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (!isClickableTag(oTag)) return;\n");
      oHtml.append("      var oRect = getClickableTagRect(oTag);\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("addClickableTagToSlide", "oRect.left * getDevicePixelRatio()", "(oRect.top - iSlideTop) * getDevicePixelRatio()", "oRect.right * getDevicePixelRatio()", "(oRect.bottom - iSlideTop) * getDevicePixelRatio()"));
      oHtml.append("   }\n");
      oHtml.append("   function getSlideHeight()\n");
      oHtml.append("   {\n");
      oHtml.append("      return window.innerHeight;\n");
      oHtml.append("   }\n");
      // Returns true for hidden tags, so they are carried along on the current slide. A visible
      // tag is in range when its top is at or below the slide top and its bottom lies within the
      // text height. Consider a tag that is first on the slide, or one being split, whose
      // remaining height still needs a full slide. For it the offset grows and false is returned,
      // which makes the caller cut another slide inside the same tag.
      oHtml.append("   function isInSlideRange(oTag, iSlideTop, bFirstTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (!isVisibleTag(oTag)) return true;\n");
      oHtml.append("      var iTagTop = getTagPosition(oTag, false);\n");
      oHtml.append("      var iTagBottom = getTagPosition(oTag, true);\n");
      oHtml.append("      var bInRange = iTagTop >= iSlideTop && iTagBottom < (iSlideTop + getMaxTextHeight());\n");
      oHtml.append("      if (bFirstTag || bInRange || g_iTagTextOffset > 0)\n");
      oHtml.append("      {\n");
      oHtml.append("         if ((iTagBottom - (iTagTop + g_iTagTextOffset) >= getMaxTextHeight()))\n");
      oHtml.append("         {\n");
      // Trace with text height 600 and a tag spanning 100 to 1500, starting with slide top 100.
      // The first call adds 600 - 0 = 600 and the next adds 600 for 1200, so slides start at 700
      // and 1300. Then 1500 - 1300 = 200 fits, the offset resets to 0, and the tag is included as
      // the first tag.
      oHtml.append("            g_iTagTextOffset += g_iTagTextOffset == 0 ? (getMaxTextHeight() - (iTagTop - iSlideTop)) : getMaxTextHeight();\n");
      oHtml.append("            return false;\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("      g_iTagTextOffset = 0;\n");
      oHtml.append("      return bInRange;\n");
      oHtml.append("   }\n");
      // Walks all tags in order, grouping them into slides one window tall. For each slide it
      // reports the first tag index and the slide top in device pixels.
      oHtml.append("   function createPresentationSlides()\n");
      oHtml.append("   {\n");
      oHtml.append("      var iFirstTagOnSlide = 0;\n");
      oHtml.append("      var oFirstTagOnSlide = getElementByTagIndex(iFirstTagOnSlide);\n");
      oHtml.append("      var iSlideTop = getTagPosition(oFirstTagOnSlide, false);\n");
      oHtml.append("      var iSlideBottom = iSlideTop + getSlideHeight();\n");
      oHtml.append("      var iTagIndex = 0;\n");
      oHtml.append("      var oPreviousTagOnSlide = null;\n");
      oHtml.append("      g_iTagTextOffset = 0;\n");
      oHtml.append("      while (iTagIndex < g_oTagIds.length)\n");
      oHtml.append("      {\n");
      oHtml.append("         var oTag = getElementByTagIndex(iTagIndex);\n");
      oHtml.append("         var bFirstTag = iTagIndex == iFirstTagOnSlide;\n");
      oHtml.append("         var bInSlideRange = isInSlideRange(oTag, iSlideTop, bFirstTag);\n");
      oHtml.append("         var bVisibleTitleTag = isVisibleTitleTag(oTag);\n");
      // A tag joins the slide in three cases: it is the slide's first tag, it is a visible title
      // right after another title, or it fits and is not a visible title. Any other visible title
      // starts a new slide, which is reported with bVisibleTitleTag true.
      oHtml.append("         var bIncludeOnSlide = bFirstTag || (bVisibleTitleTag && isTitleTag(oPreviousTagOnSlide)) || (bInSlideRange && !bVisibleTitleTag);\n");
      oHtml.append("         if (bIncludeOnSlide && g_iTagTextOffset == 0)\n");
      oHtml.append("         {\n");
      oHtml.append("            checkAddClickableTagToSlide(oTag, iSlideTop);\n");
      oHtml.append("            oPreviousTagOnSlide = oTag;\n");
      oHtml.append("            ++iTagIndex;\n");
      oHtml.append("            continue;\n");
      oHtml.append("         }\n");
      // The blank space left at the bottom of the slide, from the top of the tag that did not fit
      // down to the slide bottom. It is -1 while a tall tag is being split.
      oHtml.append("         var iInvisibleRegionHeight = g_iTagTextOffset == 0 ? (iSlideBottom - getTagPosition(oTag, false)) : -1;\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("addPresentationSlide", "iFirstTagOnSlide", "iSlideTop * getDevicePixelRatio()", "bVisibleTitleTag", "iInvisibleRegionHeight * getDevicePixelRatio()"));
      // The tag that did not fit becomes the first tag of the next slide. Its top is moved down by
      // the split offset.
      oHtml.append("         iFirstTagOnSlide = iTagIndex;\n");
      oHtml.append("         oFirstTagOnSlide = getElementByTagIndex(iFirstTagOnSlide);\n");
      oHtml.append("         iSlideTop = getTagPosition(oFirstTagOnSlide, false) + g_iTagTextOffset;\n");
      oHtml.append("         iSlideBottom = iSlideTop + getSlideHeight();\n");
      oHtml.append("         oPreviousTagOnSlide = null;\n");
      oHtml.append("      }\n");
      // The last slide is always reported after the loop, followed by the completion call.
      oHtml.append(BibleBookCatalog.buildControllerCall("addPresentationSlide", "iFirstTagOnSlide", "iSlideTop * getDevicePixelRatio()", "true", "-1"));
      oHtml.append(BibleBookCatalog.buildControllerCall("onPresentationSlidesCreated"));
      oHtml.append("   }\n");
      // Picks the tag whose top is nearest window.pageYOffset, above or below it. 0xFFFFFFFF only
      // seeds the minimum, and ties keep the earlier tag. An empty list gives 0.
      oHtml.append("   function findTagIndexClosestToCurrentLocation(oTags)\n");
      oHtml.append("   {\n");
      oHtml.append("      var iScrollPosition = window.pageYOffset;\n");
      oHtml.append("      var iMinOffset = 0xFFFFFFFF;\n");
      oHtml.append("      var iIndex = 0;\n");
      oHtml.append("      for (var i = 0; i < oTags.length; ++i)\n");
      oHtml.append("      {\n");
      oHtml.append("         var iOffset = Math.abs(getTagPosition(oTags[i], false) - iScrollPosition);\n");
      oHtml.append("         if (iOffset < iMinOffset)\n");
      oHtml.append("         {\n");
      oHtml.append("            iMinOffset = iOffset;\n");
      oHtml.append("            iIndex = i;\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("      return iIndex;\n");
      oHtml.append("   }\n");
      // The same nearest search, measured with getElementPosition on arbitrary elements such as
      // the highlight spans.
      oHtml.append("   function findElementIndexClosestToCurrentLocation(oElements)\n");
      oHtml.append("   {\n");
      oHtml.append("      var iScrollPosition = window.pageYOffset;\n");
      oHtml.append("      var iMinOffset = 0xFFFFFFFF;\n");
      oHtml.append("      var iIndex = 0;\n");
      oHtml.append("      for (var i = 0; i < oElements.length; ++i)\n");
      oHtml.append("      {\n");
      oHtml.append("         var iOffset = Math.abs(getElementPosition(oElements[i], false) - iScrollPosition);\n");
      oHtml.append("         if (iOffset < iMinOffset)\n");
      oHtml.append("         {\n");
      oHtml.append("            iMinOffset = iOffset;\n");
      oHtml.append("            iIndex = i;\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("      return iIndex;\n");
      oHtml.append("   }\n");
      oHtml.append("   function getTagsWithIds(oIds)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oTags = new Array();\n");
      oHtml.append("      for (var i = 0; i < oIds.length; ++i)\n");
      oHtml.append("      {\n");
      oHtml.append("         oTags.push(document.getElementById(oIds[i]));\n");
      oHtml.append("      }\n");
      oHtml.append("      return oTags;\n");
      oHtml.append("   }\n");
      // Reports the index of the TOC-class element nearest the scroll position.
      oHtml.append("   function onTableOfContents()\n");
      oHtml.append("   {\n");
      oHtml.append("      var oTags = document.getElementsByClassName('TOC');\n");
      oHtml.append("      var iIndex = findTagIndexClosestToCurrentLocation(oTags);\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onTableOfContents", "iIndex"));
      oHtml.append("   }\n");
      oHtml.append("   function getClosestTagToCurrentLocation()\n");
      oHtml.append("   {\n");
      oHtml.append("      var oTags = getTagsWithIds(g_oTagIds);\n");
      oHtml.append("      var iIndex = findTagIndexClosestToCurrentLocation(oTags);\n");
      oHtml.append("      return g_oTagIds[iIndex];\n");
      oHtml.append("   }\n");
      // Rebuilds the cookie from scratch using every section's current state, then reports it
      // together with the nearest tag id.
      oHtml.append("   function saveState()\n");
      oHtml.append("   {\n");
      oHtml.append("      g_sSectionCookie = '';\n");
      oHtml.append("      for (var i = 0; i < g_oSections.length; ++i)\n");
      oHtml.append("      {\n");
      oHtml.append("         setCookie(g_oSections[i]);\n");
      oHtml.append("      }\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onStateSaved", "getClosestTagToCurrentLocation()", "g_sSectionCookie"));
      oHtml.append("   }\n");
      oHtml.append("   function switchLiturgy()\n");
      oHtml.append("   {\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onSwitchLiturgy", "getClosestTagToCurrentLocation()"));
      oHtml.append("   }\n");
      // Uses the larger of the element's own height and any direct child's height. A 40-pixel
      // child inside a 20-pixel element gives 40.
      oHtml.append("   function getOffsetHeight(oElement)\n");
      oHtml.append("   {\n");
      oHtml.append("      var iOffsetHeight = oElement.offsetHeight;\n");
      oHtml.append("      var oChildren = oElement.children;\n");
      oHtml.append("      for (iChild = 0; iChild < oChildren.length; ++iChild)\n");
      oHtml.append("      {\n");
      oHtml.append("        iOffsetHeight = Math.max(iOffsetHeight, oChildren[iChild].offsetHeight);\n");
      oHtml.append("      }\n");
      oHtml.append("      return iOffsetHeight;\n");
      oHtml.append("   }\n");
      // Measures the first non-STYLE child of the tag's first child, padded by 20 pixels on every
      // side, with left and top clamped at 0. The values are offsets within the offsetParent, not
      // page positions. For example, offsetLeft 10 and width 100 give left 0 and right 130.
      oHtml.append("   function getClickableTagRect(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oFirstChild = oTag.children[0];\n");
      oHtml.append("      var oChildren = oFirstChild.children;\n");
      oHtml.append("      for (iChild = 0; iChild < oChildren.length; ++iChild)\n");
      oHtml.append("      {\n");
      oHtml.append("         if (oChildren[iChild].tagName != 'STYLE')\n");
      oHtml.append("         {\n");
      oHtml.append("            oFirstChild = oChildren[iChild];\n");
      oHtml.append("            break;\n");
      oHtml.append("         }\n");
      oHtml.append("      }\n");
      oHtml.append("      var iLeft = Math.max(0, oFirstChild.offsetLeft - 20);\n");
      oHtml.append("      var iRight = oFirstChild.offsetLeft + oFirstChild.offsetWidth + 20;\n");
      oHtml.append("      var iTop = Math.max(0, oFirstChild.offsetTop - 20);\n");
      oHtml.append("      var iBottom = oFirstChild.offsetTop + oFirstChild.offsetHeight + 20;\n");
      oHtml.append("      return new Rect(iLeft, iTop, iRight, iBottom);\n");
      oHtml.append("   }\n");
      // Sums offsetTop up the offsetParent chain until BODY to get a page position. With bBottom,
      // the element's tallest height is added first. Offsets of 30 and 200 with height 50 give a
      // top of 230 and a bottom of 280.
      oHtml.append("   function getElementPosition(oActualElement, bBottom)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oElement = oActualElement;\n");
      oHtml.append("      var iYPosition = bBottom ? getOffsetHeight(oElement) : 0;\n");
      oHtml.append("      while (oElement != null && oElement.tagName != 'BODY')\n");
      oHtml.append("      {\n");
      oHtml.append("         iYPosition += oElement.offsetTop;\n");
      oHtml.append("         oElement = oElement.offsetParent;\n");
      oHtml.append("      }\n");
      oHtml.append("      return iYPosition;\n");
      oHtml.append("   }\n");
      // The top comes from the tag's first element child. The bottom is the lowest bottom among
      // all of its element children.
      oHtml.append("   function getTagPosition(oTag, bBottom)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oChild = oTag.firstElementChild;\n");
      oHtml.append("      if (!bBottom) return getElementPosition(oChild, bBottom);\n");
      oHtml.append("      var iMaxPosition = 0;\n");
      oHtml.append("      while (oChild)\n");
      oHtml.append("      {\n");
      oHtml.append("         iMaxPosition = Math.max(iMaxPosition, getElementPosition(oChild, bBottom));\n");
      oHtml.append("         oChild = oChild.nextElementSibling;\n");
      oHtml.append("      }\n");
      oHtml.append("      return iMaxPosition;\n");
      oHtml.append("   }\n");
      oHtml.append("   function scrollToTag(oTag)\n");
      oHtml.append("   {\n");
      oHtml.append("      window.scrollTo(0, getTagPosition(oTag, false));\n");
      oHtml.append("   }\n");
      // An empty id scrolls to the page top. The controller is told in both cases.
      oHtml.append("   function scrollToTagById(sId)\n");
      oHtml.append("   {\n");
      oHtml.append("      if (sId == '')\n");
      oHtml.append("      {\n");
      oHtml.append("         window.scrollTo(0, 0);\n");
      oHtml.append("      }\n");
      oHtml.append("      else\n");
      oHtml.append("      {\n");
      oHtml.append("         scrollToTag(document.getElementById(sId));\n");
      oHtml.append("      }\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onScrolledToTag"));
      oHtml.append("   }\n");
      // TOC indices count the elements with class TOC in document order, the same order that
      // onTableOfContents uses.
      oHtml.append("   function getTagWithTocIndex(iTocIndex)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oTags = document.getElementsByClassName('TOC');\n");
      oHtml.append("      return oTags[iTocIndex];\n");
      oHtml.append("   }\n");
      oHtml.append("   function scrollToTocIndex(iTocIndex)\n");
      oHtml.append("   {\n");
      oHtml.append("      scrollToTag(getTagWithTocIndex(iTocIndex));\n");
      oHtml.append("   }\n");
      // In slide-show mode the TOC entry is turned into a tag id for the controller instead of
      // scrolling the page.
      oHtml.append("   function scrollToSlideWithTocIndex(iTocIndex)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oTag = getTagWithTocIndex(iTocIndex);\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("scrollToSlideWithTagId", "oTag.id"));
      oHtml.append("   }\n");
      // initTags must run first, because it fills g_oSections and g_oTagIds. A stored 'true' or
      // 'false' wins, and sections without a stored value keep their default.
      oHtml.append("   function loadCookie()\n");
      oHtml.append("   {\n");
      oHtml.append("      initTags();");
      oHtml.append("      for (var i = 0; i < g_oSections.length; ++i)\n");
      oHtml.append("      {\n");
      oHtml.append("         var oSection = g_oSections[i];\n");
      oHtml.append("         var sExpand = getCookie(oSection);\n");
      oHtml.append("         var bExpand = sExpand != null ? sExpand == 'true' : oSection.bExpanded;\n");
      oHtml.append("         expandSection(oSection, bExpand);\n");
      oHtml.append("      }\n");
      oHtml.append("   }\n");
      oHtml.append("   function onHtmlLoaded()\n");
      oHtml.append("   {\n");
      oHtml.append("      loadCookie();\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onHtmlLoaded"));
      oHtml.append("   }\n");
      oHtml.append("   function sectionExists(oSection)\n");
      oHtml.append("   {\n");
      oHtml.append("      return document.getElementById(oSection.sName) != null;\n");
      oHtml.append("   }\n");
      // Records the state even when the section element is absent, so it is still saved. Otherwise
      // it shows or hides the body and swaps the toggle image for the theme's close or open image.
      oHtml.append("   function expandSection(oSection, bExpand)\n");
      oHtml.append("   {\n");
      oHtml.append("      oSection.bExpanded = bExpand;\n");
      oHtml.append("      if (!sectionExists(oSection)) return;\n");
      oHtml.append("      document.getElementById(oSection.sName).style.display = bExpand ? 'block' : 'none';\n");
      oHtml.append("      document.getElementById(oSection.sImageName).src = bExpand ? '" + oTheme.getCloseSectionImage() + "' : '" + oTheme.getOpenSectionImage() + "';\n");
      oHtml.append("   }\n");
      oHtml.append("   function findSection(sSectionName)\n");
      oHtml.append("   {\n");
      oHtml.append("      for (var i = 0; i < g_oSections.length; ++i)\n");
      oHtml.append("      {\n");
      // Returns null when no section has this name.
      oHtml.append("         if (sSectionName == g_oSections[i].sName) return g_oSections[i];\n");
      oHtml.append("      }\n");
      oHtml.append("      return null;\n");
      oHtml.append("   }\n");
      oHtml.append("   function toggleSection(sSectionName, sTagId)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oSection = findSection(sSectionName);\n");
      oHtml.append("      expandSection(oSection, !oSection.bExpanded);\n");
      oHtml.append(BibleBookCatalog.buildControllerCall("onSectionToggled", "sTagId", "oSection.bExpanded"));
      oHtml.append("   }\n");
      // Matches name=value up to the next ';', ignoring case. For section S2 in
      // 'S1=true;S2=false;' it returns 'false'; with no match it returns null.
      oHtml.append("   function getCookie(oSection)\n");
      oHtml.append("   {\n");
      oHtml.append("      var oRegExp = new RegExp(oSection.sName + '=[^;]*', 'i');\n");
      oHtml.append("      if (oRegExp.test(g_sSectionCookie))\n");
      oHtml.append("      {\n");
      oHtml.append("         return oRegExp.exec(g_sSectionCookie)[0].split('=')[1];\n");
      oHtml.append("      }\n");
      oHtml.append("      return null;\n");
      oHtml.append("   }\n");
      // Appends one name=value; pair. saveState empties the cookie first, so each section appears
      // once.
      oHtml.append("   function setCookie(oSection)\n");
      oHtml.append("   {\n");
      oHtml.append("      g_sSectionCookie += oSection.sName + '=' + (oSection.bExpanded ? 'true' : 'false') + ';';\n");
      oHtml.append("   }\n");
      // Runs loadCookie and then notifies the controller once the page has finished loading.
      oHtml.append("   window.onload = onHtmlLoaded;\n");
      oHtml.append("</script>\n");
      oHtml.append("</head>\n");
      // Font size is text scale times display scale times 100: for example 1.2 × 1.5 × 100 = 180.
      // The result is formatted by BibleBookCatalog.formatRounded and followed by a percent sign.
      oHtml.append("<body style='" + oTheme.getBackgroundStyle() + "margin: 0; font-size: " + BibleBookCatalog.formatRounded(AppState.getInstance().getSettings().getTextScaleFactor() * AppState.getInstance().getDisplayConfig().getScale() * 100) + "%;'>\n");
      // Finished pages are wrapped in a table, which appendScriptAndFooter closes.
      if (m_oDocumentState.isFinished())
         oHtml.append("<table>\n");
      return oHtml;
   }

   /**
    * The builder is emptied once its contents are copied into m_sHtml, so a caller cannot reuse
    * what it held.
    */
   private void setHtml(StringBuilder oHtml) {
      CalendarPatterns.logMessage("CrDocument.setHtml()");
      // In presentation mode, pad the end of the document with blank lines
      if (AppState.getInstance().getSettings().isSlideShowMode()) {
         for (int i = 0; i< 100; i++) {
            oHtml.append("<div>&nbsp;</div>\n");
         }
      }
      // The footer has to come after the body markup and the padding, because it closes the body
      // and the document.
      appendScriptAndFooter(oHtml);
      m_sHtml = oHtml.toString();
      oHtml.setLength(0);
      loadHtml();
   }

   /**
    * Picks the liturgy prefix from words in the path, checked in the order basil, gregory, cyril.
    * 'liturgies/basil/Offertory.html' gives 'St. Basil - Offertory'. A liturgies path naming none
    * of the three gets no prefix.
    */
   public static String displayTitle(String sPath)
   {
      String sTitle = fileNameWithoutExtension(sPath);
      if (sPath.contains("liturgies"))
      {
         String sLiturgy = "";
         if (sPath.contains("basil"))
         {
            sLiturgy += "St. Basil - ";
         }
         else if (sPath.contains("gregory"))
         {
            sLiturgy += "St. Gregory - ";
         }
         else if (sPath.contains("cyril"))
         {
            sLiturgy += "St. Cyril - ";
         }
         sTitle = sLiturgy + sTitle;
      }
      return sTitle;
   }

   /**
    * iSlide must be a valid position in m_oPresentationSlides. It becomes the current slide and
    * the view scrolls to that TouchRegion.
    */
   private void showSlide(int iSlide)
   {
      m_iCurrentSlide = iSlide;
      m_oView.scrollToSlide((TouchRegion)m_oPresentationSlides.get(m_iCurrentSlide));
   }

   /**
    * Finds the slide whose range, from its top tag index up to the next slide's top tag index,
    * contains the tag. Tops 0, 4 and 9 put tag 6 on slide 1 and tag 12 on slide 2, because the
    * last slide has no upper bound. An index matching no slide, such as -1, gives 0.
    */
   private int slideIndexForTag(int iTagIndex)
   {
      int iSlide = 0;
      for (Object oPresentationSlide : m_oPresentationSlides) {
         TouchRegion oSlide = (TouchRegion) oPresentationSlide;
         TouchRegion oNextSlide = iSlide < m_oPresentationSlides.size() - 1 ? (TouchRegion) m_oPresentationSlides.get(iSlide + 1) : null;
         if (iTagIndex >= oSlide.topTagIndex && (oNextSlide == null || iTagIndex < oNextSlide.topTagIndex)) {
            return iSlide;
         }
         ++iSlide;
      }
      return 0;
   }

   /**
    * The page's saveState answers through onStateSaved, carrying the nearest tag id and the
    * section cookie.
    */
   public final void saveState() {
      CalendarPatterns.logMessage("CrDocument.saveState()");
      // The view is dropped only once both saveState and release have run, in whichever order
      // they arrive. The script call goes out first.
      if (m_oView != null)
         m_oView.loadUrl("javascript:saveState();");
      if (m_bReleased)
         m_oView = null;
      m_bStateSaved = true;
   }

   /**
    * Parses and builds as a check and returns false on any exception. The result is discarded, and
    * nothing is loaded into a view or marked as built.
    */
   public final boolean tryLoadDocument()
   {
      try
      {
         ensureTagTree();
         buildHtml();
         return true;
      }
      catch (Exception oEx)
      {
         return false;
      }
   }

   /**
    * Also calls clearState, so the next open reparses the file and rebuilds the HTML. The slide
    * list stays null until createPresentationSlides makes a new one.
    */
   public final void release() {
      clearState();
      // The view is dropped here if the state was already saved, otherwise in saveState()
      if (m_bStateSaved)
         m_oView = null;
      m_oPresentationSlides = null;
      m_oSlideRects = new ArrayList();
      m_oSavedState = new ArrayList();
      if (m_oTagIds != null) {
         m_oTagIds.clear();
         m_oTagIds = null;
      }
      if (m_oTocTags != null) {
         m_oTocTags.clear();
         m_oTocTags = null;
      }
      if (m_oOverrides != null) {
         m_oOverrides.clear();
      }
      m_oDocumentState = new DocumentState();
      m_bReleased = true;
   }

   /**
    * Ignored while slides are being rebuilt or when already on the first slide.
    */
   public final void previousSlide()
   {
      synchronized (HtmlDocument.class)
      {
         if (!m_bPresentationSlidesLoading && m_iCurrentSlide != 0)
         {
            showSlide(m_iCurrentSlide - 1);
         }
      }
   }

   /**
    * An index beyond every slide's start maps to the last slide. An index before all of them, such
    * as -1, maps to slide 0.
    */
   public final void scrollToSlideWithTagIndex(int iTagIndex)
   {
      CalendarPatterns.logMessage("CrDocument.scrollToSlideWithTagIndex() - iTagIndex = " + iTagIndex);
      showSlide(slideIndexForTag(iTagIndex));
   }

   /**
    * Collected for the slide that addPresentationSlide creates next.
    */
   public final void addSlideRect(int iLeft, int iTop, int iRight, int iBottom)
   {
      m_oSlideRects.add(new Rect(iLeft, iTop, iRight, iBottom));
   }

   /**
    * The rectangles collected since the previous slide go to this slide, and a new list is started
    * so each TouchRegion keeps its own.
    */
   public final void addPresentationSlide(int iTopTagIndex, int iTopTagPosition, boolean bTitleBreak, int iInvisibleRegionHeight)
   {
      CalendarPatterns.logMessage("CrDocument.addPresentationSlide() - iTopTagIndex = " + iTopTagIndex + " iTopTagPosition = " + iTopTagPosition + " bTitleBreak = " + bTitleBreak + " iInvisibleRegionHeight = " + iInvisibleRegionHeight);
      m_oPresentationSlides.add(new TouchRegion(iTopTagIndex, iTopTagPosition, bTitleBreak, iInvisibleRegionHeight, m_oSlideRects));
      m_oSlideRects = new ArrayList();
   }

   /**
    * Resets the release handshake for the new view. The first open builds and loads the HTML;
    * later opens hide the content and reload the cached string.
    */
   public final void open(DocumentView oView)
   {
      m_bReleased = false;
      m_bStateSaved = false;
      CalendarPatterns.logMessage("CrDocument.open() - m_sPath = " + m_sPath);
      m_oView = oView;
      AppState.getInstance().saveDocuments();
      if (m_bHtmlBuilt)
      {
         m_oView.setContentVisible(false);
         loadHtml();
      }
      else
      {
         m_sHtml = "";
         CalendarPatterns.logMessage("Calling CrDocument.load()");
         setHtml(buildHtml());
         m_bHtmlBuilt = true;
      }
   }

   /**
    * In slide-show mode it jumps to the tag's slide. Otherwise it scrolls only when the text lies
    * above the viewport or below 85% of its height, placing the text 20% down from the top.
    */
   public final void scrollToPosition(String sTagId, int iTextPosition, int iScrollY, int iScrollViewHeight)
   {
      if (AppState.getInstance().getSettings().isSlideShowMode())
         scrollToTagId(sTagId);
      else if (iTextPosition < iScrollY || iTextPosition > iScrollY + iScrollViewHeight * 0.85)
      {
         // Example: text at 1000, scrollY 200 and height 500. 1000 exceeds 200 + 425, so the
         // target is 1000 - 100 = 900, converted from dp to pixels and clamped at 0.
         m_oView.scrollToY(Math.max(0, (int) AppState.getInstance().getDisplayConfig().dpToPx((float) (iTextPosition - 0.2 * iScrollViewHeight))));
      }
   }

   public final void setBooleanOverride(String sFlag, boolean bValue)
   {
      m_oOverrides.put(sFlag, bValue);
   }

   public final void setSavedState(ArrayList oState)
   {
      m_oSavedState = oState;
   }

   /**
    * Tests the point against the current slide's clickable rectangles. Returns false while slides
    * are being rebuilt.
    */
   public final boolean isOnClickableRegion(float fRelativeX, float fRelativeY)
   {
      synchronized (HtmlDocument.class)
      {
         if (!m_bPresentationSlidesLoading)
         {
            return ((TouchRegion)m_oPresentationSlides.get(m_iCurrentSlide)).containsPoint(fRelativeX, fRelativeY);
         }
         return false;
      }
   }

   /**
    * Overrides win over the tag tree. With no tree loaded the answer is false, even for an
    * overridden flag.
    */
   public final boolean getFlag(String sFlag)
   {
      return m_oTagTree == null ? false : m_oOverrides.containsKey(sFlag) ? (Boolean)m_oOverrides.get(sFlag) : m_oTagTree.getBool(sFlag);
   }

   /**
    * In slide-show mode it only records the request and returns true. The actual restore runs in
    * onSlidesCreated once the slides exist.
    */
   public final boolean restoreLocation(boolean bScrollToSavedLocation)
   {
      CalendarPatterns.logMessage("CrDocument.restoreLocation() - bScrollToSavedLocation = " + bScrollToSavedLocation);
      m_bScrollToSavedLocation = bScrollToSavedLocation;
      if (AppState.getInstance().getSettings().isSlideShowMode())
      {
         return true;
      }
      return restoreSavedLocation();
   }

   /**
    * Ignored while slides are being rebuilt or when already on the last slide.
    */
   public final void nextSlide()
   {
      synchronized (HtmlDocument.class)
      {
         if (!m_bPresentationSlidesLoading && m_iCurrentSlide != m_oPresentationSlides.size() - 1)
         {
            showSlide(m_iCurrentSlide + 1);
         }
      }
   }

   /**
    * Slide-show mode asks the page to turn the TOC index into a slide; otherwise the page scrolls
    * to the entry directly.
    */
   public final void scrollToTocEntry(int iIndex)
   {
      CalendarPatterns.logMessage("CrDocument.scrollToTocIndex() - iIndex = " + iIndex);
      if (AppState.getInstance().getSettings().isSlideShowMode())
         m_oView.loadUrl("javascript:scrollToSlideWithTocIndex('" + iIndex + "');");
      else
         m_oView.loadUrl("javascript:scrollToTocIndex('" + iIndex + "');");
   }

   /**
    * Outside slide-show mode, or while slides are already being rebuilt, the toggle is ignored
    * here.
    */
   public final void handleSectionToggle(String sTagId, boolean bExpanded)
   {
      synchronized (HtmlDocument.class)
      {
         CalendarPatterns.logMessage("CrDocument.onSectionToggled() - sTagId = " + sTagId + " - bExpanded = " + bExpanded);
         if (AppState.getInstance().getSettings().isSlideShowMode() && !m_bPresentationSlidesLoading)
         {
            // Rebuild the slides; the toggled tag is scrolled to once they are created.
            m_sPendingTagId = sTagId;
            m_bPendingExpanded = bExpanded;
            createPresentationSlides();
         }
      }
   }

   /**
    * Drops the tree and the built HTML, so the next ensureTagTree reparses and the next open
    * rebuilds.
    */
   public final void clearState() {
      resetHtml();
      m_oTagTree = null;
      m_bTagsOpened = false;
   }

   /**
    * Parses the file under encrypted_documents only once until clearState runs, and starts a fresh
    * document state alongside it.
    */
   public final void ensureTagTree() {
      if (!m_bTagsOpened)
      {
         DocumentParser oParser = new DocumentParser();
         m_oTagTree = oParser.parse("encrypted_documents" + "/" + m_sPath);
         m_oDocumentState = new DocumentState();
         m_bTagsOpened = true;
      }
   }

   /**
    * Stores the page's section cookie for this path. buildPageHtml embeds it in the next build.
    */
   public final void saveCookie(String sCookie)
   {
      CalendarPatterns.logMessage("CrDocument.setCookie() - sCookie = " + sCookie);
      AppState.getInstance().getSettings().setCookie(m_sPath, sCookie);
   }

   public final void highlightText(String sText) {
      // Escape the text so it stays inside the JavaScript string literal
      String sEscaped = sText == null ? null : sText.replace("\\", "\\\\").replace("'", "\\'");
      m_oView.loadUrl("javascript:MyApp_HighlightAllOccurencesOfString('" + sEscaped + "');");
   }

   public final boolean isAboutSeason()
   {
      return m_sPath.contains("About the Season");
   }

   /**
    * Requires a '.' in the path: without one, lastIndexOf gives -1 and substring throws.
    * 'a/b.html' gives 'a/b'.
    */
   public final String getPathWithoutExtension()
   {
      return m_sPath.substring(0, m_sPath.lastIndexOf('.'));
   }

   /**
    * An empty id goes to slide 0. An unknown id makes indexOf return -1, which slideIndexForTag
    * also maps to slide 0.
    */
   public final void scrollToTagId(String sTagId)
   {
      CalendarPatterns.logMessage("CrDocument.scrollToSlideWithTagId() - sTagId = " + sTagId);
      if (sTagId.length() == 0)
         showSlide(0);
      else
         scrollToSlideWithTagIndex(m_oTagIds.indexOf(sTagId));
   }

   public final MenuNode getMenuNode() {
      return AppState.getInstance().getMenuLoader().findMenu(getPathWithoutExtension());
   }

   public final void saveLocation(String sTagId) {
      AppState.getInstance().getSettings().setScrollTagPosition(m_sPath, sTagId);
   }

   public final ContentItem getDocumentInfo() {
      return AppState.getInstance().getHistory().findByFolder(m_sPath);
   }

   /**
    * Stores the nearest tag reported by the page as this document's saved location.
    */
   public final void saveClosestTag(String sClosestTagId) {
      CalendarPatterns.logMessage("CrDocument.onSaveLocation()- sClosestTagId = " + sClosestTagId);
      saveLocation(sClosestTagId);
   }

   /**
    * Maps the nearest tag to its counterpart in the switched liturgy and saves that as the
    * location. When no counterpart exists, the saved location is left unchanged. AppState is then
    * asked to scroll to the saved position.
    */
   public final void handleLiturgySwitch(String sClosestTagId)
   {
      CalendarPatterns.logMessage("CrDocument.onSwitchLiturgy() - sClosestTagId = " + sClosestTagId);
      m_oDocumentState = new DocumentState();
      String sSwitchedTagId = m_oTagTree.findSwitchedLiturgyTag(sClosestTagId);
      if (sSwitchedTagId != null)
         saveLocation(sSwitchedTagId);
      m_oDocumentState = new DocumentState();
      AppState.getInstance().requestScrollToSavedPosition();
   }

   /**
    * A document with no history entry counts as available; one with an entry needs isOwned.
    */
   public final boolean isAvailable() {
      ContentItem oItem = getDocumentInfo();
      return oItem == null || oItem.isOwned();
   }

   public final String getPath() {
      return m_sPath;
   }

   public final Tag getTagTree() {
      return m_oTagTree;
   }

   /**
    * Unlike displayTitle, the liturgy prefix here comes from the season evaluator, not from the
    * path.
    */
   public final String getTitle() {
      String sTitle = fileNameWithoutExtension(m_sPath);
      if (m_sPath.contains("liturgies"))
      {
         String sLiturgy = "";
         if (AppState.getInstance().getSeasonEvaluator().isStBasilLiturgy())
         {
            sLiturgy += "St. Basil - ";
         }
         else if (AppState.getInstance().getSeasonEvaluator().isStGregoryLiturgy())
         {
            sLiturgy += "St. Gregory - ";
         }
         else if (AppState.getInstance().getSeasonEvaluator().isStCyrilLiturgy())
         {
            sLiturgy += "St. Cyril - ";
         }
         sTitle = sLiturgy + sTitle;
      }
      return sTitle;
   }

   /**
    * Builds the finished variant: selectable text, content inside a table, and no slide-show
    * padding. It runs appendScriptAndFooter, so the document state is reset afterwards, and it
    * uses m_oTagIds from the last buildHtml.
    */
   public final String buildHtmlString() {
      StringBuilder oHtml = buildPageHtml(true);
      m_oTagTree.addHtml(null, oHtml);
      appendScriptAndFooter(oHtml);
      return oHtml.toString();
   }

   /**
    * Sets the flag that loadHtml cleared, under the same class lock.
    */
   public final void markHtmlLoaded() {
      synchronized (HtmlDocument.class)
      {
         CalendarPatterns.logMessage("CrDocument.onHtmlLoaded()");
         m_bPageLoaded = true;
      }
   }

   public final boolean isHtmlLoaded() {
      synchronized (HtmlDocument.class)
      {
         return m_bPageLoaded;
      }
   }

   /**
    * Acts only in slide-show mode. It marks slides as loading, empties the list and has the page
    * rebuild it; onSlidesCreated ends the loading state.
    */
   public final void createPresentationSlides()
   {
      synchronized (HtmlDocument.class) {
         if (AppState.getInstance().getSettings().isSlideShowMode()) {
            CalendarPatterns.logMessage("CrDocument.createPresentationSlides() - IN SLIDESHOW MODE");
            CalendarPatterns.logMessage("CrDocument.onPreCreatePresentationSlides()");
            m_bPresentationSlidesLoading = true;
            m_oPresentationSlides = new ArrayList();
            m_oView.loadUrl("javascript:createPresentationSlides();");
         }
      }
   }

   public final void removeHighlights() {
      m_oView.loadUrl("javascript:MyApp_RemoveAllHighlights();");
   }

   /**
    * The page's goToNext moves forward in document order, even though its span list is stored in
    * reverse.
    */
   public final void goToNextMatch() {
      m_oView.loadUrl("javascript:goToNext();");
   }

   public final void goToPreviousMatch() {
      m_oView.loadUrl("javascript:goToPrevious();");
   }

   /**
    * After a rebuild, a saved location is restored first. Failing that, a pending section toggle
    * is handled; otherwise the slide index in use before the rebuild is shown again.
    */
   public final void onSlidesCreated() {
      CalendarPatterns.logMessage("onPresentationSlidesCreated()");
      m_bPresentationSlidesLoading = false;
      if (!restoreSavedLocation()) {
         synchronized (HtmlDocument.class) {
            // If a section toggle has occurred, scroll to the slide containing it.
            if (hasPendingTag()) {
               synchronized (HtmlDocument.class) {
               // Section expanded: go to the slide with the toggled tag
               if (m_bPendingExpanded)
                  scrollToTagId(m_sPendingTagId);
               else {
                  // Section collapsed: go to the slide after the toggled tag
                  String sTagId = m_sPendingTagId;
                  // A collapsed section's tags are hidden, so the page searches forward from the
                  // toggled tag for the next visible one.
                  int iTagIndex = m_oTagIds.indexOf(sTagId);
                  m_oView.loadUrl("javascript:scrollToSlideAfterTagIndex('" + iTagIndex + "');");
               }
               // Clearing the pending tag lets restoreSavedLocation act again on later calls.
               m_sPendingTagId = null;
                }
            }
            else {
               // Restore current slide
               showSlide(m_iCurrentSlide);
            }
         }
      }
   }

   public final ArrayList getTocTags() {
      return m_oTocTags;
   }

   /**
    * The location saved by saveLocation for this path. An empty id stands for the page top.
    */
   public final String getSavedTagId() {
      return AppState.getInstance().getSettings().getScrollTagPosition(m_sPath);
   }

   /**
    * Forces the next open to rebuild the HTML rather than reload the cached string.
    */
   public final void resetHtml() {
      m_bHtmlBuilt = false;
      m_sHtml = "";
   }

   public final boolean isOpened() {
      return m_bHtmlBuilt;
   }

   public final DocumentState getDocumentState() {
      return m_oDocumentState;
   }


   /**
    * The page answers through onSwitchLiturgy, passing the id of the nearest tag.
    */
   public final void requestLiturgySwitch() {
      CalendarPatterns.logMessage("CrDocument.switchLiturgy()");
      m_oView.loadUrl("javascript:switchLiturgy();");
   }
}
