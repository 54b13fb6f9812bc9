/*
 * Shows an overlay for editing one label's text, with OK and back buttons around a TextFixedView,
 * and reports each outcome through an EditingChangedListener. Confirming, by the OK button or the
 * keyboard's Done action, hides the soft keyboard and takes the TextDrawer out of the text view to
 * pass to the listener. Back hides the keyboard, makes this view invisible and reports a
 * dismissal. Size changes are reported only after the first one, and only while the view is
 * visible.
 */
package org.cyvirix.lib.label.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.label.R;
import org.cyvirix.lib.text.draw.TextDrawer;
import org.cyvirix.lib.text.edit.TextFixedView;

public class EditLabelView extends FrameLayout {

    public EditLabelView(Context context) {
        super(context);
        initViews(context);
    }

    public EditLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private TextFixedView textFixedView;
    private InputMethodManager inputMethodManager;

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.edit_label_view, this, true);

        findViewById(R.id.button_label_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEdit();
            }
        });
        findViewById(R.id.button_label_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input method manager is assigned further down in initViews, but before any
                // click can reach this listener.
                inputMethodManager.hideSoftInputFromWindow(textFixedView.getWindowToken(), 0);

                // Only the back path changes visibility here; confirmEdit leaves the view as it
                // is.
                setVisibility(INVISIBLE);

                if (editingChangedListener != null) {
                    editingChangedListener.onEditDismissed();
                }
            }
        });

        textFixedView = (TextFixedView) findViewById(R.id.label_fixed_view);
        inputMethodManager = (InputMethodManager) textFixedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        textFixedView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmEdit();
                }
                // Returning false still lets the TextView run its own handling of the action after
                // the edit is confirmed.
                return false;
            }
        });

    }

    /**
     * Set by the first onSizeChanged, so the initial layout pass is never reported as a resize.
     */
    private boolean sizeInitialized = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reports only a resize whose new height equals the full screen height, and only while the
        // overlay is shown.
        if (sizeInitialized && h == DisplayUtil.getScreenHeight(getContext())) {
            if (getVisibility() == VISIBLE) {
                if (editingChangedListener != null) {
                    editingChangedListener.onScreenResized();
                }
            }
        }
        sizeInitialized = true;
    }

    public interface EditingChangedListener {
        void onScreenResized();

        void onEditDismissed();

        void onLabelConfirmed(TextDrawer drawer);
    }

    private void confirmEdit() {
        if (inputMethodManager != null && textFixedView != null) {
            inputMethodManager.hideSoftInputFromWindow(textFixedView.getWindowToken(), 0);
        }

        // The drawer is read before it is cleared from the view, so the listener gets it while the
        // text view no longer holds it.
        TextDrawer drawer = textFixedView.getTextDrawer();

        textFixedView.setTextDrawer(null);

        if (editingChangedListener != null) {
            editingChangedListener.onLabelConfirmed(drawer);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps do not pass through to views underneath the
        // overlay.
        super.onTouchEvent(event);
        return true;
    }

    private EditingChangedListener editingChangedListener;

    public void setEditingChangedListener(EditingChangedListener editingChangedListener) {
        this.editingChangedListener = editingChangedListener;
    }


}
