/*
 * Greedy word wrapping for justified text: it takes words from the front of a string while they
 * fit the line width, and returns the fitted text together with the width left over.
 */
package tech.landato.SelectiveData.utils;

import android.graphics.Paint;

public class TextJustifyUtils
{
  static Paint p = new Paint();

  /**
   * With width 100, space 5 and words measuring 40, 40 and 30, the remaining width goes 60, 55,
   * 15, 10, then -20 on the third word. That returns the first two words each followed by a space,
   * and a leftover width of -20 + 30 + 5 = 15.
   */
  public static Object[] createWrappedLine(String sWhole, Paint p, float fSpaceWidth, float fLineWidth)
  {
    String sAccum = "";
    float fRemainingWidth = fLineWidth;
    String[] lWords = sWhole.split("\\s");
    String sWord;
    int nNumWords = lWords.length;
    int i;
    float fWordMeasuredWidth;

    for (i = 0; i < nNumWords; i++)
    {
      sWord = lWords[i];
      fWordMeasuredWidth = p.measureText(sWord);
      fRemainingWidth -= fWordMeasuredWidth;
      if (fRemainingWidth <= 0.0f) //word cannot be added
      {
        return new Object[] {sAccum, (fRemainingWidth + fWordMeasuredWidth + fSpaceWidth)};
      }
      sAccum += sWord + " ";
      fRemainingWidth -= fSpaceWidth;
    }
    //entire string can be added
    if (p.measureText(sWhole) <= fLineWidth)
    {
      // `Float.MIN_VALUE` is the smallest positive float, returned as the width when the whole
      // input fits on the line.
      return new Object[] {sWhole, Float.MIN_VALUE};
    }
    // Reached when every word fitted one by one but the measured full string, whitespace included,
    // is wider than the line.
    return new Object[] {sAccum, fRemainingWidth};
  }
}
