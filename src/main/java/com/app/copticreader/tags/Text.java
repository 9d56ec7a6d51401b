package com.app.copticreader.tags;

import com.app.copticreader.BibleBookCatalog;
import com.app.copticreader.ScreenScale;
import com.app.copticreader.SectionInfo;

import java.util.HashMap;

/**
 * Tag for one block of spoken or read text. Its type comes from the "type" attribute once, at
 * construction.
 */
public class Text
extends Tag
{
	private static final int k_iMaxAbbrevWords = 3;
	public static final String NAME = "Text";
	
	private TextType m_eType;
	/**
	 * Set true if the tag is a verse.
	 * Used to add extra TOC CSS class.
	 */
	private boolean m_bVerse;
	
	public Text( HashMap i_oLanguageTextMap )
	{
		this( i_oLanguageTextMap, false );
	}

	public Text( HashMap i_oLanguageTextMap, boolean i_bVerse )
	{
		super( i_oLanguageTextMap );
		// A missing "type" attribute gives NORMAL.
		setType( getAttribute( "type" ) );
		m_bVerse = i_bVerse;
	}

	/**
	 * Add text header in appropriate style and color.
	 * @param io_oHtml Append html to this.
	 */
	private void addHeaderHtml( StringBuilder io_oHtml,
			Language.Type i_eLanguage, String i_sStyle, String i_sText)
	{
		//Pad below line to line up next line.
		String sPadStyle = "padding-bottom:"
				+ BibleBookCatalog.formatRounded( ScreenScale.getLineSpacing( i_eLanguage ) )
				+ "px;";
		//Create a div on a separate line.
		String sStyle = getDocumentState().getStyleAttribute( io_oHtml,
				"display:block;" + i_sStyle + sPadStyle );
		io_oHtml.append( "<span " );
		io_oHtml.append( sStyle );
		io_oHtml.append( ">" );
		io_oHtml.append( i_sText );
		io_oHtml.append( "</span>" );
		if ( getDocumentState().isFinished() )
		{
			io_oHtml.append( "<br/>" );
		}
	}
	
	/**
	 * Add role text header. e.g. "Priest:"
	 * @param io_oHtml Append the html to this.
	 */
	private void addRoleHtml( StringBuilder io_oHtml,
			Language.Type i_eLanguage )
	{
		if ( getSeasonEvaluator().isIgnoreRoles() )
		{
			//Do not add header text.
			return;
		}
		String sRole = getRole();
		boolean bSilent = isSilent();
		String sStyle;
		//Set color depending on role.
		if ( sRole.equals( "Priest" )
				|| sRole.equals( "Patriarch" ) || sRole.equals( "Archdeacon" )
				|| sRole.equals( "Bishop" ) || sRole.equals( "Metropolitan" ) )
		{
			sStyle = getTheme().getTextColor( bSilent );
		}
		else
		{
			if ( sRole.equals( "People" ) )
			{
				sStyle = getTheme().getAccentColor( bSilent );
			}
			else
			{
				sStyle = getTheme().getBorderColor( bSilent );
			}
		}
		String sText = getRoles().getRoleName( sRole, i_eLanguage ) + ":";
		addHeaderHtml( io_oHtml, i_eLanguage, sStyle, sText );
	}

	/**
	 * @param i_oParent Tag used to look up the previous sibling.
	 * @return Should the refrain text prefix be emitted.
	 */
	private boolean isEmitRefrainText( Tag i_oParent )
	{
		boolean bPrevRefrain = false;
		// Only the first of a run of consecutive refrain texts gets the "Refrain" header. Later
		// ones in the run are left bare.
		Tag oPrev = i_oParent.getPreviousSibling( this );
		if ( oPrev != null )
		{
			// Matches on the simple class name, so only a tag whose class is named exactly "Text"
			// counts as a previous refrain.
			if ( oPrev.getClass().getSimpleName().equals( "Text" ) )
			{
				//If previous tag was also Refrain text,
				//We don't want to add the prefix again.
				Text oText = (Text)oPrev;
				if ( oText.getType() == TextType.REFRAIN )
				{
					bPrevRefrain = true;
				}
			}
		}
		return ( m_eType == TextType.REFRAIN ) && ( ! bPrevRefrain );
	}
	
	/**
	 * @return True if "Priest:" or similar should be emitted for this text.
	 */
	private boolean isEmitRole()
	{
		String sRole = getRole();
		// An empty role never gets a header. A role equal to the current one is skipped, so
		// consecutive texts by one speaker show the label once.
		return ( sRole.length() > 0 )
				&& ( ! sRole.equals( getDocumentState().getLastRoleLabel() ) );
	}

	@Override
	protected void addFirstColumnClass( StringBuilder io_oHtml )
	{
		if ( m_bVerse )
		{
			tocAddFirstColumnClass( io_oHtml );
		}
	}

	@Override
	protected void addPreTextHtml(Tag i_oParent, StringBuilder io_oHtml,
			Language.Type i_eLanguage)
	{
		// The refrain header takes precedence. A text never gets both a refrain header and a role
		// header.
		if ( isEmitRefrainText( i_oParent ) )
		{
			String sStyle = getTheme().getHighlightColor();
			// The underline tags are always written, so Coptic gets an empty underlined header.
			String sText = "<u>";
			getLanguages();
			if ( i_eLanguage == Language.Type.ARABIC )
			{
				sText = sText.concat( "&#1602;&#1585;&#1575;&#1585;" );
			}
			else
			{
				if ( i_eLanguage == Language.Type.COPTIC )
				{
					//Do not add a prefix.
				}
				else
				{
					sText = sText.concat( "Refrain" );
				}
			}
			sText = sText.concat( "</u>" );
			addHeaderHtml( io_oHtml, i_eLanguage, sStyle, sText );
		}
		else
		{
			if ( isEmitRole() )
			{
				addRoleHtml( io_oHtml, i_eLanguage );
			}
		}
		if ( m_eType == TextType.GOSPEL_INTRO )
		{
			// Gospel intro text is recorded with the state manager after any header has been
			// added.
			String sNewText = getHtml( i_eLanguage );
			getDocumentState().recordIntroOffset( io_oHtml, sNewText, i_eLanguage );
		}
	}

	@Override
	protected void doAddTextStyle(StringBuilder io_oHtml)
	{
		if ( m_eType == TextType.REFRAIN )
		{
			io_oHtml.append( getTheme().getItalicStyle() );
		}
		else
		{
			// Non-refrain text on the alternate antiphone verses gets the divider style.
			if ( getDocumentState().isAntiphoneVerse() )
			{
				io_oHtml.append( getTheme().getDividerColor() );
			}
			else
			{
				super.doAddTextStyle(io_oHtml);
			}
		}
	}

	@Override
	protected boolean emitsHtml()
	{
		return true;
	}
	
	@Override
	protected Language.Type getForceLanguageVisible()
	{
		Language.Type oLanguage = null;
		String sLanguage = getAttribute( "forceLanguage" );
		if ( sLanguage != null )
		{
			oLanguage = Language.Type.fromLanguageName( sLanguage );
		}
		return oLanguage;
	}

	@Override
	protected String getHtml(Language.Type i_eLanguage)
	{
		String sText = super.getHtml( i_eLanguage );
		if ( ! isCurrentRoleVisible() )
		{
			//Only show first few words for speech we don't need to read.
			sText = getAbbreviatedText( sText, k_iMaxAbbrevWords );
		}
		if ( getDocumentState().getSection() != null )
		{
			SectionInfo oSection = getDocumentState().getLastSectionInfo();
			// Coptic languages are never numbered, and neither are refrain or gospel intro texts,
			// since isStandardText is false for them.
			if ( oSection != null
					&& oSection.isNumberParagraphs()
					&& i_eLanguage != Language.Type.COPTIC
					&& i_eLanguage != Language.Type.COPTIC_READING
					&& isStandardText() )
			{
				//Prefix with the duplicate and paragraph counts.
				int iDuplicates = oSection.getDuplicates();
				int iParagraphCount = oSection.getParagraphCount();
				StringBuilder oPrefix = new StringBuilder();
				oPrefix.append( '(' );
				// English puts duplicates first and the other languages reverse the order. For
				// example, duplicates 2 and paragraph count 5 give "(2/5) " in English and "(5/2)
				// " otherwise.
				if ( i_eLanguage == Language.Type.ENGLISH )
				{
					oPrefix.append( iDuplicates );
					oPrefix.append( '/' );
					oPrefix.append( iParagraphCount );
				}
				else
				{
					oPrefix.append( iParagraphCount );
					oPrefix.append( '/' );
					oPrefix.append( iDuplicates );
				}
				oPrefix.append( ')' );
				oPrefix.append( ' ' );
				sText = oPrefix.toString() + sText;
			}
		}
		return sText;
	}
	
	@Override
	public int getTopPadding( Tag i_oParent )
	{
		final int TOP_MARGIN = 10;
		int iTopMargin = TOP_MARGIN;
		boolean bEmitRefrain
			= isEmitRefrainText( i_oParent );
		if ( ! bEmitRefrain )
		{
			if ( isEmitRole() )
			{
				getSeasonEvaluator().isIgnoreRoles();
			}
		}
		return iTopMargin;
	}

	protected TextType getType()
	{
		return m_eType;
	}

	@Override
	public boolean isStandardText()
	{
		//Is this not part of refrain?
		return m_eType == TextType.NORMAL
				|| m_eType == TextType.SKIP_ANTIPHONE;
	}
	
	@Override
	protected boolean isVisible()
	{
		boolean bVisible = true;
		if ( ! super.isVisible() )
		{
			bVisible = false;
		}
		else
		{
			// Text for a hidden role stays visible when it still has to emit its role header.
			if ( ! isCurrentRoleVisible() )
			{
				//Should we show the role: prefix text?
				if ( ! isEmitRole() )
				{
					bVisible = false;
				}
			}
		}
		return bVisible;
	}
	
	@Override
	public void onEnter( StringBuilder io_oHtml )
	{
		super.onEnter(io_oHtml);
		// A null builder means the row was bypassed, so no state is changed.
		if ( io_oHtml != null )
		{
			//We have not by-passed this row.
			//Refrain and skip-antiphone text does not begin a new text.
			if ( m_eType != TextType.REFRAIN
					&& m_eType != TextType.SKIP_ANTIPHONE )
			{
				getDocumentState().incrementCounter();
				if ( getSection() != null )
				{
					//Pass the antiphone pitch on to the state manager.
					int iPitch = getAntiphonePitch();
					// A pitch of zero or less leaves the previously set pitch in place.
					if ( iPitch > 0 )
					{
						getDocumentState().setAntiphonePitch( iPitch );
					}
					
					SectionInfo oSection
						= getDocumentState().getLastSectionInfo();
					if ( oSection != null
							&& oSection.isNumberParagraphs() )
					{
						//This could be a duplicate.
						oSection.incrementDuplicates();
					}
				}
			}
		}
	}
	
	@Override
	protected void onHtmlRowComplete(StringBuilder io_oHtml)
	{
		super.onHtmlRowComplete(io_oHtml);
		if ( isEmitRole() )
		{
			// Updated after the row is written, so the next text by the same role does not repeat
			// the label.
			getDocumentState().setLastRoleLabel( getRole() );
		}
	}

	/**
	 * Matching is case-sensitive. A non-null value not listed here leaves the type unchanged.
	 */
	public void setType(String i_sType)
	{
		if ( i_sType == null )
		{
			m_eType = TextType.NORMAL;
		}
		else
		{
			if ( i_sType.equals( "Refrain" ) )
			{
				m_eType = TextType.REFRAIN;
			}
			else
			{
				if ( i_sType.equals( "GospelIntro" ) )
				{
					m_eType = TextType.GOSPEL_INTRO;
				}
				else
				{
					if ( i_sType.equals( "SkipAntiphone" ) )
					{
						m_eType = TextType.SKIP_ANTIPHONE;
					}
				}
			}
		}
	}
}
