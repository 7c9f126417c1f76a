/*
 * Swipe handling for the notification list. The drag and swipe directions come from the
 * constructor. getSwipeDirs turns off swiping for any row whose title tag is false. Each completed
 * swipe goes, with the row's adapter position, to the SwipeListener the caller supplies. Before
 * checking the tag it also clears a flag on the list view.
 */
package com.mh.darklauncher.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.adapters.notification.NotificationListAdapter;

public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback
{
    private final SwipeListener listener;
    private final CustomRecyclerView rv_notifications;

    public NotificationSwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener, CustomRecyclerView rv_notifications)
    {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.rv_notifications = rv_notifications;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection)
    {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
    {
        // Cleared each time ItemTouchHelper asks for this row's swipe directions, before the tag
        // check.
        rv_notifications.closePanel = false;
        // The title's tag tells whether this notification may be swiped away
        if (!(Boolean) ((NotificationListAdapter.NotificationViewHolder) viewHolder).tv_title.getTag())
        {
            // Returning 0 allows no direction, so ItemTouchHelper will not swipe this row.
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir)
    {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item left the
        // adapter, so listeners should check the position.
        listener.onSwiped(viewHolder, swipeDir, viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target)
    {
        return true;
    }

    public interface SwipeListener
    {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir, int adapterPosition);
    }
}
