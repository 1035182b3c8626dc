// Stand-in for florent37's TutoShowcase (a tutorial overlay no registry serves here): show() lays the
// given content view over the activity on a dimmed backdrop until it is tapped, then tells the listener.
// The circles and swipe hints placed on views are accepted but not drawn.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * show() places the optional inflated layout in a full-size, about 70% opaque black FrameLayout on
 * the activity's decor view, and the first tap removes it and then calls the listener, if one is
 * set.
 */
public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private Listener listener;
    private int contentLayoutId;
    private boolean fitsSystemWindows;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /**
     * The viewId is ignored in this stub, whereas the library looks that view up to mark it.
     */
    public ViewActions on(int viewId) {
        return new ViewActions();
    }

    public void show() {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xB3000000);
        overlay.setFitsSystemWindows(fitsSystemWindows);
        if (contentLayoutId != 0) {
            LayoutInflater.from(activity).inflate(contentLayoutId, overlay, true);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public class ViewActions {

        public ShapeViewActionsEditor addCircle() {
            return new ShapeViewActionsEditor();
        }

        public ActionViewActionsEditor displaySwipableRight() {
            return new ActionViewActionsEditor();
        }

        public ActionViewActionsEditor displaySwipableLeft() {
            return new ActionViewActionsEditor();
        }
    }

    public class ShapeViewActionsEditor {

        public ShapeViewActionsEditor withBorder() {
            return this;
        }

        public ShapeViewActionsEditor onClick(View.OnClickListener listener) {
            return this;
        }

        public ViewActions on(int viewId) {
            return TutoShowcase.this.on(viewId);
        }
    }

    public class ActionViewActionsEditor {

        public ActionViewActionsEditor delayed(int delayMillis) {
            return this;
        }

        public ActionViewActionsEditor animated(boolean animated) {
            return this;
        }

        public TutoShowcase duration(int durationMillis) {
            return TutoShowcase.this;
        }
    }
}
