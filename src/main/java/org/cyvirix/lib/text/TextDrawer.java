/*
 * Holds a string with its paint settings and works out the per-character and overall geometry used
 * to render it. Setters for text, size, typeface, alignment, spacing, texture and shadow layers
 * call refresh(), which recomputes lines, aligned and raw character rects and text bounds, then
 * updates the layer group. draw() paints the background drawable at its own bounds, then the
 * shadow layer group and the underline renderer at the given offset. A fill paint and a stroke
 * paint share size and typeface so that outlines line up with the glyphs.
 */
package org.cyvirix.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.resource.background.BackgroundItem;

public class TextDrawer {


	/**
	 * Only consulted by computeAlignedCharBounds for multi-line text; single-line character rects
	 * get no alignment shift.
	 */
	public enum TEXTALIGN {

		/**
		 * 左对齐
		 */
		LEFT,
		/**
		 * 右对齐
		 */
		RIGHT,
		/**
		 * 居中对齐
		 */
		CENTER
	};

	/**
	 * setShadowAlign turns each value into a black paint shadow layer whose offset signs follow
	 * the direction named.
	 */
	public enum SHADOWALIGN {
		/**
		 * 无阴影
		 */
		NONE,
		/**
		 * 左上角阴影
		 */
		LEFT_TOP,
		/**
		 * 左下角阴影
		 */
		LEFT_BOTTOM,
		/**
		 * 底部阴影
		 */
		BOTTOM,
		/**
		 * 右上角阴影
		 */
		RIGHT_TOP,
		/**
		 * 右下角阴影
		 */
		RIGHT_BOTTOM,
		/**
		 * 上部阴影
		 */
		TOP
	}
	/**
	 * Only stored and returned in this class.
	 */
	public enum UNDERLINES_STYLE {
		/**
		 * 没有下划线
		 */
		NONE, 
		
		SINGLE,
		/**
		 * 双下划线
		 */
		DOUBLE,
		/**
		 * 破折号下划线
		 */
		DASHED,
		/**
		 * 点破折号下划线
		 */
		POINT_DASHED,
		
	}
	/**
	 * Read in the constructor for dimension resources and handed out by getContext().
	 */
	private Context context;
	/**
	 * 文本对齐方式
	 */
	private TEXTALIGN textAlign = TEXTALIGN.LEFT;

	private SHADOWALIGN shadowAlign = SHADOWALIGN.NONE;

	private UNDERLINES_STYLE underlineStyle = UNDERLINES_STYLE.NONE;

	private String text = "";

	private Paint paint;

	/**
	 * Mirrors the last color given to the paint; getColor() returns this instead of reading the
	 * paint back.
	 */
	private int color=0;
	
	/**
	 * The bitmap behind the paint's shader; setTexture recycles it when a different bitmap
	 * replaces it.
	 */
	private Bitmap texture;
	private Typeface typeface;
	/**
	 * The measured bounds of the text.
	 */
	private Rect textBounds;
	/**
	 * Aligned bounds of each character of the text.
	 */
	private Rect[] charBounds;
	/**
	 * 每个字符未经对齐的边界
	 */
	private Rect[] rawCharBounds;
	

	private int borderWidth;

	/**
	 * Starts true, but the constructor clears it for any mType of zero or more. While true, text
	 * containing newlines is still measured and laid out as one line.
	 */
	private boolean singleLine;
	/**
	 * True if this is a multi-line text
	 */
	private boolean isMultiLine;
	/**
	 * Starts false and is only stored and returned here.
	 */
	private boolean visible ;
	/**
	 * Result of splitLines(), so trailing empty lines are kept; measureTextBounds counts them in
	 * the height.
	 */
	private String[] lines;
	/**
	 * 未使用的属性
	 */
	private boolean unusedFlag;
	/**
	 * 未使用
	 */
	private int unusedCounter;
	/**
	 * Stroke-style, fake-bold, black by default, with a width from the side_traces_width
	 * dimension; setTextSize and setTypeface keep it matched to the fill paint.
	 */
	private TextPaint strokePaint;
	private int sideTracesWidth;
	
	/**
	 * 未使用
	 */
	private int unusedG;
	/**
	 * 未使用 not used
	 */
	private int unusedH;
	/**
	 * Pixels added to each line step, on top of the paint's font spacing.
	 */
	private int lineSpacing;
	/**
	 * Pixels added between neighbouring characters; character k of a line is shifted by k times
	 * this value.
	 */
	private int letterSpacing;
	/**
	 * 未使用 not used
	 */
	private int unusedK;
	/**
	 * 未使用 not used
	 */
	private int unusedL;
	/**
	 * Stored and returned only; layout code here does not read it.
	 */
	private int maxWidth;

