/*
 * Callback with no arguments that a dialog button fires when clicked.
 */
package com.torribex.guessword.model;

//对话框上按钮点击接口
public interface IalertDialogButtonListener {
    public void onClick();
}
