/*
 * Data holder for one question-and-answer pair, filled by JSON parsing through the no-argument
 * constructor and the setters.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 常见问题：问题标题与解答
 */
public class AnswerEntity implements Serializable {
    private String title; //问
    private String answer; //答

    public AnswerEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
