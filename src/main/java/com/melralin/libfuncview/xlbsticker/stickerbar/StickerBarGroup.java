/*
 * Resource group that carries a color pair chosen by style. The style 1 pair is loaded at
 * construction. setStyle switches to the style 1 or style 2 resource pair and leaves the colors
 * unchanged for any other value. Only the first color has a getter, and setIndex just records the
 * index in a field of its own.
 */
package com.melralin.libfuncview.xlbsticker.stickerbar;

import android.content.Context;

import com.melralin.libfuncview.R;
import com.melralin.libfuncview.res.GroupRes;

public class StickerBarGroup extends GroupRes {
	private int style = 1;
	private int groupIndex;
	private Context context ;

	private int color1 ;
	private int color2;
	
	public StickerBarGroup(Context context) {
		super(context);
		this.context = context;

		color1= this.context.getResources().getColor(R.color.style1_color1);
		color2 = this.context.getResources().getColor(R.color.style1_color2);		
	}
	
	public int getColor1() {
		return color1;
	}

	public void setStyle(int style) {
		this.style = style;
		
		if(style == 1) {
			color1= context.getResources().getColor(R.color.style1_color1);
			color2 = context.getResources().getColor(R.color.style1_color2);
		}
		if(style == 2) {
			color1 = context.getResources().getColor(R.color.style2_color1);
			color2 = context.getResources().getColor(R.color.style2_color2);
		}		
	}

	@Override
	public void setIndex(int index){
		this.groupIndex = index;	
	}
}
