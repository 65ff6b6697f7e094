/*
 * Keeps a title and a timestamp as strings exactly as given, with no parsing or validation.
 */
package com.garlario.flash.obfuscated;

public final class StoryItem {
    public final String title;
    public final String timestamp;

    public StoryItem(String title, String timestamp) {
        this.title = title;
        this.timestamp = timestamp;
    }
}
