/*
 * Click callback receiving an item position and a resource id int.
 */
package listener;

public interface ViewItemClickListener {
    void onItemClick(int position, int resid);
}
