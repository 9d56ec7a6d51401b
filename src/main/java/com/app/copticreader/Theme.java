/*
 * Turns a set of 0xRRGGBB color ints into CSS declaration strings for rendering documents, plus
 * opaque ARGB ints for views. The constructor computes every style once. Plain styles use the
 * color as given, and blended styles mix the color with the theme's background by the theme's
 * alpha. Getters that take a silent flag return the blended variant for silent text. Several
 * getters read the slide-show mode from the settings on each call and switch to alternate colors
 * while it is on.
 */
package com.app.copticreader;

import android.graphics.Color;

import java.util.Locale;

public final class Theme
{
	private String name;
	private int fillColorValue;
	private int backgroundColor;
	private double alpha;
	private String openSectionImage;
	private String closeSectionImage;
	private double columnPadding;
	private double columnGap;
	private String backgroundStyle;
	private String borderStyle;
	private int argbColor;
	private String textColor;
	private String textColorHighlight;
	private String textColorAlt;
	private String textColorHighlightAlt;
	private String accentColor;
	private String accentColorAlt;
	private String linkColor;
	private String linkColorAlt;
	private String highlightColor;
	private String borderColor;
	private String borderColorAlt;
	private String italicStyle;
	private String boldStyle;
	private String emphasisColor;
	private String emphasisStyle;
	private String sectionColor;
	private String sectionColorAlt;
	private String headerColor;
	private String headerColorAlt;
	private String dividerColor;
	private String dividerColorAlt;
	private String backgroundImage;

	// Constructors

	public Theme(String theme, int textColor, int textAltColor, int accentColor, int borderColor, int sectionColor, int sectionAltColor, int linkColor, int emphasisColor, int dividerColor, int dividerAltColor, int highlightColor, int italicColor, int borderStyleColor, int backgroundColor, String backgroundImg, String openSectionImg, String closeSectionImg, double alpha)
	{
		name = theme;
		this.alpha = alpha;
		this.backgroundColor = backgroundColor;
		// Image names become asset URLs. A null name stays null, which getBackgroundImageStyle
		// treats as having no background image.
		this.backgroundImage = ThemeRegistry.getAssetImageUrl(backgroundImg);
		
		this.textColor = getColorStyle(textColor);
		// Highlight variants are the same color blended with the background at the theme's alpha,
		// while the plain variant is the color at full strength.
		this.textColorHighlight = getBlendedColorStyle(textColor);

		this.textColorAlt = getColorStyle(textAltColor);
		this.textColorHighlightAlt = getBlendedColorStyle(textAltColor);
		this.accentColor = getColorStyle(accentColor);
		this.accentColorAlt = getBlendedColorStyle(accentColor);
		this.borderColor = getColorStyle(borderColor);
		this.borderColorAlt = getBlendedColorStyle(borderColor);
		
		this.sectionColor = getColorStyle(sectionColor);
		this.sectionColorAlt = getColorStyle(sectionAltColor);
		this.headerColor = getBlendedColorStyle(sectionColor);
		this.headerColorAlt = getBlendedColorStyle(sectionAltColor);
		// The section color blended at the theme's alpha, parsed back from its hex form and made
		// opaque, for places where an ARGB int is needed.
		argbColor = 0xFF000000 | (Integer.parseInt(getColorHex(sectionColor, alpha), 16));
		this.linkColor = this.getColorStyle(linkColor);
		this.linkColorAlt = getBlendedColorStyle(linkColor);
		this.emphasisColor = getColorStyle(emphasisColor);
		this.emphasisStyle = getBlendedColorStyle(emphasisColor) + "font-style:italic;";
		this.dividerColor = getColorStyle(dividerColor);
		this.dividerColorAlt = getColorStyle(dividerAltColor);
		this.highlightColor = getColorStyle(highlightColor);
		this.italicStyle = getColorStyle(italicColor) + "font-style:italic;";
		
		// Every Theme gets this same fill color, which feeds the bold style and getFillColor.
		this.fillColorValue = 0xD34836;
		
		this.boldStyle = this.getColorStyle(this.fillColorValue) + "font-weight:bold;";
		this.borderStyle = this.buildColorStyle("border-color", borderStyleColor, 1.0);
		this.backgroundStyle = this.buildColorStyle("background-color", backgroundColor, 1.0);
		this.openSectionImage = ThemeRegistry.getAssetImageUrl(openSectionImg);
		this.closeSectionImage = ThemeRegistry.getAssetImageUrl(closeSectionImg);
		this.columnPadding = 1.0;		
		this.columnGap = 3.0;
	}

	private String getColorStyle(int color)
	{
		return buildColorStyle("color", color, 1.0);
	}

