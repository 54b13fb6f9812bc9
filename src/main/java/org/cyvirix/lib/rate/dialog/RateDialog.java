/*
 * A rating prompt built on AlertDialog that steps through three modes (Like, Rate and Suggest).
 * The mode decides the tip text, whether the buttons show images or text, and which header bitmap
 * is loaded. onCreate inflates the layout, narrows it on wide screens, finds the views, attaches
 * the two button listeners and only then calls updateContent, which needs those views. Each button
 * press is routed by the current mode to a RateActions handler. Some presses also change the mode
 * and redraw the dialog in place. The dialog closes only through RateActions, because it is made
 * non-cancelable.
 */
package org.cyvirix.lib.rate.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.feedback.FeedbackCallback;
import org.cyvirix.lib.rate.RateActions;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.sysoperation.R;

public class RateDialog extends AlertDialog {

	/**
	 * Current step, read by both listeners and by updateContent; a listener that changes it must
	 * call updateContent to redraw.
	 */
	private Mode mode;
	protected RateDialog() {
		super((Context) null);
	}

	/**
	 * A prompt to rate the app: the negative button records "later", the positive one opens the
	 * store page. It is the dialog RateActions closes.
	 */
	public RateDialog(Context context) {
		super(context);
		this.context = context;
		this.mode = Mode.Rate;
		// The static slot holds one dialog, so building a second dialog replaces the first, and
		// dismissDialog then cancels only the newest.
		RateActions.dialog = this;
	}

	/**
	 * These three override the default Rate-mode strings and are read only in the Rate branch of
	 * updateContent, so they take effect only if set before onCreate or before a later switch into
	 * Rate mode.
	 */
	private CharSequence message;
	private CharSequence positiveText;
	private CharSequence negativeText;

	/** Shown in place of the Rate text. */
	@Override
	public void setMessage(CharSequence message) {
		// Does not call the superclass, so AlertDialog's own message area stays unused and the
		// text goes to the custom tips view.
		this.message = message;
	}

	public void setPositiveText(String text) {
		positiveText = text;
	}

	public void setNegativeText(String text) {
		negativeText = text;
	}

