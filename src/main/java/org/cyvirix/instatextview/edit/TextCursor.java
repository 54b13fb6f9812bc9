/*
 * Computes and blinks a caret for a TextFixedView. setCaretPosition maps a character offset, with
 * one newline slot counted after each line, onto the per-character rectangles the view reports.
 * Those rectangles are shifted by the view's proper rect, and the result is stored in caretRect.
 * draw paints that rectangle only while the cursor is enabled, cursorVisible is set and the blink
 * phase is on. startBlink runs a java.util.Timer that flips the phase every 700 ms on a background
 * thread and posts invalidate to the view's Handler. stopBlink cancels that timer and replaces it
 * so blinking can start again.
 */
package org.cyvirix.instatextview.edit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

import org.cyvirix.lib.stats.DisplayUtil;

public class TextCursor {

	private TextFixedView textView;            // 光标所附着的文本视图

	private boolean visible = true;               // 光标是否可见（不是视图的visible，而是闪烁）
	private boolean cursorVisible = true;         // 光标是否可见
	private boolean enabled = true;               // 光标是否可用
	private float widthScale;               // 宽度比例
	private Rect caretRect;                 // 光标区域（相对于所在文本视图）
	private int caretColor;               // 光标颜色
	private int cursorHeight = 50;               // 光标高度
	private long blinkInterval = 700;              // 闪烁间隔
	private Paint caretPaint;               // 光标画笔
	private Timer blinkTimer;                // 闪烁定时器
	private boolean blinkScheduled;          // 是否已经开始闪烁定时

	public TextCursor(TextFixedView text) {
		textView  = text;           // 保存文本视图的引用
		widthScale = 0.1f;                      // 宽度比例

		caretColor = Color.WHITE;                    // 光标默认为白色
		caretRect = new Rect();                         // 光标区域矩形
		caretPaint = new Paint();                       // 光标画笔，固定为实线
		caretPaint.setColor(caretColor);                // 设置光标颜色
		blinkTimer = new Timer();                       // 闪烁定时器
		// cursorHeight starts as 50 dp and is converted to pixels here, once.
		cursorHeight = DisplayUtil.dip2px(textView.getContext(), cursorHeight);
	}

	public void draw(Canvas canvas) {
		// All three flags must be true for anything to be painted.
		if (enabled&&cursorVisible) {               // 可用时才绘制光标
			if(visible){
				canvas.drawRect(caretRect, caretPaint); 
			}
		}
	}

