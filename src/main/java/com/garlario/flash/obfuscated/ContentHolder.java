/*
 * Holds one ContentModel reference, fixed when the holder is created.
 */
package com.garlario.flash.obfuscated;

public final class ContentHolder {
    public final ContentModel content;

    public ContentHolder(ContentModel content) {
        this.content = content;
    }
}
