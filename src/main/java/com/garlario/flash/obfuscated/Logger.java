/*
 * Logging contract with lifecycle calls (start, stop, flush, clear, release) plus formatted and
 * varargs verbose output.
 */
package com.garlario.flash.obfuscated;

public interface Logger{
   void clear();

   void flush();

   void logFormatted(String format, Object... args);

   void logVerbose(Object... args);

   void release();

   void start();

   void stop();
}
