/*
 * Holds one answer string and its file name, caching the length whenever the answer is set.
 */
package com.torribex.guessword.model;

//文字信息类
public class Word {
    private String mTheWord; //答案
    /**
     * Filled only by setTheWord, so it stays 0 until an answer is set.
     */
    private int mWordLength; //答案长度
    private String mWordFileName; //文件名

    //提取汉字转换为字符数组
    public char[] getNameCharacters(){
        // setTheWord must run first, otherwise mTheWord is null and toCharArray throws.
        return mTheWord.toCharArray();
    }
    //获取答案
    public String getTheWord() {
        return mTheWord;
    }
    //设置答案
    public void setTheWord(String mTheWord) {
        this.mTheWord = mTheWord;
        mWordLength = mTheWord.length(); //获取答案长度
    }
    //获取文件名
    public String getWordFileName() {
        return mWordFileName;
    }
    //设置文件名
    public void setWordFileName(String mWordFileName) {
        this.mWordFileName = mWordFileName;
    }
    //获取答案长度
    public int getWordLength(){
        return mWordLength;
    }
}
