/*
 * Plain menu entry holding an icon int, label text and action string.
 */
package desktop;

public class MenuEntry {
    public int icon;
    public String label;
    public String action;
}