	// Blends each channel of the color with the background color and returns it as RRGGBB hex
	private String getColorHex(int color, double alpha)
	{
		String r = blendChannel(Color.red(color), Color.red(backgroundColor), alpha);
		String g = blendChannel(Color.green(color), Color.green(backgroundColor), alpha);
		String b = blendChannel(Color.blue(color), Color.blue(backgroundColor), alpha);
		return r + g + b;
	}
	
	private static String blendChannel(int foregroundChannel, int backgroundChannel, double alpha)
	{
		// Each channel is mixed as alpha times the foreground plus one minus alpha times the
		// background, then truncated. For example, a foreground of 32 over a background of 224 at
		// alpha 0.5 gives 128, written as "80". At alpha 1.0 the foreground comes back unchanged.
		double original = (alpha * foregroundChannel) + ((1.0 - alpha) * backgroundChannel);
		return String.format(Locale.ENGLISH, "%02X", (int)original);
	}

	private String buildColorStyle(String property, int color, double alpha)
	{
		// Produces a fragment such as "border-color:#000000;" that can be joined directly with
		// other declarations.
		return property + ":#" + getColorHex(color, alpha) + ";";
	}
	
	private String getBlendedColorStyle(int color)
	{
		return buildColorStyle("color", color, this.alpha);
	}

	private static boolean isSlideShow()
	{
		return AppState.getInstance().getSettings().isSlideShowMode();
	}


	// Property accessors

	public String getBorderStyle()
	{
		return borderStyle;
	}

	public int getFillColor()
	{
		// Stored colors carry no alpha byte, so this getter and getBackgroundColor add a full
		// alpha to make opaque ARGB ints.
		return 0xFF000000 | fillColorValue;
	}

	public String getEmphasisStyle(boolean silent)
	{
		return silent ? emphasisStyle : emphasisColor;
	}

	public int getBackgroundColor()
	{
		return 0xFF000000 | backgroundColor;
	}

	public String getOpenSectionImage()
	{
		return openSectionImage;
	}

	public String getCloseSectionImage()
	{
		return closeSectionImage;
	}

	public String getBackgroundStyle()
	{
		return backgroundStyle;
	}
	
	// If a background image is defined, construct the background image style for the body style tag,
	// else return an empty string
	public String getBackgroundImageStyle()
	{
		String result = "";
		
		if (backgroundImage != null)
		{
			String bgSize = "";
			ScreenScale displayConfig = AppState.getInstance().getDisplayConfig();
			
			// The 40 pixel tile size is converted to dp and back through the display config,
			// rounded, and used as both the width and the height of the repeating background.
			float bkSize = displayConfig.pxToDp(40.0F);
			bkSize = displayConfig.dpToPx(bkSize);
			bgSize = BibleBookCatalog.formatRounded(bkSize) + "px ";
			
			result = "background-image:url('" + backgroundImage + "');" + 
					 "background-repeat:repeat;" +
					 "background-size: " + bgSize + " " + bgSize;
		}
		
		return result;
	}

	public String getName()
	{
		return name;
	}

	public String getTextColor(boolean silent)
	{
		// Silent text gets the blended colors, and slide-show mode picks the alternate pair in
		// both cases.
		boolean isSlideshow = isSlideShow();
		
		if (silent)
		{
			return isSlideshow ? textColorHighlightAlt : textColorHighlight;
		}
		else
		{
			return isSlideshow ? textColorAlt : textColor;
		}
	}

	public String getDividerColor()
	{
		// Uses the alternate divider color in slide-show mode.
		return isSlideShow() ? dividerColorAlt : dividerColor;
	}

	public String getAccentColor(boolean silent)
	{
		return silent ? accentColorAlt : accentColor;
	}

	public String getHighlightColor()
	{
		return highlightColor;
	}

	public String getBorderColor(boolean silent)
	{
		return silent ? borderColorAlt : borderColor;
	}

	public String getItalicStyle()
	{
		return italicStyle;
	}

	/**
	 * When silent is true this returns the blended header colors. Otherwise it returns the
	 * full-strength section colors.
	 */
	public String getSectionColor(boolean silent)
	{
        if (silent) 
        {
        	if (isSlideShow()) 
        	{
        		return headerColorAlt;
        	}
        	else
        	{
        		return headerColor;
        	}
        } 
        else 
        {
        	if (isSlideShow()) 
        	{
        		return sectionColorAlt;
        	}
        	else
        	{
        		return sectionColor;
        	}
        }
	}

	/**
	 * Returns the link color pair, blended when silent is true.
	 */
	public String getLinkColor(boolean silent)
	{
        return silent ? linkColorAlt : linkColor;
	}

	public String getBoldStyle()
	{
		return boldStyle;
	}
	
	public double getColumnPadding()
	{
		return columnPadding;
	}

	public double getColumnGap()
	{
		return columnGap;
	}

	public int getArgbColor()
	{
		return argbColor;
	}

}
