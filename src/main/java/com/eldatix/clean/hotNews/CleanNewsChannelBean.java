/*
 * Holds the channel list the news screen is built from: a list of ChannelBean entries plus an
 * UpdateDT string, both Serializable. Each ChannelBean carries a channel's title, category key,
 * optional source URL and several int settings. In the code shown, CleanHotNewsFragment reads only
 * getGroup and, for each channel, the title, category and sourceUrl.
 */
package com.eldatix.clean.hotNews;

import java.io.Serializable;
import java.util.List;

public class CleanNewsChannelBean implements Serializable {

    /**
     * May be null; CleanHotNewsFragment checks for that before building pages.
     */
    private List<ChannelBean> Group;
    private String UpdateDT;

    public List<ChannelBean> getGroup() {
        return Group;
    }

    public void setGroup(List<ChannelBean> Group) {
        this.Group = Group;
    }

    public String getUpdateDT() {
        return UpdateDT;
    }

    public void setUpdateDT(String UpdateDT) {
        this.UpdateDT = UpdateDT;
    }

    @Override
    public String toString() {
        // Text for logs, labelled NewsChannelBean; the list prints through each ChannelBean's
        // toString.
        return "NewsChannelBean{" +
                "Group=" + Group +
                ", UpdateDT='" + UpdateDT + '\'' +
                '}';
    }

    /**
     * One channel entry; its getters and setters store and return values with no checks.
     */
    public static class ChannelBean implements Serializable {

        private String title;
        /**
         * Passed to CleanChannelFragment as the channel key for the news API.
         */
        private String category;
        private int fixed;
        private int lableID;
        private int type;
        private int defaultSelect;
        /**
         * An empty or null value makes the channel a native list page; otherwise the channel loads
         * this URL in a web page.
         */
        private String sourceUrl;
        private int readTimes;
        private int channelIndex;
        private int scheme;

        public String getTitle() {
            return title;
        }

        /**
         * Setters take capitalised parameter names but store into the lower-case fields.
         */
        public void setTitle(String Title) {
            this.title = Title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String Category) {
            this.category = Category;
        }

        public int getFixed() {
            return fixed;
        }

        public void setFixed(int Fixed) {
            this.fixed = Fixed;
        }

        public int getLableID() {
            return lableID;
        }

        public void setLableID(int LableID) {
            this.lableID = LableID;
        }

        public int getType() {
            return type;
        }

        public void setType(int Type) {
            this.type = Type;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(int DefaultSelect) {
            this.defaultSelect = DefaultSelect;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public int getChannelIndex() {
            return channelIndex;
        }

        public void setChannelIndex(int channelIndex) {
            this.channelIndex = channelIndex;
        }

        public int getScheme() {
            return scheme;
        }

        public void setScheme(int scheme) {
            this.scheme = scheme;
        }

        @Override
        public String toString() {
            // The labels use capitalised names, for example Title, which differ from the field
            // names.
            return "ChannelBean{" +
                    "Title='" + title + '\'' +
                    ", Category='" + category + '\'' +
                    ", Fixed=" + fixed +
                    ", LableID=" + lableID +
                    ", Type=" + type +
                    ", DefaultSelect=" + defaultSelect +
                    ", SourceUrl='" + sourceUrl + '\'' +
                    ", readTimes=" + readTimes +
                    ", channelIndex=" + channelIndex +
                    ", scheme=" + scheme +
                    '}';
        }
    }
}