	/**
	 * Drawn last by draw(), over the shadow layers.
	 */
	private TextUnderlineRenderer outlineDrawer;

	/**
	 * Its bounds are updated at the end of each refresh() and read by getDrawnBounds() when there
	 * is no background.
	 */
	private TextLayerGroup shadowDrawer;
	/**
	 * Radius and offsets come from dimension resources truncated to int; setShadowAlign flips the
	 * offset signs per direction.
	 */
	private int shadowRadius;
	private int shadowDx;
	private int shadowDy;
	private boolean autoSize;

	/**
	 * Both start at -1 and are only stored and returned here.
	 */
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Set by setBackground and used by getDrawnBounds to size the background area.
	 */
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public Drawable backgroundDrawable = null;
	public boolean hasBackground = false;
	
	public BackgroundItem backgroundType=null;;
	public int backgroundWidth=0;
	public int backgroundHeight=0;

	/**
	 * Passes mType 2, which is non-negative, so this constructor always yields multi-line layout.
	 */
	public TextDrawer(Context context,String text) {
		this(context,text, 2);
	}

	/**
	 * The paints, renderer and layer group must all exist before the final refresh(), since
	 * refresh() calls shadowDrawer.updateBounds().
	 */
	public TextDrawer(Context context,String text, int mType) {
		this.selectionStart = -1;
		this.selectionEnd = -1;
		this.textBounds = new Rect();
		this.visible = false;
		this.singleLine = true;
		this.isMultiLine = false;
		this.unusedFlag = false;
		this.unusedCounter = 0;
		this.sideTracesWidth = 0;
		this.unusedG = 0;
		this.unusedH = 0;
		this.lineSpacing = 0;
		this.letterSpacing = 0;
		this.unusedK = 0;
		this.unusedL = 0;
		this.maxWidth = 0;
		this.autoSize = false;
		
		this.context=context;
		this.text = text;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
		this.typeface = Typeface.DEFAULT;
		
		this.paint.setColor(Color.WHITE);
		this.color=Color.WHITE;
		
		this.paint.setTypeface(this.typeface);
		// A negative mType leaves singleLine true.
		if (mType >= 0) {
			this.singleLine = false;
		}
		this.sideTracesWidth = (int) context.getResources()
				.getDimension(R.dimen.side_traces_width);
		this.strokePaint = new TextPaint();
		this.strokePaint.setFakeBoldText(true); 
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(Color.BLACK);
		this.strokePaint.setStrokeWidth(this.sideTracesWidth);
		this.outlineDrawer = new TextUnderlineRenderer(this);
		
		this.backgroundDrawable=null;
		
		shadowDrawer = new TextLayerGroup(this);
		shadowRadius = (int) (context.getResources().getDimension(R.dimen.shadow_radius) );
		shadowDx = (int) (context.getResources().getDimension(R.dimen.shadow_dx) );
		shadowDy = (int) (context.getResources().getDimension(R.dimen.shadow_dy) );
		
		refresh();
	}

	/**
	 * The background is drawn at its own bounds without dx/dy; only the layers below receive the
	 * offset.
	 */
	public void draw(Canvas canvas, int dx, int dy) {
		if(backgroundDrawable!=null)
		{
			// A BitmapDrawable whose bitmap has been recycled is skipped, since a canvas cannot
			// draw a recycled bitmap.
			if(backgroundDrawable instanceof BitmapDrawable)
			{
				BitmapDrawable bitmappen=(BitmapDrawable)backgroundDrawable;
				if(!bitmappen.getBitmap().isRecycled())
				{
					backgroundDrawable.draw(canvas);
				}
			}
			else {
				backgroundDrawable.draw(canvas);
			}
		}
		
		shadowDrawer.draw(canvas, dx, dy);
		outlineDrawer.draw(canvas, dx, dy);
	}

	/**
	 * Return the bounds of each character of the text.
	 */
	public Rect[] getCharBounds() {
		return this.charBounds;
	}

