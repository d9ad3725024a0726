package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's FilterWord (a dislike reason; not served here); no ad network. */
public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