	// 语义：光标位置（offset）指的是第几个字符之前
	public void setCaretPosition(int offset) {

		// An empty line counts 1 slot and any other line counts its length plus 1. For example,
		// ["ab","","cde"] gives [3,1,4].
		String[] lines = textView.getTextLines();
		int[] lineLengths = new int[lines.length];
		//获取每行所占的字符数（含换行）
		for (int i = 0; i < lines.length; i++) {
			if(lines[i].length() == 0){
				lineLengths[i] = 1;
			}
			else{
				lineLengths[i] = lines[i].length() + 1;
			}

		}

		// 根据光标（步进0计数），获取行数（0始），行首偏移（0始）
		int lineCount = 0;
		int lineBegin = 0;
		int preOffset = 0;
		for (int i = 0; i < lineLengths.length; i++) {
			lineBegin += lineLengths[i];
			if (offset < lineBegin) {
				lineCount = i;
				lineBegin -= lineLengths[i];
				preOffset = offset - lineBegin;
				break;
			}
		}

		int left = (int) textView.getProperRect().left;
		int top = (int) textView.getProperRect().top;

		Rect[] rects = textView.getDrawTextRects();


		Rect[] nRects = new Rect[rects.length];

		for(int i = 0;i<nRects.length;i++){
			// The view reports rectangles relative to the text; adding the proper rect's left/top
			// puts them in view coordinates.
			nRects[i] = new Rect(rects[i].left + left , rects[i].top + top , rects[i].right + left , rects[i].bottom + top);
		}

		int nEmpty = 0;
		int nLineCheck = lineCount;
		for(int i = 0;i<nLineCheck;i++){
			if(lines[lineCount].length() == 0){
				nEmpty++;
			}

		}

		int size = 0;
		size = lineBegin - nEmpty - lineCount;

		Paint paint = textView.getTextPaint();

		int nRectHeight = 0;
		if(paint!=null){
			nRectHeight = (int) paint.getFontSpacing();
		}

		// Skips placement when the line or index falls outside the arrays, leaving caretRect as it
		// was.
		if(lineCount<lines.length&&size<nRects.length){

			if(lines[lineCount].length() == 0){
				int nTextWidth = textView.getContentRects().width();
				int nPadding = 0;

				// An empty line has no character rectangle, so x comes from the alignment. CENTER
				// adds half the content width and RIGHT adds the full width.
				switch (textView.getTextAlign()) {
				case LEFT:
					break;
				case CENTER:
					nPadding = nTextWidth/2;
					left = left + nPadding;
					break;
				case RIGHT:
					nPadding = nTextWidth ;
					left = left + nPadding;
					break;
				default:
					break;
				}
				// Line top is lineCount times (font spacing + line space) below the proper rect
				// top. The caret is 2 px wide and one font spacing tall.
				top = lineCount*(int) (textView.getTextPaint().getFontSpacing()+textView.getTextDrawer().getLineSpace()) + top;
				caretRect.set( left , top ,
						left + 2, top + nRectHeight);

			}else{
				top = lineCount*(int) (textView.getTextPaint().getFontSpacing()+textView.getTextDrawer().getLineSpace()) + top;
				// At the start of a line the caret sits on the first character's left edge;
				// otherwise it sits on the right edge of the character just before the offset.
				if(preOffset==0){
					caretRect.set( nRects[size].left ,top ,
							nRects[size].left + 2 , top + nRectHeight);

					textView.invalidate();
				}else{
					caretRect.set( nRects[ size + preOffset - 1].right ,top ,
							nRects[ size + preOffset - 1 ].right + 2 ,top + nRectHeight);
				}
			}
		}

		textView.invalidate();
	}


	public void startBlink() {
		if (enabled && (!blinkScheduled)) {
			blinkTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					visible = !visible;             // 交替可见
					if(cursorVisible){
						// The timer thread cannot touch the view, so the redraw is posted to the
						// view's Handler. getHandler returns null while the view is not attached
						// to a window.
						textView.getHandler().post(new Runnable(){

							@Override
							public void run() {
								textView.invalidate();
							}

						});           // 重绘文本视图
					}                 
				}

			}, blinkInterval, blinkInterval);
			blinkScheduled = true;
		}
	}

	/**
	 * Places the caret's left edge at x/2 and its top at (y minus the current caret height)/2. An
	 * empty rect gets width 2 and cursorHeight. For example, y=200 with an empty rect gives top
	 * 100 and bottom 100+cursorHeight.
	 */
	public void centerCaret(int x, int y) {
		int left = x / 2;
		int top = (y - caretRect.height()) / 2;
		caretRect.set(left, top, left + (caretRect.width() == 0 ? 2 : caretRect.width()),
				top + (caretRect.height() == 0 ? cursorHeight : caretRect.height()));
	}

	public void stopBlink() {
		if (blinkScheduled) {
			blinkTimer.cancel();
			// 已取消的定时器不能再次调度，重新创建以便再次开始闪烁
			blinkTimer = new Timer();
			blinkScheduled = false;
		}
	}

	public boolean getCursorVisible() {
		return cursorVisible;
	}

	/**
	 * Redraws at once so the change shows without waiting for the next blink tick.
	 */
	public void setCursorVisible(boolean visible) {
		cursorVisible = visible;
		textView.invalidate();
	}
}
