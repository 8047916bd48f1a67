/*
 * Draws a scroll handle and, during a drag, a label for the RecyclerView given to setRecyclerView.
 * handleFraction, from 0 at the top to 1 at the bottom, is the state that touches and scrolls
 * share: a drag sets it from the touch's y and scrolls the list to the matching item, while list
 * scrolls set it from the scroll offset. A non-null bubbleText marks a drag that has a label.
 * Touches are refused until a RecyclerView with a non-empty adapter is set.
 */
package lannerix.photogallery.CommomData.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll bar beside a RecyclerView: dragging its handle scrolls the list to the matching position
 * and shows the adapter's bubble text; the handle follows the list as it scrolls.
 */
public class RecyclerFastScroller extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private float handleFraction;
    private String bubbleText;

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                // While a label shows, the drag owns the handle, so the scrolls its own
                // scrollToPosition causes don't move it. A range of 0 means the list fits, and the
                // check also avoids dividing by zero.
                if (bubbleText == null && range > 0) {
                    handleFraction = rv.computeVerticalScrollOffset() / (float) range;
                    invalidate();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            bubbleText = null;
        } else {
            // y is clamped to 0..1, so a drag above or below the view pins the handle to an end.
            handleFraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            // With 10 items and a fraction of 0.55 this gives position 5; a fraction of 1 gives
            // 10, which is clamped to the last index, 9.
            int position = Math.min(adapter.getItemCount() - 1, (int) (handleFraction * adapter.getItemCount()));
            recyclerView.scrollToPosition(position);
            // An adapter that is not a BubbleTextGetter leaves the text null, so no label is drawn
            // and scroll events may still move the handle.
            bubbleText = adapter instanceof BubbleTextGetter ? ((BubbleTextGetter) adapter).getTextToShowInBubble(position) : null;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The handle is twice as tall as the view is wide. top runs from 0 to the height minus the
        // handle, so the handle stays inside the view.
        float handleHeight = getWidth() * 2f;
        float top = handleFraction * (getHeight() - handleHeight);
        paint.setColor(bubbleText != null ? Color.rgb(21, 101, 192) : Color.GRAY);
        canvas.drawRoundRect(getWidth() / 4f, top, getWidth() * 3 / 4f, top + handleHeight, 8, 8, paint);
        if (bubbleText != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(bubbleText, 0, top + handleHeight / 2, paint);
        }
    }
}
