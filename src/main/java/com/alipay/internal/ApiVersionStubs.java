/*
 * Fifteen empty static methods, each tagged with a minimum Kotlin version: two carry 1.3 and
 * thirteen carry 1.1.
 */
package com.alipay.internal;

import kotlin.SinceKotlin;

/**
 * All bodies are empty, so calling any of these does nothing; only the SinceKotlin value on each
 * carries information.
 */
public final class ApiVersionStubs {
   @SinceKotlin(version = "1.3")
   public static void markSince13First() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11First() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Second() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Third() {
   }

   /**
    * Second of the two 1.3 methods. The two versions are interleaved, so the ordinal in each name
    * counts only methods of the same version.
    */
   @SinceKotlin(version = "1.3")
   public static void markSince13Second() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Fourth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Fifth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Sixth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Seventh() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Eighth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Ninth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Tenth() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Eleventh() {
   }

   @SinceKotlin(version = "1.1")
   public static void markSince11Twelfth() {
   }

   /**
    * Last of the thirteen 1.1 methods, matching its Thirteenth suffix.
    */
   @SinceKotlin(version = "1.1")
   public static void markSince11Thirteenth() {
   }
}
