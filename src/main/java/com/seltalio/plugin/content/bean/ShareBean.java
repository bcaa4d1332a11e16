/*
 * Built only through Builder, which takes the url up front and leaves every other field null until
 * its setter runs.
 */
package com.seltalio.plugin.content.bean;

/**
 * What the host shares: the page's url, an image, a text and a title, with the item's id and type.
 */
public class ShareBean {
    private String id;
    private String type;
    private String url;
    private String image;
    private String text;
    private String title;

    public static class Builder {
        /**
         * Each Builder owns one bean, and every setter fills it in place.
         */
        private final ShareBean bean = new ShareBean();

        public Builder(String url) {
            bean.url = url;
        }

        public Builder setId(String id) {
            bean.id = id;
            return this;
        }

        public Builder setType(String type) {
            bean.type = type;
            return this;
        }

        public Builder setImageUrl(String image) {
            bean.image = image;
            return this;
        }

        public Builder setText(String text) {
            bean.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            bean.title = title;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build() still change a
         * bean already handed out.
         */
        public ShareBean build() {
            return bean;
        }
    }
}
