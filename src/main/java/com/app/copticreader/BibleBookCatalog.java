/*
 * Loads BibleBooks.cr into two maps, Style templates and Book titles and authors, and fills those
 * templates to build each book's introduction and conclusion texts. The file is read with
 * parseXmlFile, which turns the XML into a ConfigNode tree. It also holds static helpers: checked
 * long and int arithmetic, array growth, number formatting, building settings option lists from
 * the app settings, and mapping charset aliases to Java charset names. The helpers share no state
 * with the catalog; only the constructor fills the two maps, and every instance lookup reads them.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import com.app.copticreader.tags.Language;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class BibleBookCatalog
{
    /**
     * Book entries keyed by each Book node's id attribute, kept in file order by the
     * LinkedHashMap. A repeated id replaces the earlier entry's value but keeps the earlier
     * position.
     */
    private HashMap books = new LinkedHashMap();
    /**
     * Style entries keyed by each Style node's id attribute; a repeated id keeps the last one.
     */
    private HashMap styles;
    public BibleBookCatalog()
    {
        styles = new HashMap();
        String s = (new StringBuilder()).append(AppState.getEncryptedDocumentsPath()).append("/BibleBooks.cr").toString();
        // parseXmlFile never returns null; it throws ReaderException instead, so the loop below
        // can use the root without a check.
        Object obj = parseXmlFile(s);
        // Only the direct children of the root are read, and the root element's own name is not
        // checked.
        for(Iterator iterator = ((ConfigNode) (obj)).getChildren().iterator(); iterator.hasNext();)
        {
            ConfigNode confignode1 = (ConfigNode)iterator.next();
            if(confignode1.getName().equals("Style"))
            {
                // A Style may hold only Introduction and Conclusion children; any other child
                // aborts the whole catalog with ReaderException. A repeated child replaces the
                // earlier map.
                StyleEntry styleentry = new StyleEntry((byte) 0);
                for(Iterator iterator2 = confignode1.getChildren().iterator(); iterator2.hasNext();)
                {
                    ConfigNode confignode2 = (ConfigNode)iterator2.next();
                    if(confignode2.getName().equals("Introduction"))
                        styleentry.introduction = parseLocalizedText(confignode2);
                    else
                    if(confignode2.getName().equals("Conclusion"))
                        styleentry.conclusion = parseLocalizedText(confignode2);
                    else
                        throw new ReaderException((new StringBuilder("Invalid Style Node ")).append(confignode2.getName()).append(" found file parsing Bible books").toString());
                }

                styles.put(confignode1.getAttribute("id"), styleentry);
            } else
            if(confignode1.getName().equals("Book"))
            {
                // A Book's style is only stored here and resolved in buildBookTexts, so a Book may
                // name a Style that appears later in the file.
                BookEntry bookentry = new BookEntry((byte) 0);
                bookentry.style = confignode1.getAttribute("style");
                for(Iterator iterator1 = confignode1.getChildren().iterator(); iterator1.hasNext();)
                {
                    ConfigNode confignode3 = (ConfigNode)iterator1.next();
                    if(confignode3.getName().equals("Title"))
                        bookentry.titles = parseLocalizedText(confignode3);
                    else
                    if(confignode3.getName().equals("Author"))
                        bookentry.authors = parseLocalizedText(confignode3);
                    else
                        throw new ReaderException((new StringBuilder("Invalid Book Node ")).append(confignode3.getName()).append(" found file parsing Bible books").toString());
                }

                books.put(confignode1.getAttribute("id"), bookentry);
            } else
            {
                // Any top-level node other than Style or Book aborts loading.
                throw new ReaderException((new StringBuilder("Invalid Bible Node ")).append(confignode1.getName()).append(" found file parsing Bible books").toString());
            }
        }

    }

    /**
     * Overflow happens only when both operands share a sign and the result's sign differs from it.
     * For example, Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE, so i ^ k is negative while i
     * ^ j is not, and the method throws.
     */
    public static int checkedAddInt(int i, int j)
    {
        int k;
        k = i + j;
        if((i ^ k) < 0 && (i ^ j) >= 0)
            throw new ArithmeticException((new StringBuilder("The calculation caused an overflow: ")).append(i).append(" + ").append(j).toString());
        return k;
    }

    public static long scaleByHundred(long l)
    {
        // The product is checked by dividing it back by 100; a wrapped result, such as
        // Long.MAX_VALUE * 100, does not give back l.
        long l1 = l * 100L;
        if(l1 / 100L != l)
            throw new ArithmeticException((new StringBuilder("The calculation caused an overflow: ")).append(l).append(" * 100").toString());
        else
            return l1;
    }

    public static long checkedAddLong(long l, long l1)
    {
        // Same sign rule as checkedAddInt, applied to 64-bit values.
        long l2 = l + l1;
        if((l ^ l2) < 0L && (l ^ l1) >= 0L)
            throw new ArithmeticException((new StringBuilder("The calculation caused an overflow: ")).append(l).append(" + ").append(l1).toString());
        return l2;
    }

    /**
     * Copies a DOM element and its element descendants into a ConfigNode tree, one recursion level
     * per XML level. The node value is the trimmed getTextContent, which joins the text of the
     * whole subtree, so a parent's value also contains its children's text. Attribute names and
     * values are trimmed. Text, comment and other non-element children never become ConfigNode
     * children.
     */
    private static ConfigNode toConfigNode(Node node)
    {
        NamedNodeMap namednodemap = node.getAttributes();
        ConfigNode confignode = new ConfigNode(node.getNodeName(), node.getTextContent().trim());
        for(int i = 0; i < namednodemap.getLength(); i++)
        {
            Node node1 = namednodemap.item(i);
            confignode.setAttribute(node1.getNodeName().trim(), node1.getNodeValue().trim());
        }

        NodeList nodelist = node.getChildNodes();
        for(int j = 0; j < nodelist.getLength(); j++)
        {
            Node node2 = nodelist.item(j);
            if(node2.getNodeType() == Node.ELEMENT_NODE)
                confignode.addChild(toConfigNode(node2));
        }

        return confignode;
    }

    /**
     * Returns a new array of the same component type with i extra default-valued slots after a
     * copy of the old elements. i must be zero or positive: a negative i makes the allocation or
     * the copy throw.
     */
    public static Object growArray(Object obj, int i)
    {
        if(obj == null)
            throw new IllegalArgumentException("Null array");
        int j = Array.getLength(obj);
        Object obj1 = Array.newInstance(obj.getClass().getComponentType(), j + i);
        System.arraycopy(obj, 0, obj1, 0, j);
        return obj1;
    }

    public static String formatRounded(double d)
    {
        // "%3.0f" rounds to a whole number and left-pads to at least three characters, so 7.6
        // becomes "  8". Locale.ENGLISH keeps ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "%3.0f", new Object[] {
            Double.valueOf(d)
        });
    }

    private static String localize(String s)
    {
        return AppState.getInstance().getStrings().localize(s);
    }

    public static String formatLocalizedInt(int i)
    {
        // Unlike formatRounded, this uses the reader's locale, so the digits follow that locale's
        // zero digit.
        return String.format(CopticReader.getLocale(), "%d", new Object[] {
            Integer.valueOf(i)
        });
    }

    /**
     * Fills a book's Introduction (flag true) or Conclusion (flag false) template for each
     * language and returns language to text. It returns null when the book's style is unknown,
     * when the style has no such template, or when no language survives the checks below. s must
     * be a known book id, or reading bookentry.style throws NullPointerException.
     */
    private HashMap buildBookTexts(String s, boolean flag)
    {
        BookEntry bookentry = (BookEntry)books.get(s);
        HashMap hashmap = null;
        // The style is looked up at call time, so this works no matter where the Style appears in
        // the file.
        StyleEntry styleentry = (StyleEntry)styles.get(bookentry.style);
        if(styleentry != null)
        {
            hashmap = styleentry.conclusion;
            if(flag)
                hashmap = styleentry.introduction;
            if(hashmap != null)
            {
                // The results go into a new map, so the stored templates stay unfilled for later
                // calls.
                HashMap hashmap1 = new HashMap();
                Iterator iterator = hashmap.keySet().iterator();
                while(iterator.hasNext()) 
                {
                    Language.Type type = (Language.Type)iterator.next();
                    String s1 = (String)hashmap.get(type);
                    // A language is skipped when its template is null, or when the template needs
                    // [AUTHOR] or [BOOK] but the book has no author or title in that language.
                    if(s1 != null && (!s1.contains("[AUTHOR]") || bookentry.authors != null && bookentry.authors.containsKey(type))
                        && (!s1.contains("[BOOK]") || bookentry.titles != null && bookentry.titles.containsKey(type)))
                    {
                        // The title is split on single spaces. A two-word title is read as a
                        // numeral and a name: "2 Kings" gives ["2", "Kings"], so [BOOK_NAME]
                        // becomes "Kings" and, in English, [ORDINAL] becomes " second".
                        String s2 = (String)bookentry.titles.get(type);
                        String as[] = null;
                        if(s2 != null)
                            as = s2.split(" ");
                        // [AUTHOR] and [BOOK] are replaced before the two-word check, so [BOOK]
                        // always gets the full title.
                        if(s1.contains("[AUTHOR]"))
                            s1 = s1.replace("[AUTHOR]", (CharSequence)bookentry.authors.get(type));
                        if(s1.contains("[BOOK]"))
                            s1 = s1.replace("[BOOK]", s2);
                        if(as != null && as.length == 2)
                        {
                            String s3 = as[0];
                            String s4;
                            // Any first word other than "1" or "2" selects the third-ordinal word.
                            // Every language other than ENGLISH gets the escaped non-Latin string.
                            if(s3.equals("1"))
                                s4 = type == Language.Type.ENGLISH ? "first" : "\u0627\u0644\u0623\u0648\u0644\u0649";
                            else
                            if(s3.equals("2"))
                                s4 = type == Language.Type.ENGLISH ? "second" : "\u0627\u0644\u062B\u0627\u0646\u064A\u0629";
                            else
                                s4 = type == Language.Type.ENGLISH ? "third" : "\u0627\u0644\u062B\u0627\u0644\u062B\u0629";
                            // The ordinal gets a leading space, so a template can place [ORDINAL]
                            // right after another word.
                            s1 = s1.replace("[BOOK_NAME]", as[1]).replace("[ORDINAL]", (new StringBuilder(" ")).append(s4).toString());
                        } else
                        {
                            // Titles that are not exactly two words fill [BOOK_NAME] with the
                            // whole title and drop [ORDINAL] entirely.
                            if(s1.contains("[BOOK_NAME]"))
                                s1 = s1.replace("[BOOK_NAME]", s2);
                            s1 = s1.replace("[ORDINAL]", "");
                        }
                        // Coptic results are stored under COPTIC_READING; every other language
                        // keeps its own key.
                        Language.Type type1 = type != Language.Type.COPTIC ? type : Language.Type.COPTIC_READING;
                        hashmap1.put(type1, s1);
                    }
                }
                // An empty result becomes null, so callers see the same value as for a missing
                // template.
                if(!hashmap1.isEmpty())
                    hashmap = hashmap1;
                else
                    hashmap = null;
            }
        }
        return hashmap;
    }

    /**
     * The range is inclusive at both ends. For example, i = 13 with bounds 1 and 12 throws
     * Joda-Time's IllegalFieldValueException carrying the field type, the value and both bounds.
     */
    public static void checkRange(DateTimeField field, int i, int j, int k)
    {
        if(i < j || i > k)
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k));
        else
            return;
    }

    /**
     * Same inclusive check as above, for callers that hold only a DateTimeFieldType.
     */
    public static void checkRange(DateTimeFieldType fieldType, int i, int j, int k)
    {
        if(i < j || i > k)
            throw new IllegalFieldValueException(fieldType, Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k));
        else
            return;
    }

    private static void addDisplayLanguages(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        Language.Type type;
        // The for loop's update clause adds each language's choice after its type is read. Each
        // choice is checked when that language is enabled in settings.
        for(Iterator iterator = AppState.getInstance().getLanguageList().getLanguageTypes().iterator(); iterator.hasNext(); arraylist1.add(new OptionChoice(type.toString(), "", AppState.getInstance().getSettings().isLanguageEnabled(type))))
            type = (Language.Type)iterator.next();

        addSetting(arraylist, "Display Languages", "Controls which languages to display inside documents.", arraylist1);
    }

    private static void addOptionSetting(ArrayList arraylist, String s, String s1, String s2, String s3, ArrayList arraylist1, int i)
    {
        // The title shows the current choice in brackets, for example "Screen Orientation
        // [Portrait]". Both parts are localized, while the key s stays unlocalized. i is the index
        // of the selected choice.
        OptionItem optionitem = new OptionItem(s, (new StringBuilder(String.valueOf(localize(s1)))).append((new StringBuilder(" [")).append(localize(s2)).append("]").toString()).toString(), localize(s3), arraylist1, i);
        arraylist.add(optionitem);
    }

    private static void addSetting(ArrayList arraylist, String s, String s1, ArrayList arraylist1)
    {
        // s serves as the raw key and, once localized, as the title.
        OptionItem optionitem = new OptionItem(s, localize(s), localize(s1), arraylist1);
        arraylist.add(optionitem);
    }

    private static void addToggleSetting(ArrayList arraylist, String s, String s1, boolean flag)
    {
        // Toggle texts are passed through as given, with no localize call here.
        OptionItem optionitem = new OptionItem(new OptionChoice(s, s1, flag));
        arraylist.add(optionitem);
    }

    /**
     * Maps each child's id attribute, through Language.Type.fromId, to that child's text.
     * Child element names are not checked, and a repeated language keeps the last text.
     */
    private static HashMap parseLocalizedText(ConfigNode confignode)
    {
        HashMap hashmap;
        hashmap = new HashMap();
        Iterator iterator = confignode.getChildren().iterator();
        while(iterator.hasNext()) 
        {
            ConfigNode confignode1 = (ConfigNode)iterator.next();
            // The id attribute maps to a Language.Type through fromId, and the value is the
            // child's trimmed text.
            hashmap.put(Language.Type.fromId(confignode1.getAttribute("id")), confignode1.getValue());
        }
        return hashmap;
    }

    /**
     * Square or undefined orientations count as not landscape.
     */
    public static boolean isLandscape(Activity activity)
    {
        int i = activity.getResources().getConfiguration().orientation;
        return i == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean objectsEqual(Object obj, Object obj1)
    {
        // Null-safe equality: two nulls are equal, one null is unequal, and otherwise equals()
        // decides.
        if(obj == obj1)
            return true;
        if(obj == null || obj1 == null)
            return false;
        else
            return obj.equals(obj1);
    }

    // Case-insensitive comparison that skips whitespace/control characters, '_' and '-' where the strings differ.
    private static boolean equalsIgnoringSeparators(String s, String s1)
    {
        int k = s.length();
        int l = s1.length();
        int j = 0;
        int i = 0;
        while(i < k || j < l)
        {
            int c;
            if(i >= k)
            {
                // 65536 marks the end of a string. It is above every char value, so it never
                // matches a real character, and it is not <= ' ', so it also stops the
                // separator-skipping loops.
                c = 65536;
            } else
            {
                c = s.charAt(i);
                i++;
            }
            int c1;
            if(j >= l)
            {
                c1 = 65536;
            } else
            {
                c1 = s1.charAt(j);
                j++;
            }
            // Separators are skipped only after a mismatch. For "UTF_8" against "UTF-8", '_' and
            // '-' differ, both sides skip to '8', and the comparison goes on. For "utf8" against
            // "UTF-8", case is ignored, and '8' against '-' skips the '-'. Characters at or below
            // a space include control characters.
            if(c != c1)
            {
                while(c <= ' ' || c == '_' || c == '-')
                {
                    if(i >= k)
                    {
                        c = 65536;
                    } else
                    {
                        c = s.charAt(i);
                        i++;
                    }
                }
                while(c1 <= ' ' || c1 == '_' || c1 == '-')
                {
                    if(j >= l)
                    {
                        c1 = 65536;
                    } else
                    {
                        c1 = s1.charAt(j);
                        j++;
                    }
                }
                if(c != c1)
                {
                    // A real character left over on one side means the strings differ. Trailing
                    // separators on one side are skipped to the end marker first, so "UTF-8-"
                    // still equals "UTF-8".
                    if(c == 65536 || c1 == 65536)
                        return false;
                    if(Character.toLowerCase((char)c) != Character.toLowerCase((char)c1))
                        return false;
                }
            }
        }
        return true;
    }

    // Like equalsIgnoringSeparators, but also true when s1 is a prefix of s.
    private static boolean startsWithIgnoringSeparators(String s, String s1)
    {
        int k = s.length();
        int l = s1.length();
        int j = 0;
        int i = 0;
        while(i < k || j < l)
        {
            int c;
            if(i >= k)
            {
                c = 65536;
            } else
            {
                c = s.charAt(i);
                i++;
            }
            int c1;
            if(j >= l)
            {
                c1 = 65536;
            } else
            {
                c1 = s1.charAt(j);
                j++;
            }
            if(c != c1)
            {
                while(c <= ' ' || c == '_' || c == '-')
                {
                    if(i >= k)
                    {
                        c = 65536;
                    } else
                    {
                        c = s.charAt(i);
                        i++;
                    }
                }
                while(c1 <= ' ' || c1 == '_' || c1 == '-')
                {
                    if(j >= l)
                    {
                        c1 = 65536;
                    } else
                    {
                        c1 = s1.charAt(j);
                        j++;
                    }
                }
                if(c != c1)
                {
                    // When s1 runs out first, s1 is a prefix of s. "ISO-10646-UCS-2" starts with
                    // "ISO-10646" because the '-' after the digits is skipped and then meets the
                    // end marker. When s runs out first, the result is false.
                    if(c1 == 65536)
                        return true;
                    if(c == 65536)
                        return false;
                    if(Character.toLowerCase((char)c) != Character.toLowerCase((char)c1))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * A null array counts as empty and gives a new array of length i; otherwise the old chars are
     * copied and i zero chars are added.
     */
    public static char[] growCharArray(char ac[], int i)
    {
        char ac1[];
        if(ac == null)
        {
            ac1 = new char[i];
        } else
        {
            int j = ac.length;
            ac1 = new char[i + j];
            System.arraycopy(ac, 0, ac1, 0, j);
        }
        return ac1;
    }

    /**
     * Same growth rule as growCharArray, for int arrays.
     */
    public static int[] growIntArray(int ai[], int i)
    {
        int ai1[];
        if(ai == null)
        {
            ai1 = new int[i];
        } else
        {
            int j = ai.length;
            ai1 = new int[i + j];
            System.arraycopy(ai, 0, ai1, 0, j);
        }
        return ai1;
    }

    public static int toIntExact(long l)
    {
        // The two constants are Integer.MIN_VALUE and Integer.MAX_VALUE widened to long; any value
        // outside them throws rather than being truncated.
        if(0xffffffff80000000L > l || l > 0x7fffffffL)
            throw new ArithmeticException((new StringBuilder("Value cannot fit in an int: ")).append(l).toString());
        else
            return (int)l;
    }

    public static long checkedSubtractLong(long l, long l1)
    {
        long l2 = l - l1;
        // Subtraction overflows only when the operands have different signs and the result's sign
        // differs from l. For example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
        if((l ^ l2) < 0L && (l ^ l1) < 0L)
            throw new ArithmeticException((new StringBuilder("The calculation caused an overflow: ")).append(l).append(" - ").append(l1).toString());
        return l2;
    }

    public static long checkedMultiplyLong(long l, long l1)
    {
        // A factor of 1 returns l unchanged, and a factor of 0 returns 0 before the divide-back
        // check, which would otherwise divide by zero.
        if(l1 != 1L)
        {
            if(l1 == 0L)
            {
                l = 0L;
            } else
            {
                long l2 = l * l1;
                if(l2 / l1 != l)
                    throw new ArithmeticException((new StringBuilder("The calculation caused an overflow: ")).append(l).append(" * ").append(l1).toString());
                l = l2;
            }
        }
        return l;
    }

    public static ArrayList getPresentationModeOptions()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        arraylist1.add(new OptionChoice("Scroll"));
        arraylist1.add(new OptionChoice("Slide Show"));
        // The selected index, 1 for Slide Show and 0 for Scroll, depends on the order in which the
        // two choices were added above.
        addOptionSetting(arraylist, "Presentation Mode", "Presentation Mode", AppState.getInstance().getSettings().isSlideShowMode() ? "Slide Show" : "Scroll", "Allows you to navigate documents either by scrolling or as slides suitable for projection.  In 'Slide Show' mode, single tap on the left and right side of the screen to change slides.", arraylist1, AppState.getInstance().getSettings().isSlideShowMode() ? 1 : 0);
        return arraylist;
    }

    /**
     * Arguments are joined with ", " exactly as given, so string arguments must already carry
     * their quotes. For example, ("go", "1", "'a'") gives "window.Controller.go(1, 'a');\n", and
     * no arguments give "window.Controller.go();\n".
     */
    public static String buildControllerCall(String s, String... as)
    {
        String s2;
        int i = 0;
        String s1 = "";
        for(int j = as.length; i < j; i++)
        {
            String s3 = as[i];
            if(i > 0)
                s1 = (new StringBuilder(String.valueOf(s1))).append(", ").toString();
            s1 = (new StringBuilder(String.valueOf(s1))).append(s3).toString();
        }

        s2 = (new StringBuilder("window.Controller.")).append(s).append("(").toString();
        return (new StringBuilder(String.valueOf(s2))).append(s1).append(");\n").toString();
    }

    public static void applyScreenOrientation(Activity activity)
    {
        // The stored value is passed straight to setRequestedOrientation, so the settings must
        // hold an ActivityInfo orientation constant.
        activity.setRequestedOrientation(AppState.getInstance().getSettings().getScreenLockOrientation());
    }

    public static ArrayList getLanguageOptions()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        arraylist1.add(new OptionChoice(Language.Type.ENGLISH.toString()));
        arraylist1.add(new OptionChoice(Language.Type.ARABIC_IN_ARABIC));
        // Index 0 matches the ENGLISH choice added first, and every other stored language selects
        // index 1.
        addOptionSetting(arraylist, "Application Language", "Application Language", AppState.getInstance().getSettings().getStoredLanguage().toString(), "Controls the language of all menus and user messages.", arraylist1, AppState.getInstance().getSettings().getStoredLanguage() == Language.Type.ENGLISH ? 0 : 1);
        return arraylist;
    }

    public static ArrayList getDisplaySettings()
    {
        ArrayList arraylist = new ArrayList();
        // The theme option is offered only in scroll mode.
        if(!AppState.getInstance().getSettings().isSlideShowMode())
            addDocumentThemeSetting(arraylist);
        ArrayList arraylist1 = new ArrayList();
        arraylist1.add(new OptionChoice("Portrait"));
        arraylist1.add(new OptionChoice("Landscape"));
        arraylist1.add(new OptionChoice("Reverse Landscape"));
        int i;
        String s;
        // The indices follow the order of the three choices above. Any orientation not listed
        // falls to index 0 with a null current-choice label.
        switch(AppState.getInstance().getSettings().getScreenLockOrientation())
        {
        default:
            i = 0;
            s = null;
            break;

        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            i = 1;
            s = "Landscape";
            break;

        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            i = 2;
            s = "R. Landscape";
            break;

        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            i = 0;
            s = "Portrait";
            break;
        }
        addOptionSetting(arraylist, "Screen Orientation", "Screen Orientation", s, "The screen orientation used to view documents.", arraylist1, i);
        int i1 = AppState.getInstance().getSettings().getTextScalingLevel();
        // Text size is an item holding the integer scaling level, not a list of choices.
        arraylist.add(new OptionItem("Text Size", localize("Text Size"), localize("Controls the text size of all documents."), i1));
        addToggleSetting(arraylist, "Display Comments", "Controls whether or not comments are displayed.", AppState.getInstance().getSettings().isDisplayComments());
        addToggleSetting(arraylist, "Display Silent Prayers", "Controls whether or not silent priest and deacon prayers are displayed.", AppState.getInstance().getSettings().isDisplaySilentPrayers());
        addDisplayLanguages(arraylist);
        addDisplayRoles(arraylist);
        return arraylist;
    }

    private static void addDisplayRoles(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        String s;
        // One choice per hideable role, checked when that role is visible in settings.
        for(Iterator iterator = AppState.getInstance().getRoleRegistry().getHideableRoles().iterator(); iterator.hasNext(); arraylist1.add(new OptionChoice(s, "", AppState.getInstance().getSettings().isRoleVisible(s))))
            s = (String)iterator.next();

        addSetting(arraylist, "Display Roles", "Controls which roles to display.", arraylist1);
    }

    private static void addDocumentThemeSetting(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        String s;
        for(Iterator iterator = AppState.getInstance().getThemeRegistry().getThemeNames().iterator(); iterator.hasNext(); arraylist1.add(new OptionChoice(s)))
            s = (String)iterator.next();

        // The current theme index must follow the same order as getThemeNames for the right choice
        // to be selected.
        addOptionSetting(arraylist, "Document Theme", "Document Theme", AppState.getInstance().getThemeRegistry().getCurrentTheme().getName(), "Allows you to change the document color theme.", arraylist1, AppState.getInstance().getThemeRegistry().getCurrentThemeIndex());
    }

    static String compatibleName(String s)
    {
        String s1 = s;
        // Below API level 16 (JELLY_BEAN), Arabic diacritics are removed through BookEntry; newer
        // devices get the name unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            s1 = BookEntry.stripArabicDiacritics(s1);
        return s1;
    }

    public static ArrayList getMoreSettings()
    {
        ArrayList arraylist = new ArrayList();
        // Items are listed in display order: the two configuration entries first, then the two
        // toggles read from settings.
        OptionItem optionitem = new OptionItem("Annual Commemorations", localize("Annual Commemorations"), localize("Controls which angel/saint commemorations will be shown in all documents.  This allows you to always display doxologies, responses, and other prayers for your church's intercessors."), "Annual Commemorations");
        arraylist.add(optionitem);
        OptionItem optionitem1 = new OptionItem("Set Day Transition Time", localize("Set Day Transition Time"), "Sets the time of day that marks the beginning of the next Coptic day.  Since evening services are considered part of the following day, the day transition time allows you to specify when the prayers/readings of the following day will begin to be used.  Set this to the time immediately before Vesper Praises is typically prayed in your church.  Keep in mind that during the late weekday liturgies of the Holy Great Fast, this time might need to be adjusted to later in the day.");
        arraylist.add(optionitem1);
        addToggleSetting(arraylist, "Display Non-Customary Prayers", "Controls the visibility of nontraditional or non-customary prayers, verses, and hymns.", AppState.getInstance().getSettings().isNonCustomaryPrayers());
        addToggleSetting(arraylist, "Enable Debug Logging", "Enables logging for debug purposes.  Only enable this feature if asked to do so by the developer to provide debug information.", AppState.getInstance().getSettings().isDebugLogging());
        return arraylist;
    }

    public static ConfigNode parseXmlFile(String s)
    {
        javax.xml.parsers.DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
        // try-with-resources closes the CrDocumentSource stream on both success and failure.
        try (InputStream inputstream = (new CrDocumentSource(s)).openStream())
        {
            // The default factory is not namespace-aware, so node names are compared as the raw
            // qualified names.
            DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
            Document document = documentbuilder.parse(inputstream);
            Element element = document.getDocumentElement();
            return toConfigNode(element);
        }
        catch(ParserConfigurationException parserconfigurationexception)
        {
            parserconfigurationexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Every caught exception is printed and then reported as a ReaderException naming the
        // path, so this method never returns null.
        throw new ReaderException((new StringBuilder("Could not parse '")).append(s).append("'.").toString());
    }

    // Maps an encoding name or alias (optionally prefixed with "cs") to a Java charset name.
    public static String normalizeCharsetName(String s)
    {
        boolean csPrefix = false;
        // Null and strings shorter than three characters are returned unchanged; unmatched names
        // are returned as given.
        if(s != null && s.length() >= 3)
        {
            char c = s.charAt(0);
            if(c == 'c' || c == 'C')
            {
                char c1 = s.charAt(1);
                if(c1 == 's' || c1 == 'S')
                {
                    s = s.substring(2);
                    // The length check above leaves at least one character after removing "cs", so
                    // charAt(0) is in range. For example, "csUTF8" becomes "UTF8" and then matches
                    // "UTF-8".
                    c = s.charAt(0);
                    csPrefix = true;
                }
            }
            switch(c)
            {
            case 'A':
            case 'a':
                if(s == "ASCII" || equalsIgnoringSeparators(s, "ASCII"))
                    s = "US-ASCII";
                break;

            case 'C':
            case 'c':
                if(startsWithIgnoringSeparators(s, "cs"))
                {
                }
                break;

            case 'E':
            case 'e':
                // The EBCDIC prefix is matched only in all-uppercase or all-lowercase form, and
                // every such name collapses to "EBCDIC".
                if(s.startsWith("EBCDIC") || s.startsWith("ebcdic"))
                    s = "EBCDIC";
                break;

            case 'I':
            case 'i':
                if(s == "ISO-8859-1" || equalsIgnoringSeparators(s, "ISO-8859-1") || equalsIgnoringSeparators(s, "ISO-Latin1"))
                {
                    s = "ISO-8859-1";
                    break;
                }
                if(startsWithIgnoringSeparators(s, "ISO-10646"))
                {
                    // The part after "10646" is matched on its own: "ISO-10646-UCS-2" leaves
                    // "-UCS-2", whose leading '-' is skipped, so it maps to "UTF-16".
                    String s1 = s.substring(s.indexOf("10646") + 5);
                    if(equalsIgnoringSeparators(s1, "UCS-Basic"))
                        s = "US-ASCII";
                    else
                    if(equalsIgnoringSeparators(s1, "Unicode-Latin1"))
                        s = "ISO-8859-1";
                    else
                    if(equalsIgnoringSeparators(s1, "UCS-2"))
                        s = "UTF-16";
                    else
                    if(equalsIgnoringSeparators(s1, "UCS-4"))
                        s = "UTF-32";
                    else
                    if(equalsIgnoringSeparators(s1, "UTF-1"))
                        s = "US-ASCII";
                    else
                    if(equalsIgnoringSeparators(s1, "J-1"))
                        s = "US-ASCII";
                    else
                    if(equalsIgnoringSeparators(s1, "US-ASCII"))
                        s = "US-ASCII";
                }
                break;

            case 'J':
            case 'j':
                if(equalsIgnoringSeparators(s, "JIS_Encoding"))
                    s = "Shift_JIS";
                break;

            case 'S':
            case 's':
                if(equalsIgnoringSeparators(s, "Shift_JIS"))
                    s = "Shift_JIS";
                break;

            case 'U':
            case 'u':
                // The second character selects the family, such as 'T' for UTF names.
                if(s.length() >= 2)
                {
                    switch(s.charAt(1))
                    {
                    case 'C':
                    case 'c':
                        if(equalsIgnoringSeparators(s, "UCS-2"))
                            s = "UTF-16";
                        else
                        if(equalsIgnoringSeparators(s, "UCS-4"))
                            s = "UTF-32";
                        break;

                    case 'N':
                    case 'n':
                        // Unicode names map only when the "cs" prefix was present, so "csUnicode"
                        // becomes "UTF-16" while plain "Unicode" is returned unchanged.
                        if(csPrefix)
                        {
                            if(equalsIgnoringSeparators(s, "Unicode"))
                                s = "UTF-16";
                            else
                            if(equalsIgnoringSeparators(s, "UnicodeLatin1"))
                                s = "ISO-8859-1";
                            else
                            if(equalsIgnoringSeparators(s, "UnicodeAscii"))
                                s = "US-ASCII";
                        }
                        break;

                    case 'S':
                    case 's':
                        if(equalsIgnoringSeparators(s, "US-ASCII"))
                            s = "US-ASCII";
                        break;

                    case 'T':
                    case 't':
                        // The matching ignores only separators and case, so "utf16le" maps to
                        // "UTF-16LE" and a bare "UTF" maps to "UTF-16".
                        if(s == "UTF-8" || equalsIgnoringSeparators(s, "UTF-8"))
                            s = "UTF-8";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-16BE"))
                            s = "UTF-16BE";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-16LE"))
                            s = "UTF-16LE";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-16"))
                            s = "UTF-16";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-32BE"))
                            s = "UTF-32BE";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-32LE"))
                            s = "UTF-32LE";
                        else
                        if(equalsIgnoringSeparators(s, "UTF-32"))
                            s = "UTF-32";
                        else
                        if(equalsIgnoringSeparators(s, "UTF"))
                            s = "UTF-16";
                        break;

                    default:
                        break;
                    }
                }
                break;

            default:
                break;
            }
        }
        return s;
    }

    public final String getBookTitle(String id, Language.Type type)
    {
        // Returns null when the book has no title in that language; an unknown id throws
        // NullPointerException.
        return (String)((BookEntry)books.get(id)).titles.get(type);
    }

    /**
     * The book's author in the given language, or "" when it has none; fills the [AUTHOR] marker
     * of a Gospel intro.
     */
    public final String getAuthor(String s, Language.Type type)
    {
        BookEntry bookentry = (BookEntry)books.get(s);
        String s1 = bookentry.authors == null ? null : (String)bookentry.authors.get(type);
        return s1 == null ? "" : s1;
    }

    public final HashMap getIntroduction(String s)
    {
        // Introduction texts per reading language, or null when the book's style has none to show.
        return buildBookTexts(s, true);
    }

    public final HashMap getConclusion(String s)
    {
        // Conclusion texts, built the same way as the introduction.
        return buildBookTexts(s, false);
    }

    public final boolean isGospel(String s)
    {
        BookEntry bookentry = (BookEntry)books.get(s);
        // A book counts as a Gospel only when its style attribute is exactly "gospel".
        return bookentry.style.equals("gospel");
    }
}
