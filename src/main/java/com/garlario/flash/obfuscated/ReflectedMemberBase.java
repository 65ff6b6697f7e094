/*
 * Property reference base whose reads go through the reflected object: getDelegate forwards the
 * receiver to the reflected PropertyAccessor, invoke reads through get, and computeReflected
 * supplies this instance itself as the reflected value.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KCallable;

public abstract class ReflectedMemberBase extends PropertyReferenceBase implements PropertyAccessor{
   public ReflectedMemberBase(int flags, Class ownerClass, Object receiver, String name, String signature){
      super(flags,ownerClass,receiver,name,signature);
   }

   @Override
   public CompositeCallback getGetter(){
      // The reflected getter is queried, but not handed out
      ((PropertyAccessor)this.getReflected()).getGetter();
      return null;
   }

   @Override
   public Object getDelegate(Object receiver){
      return ((PropertyAccessor)this.getReflected()).getDelegate(receiver);
   }

   /**
    * Calls getGetter, which queries the reflected accessor, and then always returns null.
    */
   public GetterFunction getGetterFunction(){
      this.getGetter();
      return null;
   }

   @Override
   public KCallable computeReflected(){
      return (KCallable)this;
   }

   @Override
   public Object invoke(Object receiver){
      return this.get(receiver);
   }
}
