/*
 * A TextView that always reports itself as focused.
 */
package com.torribex.guessword.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMerqueeText extends TextView {
    public MyMerqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public MyMerqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyMerqueeText(Context context) {
        super(context);
    }
    @Override
    public boolean isFocused() {
        // Returning true unconditionally keeps TextView behaviour that depends on focus, such as
        // marquee scrolling, running even when the view has no real focus.
        return true; //这里主要是覆写了isFocused方法，其他的没什么好讲的。
    }
}
