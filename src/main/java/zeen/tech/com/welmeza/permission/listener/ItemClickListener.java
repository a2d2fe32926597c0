/*
 * Items arrive as Object, so implementations cast them themselves.
 */
package zeen.tech.com.welmeza.permission.listener;

/**
 * Told which row of a list was tapped and the item bound to it.
 */
public interface ItemClickListener {
    void onItemClick(int position, Object item);
}