	/**
	 * Compute the aligned bounds of each character of the text. This is
	 * computed upon refreshing this object.
	 */
	private Rect[] computeAlignedCharBounds() {
		// Returns one rect per character across all lines in text order, so index i here matches
		// index i of rawCharBounds. split() drops trailing empty lines, which have no characters
		// and so add no rects.
		List<Rect> list = new ArrayList<Rect>();

		// multiline text: compute each char's bounds separately.
		if (this.text.contains("\n") && !singleLine) {
			String[] lines = this.text.split("\n");
			switch (textAlign) {
			case LEFT: {
				// 左对齐，每行的起始位置都是一样的，位置可以直接计算
				Rect[][] arrrr=new Rect[lines.length][];
				for (int i = 0; i < lines.length; i++) {
					// 计算每行的文字的矩形区域的位置
					Rect[] lineCharBounds = computeLineCharBounds(lines[i]);

					arrrr[i] = lineCharBounds;
				}
				
				int localPosY = 0;
				for(Rect[] aa:arrrr)
				{
					for (Rect bounds : aa) {
						// Add the text vertical position
						bounds.top = bounds.top + localPosY;
						bounds.bottom = bounds.bottom + localPosY;
						list.add(bounds);
					}
					// Add the line height
					localPosY += (int) paint.getFontSpacing() + getLineSpacing();
				}
				
				break;
			}

			// Each line's width is its ink width plus length times letter spacing minus 1. With
			// widths 100 and 60, the shorter line shifts right by (100 - 60) / 2 = 20.
			case CENTER: {//居中对齐，先算出最宽的那行，然后其他行以此为标杆左右摆正就好了
				Rect[][] arrrr=new Rect[lines.length][];
				int lineWidths[]=new int[lines.length];
				int maxLineWidth=0;
				int tempLineIndex=0;
				for (String line:lines)
				{
					Rect textBounds = new Rect();
					paint.getTextBounds(line, 0, line.length(), textBounds);
					int width = textBounds.right - textBounds.left;
					int letterSpacing = getLetterSpacing();
					int lineWidth = line.length() * letterSpacing - 1 + width;
					lineWidths[tempLineIndex]=lineWidth;
					if(maxLineWidth<lineWidth)
					{
						maxLineWidth=lineWidth;
					}
					tempLineIndex++;
				}
				
				for (int i = 0; i < lines.length; i++) {
					// 计算每行的文字的矩形区域的位置
					Rect[] lineCharBounds = computeLineCharBounds(lines[i]);
					
					arrrr[i] = lineCharBounds;
				}
				
				int localPosY = 0;
				int tempIndex=0;
				for(Rect[] aa:arrrr)
				{
					int dffSkip = (maxLineWidth - lineWidths[tempIndex])/2;
					// Add the relative horizontal position
					for (Rect bounds : aa) {
						bounds.left =bounds.left+ dffSkip ;
						bounds.right =bounds.right+ dffSkip ;
						// Add the text vertical position
						bounds.top = bounds.top + localPosY;
						bounds.bottom = bounds.bottom + localPosY;
						list.add(bounds);
					}
					// Add the line height
					localPosY += (int) paint.getFontSpacing() + getLineSpacing();
					tempIndex++;
				}
			}

				break;
			// As for CENTER but the whole gap is applied, so widths 100 and 60 shift the shorter
			// line right by 40 and right edges line up.
			case RIGHT: {
				//参考center算法
				Rect[][] arrrr=new Rect[lines.length][];
				int lineWidths[]=new int[lines.length];
				int maxLineWidth=0;
				int tempLineIndex=0;
				for (String line:lines)
				{
					Rect textBounds = new Rect();
					paint.getTextBounds(line, 0, line.length(), textBounds);
					int width = textBounds.right - textBounds.left;
					int letterSpacing = getLetterSpacing();
					int lineWidth = line.length() * letterSpacing - 1 + width;
					lineWidths[tempLineIndex]=lineWidth;
					if(maxLineWidth<lineWidth)
					{
						maxLineWidth=lineWidth;
					}
					tempLineIndex++;
				}
				
				for (int i = 0; i < lines.length; i++) {
					// 计算每行的文字的矩形区域的位置
					Rect[] lineCharBounds = computeLineCharBounds(lines[i]);
					
					arrrr[i] = lineCharBounds;
				}
				
				int localPosY = 0;
				int tempIndex=0;
				for(Rect[] aa:arrrr)
				{
					int dffSkip = (maxLineWidth - lineWidths[tempIndex]);
					// Add the relative horizontal position
					for (Rect bounds : aa) {
						bounds.left =bounds.left+ dffSkip ;
						bounds.right =bounds.right+ dffSkip ;
						// Add the text vertical position
						bounds.top = bounds.top + localPosY;
						bounds.bottom = bounds.bottom + localPosY;
						list.add(bounds);
					}
					// Add the line height
					localPosY += (int) paint.getFontSpacing() + getLineSpacing();
					tempIndex++;
				}
			}
				break;

			default:
				break;
			}
		} else {
			// single line text
			// Add the bounds of each character of the line.
			Rect[] lineCharBounds = computeLineCharBounds(this.text);
			for (Rect bounds : lineCharBounds) {
				list.add(bounds);
			}
		}
		Rect[] charBounds = (Rect[]) list
				.toArray(new Rect[list.size()]);

		return charBounds;
	}

