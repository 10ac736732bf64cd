/*
 * Loads text packs into tables keyed by Integer and offers line, int and split helpers for the
 * plain-text data. lines reads the whole resource into memory, decodes it as UTF-8 and splits it
 * on newlines; trim then removes any carriage return left at a line's end. ints and split skip
 * empty parts, so runs of spaces are harmless.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Text packs and the plain-text resources they, the sprite table and the levels are read from.
 * Pack 0 holds the messages and menu labels, pack 1 the building names; their ids overlap.
 */
public final class Resources
{
  /**
   * Only packs 0 and 1 fit, so n must be 0 or 1.
   */
  private static Hashtable[] packs = new Hashtable[2];
  
  /**
   * Reads text pack n, one "id text" line per text.
   */
  public static void load(int n)
    throws IOException
  {
    Hashtable texts = new Hashtable();
    String[] lines = lines("/text" + n + ".txt");
    for (int i = 0; i < lines.length; i++)
    {
      // The text is everything after the first space, so it may contain spaces; a line without a
      // space, or with a non-numeric id, throws.
      int space = lines[i].indexOf(' ');
      // If an id repeats, the text from its last line wins.
      texts.put(Integer.valueOf(lines[i].substring(0, space)), lines[i].substring(space + 1));
    }
    packs[n] = texts;
  }
  
  /**
   * An id the pack does not hold reads as the empty string.
   */
  public static String text(int pack, int id)
  {
    String text = (String)packs[pack].get(new Integer(id));
    return text == null ? "" : text;
  }
  
  /**
   * The lines of a UTF-8 resource, trimmed, leaving out blank lines and those starting with #.
   */
  static String[] lines(String path)
    throws IOException
  {
    InputStream in = Resources.class.getResourceAsStream(path);
    if (in == null) {
      throw new IOException("missing resource " + path);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[512];
    // Reads in 512-byte chunks until read returns -1.
    for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
      bytes.write(buffer, 0, read);
    }
    in.close();
    Vector parts = split(new String(bytes.toByteArray(), "UTF-8"), '\n');
    Vector lines = new Vector();
    for (int i = 0; i < parts.size(); i++)
    {
      String line = ((String)parts.elementAt(i)).trim();
      if ((line.length() > 0) && (line.charAt(0) != '#')) {
        lines.addElement(line);
      }
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }
  
  /**
   * The space-separated whole numbers of a line.
   */
  static int[] ints(String line)
  {
    Vector values = split(line, ' ');
    int[] result = new int[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = Integer.parseInt((String)values.elementAt(i));
    }
    return result;
  }
  
  /**
   * The non-empty parts of text between separators.
   */
  static Vector split(String text, char separator)
  {
    Vector parts = new Vector();
    int start = 0;
    while (start < text.length())
    {
      int end = text.indexOf(separator, start);
      if (end < 0) {
        // If no separator is left, the rest of the text becomes the final part.
        end = text.length();
      }
      // For example, split("3  4", ' ') gives "3" and then "4", because the empty part between the
      // two spaces is skipped.
      if (end > start) {
        parts.addElement(text.substring(start, end));
      }
      start = end + 1;
    }
    return parts;
  }
}
