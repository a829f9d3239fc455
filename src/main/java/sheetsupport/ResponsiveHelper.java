package sheetsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A sheet's pointer hotspots on a pad: where the mouse pointer hovers over (or presses) one of the
 * title's buttons, a soft rounded spot is drawn behind it. The sheet hands its pointer events to
 * {@link #hoverView}, an overlay laid over the sheet that draws the spot.
 */
public class ResponsiveHelper {
    public View hoverView;
    private final ArrayList<View> targets = new ArrayList<>();
    private final ArrayList<Integer> widths = new ArrayList<>();
    private final ArrayList<Integer> heights = new ArrayList<>();
    private View current;
    private boolean paused;

    /** Lays the overlay over {@code root} (once). */
    public void attach(Context context, ViewGroup root) {
        if (hoverView == null && root != null) {
            hoverView = new SpotView(context);
            root.addView(hoverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The targets, each with the width and the height of its round-ended spot in dp (lists alike
     * by index; null targets are skipped). The container is where they stand.
     */
    public void addHoverTargets(ViewGroup container, ArrayList<View> views, ArrayList<Integer> widths, ArrayList<Integer> heights) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != null && !targets.contains(views.get(i))) {
                targets.add(views.get(i));
                this.widths.add(i < widths.size() ? widths.get(i) : 36);
                this.heights.add(i < heights.size() ? heights.get(i) : 36);
            }
        }
    }

    /** Spots this view (the drag handle once the sheet settles). */
    public void attach(View view) {
        current = targets.contains(view) ? view : null;
        refresh();
    }

    /** No spot while the sheet is dragged. */
    public void pause() {
        paused = true;
        refresh();
    }

    public void resume() {
        paused = false;
        refresh();
    }

    private void refresh() {
        if (hoverView != null) {
            hoverView.invalidate();
        }
    }

    private View targetAt(float x, float y) {
        int[] origin = new int[2];
        int[] at = new int[2];
        hoverView.getLocationInWindow(origin);
        for (View target : targets) {
            if (target.getVisibility() != View.VISIBLE || !target.isAttachedToWindow()) {
                continue;
            }
            target.getLocationInWindow(at);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            if (x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight()) {
                return target;
            }
        }
        return null;
    }

    private final class SpotView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        SpotView(Context context) {
            super(context);
            paint.setColor(0x1F000000);
        }

        @Override
        public boolean dispatchHoverEvent(MotionEvent event) {
            return track(event, event.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            return track(event, action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }

        private boolean track(MotionEvent event, boolean inside) {
            View target = inside ? targetAt(event.getX(), event.getY()) : null;
            if (target != current) {
                current = target;
                invalidate();
            }
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (paused || current == null || !current.isAttachedToWindow()) {
                return;
            }
            int index = targets.indexOf(current);
            float density = getResources().getDisplayMetrics().density;
            int[] origin = new int[2];
            int[] at = new int[2];
            getLocationInWindow(origin);
            current.getLocationInWindow(at);
            float cx = at[0] - origin[0] + current.getWidth() / 2f;
            float cy = at[1] - origin[1] + current.getHeight() / 2f;
            float width = widths.get(index) * density;
            float height = heights.get(index) * density;
            float radius = height / 2f;
            rect.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
