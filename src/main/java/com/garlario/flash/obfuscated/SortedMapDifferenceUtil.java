/*
 * Static helpers that return the four entry maps of a SortedMapDifference (entries differing,
 * entries in common, and entries only on the left or only on the right) by calling its matching
 * accessors.
 */
package com.garlario.flash.obfuscated;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

public abstract class SortedMapDifferenceUtil {
   public static Map entriesDiffering(SortedMapDifference difference){
      return difference.entriesDiffering();
   }

   public static Map entriesInCommon(SortedMapDifference difference){
      return difference.entriesInCommon();
   }

   public static Map entriesOnlyOnLeft(SortedMapDifference difference){
      return difference.entriesOnlyOnLeft();
   }

   public static Map entriesOnlyOnRight(SortedMapDifference difference){
      return difference.entriesOnlyOnRight();
   }
}
