package com.eldatix.clean.onlinevideo;

import java.util.List;

/**
 * The answer of a video's play-address API (VideoListBean.getVideoApiUrl): data.video_list holds
 * the playable addresses, the first one's main_http_url is played.
 */
public class CleanOnlineVideoUrlInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<VideoBean> video_list;

        public List<VideoBean> getVideo_list() {
            return video_list;
        }
    }

    public static class VideoBean {

        private String main_http_url;

        public String getMain_http_url() {
            return main_http_url;
        }
    }
}