	/**
	 * Compute the bounds of each character of the aLine string
	 */
	private Rect[] computeLineCharBounds(String aLine) {
		// The ink bounds of the whole text, not of this line, fix the start offset, so every line
		// gets the same x and y shift, which moves the top-left ink of the full text to 0,0.
		Rect tempBounds = new Rect();

		//获取整个文字的大小
		Rect linearea = new Rect();
		this.getPaint().getTextBounds(this.getText(), 0, this.getText().length(), linearea);
		float lineskipX = -linearea.left;
		float lineSkipY = -linearea.top;
		
		float localPosX = lineskipX;
		float localPosY = lineSkipY;

		// 按照字母进行分解
		char[] characters = aLine.toCharArray();
		Rect[] lineCharBounds = new Rect[characters.length];
		// drawWidth is the x where the current character's origin sits, truncated to int at each
		// step.
		int drawWidth=(int) localPosX;
		for (int i = 0; i < characters.length; i++) {
			paint.getTextBounds(characters[i] + "", 0, 1, tempBounds);

				lineCharBounds[i] = new Rect(tempBounds.left + drawWidth , (int) localPosY
						+ tempBounds.top, tempBounds.left + drawWidth+ tempBounds.width(),
						(int) localPosY + tempBounds.bottom);
			
			
				if (i + 1 < characters.length) {
					// Finds the next character's origin as the width of the first i+2 characters
					// minus that character's own width, so kerning between pairs is kept. With
					// "ab", a 20 wide, b 18 and the pair 38, b starts at 38 - 18 = 20 plus the
					// start offset.
					drawWidth =(int) paint.measureText(aLine, 0, i + 2)+(int) localPosX-(int)paint.measureText(aLine,i+1,i+2);
				}
			
		}

			// Shift each character by the accumulated letter spacing
			int tempLeft=0;
			// Letter spacing is added as a second pass: with spacing 3, characters move by 0, 3, 6
			// and so on.
			for (Rect bounds : lineCharBounds) {
				bounds.left = bounds.left+tempLeft;
				bounds.right = bounds.right+tempLeft;
				tempLeft+=getLetterSpacing();
			}

		return lineCharBounds;
	}

	/**
	 * Return the bounds of the text.
	 */
	public Rect getTextBounds2() {

		// Always has origin 0,0; only its size carries information.
		return this.textBounds;
	}
	
	/**
	 * 获取绘制之后占的实际空间
	 */
	public Rect getDrawnBounds() {
		Rect shadowRect = new Rect();
		if (this.backgroundDrawable != null) {
			shadowRect.left = 0;
			shadowRect.top = 0;
			// Right edge works out to text width plus backgroundWidth minus paddingRight: width
			// 100, backgroundWidth 40 and paddings 10 give 130.
			int width = this.textBounds.width();
			shadowRect.right =  width + this.paddingLeft+(this.backgroundWidth-this.paddingLeft-this.paddingRight);
			
			int height = this.textBounds.height();
			shadowRect.bottom = height + this.paddingTop+(this.backgroundHeight-this.paddingTop-this.paddingBottom);
		} else {
			// These are how far the layer group's bounds reach past the text on each side,
			// negative when they extend outside.
			int padLeft = this.shadowDrawer.getBounds().left;
			int padTop = this.shadowDrawer.getBounds().top;
			int padRight = this.textBounds.right
					- this.shadowDrawer.getBounds().right;
			int padBottom = this.textBounds.bottom
					- this.shadowDrawer.getBounds().bottom;
			// Keeps the smaller margin of each pair and applies it on both sides, so the result is
			// symmetric. With left -6 and right -4, width grows by 12.
			if (padLeft < padRight) {
				padRight = padLeft;
			}
			if (padTop < padBottom) {
				padBottom = padTop;
			}
			int width = this.textBounds.width();
			int height = this.textBounds.height();

			if (padRight < 0) {
				width += padRight * -2;
			}

			if (padBottom < 0) {
				height += padBottom * -2;
			}

			shadowRect = new Rect(0, 0, width
					+ 0, height + 0);
		}
		return shadowRect;
	}

