/*
 * Holds a post's fields behind getters only. No setter or constructor fills them here, so each int
 * reads 0 and each string reads null until they are set from outside this class's methods.
 */
package com.seltalio.plugin.content.bean;

/**
 * A post: content is the URL of its page, subNum its collect count.
 */
public class InvitationDetail {
    private int id;
    private String name;
    private String title;
    private String introduces;
    private String shareUrl;
    private String converUrl;
    private String content;
    private int subNum;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getTitle() { return title; }

    public String getIntroduces() { return introduces; }

    public String getShareUrl() { return shareUrl; }

    public String getConverUrl() { return converUrl; }

    public String getContent() { return content; }

    public int getSubNum() { return subNum; }
}
