/*
 * Background picker strip with seven fixed entries: none, a solid colour, a gradient and four
 * image-background groups. Taps are routed by position: 0 reports onNoneSelected, 1 and 2 open
 * colour and gradient dialogs that are built on first use, and 3 to 6 push a
 * SquareUiImageBgToolBarView onto pagerLayout with a BgImageList made from a mode number. Results
 * reach the caller only through OnBgToolBarListener. The last picked colour is kept so the colour
 * dialog reopens on it.
 */
package com.melralin.libsquare.uiview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melralin.libsquare.R;
import com.melralin.libsquare.resource.BgImageList;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.widget.ResSelectAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.widget.color.OnColorChangedListener;
import org.cyvirix.lib.widget.colorgradient.ColorGradientDialogView;
import org.cyvirix.lib.widget.colorpicker.ColorPickerDialogView;

public class SquareUiBgToolBarView extends FrameLayout implements AdapterView.OnItemClickListener{
	
	ResSelectAdapter adapter;
	
	private FrameLayout pagerLayout;
	private WBHorizontalListView bgList;
	/**
	 * Starting colour for the colour picker, updated by every colour the picker reports.
	 */
	private int backgroundColor = Color.WHITE;
	
	private OnBgToolBarListener listener;
	
	AlertDialog gradientDialog;
	ColorGradientDialogView gradientView;
	AlertDialog colorDialog;
	ColorPickerDialogView colorPicker;
	
	/**
	 * The open image panel, or null when none is shown; it decides whether an image entry tap
	 * builds a new panel.
	 */
	private SquareUiImageBgToolBarView imageBgView;
	