	public String[] getLines() {
		return this.lines;
	}

	private String[] splitLines() {

		// split() drops trailing empty strings: "a\nb\n\n" gives ["a","b"], the two trailing
		// newlines are counted, and the array becomes ["a","b","",""].
		String[] aLines = this.getText().split("\n");
		// split() drops trailing empty lines, so count the trailing "\n" to
		// add them back.
		char[] chars = this.getText().toCharArray();
		int count = 0;
		// Count the number of "\n" before another character at the end
		for (int i = chars.length - 1; i >= 0; i--) {
			if (chars[i] == '\n') {
				count++;
			} else {
				break;
			}
		}
		// Extend the array of lines to add the empty lines. \n ended String
		aLines = Arrays.copyOf(aLines, aLines.length + count);
		for (int i = 0; i < aLines.length; i++) {
			if (aLines[i] == null) {
				// The element is still null, then set it to an empty
				// String.
				aLines[i] = "";
			}
		}
		return aLines;
	}

	/**
	 * Measure the width and height of this.text. For multi-line text the
	 * width is that of the widest line and the height is the sum of the line
	 * heights.
	 * 
	 * @return computed text bounds
	 */
	private Rect measureTextBounds() {
		// Reads getLines(), so refresh() must set lines before calling this.
		Rect realRect = new Rect();
		if (this.text.contains("\n") && !singleLine) {
			// multi-line text
			this.isMultiLine = true;
			// Get the max width for all lines
			int localPosY = 0;

			int tempMaxWidth=0;
			String lines[] = this.getLines();
			for(int i=0;i<lines.length;i++)
			{
				String aLine=lines[i];
				Rect oneRect=new Rect();
				paint.getTextBounds(aLine, 0, aLine.length(), oneRect);
				int width = oneRect.right - oneRect.left;
				int letterSpacing = this.getLetterSpacing();
				// Widest line wins; three lines with font spacing 40 and line spacing 5 give a
				// height of 135.
				float lineWidth = width + letterSpacing * (aLine.length()-1);
				if(tempMaxWidth<lineWidth)
				{
					tempMaxWidth=(int)lineWidth;
				}
				localPosY = (int) (localPosY + (paint.getFontSpacing() + getLineSpacing()));
			}
			realRect.set(0, 0, tempMaxWidth,
					localPosY);

		} else {
			// single line text
			this.isMultiLine = false;
			// Single-line height is the ink height of the text, not the font spacing used for
			// multi-line text.
			Rect oneRect=new Rect();
			paint.getTextBounds(this.text, 0, this.text.length(), oneRect);
			realRect.set(0, 0, oneRect.right
					- oneRect.left
					+ this.getLetterSpacing() * (this.text.length() - 1),
					oneRect.height());
		}
		return realRect;
	}

	/**
	 * 每个字符未经对齐的边界
	 */
	public Rect[] getRawCharBounds() {
		return this.rawCharBounds;
	}

	/**
	 * 计算每个字符未经对齐的边界
	 */
	private Rect[] computeRawCharBounds() {
		// Each rect is a character's ink bounds relative to its own origin, with no positioning or
		// spacing applied.
		List<Rect> list = new ArrayList<Rect>();
		if (this.text.contains("\n") && !singleLine) {
			// multi line text: apply computation to each line
			for (String aLine : this.text.split("\n")) {
				// Add the bounds of each character of the line.
				for (Rect bounds : this.computeCharBounds(aLine)) {
					list.add(bounds);
				}
			}
		} else {
			// single line text
			for (Rect bounds : this.computeCharBounds(this.text)) {
				list.add(bounds);
			}
		}
		Rect[] rawCharBounds = (Rect[]) list
				.toArray(new Rect[list.size()]);
		return rawCharBounds;
	}

