/*
 * Plain mutable record that groups a file, its name, tag, headers, open stream, progress value and
 * complete and paused flags. It has no behavior.
 */
package com.garlario.flash.obfuscated;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

public final class FileResource {

    public boolean complete;

    public Map headers;

    public BufferedInputStream stream;

    public float progress;

    public File file;

    public String name;

    public boolean paused;

    public String tag;
}
