/*
 * Holds the state of one word block: its index, visibility, Button and displayed text.
 */
package com.torribex.guessword.model;

import android.widget.Button;

//字块信息类
public class WordButton {
    //索引
    public int mIndex;
    //是否可见
    public boolean mIsVisiable;
    //控件对象
    public Button mViewButton;
    //文字内容
    public String mWordString;

    /**
     * A new block starts visible with empty text.
     */
    public WordButton(){
        mIsVisiable = true;
        mWordString = "";
    }
}