	private Bitmap titleBitmap;
	private Context context;
	private ImageView iconView;
	private TextView tipsView;
	private TextView leftButtonText;
	private TextView rightButtonText;
	private ImageView leftButtonImage;
	private ImageView rightButtonImage;
	private FeedbackCallback callback;
	/**
	 * Defaults to false. It picks one of two Rate-mode tips, and decides whether a Like
	 * confirmation moves on to Rate mode or closes the dialog.
	 */
	private boolean rateNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rate);
		
		// On screens wider than 500 dp, the content is capped at 400 dp; on a 600 dp tablet it
		// becomes 400 dp converted to pixels instead of filling the width.
		int width = DisplayUtil.getScreenWidthDp(context);
		if(width > 500)
		{
			View view1 = findViewById(R.id.rateContent);
			view1.getLayoutParams().width = DisplayUtil.dip2px(context, 400);
		}

		tipsView = (TextView) findViewById(R.id.tips);
		leftButtonText = (TextView) findViewById(R.id.leftbuttonText);
		rightButtonText = (TextView) findViewById(R.id.rightbuttonText);
		
		leftButtonImage = (ImageView) findViewById(R.id.leftbuttonImage);
		rightButtonImage = (ImageView) findViewById(R.id.rightbuttonImage);
		iconView = (ImageView) findViewById(R.id.imageIcon);
		// Gives the header image the same 400 dp width as the capped content, with an 88 dp
		// height.
		if(width > 500)
		{
			iconView.getLayoutParams().width = DisplayUtil.dip2px(context, 400);
			iconView.getLayoutParams().height = DisplayUtil.dip2px(context, 88);
		}
		findViewById(R.id.leftbutton).setOnClickListener(new LeftButtonListener());
		findViewById(R.id.rightbutton).setOnClickListener(new RightButtonListener());

		// Must run after every findViewById above, because updateContent writes to those fields.
		updateContent();
		
		// Back presses and outside taps cannot close the dialog; only the button paths that reach
		// RateActions.dismissDialog do.
		setCancelable(false);
	}

	/**
	 * Steps of the prompt; each button's meaning depends on which one is current.
	 */
	public enum Mode {
		Like, Rate, Suggest
	}

	private class LeftButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Declining in Like mode keeps the dialog open and switches to Suggest mode. In Rate
			// mode this button records "later" and closes the dialog, and in Suggest mode it
			// closes the dialog without saving anything.
			if (mode == Mode.Like) {
				mode = Mode.Suggest;
				updateContent();
				RateActions.markNotLiked(context);
			} else if (mode == Mode.Rate) {
				RateActions.markLater(context);
			} else if (mode == Mode.Suggest) {
				RateActions.dismissDialog();
			}
		}

	}

	private class RightButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (mode == Mode.Like) {
				// With rateNext set, a Like answer leads on to Rate mode in the same dialog;
				// otherwise it saves "liked" and closes.
				if (rateNext) {
					mode = Mode.Rate;
					updateContent();
					RateActions.markLiked(context);
				} else {
					RateActions.markLiked(context);
					RateActions.dismissDialog();
				}
			} else if (mode == Mode.Rate) {
					RateActions.markRated(context);
			}
			// A separate if rather than an else-if. It fires only when the mode is Suggest at this
			// point, and none of the branches above switch into Suggest.
			if (mode == Mode.Suggest) {
					RateActions.markFeedbacked(context,callback);
			}
		}

	}

	/**
	 * Each branch sets the tip, shows either the image or the text for each button, and swaps the
	 * header bitmap. The image view is cleared before the old bitmap is recycled, so the view
	 * never holds a recycled bitmap, and the new bitmap is loaded and set last.
	 */
	private void updateContent() {
		if (mode == Mode.Like) {
			tipsView.setText(R.string.rate_like);
			leftButtonImage.setVisibility(View.VISIBLE);
			leftButtonText.setVisibility(View.INVISIBLE);

			rightButtonImage.setVisibility(View.VISIBLE);
			rightButtonText.setVisibility(View.INVISIBLE);

			iconView.setImageBitmap(null);
			if (titleBitmap != null && !titleBitmap.isRecycled()) {
				titleBitmap.recycle();
			}
			titleBitmap = null;
			titleBitmap = BitmapUtils.loadResourceBitmap(context.getResources(), R.drawable.v_title_like);
			iconView.setImageBitmap(titleBitmap);
		}
		if (mode == Mode.Rate) {
			if (rateNext) {
				tipsView.setText(R.string.rate_5stars);
			} else {
				tipsView.setText(R.string.rate_5stars_2);
			}

			leftButtonImage.setVisibility(View.INVISIBLE);
			rightButtonImage.setVisibility(View.INVISIBLE);

			leftButtonText.setText(R.string.rate_5stars_left);
			rightButtonText.setText(R.string.rate_5stars_right);
			// The caller's strings are applied after the defaults so that they replace them.
			if (message != null) {
				tipsView.setText(message);
			}
			if (negativeText != null) {
				leftButtonText.setText(negativeText);
			}
			if (positiveText != null) {
				rightButtonText.setText(positiveText);
			}

			leftButtonText.setVisibility(View.VISIBLE);
			rightButtonText.setVisibility(View.VISIBLE);

			iconView.setImageBitmap(null);

			if (titleBitmap != null && !titleBitmap.isRecycled()) {
				titleBitmap.recycle();
			}
			titleBitmap = null;
			titleBitmap = BitmapUtils.loadResourceBitmap(context.getResources(), R.drawable.v_title_go);

			iconView.setImageBitmap(titleBitmap);
		}
		if (mode == Mode.Suggest) {
			tipsView.setText(R.string.rate_suggest);

			leftButtonImage.setVisibility(View.INVISIBLE);
			rightButtonImage.setVisibility(View.INVISIBLE);

			leftButtonText.setText(R.string.rate_suggest_left);
			rightButtonText.setText(R.string.rate_suggest_right);
			
			leftButtonText.setVisibility(View.VISIBLE);
			rightButtonText.setVisibility(View.VISIBLE);

			iconView.setImageBitmap(null);

			if (titleBitmap != null && !titleBitmap.isRecycled()) {
				titleBitmap.recycle();
			}
			titleBitmap = null;
			titleBitmap = BitmapUtils.loadResourceBitmap(context.getResources(), R.drawable.v_title_suggest);
			iconView.setImageBitmap(titleBitmap);
		}
	}

}
