/*
 * Splits a pack 0 text on spaces and greedily packs the words into lines measured with the given
 * font.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;

/**
 * Breaks the message texts of pack 0 into lines that fit a width.
 */
public final class TextLayout
{
  /**
   * Words go on a line while it stays within width; a longer word stands on a line of its own.
   */
  public static String[] wrap(int textId, int width, Font font)
  {
    Vector words = Resources.split(Resources.text(0, textId), ' ');
    Vector lines = new Vector();
    String line = "";
    for (int i = 0; i < words.size(); i++)
    {
      String word = (String)words.elementAt(i);
      String joined = line.length() == 0 ? word : line + " " + word;
      // The length test keeps an over-wide first word on its line, so no empty line is ever
      // emitted.
      if ((line.length() > 0) && (font.stringWidth(joined) > width))
      {
        lines.addElement(line);
        line = word;
      }
      else
      {
        line = joined;
      }
    }
    // This adds the last line, which the loop never flushes; a text with no words gives an empty
    // array.
    if (line.length() > 0) {
      lines.addElement(line);
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }
}