	private Rect[] computeCharBounds(String aLine) {

		List<Rect> charBounds = new ArrayList<Rect>();
		for (char aCharacter : aLine.toCharArray()) {
			Rect tempBounds = new Rect();
			// Measures each char alone, so a surrogate pair is measured as two separate halves.
			paint.getTextBounds(aCharacter + "", 0, 1, tempBounds);
			charBounds.add(tempBounds);
		}
		return (Rect[]) charBounds
				.toArray(new Rect[charBounds.size()]);
	}

	/**
	 * Refresh after changing an attribute (like add/remove \n from this.text)
	 * to update the dimension of the text.
	 */
	public void refresh() {
		// Lines come first because measureTextBounds reads them; the layer group is updated only
		// after all geometry is recomputed.
		this.lines = this.splitLines();
		// switch between single line and multiple lines text computation
		this.charBounds = this.computeAlignedCharBounds();
		this.textBounds = this.measureTextBounds();
		this.rawCharBounds = this.computeRawCharBounds();

		this.shadowDrawer.updateBounds();
	}

	public TEXTALIGN getTextAlign() {
		return this.textAlign;
	}

	/**
	 * Changes only multi-line positions, but refreshes either way.
	 */
	public void setTextAlign(TEXTALIGN currentAlignment) {
		this.textAlign = currentAlignment;
		this.refresh();
	}

	public int getMaxWidth() {
		return this.maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		// No refresh(), since layout code here does not use it.
		this.maxWidth = maxWidth;
	}

	public void setColor(int color) {
		this.color=color;
		// No refresh() needed since color does not change geometry.
		this.paint.setColor(color);
	}

