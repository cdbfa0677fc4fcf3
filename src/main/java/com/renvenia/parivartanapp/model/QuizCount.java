package com.renvenia.parivartanapp.model;

/**
 * One number of the quiz's question strip: its label and whether it is marked.
 */
public class QuizCount {
    private String count;
    private boolean flag;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
