/*
 * Holds the TextFixedView3 reference passed to its constructor.
 */
package org.cyvirix.instatextview.edit;

public class TextViewRef {
	
	private TextFixedView3	textView;
	
	public TextViewRef(TextFixedView3 textView){
		this.textView = textView;
	}
	
}
