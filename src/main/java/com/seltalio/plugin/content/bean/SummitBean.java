/*
 * A plain mutable holder for a comment submission. Each field has a getter and a setter, and
 * nothing checks which combination is filled, so text and voice fields can be set together. Unset
 * ints read 0 and unset references read null, so an unset answerId or questionId is 0 rather than
 * a missing marker.
 */
package com.seltalio.plugin.content.bean;

import java.io.File;
import java.util.List;

/**
 * A comment to submit: text, or a voice file with its mediaId and voiceTime; answerId names the
 * comment answered.
 */
public class SummitBean {
    private int type;
    private String content;
    private int questionId;
    private String commentTheme;
    private int answerId;
    private File file;
    private String mediaId;
    private String voiceTime;
    /**
     * Keeps the list passed in, so later changes to that list show through getImages.
     */
    private List<String> images;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public int getQuestionId() { return questionId; }

    public void setQuestionId(int questionId) { this.questionId = questionId; }

    public String getCommentTheme() { return commentTheme; }

    public void setCommentTheme(String commentTheme) { this.commentTheme = commentTheme; }

    public int getAnswerId() { return answerId; }

    public void setAnswerId(int answerId) { this.answerId = answerId; }

    public File getFile() { return file; }

    public void setFile(File file) { this.file = file; }

    public String getMediaId() { return mediaId; }

    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public String getVoiceTime() { return voiceTime; }

    public void setVoiceTime(String voiceTime) { this.voiceTime = voiceTime; }

    public List<String> getImages() { return images; }

    public void setImages(List<String> images) { this.images = images; }
}
