/*
 * Turns an ACTION_DOWN touch on a TextFixedView into a caret offset passed to setSelection.
 * Touches on empty lines are checked first, using full-width bands built from font spacing.
 * Otherwise the touch picks the character rectangle whose top-center is nearest. The offset then
 * goes before or after that character, depending on which half of it was touched. Other actions,
 * and any exception, return true without changing the selection.
 */
package org.cyvirix.instatextview.edit;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler {
	
	private TextFixedView textView;
	
	public TouchHandler(TextFixedView textView){
		this.textView = textView;
	}
	
	public boolean dispatchTouch(MotionEvent event){
		return selectAtTouch(event);
	}

	/**
	 * 根据触点位置来确定光标的位置
	 */
	private boolean selectAtTouch(MotionEvent event) {
		
		try {
			// 按下时根据触点进行选取
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				//获取所有空白行的rect
				Rect[] emptyLineRects = findEmptyLineRects();
				
				String[] lines = textView.getTextLines();
				// Each empty line's offset is its index plus the characters of all earlier lines,
				// which counts one newline per earlier line. For example, ["ab","","c"] gives 1+2
				// = 3.
				List<Integer> emptyLineOfset = new ArrayList<Integer>();
				int allLengthCount = 0;
				//分辨哪些行是空的
				for (int i = 0; i < lines.length; i++) {
					
					//记录是空行的行数
					if(lines[i].length() == 0){
						emptyLineOfset.add(i + allLengthCount);
					}
					
					allLengthCount += lines[i].length();
					
				}
				
				if(emptyLineRects!=null){
					
					//查找点击的位置是否在空行上
					for (int i = 0; i < emptyLineRects.length; i++) {
						if(emptyLineRects[i].contains((int) event.getX(), (int) event.getY())){
							// The i-th band and the i-th stored offset describe the same empty
							// line, since both are built in line order.
							return selectOffset(emptyLineOfset.get(i));
						}
					}
					
					
				}
				
				RectF protRect = textView.getProperRect();
				Rect[] boundsRects = textView.getBoundsTextRects();
				Rect[] drawRects = textView.getDrawTextRects();
				//空行已经判断完成，下面判断能否在进行选取
				if (drawRects != null) {
					
					double x = event.getX();
					double y = event.getY();
					/*得到的是所有rect中点到选取点的距离的平方*/
					double[] distances = new double[drawRects.length];
					for (int i = 0; i < drawRects.length; i++) {
						//x中点坐标
						double tx = protRect.left + drawRects[i].left - boundsRects[i].left + drawRects[i].width()/2;
						//y坐标
						double ty =  protRect.top + drawRects[i].top - boundsRects[i].top;
						
						distances[i] = (x-tx) * (x-tx) + (y-ty) *(y-ty);
					}
					
					// Starting at the view's squared diagonal means any reference point inside the
					// view beats it. The strict < keeps the first of equally near characters.
					double sMin = Math.pow(textView.getWidth(), 2) + Math.pow(textView.getHeight(), 2);
					//获取到点中点离选取点最近的rect，
					int position = 0, index = 0;
					for (double d : distances) {
						position = (d < sMin) ? index : position;
						sMin = (d < sMin) ? d : sMin;
						index++;
					}
					
					if(position < drawRects.length&&position<boundsRects.length){
						
						int temCount = 0, 
								currentCount=0, tCount = 0;
						int i = 0;
						int lineOffset = 0;
						
						// Character indexes in the rectangle arrays skip newlines, so this adds
						// one per earlier line. For ["ab","cde"], index 3 ('d') has lineOffset 1
						// and tCount 3, giving offset 4.
						for (i = 0; i < lines.length; i++) {
							
							temCount += lines[i].length();
							if (position < temCount) {
								lineOffset = position - (temCount - lines[i].length());
								// 之前各行的字符数（含换行）加上行内偏移
								currentCount = tCount + lineOffset;
								break;
							}
							
							tCount += lines[i].length() + 1;

						}
						
						/* 触点在字符中线左侧时光标置于该字符之前，否则置于其后 */
						 int _virtualCenterLine = (int) protRect.left + drawRects[position].left - boundsRects[position].left + drawRects[position].width()/2;
						// A touch left of the character's center puts the caret before it;
						// otherwise it goes after it.
						return (event.getX() < _virtualCenterLine) ? 
								selectOffset(currentCount) : selectOffset(currentCount + 1);
								
					}
					else{
						return true;
					}
					
				}
				else{
					return true;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	private boolean selectOffset(int offset){
		
		textView.setSelection(offset);
		return true;
		
	}
	
	/**
	 * Builds one band per empty line, spanning the view's width. On any exception one empty Rect
	 * is added and the list built so far is returned.
	 */
	private Rect[] findEmptyLineRects(){
		List<Rect> rectList = new  ArrayList<Rect>();
		
		try {
			String[] lines = textView.getTextLines();
			for (int i = 0; i < lines.length; i++) {
				if(lines[i].length() == 0){
					Rect rect = new Rect();
					// Band top uses font spacing plus getLineSpaceOffset per line, while its
					// height uses the drawer's line space. Bands are then shifted down by the
					// proper rect's top.
					int top =(int) (textView.getTextPaint().getFontSpacing()+textView.getLineSpaceOffset()) * i;
					rect.set(0, top, textView.getWidth() + 0, top + (int)(textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpace()));
					rectList.add(rect);
				}
			}
			
			int yOffset = (int) textView.getProperRect().top;
			for(Rect rect: rectList){
				rect.top = rect.top + yOffset;
				rect.bottom = rect.bottom + yOffset;
			}
			
		} catch (Exception e) {
			rectList.add(new Rect());
			e.printStackTrace();
		}
		
		return rectList.toArray(new Rect[rectList.size()]);
	}

}
