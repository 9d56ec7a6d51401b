package com.app.copticreader.tags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A title tag. With a section it is a TOC link that toggles that section; otherwise it is a
 * centered standard title.
 */
public class Title
extends Tag
{
	public static final String NAME = "Title";
	public static final String TOC_CLASS = "TOC";
	
	private boolean m_bSilent;

	/**
	 * Whether a section title for TOC.
	 */
	private boolean m_bSection;
	
	/**
	 * Whether a book link title for TOC.
	 */
	private boolean m_bLink;

	public Title( long i_lId, HashMap i_oLanguageTextMap )
	{
		super();
		m_lId = i_lId;
		Set oKeys = i_oLanguageTextMap.keySet();
		Iterator i = oKeys.iterator();
		while ( i.hasNext() )
		{
			Language.Type eLanguage = (Language.Type)i.next();
			String sText = (String)i_oLanguageTextMap.get( eLanguage );
			if ( sText != null )
			{
				// Each language's text is cut to its first 6 words. Null entries are skipped.
				sText = getAbbreviatedText( sText, 6 );
				setText( eLanguage, sText );
			}
		}
		m_bSilent = false;
		// Defaults to a non-silent TOC section title that is not a book link.
		m_bSection = true;
		m_bLink = false;
	}

	/**
	 * Copy constructor that uses specified information.
	 * @param i_oTitle Title to copy.
	 * @param i_bSilent Is this a silent TOC title?
	 * @param i_bSection Use for TOC section title?
	 * @param i_bLink Use for TOC book link?
	 */
	public Title( Title i_oTitle, boolean i_bSilent,
			boolean i_bSection, boolean i_bLink )
	{
		super();
		m_lId = i_oTitle.m_lId;
		// Keeps the same id, so the copy renders the same element ids as the source title.
		m_oText = i_oTitle.m_oText; //Share maps between these two.
		m_bSilent = i_bSilent;
		m_bSection = i_bSection;
		m_bLink = i_bLink;
	}

	public Title( HashMap i_oAttributes )
	{
		super( i_oAttributes );
	}
	
	/**
	 * @return Normal style text.
	 */
	private String getTextStyle()
	{
		return "font-weight:bold;text-decoration:none;"
			+ getTheme().getLinkColor( isSilent() );
	}

	@Override
	protected void addAlignmentStyles(StringBuilder io_oHtml,
			Language.Type i_eLanguage)
	{
		//If not a TOC line then center.
		if ( getSection() == null )
		{
			io_oHtml.append( "text-align:center;" );
		}
	}

	@Override
	protected void addFirstColumnClass(StringBuilder io_oHtml)
	{
		tocAddFirstColumnClass( io_oHtml );
	}

	@Override
	protected void doAddTextStyle(StringBuilder io_oHtml)
	{
		io_oHtml.append( getTextStyle() );
	}

	@Override
	protected boolean emitsHtml()
	{
		return true;
	}

	@Override
	public int getBottomPadding()
	{
		final int BOTTOM_MARGIN = 10;
		int iPadding = BOTTOM_MARGIN;
		return iPadding;
	}
	
	@Override
	protected String getHtml(Language.Type i_eLanguage)
	{
		String sHtml = getMultiLanguageHtml( i_eLanguage );
		//If we are a TOC link then add html link and toggle expand image.
		Section oSection = getSection();
		if ( oSection != null )
		{
			// On a finished page (new line mode) the link table is not built and the plain text is returned.
			if ( ! getDocumentState().isFinished() )
			{
				// The script receives the section id and this title's id. The image id also comes
				// from the section, so the toggle can change both.
				String sLink
					=	"javascript:"
						+ "toggleSection"
						+ "(\""
						+ oSection.getIdAsString()
						+ "\", "
						+ "\"" + getIdAsString() + "\"" + ");";
				StringBuilder sbHtml = new StringBuilder();
				String sTcStyle = getDocumentState().getStyleAttribute(
						sbHtml, "vertical-align:middle" );
				String sImageStyle = getDocumentState().getStyleAttribute(
						sbHtml, "width:0.6em; height:0.6em; border:0;" );
				String sLinkStyle = getDocumentState().getStyleAttribute(
						sbHtml, "vertical-align:middle;" + getTextStyle() );
				
				sbHtml.append( "<table><tr>" );
				sbHtml.append( "<td " ).append( sTcStyle ).append( ">" );
				sbHtml.append( "<img id='" + oSection.getImageId() + "'"
						+ " src='" + getTheme().getOpenSectionImage() + "'"
						+ " onclick='" + sLink + "' " + sImageStyle + "></td>" );
				sbHtml.append( "<td " ).append( sTcStyle ).append( ">" );
				sbHtml.append( "<a " ).append( sLinkStyle )
					.append( " href='" ).append( sLink ).append( "'>" );
				sbHtml.append( sHtml ).append( "</a></td></tr></table>" );
				sHtml = sbHtml.toString();
			}
		}
		return sHtml;
	}
	
	protected String getMultiLanguageHtml( Language.Type i_eLanguage )
	{
		String sHtml = getText( i_eLanguage );
		// The second language is added only for TOC titles, or in subclasses that do not support
		// sections.
		if ( getSection() != null || ( ! supportsSections() ) )
		{
			if ( hasSecondLanguage() )
			{
				//Get the second language.
				Language.Type eLanguage = getSecondLanguage();
				//If the user language is enabled.
				if ( getUserOptions().isLanguageEnabled( eLanguage ) )
				{
					//Show second language below in brackets.
					StringBuilder oText = new StringBuilder();
					String sStyle = "unicode-bidi: embed;";
					sStyle = sStyle + getTextSizeCss( eLanguage, true );
					sStyle = sStyle + ";";
					sStyle = sStyle + languageToCss( eLanguage );
					sStyle = getDocumentState().getStyleAttribute( oText, sStyle );
					String sSecondLanguageHtml = "<br/>(<span " + sStyle;
					sSecondLanguageHtml = sSecondLanguageHtml + ">";
					sSecondLanguageHtml = sSecondLanguageHtml + getText( eLanguage );
					sSecondLanguageHtml = sSecondLanguageHtml + "</span>)";
					// Whatever getStyleAttribute wrote into oText is placed ahead of the bracketed span
					// that uses its result.
					sHtml = sHtml + oText.toString();
					sHtml = sHtml + sSecondLanguageHtml;
				}
			}
		}
		return sHtml;
	}

	@Override
	public double getTextSize()
	{
		double dSize;
		if ( getSection() == null )
		{
			// Standard titles are sized larger than TOC links.
			dSize = 125.0;
		}
		else
		{
			//A TOC link.
			dSize = 112.5;
		}
		return dSize;
	}
	
	@Override
	public int getTopPadding( Tag i_oPrev )
	{
		final int TOP_MARGIN = 10;
		int iPadding = TOP_MARGIN;
		return iPadding;
	}

	@Override
	protected boolean isSingleColumn()
	{
		if ( getSection() == null )
		{
			return super.isSingleColumn();
		}
		//TOC links always on one line.
		return true;
	}
	
	/**
	 * @return Whether a book link title for TOC.
	 */
	public boolean isTocLink()
	{
		return m_bLink;
	}
	
	/**
	 * @return Whether a section title for TOC.
	 */
	public boolean isTocSection()
	{
		return m_bSection;
	}

	public boolean isTocSilent()
	{
		return m_bSilent;
	}

	@Override
	public boolean isVisible()
	{
		boolean bVisible = true;
		if ( ! super.isVisible() )
		{
			bVisible = false;
		}
		else
		{
			if ( getSection() == null )
			{
				//Not a TOC link. Standard title.
				//Show depending on current role
				//as well.
				bVisible = isCurrentRoleVisible();
			}
			else
			{
				bVisible = true;
			}
		}
		return bVisible;
	}

	@Override
	public void onEnter( StringBuilder io_oHtml )
	{
		super.onEnter( io_oHtml );
		if ( io_oHtml != null )
		{
			Section oSection = getSection();
			boolean bSilent = isSilent();
			// Titles with a section are wide. Subclasses without section support send every title
			// to the TOC.
			boolean bWideTitle = ( getSection() != null );
			boolean bTocAllTitles = ( ! supportsSections() );
			getDocumentState().addTitle(
					this, bSilent, bWideTitle, bTocAllTitles );
			if ( oSection != null )
			{
				getDocumentState().addSection( oSection );
			}
		}
	}
	
	@Override
	public void onExit(StringBuilder io_oHtml)
	{
		Section oSection = getSection();
		if ( oSection != null )
		{
			// A null builder is the pass that assigns section ids. The id is the hash of the
			// preferred-language text, so it stays within int range and equal texts give equal
			// ids.
			if ( io_oHtml == null )
			{
				//Client wants the section ID.
				Language.Type eLanguage = getPreferredLanguage();
				String sText = getText( eLanguage );
				int iText = sText.hashCode();
				oSection.setRawId( iText );
			}
		}
		// The raw id is set before the superclass exit runs.
		super.onExit( io_oHtml );
	}

	@Override
	protected void onHtmlRowComplete(StringBuilder io_oHtml)
	{
		super.onHtmlRowComplete(io_oHtml);
		Section oSection = getSection();
		if ( oSection != null )
		{
			StringBuilder sb = new StringBuilder();
			sb.append( "<span " );
			sb.append( "id='" ).append( oSection.getIdAsString() )
				.append( "'" );
			sb.append( " style='display:" );
			// Opens the span holding the section body. Its id matches the one passed to
			// toggleSection, and it starts hidden unless expanded by default.
			if ( oSection.isExpandedByDefault() )
			{
				sb.append( "block" );
			}
			else
			{
				sb.append( "none" );
			}
			sb.append( "'" );
			sb.append( " class='SectionBorder'>" );
			String sSpan = sb.toString();
			io_oHtml.append( sSpan );
		}
	}

	protected boolean supportsSections()
	{
		return true;
	}

	@Override
	protected String toStringId(long i_lId)
	{
		// For example, id 255 gives "Tff".
		return "T" + Long.toHexString( i_lId );
	}
}
