/*
 * An EditText subclass that can be inflated from layout XML and adds no behavior of its own.
 */
package com.taltalia.slippaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DividerEditText extends EditText {
	public DividerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
