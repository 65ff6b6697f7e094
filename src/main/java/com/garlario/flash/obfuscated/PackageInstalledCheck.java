/*
 * Lazily answers whether the package named by the provider is installed, using the Context passed
 * as the first argument. A non-null PackageInfo yields true, and any Throwable from the lookup,
 * such as the package not being found, yields false.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInstalledCheck extends LazyValue {

   public final IntentBasedProvider packageNameSource;

   public PackageInstalledCheck(IntentBasedProvider provider) {
      this.packageNameSource = provider;
   }

   @Override
   public final Object compute(Object[] args) {
      boolean nameSourceResult = false;
      Context context = (Context)args[0];
      String name = this.packageNameSource.name;
      PackageManager pkgManager = context.getPackageManager();
      try {
         android.content.pm.PackageInfo pkgInfo = pkgManager.getPackageInfo(name, PackageManager.GET_META_DATA);
         if(pkgInfo != null){
            nameSourceResult = true;
         }
      }catch(Throwable throwable){
         nameSourceResult = false;
      }
      return Boolean.valueOf(nameSourceResult);
   }
}
