package com.seltalio.plugin.content.bean;

import java.util.List;

/**
 * Envelope of a case's detail: the case, its topics and whether the user collected it.
 */
public class CategoryBean {
    private Data data;
    private String message;
    private String status;

    public Data getData() { return data; }

    public String getMessage() { return message; }

    public String getStatus() { return status; }

    public static class Data {
        private NewDetailsDataDetail detail;
        private List<NoteTopic> noteTopic;
        private boolean subscribe;

        public NewDetailsDataDetail getDetail() { return detail; }

        public List<NoteTopic> getNoteTopic() { return noteTopic; }

        public boolean getSubscribe() { return subscribe; }
    }
}
