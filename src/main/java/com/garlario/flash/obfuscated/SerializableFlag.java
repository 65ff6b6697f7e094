/*
 * Serializable mutable boolean holder whose string form is just the flag, "true" or "false".
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;

public final class SerializableFlag implements Serializable{
   public boolean enabled;

   public final String toString(){
      return String.valueOf(this.enabled);
   }

}
