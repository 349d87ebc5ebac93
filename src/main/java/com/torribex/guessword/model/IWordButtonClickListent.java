/*
 * Callback through which a word block, passed as a WordButton, reports a click.
 */
package com.torribex.guessword.model;

//字块点击事件监听接口
public interface IWordButtonClickListent {
    public void onWordButtonClick(WordButton wordButton);
}
