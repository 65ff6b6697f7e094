/*
 * Builds the standard 64-character Base64 alphabet as a byte table once, when the class loads.
 */
package com.garlario.flash.obfuscated;
import okio.ByteString;

public abstract class Base64Tables {
   public static final byte[] standardAlphabet;

   static {
      // Reading the field makes sure ByteString is initialized first
      ByteString empty = ByteString.EMPTY;
      // Index 0 maps to 'A' and index 63 maps to '/', in the order the string lists them.
      standardAlphabet = ByteStrings.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
      ByteStrings.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
   }
}
