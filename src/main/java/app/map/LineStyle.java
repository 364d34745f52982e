/*
 * Lists the two line styles, DASHED and LINE.
 */
package app.map;

public enum LineStyle
{
    DASHED, 
    LINE;
}