	public SquareUiBgToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.square_ui_bg_toolbar_view, this, true);
		pagerLayout = (FrameLayout) findViewById(R.id.layout_pager);
		bgList = (WBHorizontalListView) findViewById(R.id.bgList);
		populateItems();
	}
	
	public void setOnSquareBgSeletorListener(OnBgToolBarListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Overrides the View method only to remember the colour for the picker; this view's own
	 * background is left unchanged.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}
	
	/**
	 * The order of resItems below fixes the position numbers that onItemClick switches on.
	 */
	private void populateItems() {
		WBImageRes none = new WBImageRes();
		none.setName("resNone");
		none.setIconType(LocationType.ASSERT);
		none.setIconFileName("bg/total/none.png");
		none.setImageType(LocationType.ASSERT);
		
		WBImageRes colorPick = new WBImageRes();
		colorPick.setName("resColorPick");
		colorPick.setIconType(LocationType.ASSERT);
		colorPick.setIconFileName("bg/total/color.png");
		colorPick.setImageType(LocationType.ASSERT);
		
		WBImageRes gradient = new WBImageRes();
		gradient.setName("resGradientBg");
		gradient.setIconType(LocationType.ASSERT);
		gradient.setIconFileName("bg/total/gradient.png");
		gradient.setImageType(LocationType.ASSERT);
		
		WBImageRes res1 = new WBImageRes();
		res1.setName("resImgBg1");
		res1.setIconType(LocationType.ASSERT);
		res1.setIconFileName("bg/total/total_bg1.png");
		res1.setImageType(LocationType.ASSERT);
		
		WBImageRes res2 = new WBImageRes();
		res2.setName("resImgBg2");
		res2.setIconType(LocationType.ASSERT);
		res2.setIconFileName("bg/total/total_bg2.png");
		res2.setImageType(LocationType.ASSERT);
		
		WBImageRes res3 = new WBImageRes();
		res3.setName("resImgBg3");
		res3.setIconType(LocationType.ASSERT);
		res3.setIconFileName("bg/total/total_bg3.png");
		res3.setImageType(LocationType.ASSERT);
		
		WBImageRes res5 = new WBImageRes();
		res5.setName("resImgBg5");
		res5.setIconType(LocationType.ASSERT);
		res5.setIconFileName("bg/total/total_bg5.png");
		res5.setImageType(LocationType.ASSERT);
		
		WBRes[] resItems = new WBRes[]{none, colorPick, gradient, res1, res2, res3,res5};
		// Bitmaps of a previous adapter are released before it is replaced; on the first call
		// adapter is still null and this is skipped.
		if(adapter != null)adapter.recycleBitmaps();
		adapter = null;
		adapter = new ResSelectAdapter(getContext(), resItems);
		bgList.setAdapter(adapter);
		bgList.setOnItemClickListener(this);
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The highlight moves before the entry is handled, so it changes even if a dialog is then
		// cancelled.
		adapter.setSelectedPosition(position);
		if(position == 0){
			applyNone();
		}
		if(position == 1){
			showColorDialog();
		}
		if(position == 2){
			showGradientDialog();
		}
		if(position == 3){
			// Entries 3 to 6 map to modes 65281, 65282, 65283 and 65285, which are passed
			// unchanged to BgImageList.
			showImageBackground(65281);
		}
		if(position == 4){
			showImageBackground(65282);
		}
		if(position == 5){
			showImageBackground(65283);
		}
		if(position == 6){
			showImageBackground(65285);
		}
		
	}
	
	protected void applyNone() {
		if(listener != null){
			listener.onNoneSelected();
		}
	}
	
	protected void showGradientDialog() {
		// The dialog and its gradient view are built once and reused; later openings call reset on
		// the existing view instead of creating a new one.
		if (gradientDialog == null) {
			gradientView = new ColorGradientDialogView(getContext(), new int[]{
					getResources().getColor(R.color.gradient_square_start_color), 
					getResources().getColor(R.color.gradient_square_end_color)});
			gradientDialog = new AlertDialog.Builder(getContext())
					.setTitle(null)
					.setView(gradientView)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (listener != null) {
										// The gradient is read from the view only when OK is
										// pressed; the cancel handler is empty.
										listener.onGradientSelected(gradientView.getGradientDrawable());
									}
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
		}else {
			gradientView.reset();
		}
		gradientDialog.show();
	}

	protected void showColorDialog() {
		if(colorDialog == null){
			colorPicker = new ColorPickerDialogView(
					getContext(), backgroundColor);
			colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

				@Override
				public void onColorChanged(int color) {
					// Each reported colour is stored through the overridden setBackgroundColor
					// before the listener hears it, so the next opening starts from it.
					setBackgroundColor(color);
					if (listener != null) {
						listener.onColorSelected(color);
					}
				}

			});

			colorPicker.setAlphaSliderVisible(false);
			colorPicker.setHexValueEnabled(false);

			colorDialog = new AlertDialog.Builder(getContext())
					.setTitle(null)
					.setView(colorPicker)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The cancel handler is empty, so only OK leads to
									// notifyColorChanged on the picker.
									colorPicker.notifyColorChanged();
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
		}else {
			// Reopening moves the existing picker back to the last stored colour.
			colorPicker.setColor(backgroundColor);
		}
		
		colorDialog.show();
	}
	
	protected void showImageBackground(int mode) {
		// Only one image panel exists at a time: while it is open, taps on entries 3 to 6 do
		// nothing, even for a different mode, until onClose removes it and clears the field.
		if (imageBgView == null) {
			imageBgView = new SquareUiImageBgToolBarView(getContext(), null);
			BgImageList bgManager = new BgImageList(getContext(), mode);
			imageBgView.setBgImageManager(bgManager);
			
			imageBgView.setOnSquareImageBgSeletorListener(new SquareUiImageBgToolBarView.OnImageBgSelectedListener() {

				@Override
				public void onImageBgSelected(WBRes wBRes) {
					// The selection is copied into a fresh WBImageRes with the name and scale
					// type, plus the image and icon file names only when they are asset-located.
					// The cast requires every item the panel reports to be a WBImageRes.
					WBImageRes wimgRes = new WBImageRes();
					wimgRes.setName(wBRes.getName());
					WBImageRes wimage = (WBImageRes) wBRes;
					if (wimage.getImageType() == LocationType.ASSERT) {
						wimgRes.setImageType(LocationType.ASSERT);
						wimgRes.setImageFileName(wimage.getImageFileName());
					}

					if (wimage.getIconType() == LocationType.ASSERT) {
						wimgRes.setIconType(LocationType.ASSERT);
						wimgRes.setIconFileName(wimage.getIconFileName());
					}
					wimgRes.setScaleType(wimage.getScaleType());
					if(listener != null){
						listener.onImageSelected(wimgRes);
					}
				}

				@Override
				public void onClose() {
					// Removing the panel and nulling the field lets the next image entry tap build
					// a new panel.
					pagerLayout.removeView(imageBgView);
					imageBgView = null;
				}
			});
			pagerLayout.addView(imageBgView);
		}
	}
	
	/**
	 * Callbacks for the four kinds of outcome; none of them fires while no listener is set.
	 */
	public interface OnBgToolBarListener{
		public void onNoneSelected();
		public void onColorSelected(int color);
		public void onGradientSelected(Drawable drawable);
		public void onImageSelected(WBRes wBRes);
	}
}
