/*
 * Caret logic for a TextFixedView3, with the same offset-to-rectangle mapping and Timer-driven
 * blinking as the TextFixedView caret. It has no draw method of its own: it keeps caretRect, the
 * flags and the paint up to date, and triggers redraws of the view. setCaretPosition also does
 * nothing when the view has no proper rect yet. The blink timer flips the visible phase on a
 * background thread and posts invalidate to the view's Handler. stopBlink replaces the cancelled
 * timer so startBlink can schedule again.
 */
package org.cyvirix.instatextview.edit;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

import org.cyvirix.lib.stats.DisplayUtil;

public class TextCursor3 {
        
        private TextFixedView3 textView;            // 光标所附着的文本视图
        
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

        
        public TextCursor3(TextFixedView3 text) {
                textView  = text;           // 保存文本视图的引用
                widthScale = 0.1f;                      // 宽度比例

                caretColor = Color.WHITE;                    // 光标默认为白色
                caretRect = new Rect();                         // 光标区域矩形
                caretPaint = new Paint();                       // 光标画笔，固定为实线
                caretPaint.setColor(caretColor);                // 设置光标颜色
                blinkTimer = new Timer();                       // 闪烁定时器
                // The 50 dp default height is converted to pixels with the view's context.
                // centerCaret uses it when caretRect has no height yet.
                cursorHeight = DisplayUtil.dip2px(textView.getContext(), cursorHeight);
        }
        

        // 语义：光标位置（offset）指的是第几个字符之前
        public void setCaretPosition(int offset) {               
                
                // Offsets count one newline slot after each line, so the text is treated as the
                // lines joined by newlines.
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
                // Walks the running totals until the offset falls below one. With [3,2] and offset
                // 4 the totals are 3 then 5, so lineCount is 1, lineBegin 3 and preOffset 1. If no
                // line matches, lineCount and preOffset stay 0 while lineBegin holds the total.
                for (int i = 0; i < lineLengths.length; i++) {         
                        lineBegin += lineLengths[i];       
                        if (offset < lineBegin) {            
                                lineCount = i;                     
                                lineBegin -= lineLengths[i];
                                preOffset = offset - lineBegin;
                                break;                             
                        }                                          
                }                  
                
                // Without a proper rect there is no origin for the rectangles, so caretRect is
                // left unchanged and no redraw is requested.
                if(textView.getProperRect()!=null){
                        int left = (int) textView.getProperRect().left; 
        				int top = (int) textView.getProperRect().top;
        				Rect[] rects = textView.getDrawTextRects();
        				
        				Rect[] nRects = new Rect[rects.length];
        				
        				for(int i = 0;i<nRects.length;i++){
        					// The rectangles are copied into view coordinates by adding the proper
        					// rect's left/top; the view's own array is not modified.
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
        					// Caret height is the paint's font spacing, or 0 when the view has no
        					// paint.
        					nRectHeight = (int) paint.getFontSpacing();
        				}
        				
        				   
        				// Out-of-range line or index leaves the previous caret in place but still
        				// reaches the redraw below.
        				if(lineCount<lines.length&&size<nRects.length){
        					
        					// Empty lines have no character rectangle to anchor to, so x is chosen
        					// from the alignment.
        					if(lines[lineCount].length() == 0){
        						int nTextWidth = textView.getContentRects().width();  
        						 int nPadding = 0;
                                         
                                 // LEFT keeps the proper rect's left edge, CENTER moves half the
                                 // content width right and RIGHT moves the full content width
                                 // right.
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
                        
                                 // Row top is lineCount times (font spacing + the drawer's line
                                 // space), added to the proper rect top. The caret is 2 px wide.
                                 top = lineCount*(int) (textView.getTextPaint().getFontSpacing()+textView.getTextDrawer().getLineSpace()) + top;
        						caretRect.set( left , top , 
        								left + 2, top + nRectHeight);
        					   
        					}else{
        					        top = lineCount*(int) (textView.getTextPaint().getFontSpacing()+textView.getTextDrawer().getLineSpace()) + top;
        							 // Offset at the line start: the caret goes on the left edge
        							 // of the line's first character.
        							 if(preOffset==0){
     	                            caretRect.set( nRects[size].left ,top , 
        									nRects[size].left + 2 , top + nRectHeight);
     	                            
     	                            textView.invalidate();
        					         }else{
        					            // Otherwise it goes on the right edge of the previous
        					            // character. In the ["hi","x"] example, offset 4 uses
        					            // index 2+1-1 = 2, so it lands after 'x'.
        					            caretRect.set( nRects[ size + preOffset - 1].right ,top , 
										nRects[ size + preOffset - 1 ].right + 2 ,top + nRectHeight); 
        					         }
        					}
        				}
                        
                        textView.invalidate();
                }
        }

        
        public void startBlink() {
                if (enabled && (!blinkScheduled)) {
                        // Scheduled only once until stopBlink runs. The first flip comes after one
                        // interval, then one follows every interval.
                        blinkTimer.schedule(new TimerTask() {
                                @Override 
                                public void run() {
                                        visible = !visible;             // 交替可见 
                                        if(cursorVisible){
                                        	// The redraw is posted only while the cursor is meant
                                        	// to be visible, but the phase keeps flipping either
                                        	// way.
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
         * Horizontal position is half of x and vertical is (y minus the current height)/2. Zero
         * width or height falls back to 2 px and cursorHeight. For example, x=300 and y=100 with
         * an empty rect give left 150 and top 50.
         */
        public void centerCaret(int x, int y) {
                
                int left = x / 2;
                int top = (y - caretRect.height()) / 2;
                caretRect.set(left, top, left + (caretRect.width() == 0 ? 2 : caretRect.width()),
                                top + (caretRect.height() == 0 ? cursorHeight : caretRect.height()));
        }
        

        public void stopBlink() {
                if (blinkScheduled) {
                        // A cancelled Timer rejects new schedule calls, hence the fresh Timer on
                        // the next line.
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
       * The flag only takes effect when the view redraws and reads it, so invalidate is called
       * immediately.
       */
      public void setCursorVisible(boolean visible) {
              cursorVisible = visible;
              textView.invalidate();
      }
}