	public void setTexture(Bitmap texture) {
		this.paint.setShader(null);
		if(this.texture!=null && this.texture!=texture)
		{
			// The previous texture is recycled here, so a bitmap handed to this method belongs to
			// the drawer from then on and must not be reused after it is replaced. The current
			// texture handed in again is kept. A null argument only removes the texture and skips
			// refresh().
			this.texture.recycle();
			this.texture=null;
		}
		
		this.texture = texture;

		if (texture != null) {
			// While set, the shader supplies the fill instead of the plain color; MIRROR tiling
			// repeats the bitmap flipped on both axes.
			BitmapShader textureShader = new BitmapShader(this.texture,
					Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
			this.paint.setShader(textureShader);
			this.refresh();
		}
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		// Both paints get the typeface so stroke outlines follow the same glyph shapes as the
		// fill.
		paint.setTypeface(this.typeface);
		strokePaint.setTypeface(this.typeface);
		this.refresh();
	}
	
	/**
	 * 设置文本
	 */
	public void setText(String text) {
		this.text = text;
		this.refresh();
	}

	/**
	 * Changes the size of the text.
	 * 
	 * @param size
	 *            new text size
	 */
	public void setTextSize(float size) {
		paint.setTextSize(size);
		strokePaint.setTextSize(size);
		this.refresh();
	}

	/**
	 * Returns the text that will be displayed.
	 * 
	 * @return the current text
	 */
	public String getText() {
		return this.text;
	}

	public int getColor() {
		// paint is assigned in the constructor and never cleared here, so the color field is what
		// callers get.
		if (this.paint != null) {
			return this.color;
		} else {
			return 0xFFFFFFFF;
		}
	}

	/**
	 * Returns the size of the font.
	 * 
	 * @return font size
	 */
	public float getTextSize() {
		return this.paint.getTextSize();
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * Hands the layers to the layer group, then refreshes so its bounds reflect them.
	 */
	public void setShadowParams(TextLayerGroup.IconLayer inlyaer,TextLayerGroup.LeftShadowLayer lslayer, 
			TextLayerGroup.BottomLayer bmlayer,
			TextLayerGroup.ShadowLayer aDepthLayer, TextLayerGroup.TopLayer atlayer) {
		this.shadowDrawer.addLayers(inlyaer,lslayer, bmlayer, aDepthLayer, atlayer);
		this.refresh();
	}
	public void setShadowMode(TextLayerGroup.ShadowMode mode)
	{
		this.shadowDrawer.addLayer(mode);
		this.refresh();
	}

	public void setShadowAlign(SHADOWALIGN shadowAlign) {
		this.shadowAlign = shadowAlign;
		// Offsets are signed by direction: with dx 3 and dy 4, RIGHT_BOTTOM gives (3, 4) and
		// LEFT_TOP gives (-3, -4). NONE sets radius 0 and a transparent color. No refresh()
		// follows.
		switch (shadowAlign) {
		case NONE:
			this.paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
			break;
		case LEFT_TOP:
			this.paint.setShadowLayer(this.shadowRadius, -this.shadowDx, -this.shadowDy,
					Color.BLACK);
			break;
		case LEFT_BOTTOM:
			this.paint.setShadowLayer(this.shadowRadius, -this.shadowDx, this.shadowDy,
					Color.BLACK);
			break;
		case BOTTOM:
			this.paint.setShadowLayer(this.shadowRadius, 0, this.shadowDy, Color.BLACK);
			break;
		case RIGHT_TOP:
			this.paint.setShadowLayer(this.shadowRadius, this.shadowDx, -this.shadowDy,
					Color.BLACK);
			break;
		case RIGHT_BOTTOM:
			this.paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy,
					Color.BLACK);
			break;
		case TOP:
			this.paint.setShadowLayer(this.shadowRadius, 0, -this.shadowDy, Color.BLACK);
			break;
		}
	}

	public SHADOWALIGN getShadowAlign() {
		return this.shadowAlign;
	}

	/**
	 * Returns the same field as getShadowAlign().
	 */
	public SHADOWALIGN getShadowAlignment() {
		return this.shadowAlign;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setStrokeColor(int color) {
		this.strokePaint.setColor(color);
	}

	public Paint getStrokePaint() {
		return this.strokePaint;
	}

	public UNDERLINES_STYLE getUnderlineStyle() {
		return this.underlineStyle;
	}

	public void setUnderlineStyle(UNDERLINES_STYLE style) {
		this.underlineStyle = style;
	}



	public void setAlpha(int alpha) {
		// Only the fill paint's alpha changes; the stroke paint keeps its own.
		this.paint.setAlpha(alpha);
	}



	public int getAlpha() {
		return this.paint.getAlpha();
	}

	public int getLineSpacing() {
		return this.lineSpacing;
	}

	public void setLineSpacing(int spacing) {
		this.lineSpacing = spacing;
		this.refresh();
	}

	public int getLetterSpacing() {
		return this.letterSpacing;
	}

	public void setLetterSpacing(int spacing) {
		this.letterSpacing = spacing;
		this.refresh();
	}

	/**
	 * Clears the layer group's layers without calling refresh(), so its bounds stay as last
	 * computed until the next refresh.
	 */
	public void updateShadow() {
		this.shadowDrawer.clearLayers();
	}

	public int getSelectionStart() {
		return this.selectionStart;
	}

	public void setSelectionStart(int start) {
		selectionStart = start;
	}

	public int getSelectionEnd() {
		return this.selectionEnd;
	}

	public void setSelectionEnd(int end) {
		selectionEnd = end;
	}



	/**
	 * Shadow depth is stored as the layer group's alpha.
	 */
	public int getShadowDepth() {
		return this.shadowDrawer.getAlpha();
	}

	public void setShadowDepth(int level) {
		this.shadowDrawer.setAlpha(level);
	}

	public int getBorderWidth() {
		return this.borderWidth;
	}

	public void setBorderWidth(int width) {
		this.borderWidth = width;
	}

	public Context getContext() {
		return this.context;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}
	/**
	 * Stores the flag without refreshing; it takes effect at the next refresh() triggered by
	 * another setter.
	 */
	public void setSingleLine(boolean singleLine) {
		this.singleLine =singleLine;
	}
	public void setBackground(Drawable drawable,BackgroundItem baitem,int width,int height,int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
		// hasBackground follows only whether a drawable was given; size and paddings are stored
		// either way.
		if(drawable!=null)
		this.hasBackground = true;
		else {
			this.hasBackground=false;
		}
		this.backgroundType=baitem;
		this.backgroundDrawable = drawable;
		this.backgroundWidth=width;
		this.backgroundHeight=height;
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
	}
	/**
	 * Without a background, falls back to the drawn bounds, which then come from the layer group
	 * margins.
	 */
	public int getBackgroundWidth()
	{
		if(hasBackground)
		{
			return this.backgroundWidth;
		}
		else {
			Rect tempRect=this.getDrawnBounds();
			return tempRect.width();
		}
		
	}
	public int getBackgroundHeight()
	{
		if(hasBackground)
		{
			return this.backgroundHeight;
		}
		else {
			Rect tempRect=this.getDrawnBounds();
			return tempRect.height();
		}
	}
	public boolean hasBackgroundDrawable()
	{
		return hasBackground;
	}
}
